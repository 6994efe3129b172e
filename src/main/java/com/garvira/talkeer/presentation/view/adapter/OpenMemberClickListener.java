/*
 * Opens the member profile screen for a feed row: the row's memberId becomes the id extra of an
 * Intent for IntroductionActivity, started from the adapter's activity.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.HashMap;

final class OpenMemberClickListener implements View.OnClickListener {
    final HashMap item;
    final DynamicAdapter3 adapter;

    OpenMemberClickListener(DynamicAdapter3 dynamicAdapter3, HashMap item) {
        this.adapter = dynamicAdapter3;
        this.item = item;
    }


    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(adapter.activity, IntroductionActivity.class);
        // A row without memberId makes toString throw.
        intent.putExtra("id", item.get("memberId").toString());
        adapter.activity.startActivity(intent);
    }
}
