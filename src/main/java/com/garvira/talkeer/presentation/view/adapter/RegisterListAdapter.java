/*
 * Shows labels from chineseText in recycler rows that can be reordered by dragging, each with a
 * delete button. A delete click goes through RegisterDeleteListener, which posts the row's current
 * adapter position to the public handler. Nothing is removed here, so the handler's owner has to
 * change items and notify the adapter. Dragging swaps entries in the caller's list in place.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Declared with the raw adapter type, so onBindViewHolder receives a plain ViewHolder and casts
 * it.
 */
public final class RegisterListAdapter extends RecyclerView.Adapter
        implements ItemTouchHelperAdapter {
    Context context;//上下文参数

    List<HashMap<String, Object>> items;//列表内容

    final class RegisterViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView deleteButton;
        public RegisterViewHolder(View itemView) {
            super(itemView);
            label=(TextView) itemView.findViewById(R.id.register_lable_name);
            deleteButton=(ImageView) itemView.findViewById(R.id.register_delete);
        }
    }

    public RegisterListAdapter(Context context, List<HashMap<String, Object>> items) {
        this.items = items;
        this.context = context;
    }

    /*
     *绑定列表项数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder x, int position) {
        // The cast holds because onCreateViewHolder creates only RegisterViewHolder instances.
        final RegisterViewHolder viewHolder = (RegisterViewHolder) x;
        HashMap item= items.get(position);
        // An empty map leaves the label with the recycled row's text. A non-empty map without
        // chineseText throws.
        if(item.size()>0){
            viewHolder.label.setText(item.get("chineseText").toString());
        }
        // The index is read when the button is clicked, so it follows rows that were moved.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RegisterDeleteListener(RegisterListAdapter.this, viewHolder.getAdapterPosition()).onClick(v);
            }
        });
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder x, RecyclerView.ViewHolder x1) {
        //获取拖拽开始和结束的位置
        int start = x.getAdapterPosition();
        int end = x1.getAdapterPosition();
        // Swaps only when both indices are below the list size. The dragged row keeps its
        // enlarged scale whether or not a swap happened.
        if (start < items.size() && end < items.size()) {
            Collections.swap(items, start, end);
            notifyItemMoved(start, end);
        }
        onItemSelected(x);

    }

    /*
     *获取动态选中状态
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder x) {

        // The dragged row is drawn 20% larger.
        x.itemView.setScaleX(1.2f);
        x.itemView.setScaleY(1.2f);
    }

    /*
     * 拖动后,效果恢复,参数为拖动的ViewHolder
     */
    @Override
    public void onItemClear(RecyclerView.ViewHolder x) {

        // Restores normal size once the drag ends.
        x.itemView.setScaleX(1.0f);
        x.itemView.setScaleY(1.0f);

    }

    /*
     *渲染总数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 渲染布局
     */
    @Override
    public RegisterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建ViewHolder实例
        View v = LayoutInflater.from(context).inflate(R.layout.registerd_layout_iten_view, viewGroup, false);
        return new RegisterViewHolder(v);
    }

    /**
     * Must be assigned before any delete button is clicked.
     */
    public Handler handler;//消息传递对象，可通过此对象发送相应的参数
}
