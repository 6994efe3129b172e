package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import java.util.HashMap;

final class DynamicAdapterTopicClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;

    DynamicAdapterTopicClick(DynamicAdapter adapter, HashMap map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public final void onClick(View v) {
        // Opens the topic for this item, the same action DynamicAdapterTopicSecondClick performs.
        this.adapter.openTopic(this.map);
    }
}
