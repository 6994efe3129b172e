package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import java.util.HashMap;

final class DynamicAdapter$24 implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap map;

    DynamicAdapter$24(DynamicAdapter this$0, HashMap hashMap) {
        this.adapter = this$0;
        this.map = hashMap;
    }

    @Override
    public final void onClick(View v) {
        // Opens the topic for this item, the same action DynamicAdapterTopicClick performs.
        this.adapter.openTopic(this.map);
    }
}
