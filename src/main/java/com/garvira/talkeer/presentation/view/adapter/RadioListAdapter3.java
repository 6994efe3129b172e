/*
 * Binds JSONObject station entries to recycler rows showing the name, area, language and icon, and
 * supports drag reordering. onItemMove swaps entries in the backing list and enlarges the dragged
 * row, and onItemClear resets its scale. The list passed in is reordered in place, so the caller
 * sees the new order.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.util.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RadioListAdapter3 extends RecyclerView.Adapter<RadioListAdapter3.RadioViewHolder>
        implements ItemTouchHelperAdapter {
    Context context;//上下文参数
    /**
     * Reordered in place by onItemMove.
     */
    List<JSONObject> items;//列表内容
    /**
     *以内部类形式实现 ViewHolder 对象
     */
    final class RadioViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iconView;
        TextView nameView;
        TextView areaView;
        TextView languageView;

        public RadioViewHolder(final View itemView) {
            super(itemView);
            //初始化各布局
            this.itemView = itemView;
            iconView = (ImageView) this.itemView.findViewById(R.id.radio_icons);
            nameView = (TextView) this.itemView.findViewById(R.id.radio_name);
            areaView = (TextView) this.itemView.findViewById(R.id.radio_lan1);
            languageView = (TextView) this.itemView.findViewById(R.id.radio_lan2);

        }
    }

    public RadioListAdapter3(Context context, List<JSONObject> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * 每个ViewHolder中绘制的具体内容
     */
    @Override
    public void onBindViewHolder(RadioViewHolder viewHolder, int position) {
        // getString throws JSONException for a missing key. The catch then stops binding, so
        // fields set before the failure show the new item and later ones keep the recycled row's
        // values.
        JSONObject item = items.get(position);

        try {


            //电台名称
            viewHolder.nameView.setText(item.getString("name"));
            //地区
            viewHolder.areaView.setText(item.getString("areaName"));
            //语言
            viewHolder.languageView.setText(item.getString("languageName"));
            //处理电台图片
            String avatar = item.getString("avatar");
            // resolveImageUrl turns the avatar value into the URL that Glide loads into the icon.
            String logo = MediaFiles.resolveImageUrl(avatar);
            Glide.with(context).load(logo).into(viewHolder.iconView);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拖动时执行
     */
    @Override
    public void onItemMove(RecyclerView.ViewHolder x, RecyclerView.ViewHolder x1) {
        //获取拖拽开始和结束的位置
        int start = x.getAdapterPosition();
        int end = x1.getAdapterPosition();
        // Same rule as RegisterListAdapter: both indices must be below the size, and the dragged
        // row keeps its enlarged scale in every case.
        if (start < items.size() && end < items.size()) {
            Collections.swap(items, start, end);
            // notifyItemMoved animates the row to its new slot without rebinding it.
            notifyItemMoved(start, end);
        }
        onItemSelected(x);

    }

    /*
     *获取动态选中状态
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder x) {

        // The row is drawn 20% larger while it is dragged.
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
    public RadioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建ViewHolder实例
        View v = LayoutInflater.from(context).inflate(R.layout.radiolist_item_px_layout, viewGroup, false);
        return new RadioViewHolder(v);
    }

}
