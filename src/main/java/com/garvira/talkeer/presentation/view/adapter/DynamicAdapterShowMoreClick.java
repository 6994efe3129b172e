/*
 * Switches a row's text between two views. When itemContentText is visible, it is hidden,
 * dynamicText is shown and the label becomes sdsdsdspack; otherwise the label returns to showmore
 * and itemContentText is shown again. Each branch leaves one view VISIBLE and the other GONE.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;

final class DynamicAdapterShowMoreClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterShowMoreClick(DynamicAdapter adapter, DynamicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.itemContentText.getVisibility() == View.VISIBLE) {
            this.holder.itemContentText.setVisibility(View.GONE);
            this.holder.dynamicText.setVisibility(View.VISIBLE);
            this.holder.showMoreText.setText(R.string.sdsdsdspack);
            return;
        }
        this.holder.showMoreText.setText(R.string.showmore);
        this.holder.itemContentText.setVisibility(View.VISIBLE);
        this.holder.dynamicText.setVisibility(View.GONE);
    }
}
