/*
 * Click listener that hands its item to the adapter's openTopic method, the same action
 * DynamicAdapter3TopicClick takes.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import java.util.HashMap;

final class DynamicAdapter3TopicSecondClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        adapter.openTopic(item);
    }

    final DynamicAdapter3 adapter;
    final HashMap item;

    DynamicAdapter3TopicSecondClick(DynamicAdapter3 outer, HashMap hashmap)
    {
        adapter = outer;
        item = hashmap;
    }
}
