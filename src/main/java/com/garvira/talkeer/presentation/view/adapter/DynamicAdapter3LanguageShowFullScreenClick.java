/*
 * Click listener that opens the full-screen video player with the item's videoUri and a fixed tag
 * string naming DynamicDetailedActivity. The item must hold a videoUri entry, or toString throws.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;

import java.util.HashMap;

final class DynamicAdapter3LanguageShowFullScreenClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        adapter.activity.startActivity((new Intent(adapter.activity, FullScreenActivity.class)).putExtra("videoUri", item.get("videoUri").toString()).putExtra("tag", "DynamicDetailedActivity"));
    }

    final DynamicAdapter3 adapter;
    final HashMap item;

    DynamicAdapter3LanguageShowFullScreenClick(DynamicAdapter3 outer, HashMap hashmap)
    {
        adapter = outer;
        item = hashmap;
    }
}
