/*
 * Same Intent and extras as OpenMemberClickListener: a tap starts IntroductionActivity from the
 * adapter's activity, passing the row's memberId as the id extra.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Intent;
import android.view.View;

import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;

import java.util.HashMap;

final  class OpenMemberClickListener2 implements View.OnClickListener {
    final HashMap item;
    final DynamicAdapter3 adapter;

    OpenMemberClickListener2(DynamicAdapter3 newdynamicAdpter, HashMap item) {
        this.adapter = newdynamicAdpter;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        Intent intent=new Intent(this.adapter.activity, IntroductionActivity.class);
        // The map must contain memberId when tapped, or toString throws.
        intent.putExtra("id",this.item.get("memberId").toString());
        this.adapter.activity.startActivity(intent);
    }
}
