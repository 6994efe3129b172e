/*
 * Click listener that opens the profile introduction screen for a feed item's author, passing the
 * item's memberId as the id extra.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.HashMap;

final class DynamicAdapterProfileSecondClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;
    final HashMap item;

    DynamicAdapterProfileSecondClick(final DynamicAdapter dynamicAdapter1, final HashMap dynamicDataMap) {
        dynamicAdapter = dynamicAdapter1;
        item = dynamicDataMap;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(dynamicAdapter.context, IntroductionActivity.class);
        // If the item has no memberId entry, toString throws here and no screen starts.
        intent.putExtra("id", item.get("memberId").toString());
        dynamicAdapter.context.startActivity(intent);
    }
}
