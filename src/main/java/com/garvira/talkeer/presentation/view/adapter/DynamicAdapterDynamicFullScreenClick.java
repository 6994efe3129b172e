/*
 * Click listener that opens the full-screen player for one feed item, passing its videoUri value
 * and a fixed tag naming the detail screen as the caller.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;

import java.util.HashMap;

final class DynamicAdapterDynamicFullScreenClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;
    final HashMap item;

    DynamicAdapterDynamicFullScreenClick(final DynamicAdapter dynamicAdapter1, final HashMap dynamicDataMap) {
        dynamicAdapter = dynamicAdapter1;
        item = dynamicDataMap;
    }

    @Override
    public final void onClick(final View view) {
        // If the item has no videoUri entry, this throws before anything starts.
        dynamicAdapter.context.startActivity(new Intent(dynamicAdapter.context, FullScreenActivity.class).putExtra("videoUri", item.get("videoUri").toString()).putExtra("tag", "DynamicDetailedActivity"));
    }
}
