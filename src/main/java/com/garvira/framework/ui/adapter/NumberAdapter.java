/*
 * Shows one row per element of a supplied list, but each row displays only its own position
 * number, and the elements themselves are never read.
 */
package com.garvira.framework.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.framework.R;

import java.util.List;

public final class NumberAdapter extends RecyclerView.Adapter {

    List<Object> items;
    Context context;


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Rows use the msg_category_item layout, whose num view receives the position.
        View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.msg_category_item, parent, false);
        return (new NumberViewHolder(view));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((NumberViewHolder) holder).numberText.setText(String.valueOf(position));
    }

    @Override
    public final int getItemCount() {
        // The list is held by reference and must not be null. Its current size is the row count.
        return (items.size());
    }

    public NumberAdapter(Context context, List<Object> datas) {
        this.context = context;
        this.items = datas;
    }

    final class NumberViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;

        public NumberViewHolder(View itemView) {
            super(itemView);
            this.numberText = ((TextView) itemView.findViewById(R.id.num));
        }
    }

}
