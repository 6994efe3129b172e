/*
 * Opens the item's video in FullScreenActivity: the Intent carries the item's videoUri and a tag
 * fixed to DynamicDetailedActivity, and is started from the adapter's activity.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;

import java.util.HashMap;

final  class VideoClickListener implements View.OnClickListener {
    final DynamicAdapter3 adapter;
    final HashMap item;

    VideoClickListener(DynamicAdapter3 newdynamicAdpter, HashMap item) {
        this.adapter = newdynamicAdpter;
        this.item = item;
    }


    @Override
    public final void onClick(View view) {
        // putExtra returns the same Intent, which lets the extras chain inline; videoUri must
        // exist in the map.
        adapter.activity.startActivity(new Intent(adapter.activity, FullScreenActivity.class)
                .putExtra("videoUri",item.get("videoUri").toString())
                .putExtra("tag","DynamicDetailedActivity"));

    }
}
