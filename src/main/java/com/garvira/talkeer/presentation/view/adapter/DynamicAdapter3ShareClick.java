/*
 * Click listener that passes the item and its type string to the adapter's shareDynamic method,
 * which does all the sharing work.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import java.util.HashMap;

final class DynamicAdapter3ShareClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        adapter.shareDynamic(item, type);
    }

    final DynamicAdapter3 adapter;
    final HashMap item;
    final String type;

    DynamicAdapter3ShareClick(DynamicAdapter3 outer, HashMap hashmap, String s)
    {
        adapter = outer;
        item = hashmap;
        type = s;
    }
}
