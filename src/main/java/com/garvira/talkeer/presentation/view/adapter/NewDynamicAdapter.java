/*
 * Provides the view holders for a list that HeaderFooterAdapter manages with header and footer
 * views. Header and footer views arrive already built and are wrapped as they are, while item rows
 * are inflated from newdynamic_item_layout. The same holder class serves all three, and it keeps
 * no child view references.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.talkeer.R;

import java.util.HashMap;
import java.util.List;

public final class NewDynamicAdapter extends HeaderFooterAdapter {
    Context context;
    List<HashMap<String, Object>> items;

    public NewDynamicAdapter(Context context, List<HashMap<String, Object>> list) {
        // The same list is passed to the base class and kept here, so both refer to one list
        // object.
        super(list);
        this.context = context;
        this.items = list;
    }

    @Override
    public final RecyclerView.ViewHolder createFooterViewHolder(View view) {
        // The footer view is already built, so it is only wrapped.
        return new DynamicViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new DynamicViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup) {
        // The row is not attached to the parent here, because RecyclerView attaches it itself.
        return new DynamicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newdynamic_item_layout, viewGroup, false));
    }

    /**
     * A bare holder: it only keeps the root view it was given.
     */
    final class DynamicViewHolder extends RecyclerView.ViewHolder {
        public DynamicViewHolder(View view) {
            super(view);
        }
    }
}
