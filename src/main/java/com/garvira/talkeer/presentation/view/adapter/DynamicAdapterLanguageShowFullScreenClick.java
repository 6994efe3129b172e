/*
 * Starts FullScreenActivity for the row's video when clicked, with the map's videoUri and the tag
 * DynamicDetailedActivity as extras. The videoUri entry must be present, since toString is called
 * on it directly.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;

import java.util.HashMap;

final class DynamicAdapterLanguageShowFullScreenClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;

    DynamicAdapterLanguageShowFullScreenClick(DynamicAdapter adapter, HashMap map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.context.startActivity(new Intent(this.adapter.context, FullScreenActivity.class).putExtra("videoUri", this.map.get("videoUri").toString()).putExtra("tag", "DynamicDetailedActivity"));
    }
}
