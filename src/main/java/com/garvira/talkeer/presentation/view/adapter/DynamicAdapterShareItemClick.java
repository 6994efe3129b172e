package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import java.util.HashMap;

/**
 * Passes the whole item map and the text captured when this listener was built to shareItem.
 */
final class DynamicAdapterShareItemClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;
    final HashMap item;
    final String text;

    DynamicAdapterShareItemClick(final DynamicAdapter dynamicAdapter1, final HashMap dynamicDataMap, final String text1) {
        dynamicAdapter = dynamicAdapter1;
        item = dynamicDataMap;
        text = text1;
    }

    @Override
    public final void onClick(final View v) {
        dynamicAdapter.shareItem(item, text);
    }
}
