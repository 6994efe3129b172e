package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class NewDynamicAdapter2UnfollowConfirmClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final int val$position;
    final NewDynamicAdapter2.DynamicViewHolder val$holder;
    final AlertDialog val$dialog;

    NewDynamicAdapter2UnfollowConfirmClick(final NewDynamicAdapter2 outer, final int val$position, final NewDynamicAdapter2.DynamicViewHolder val$holder, final AlertDialog val$dialog) {
        this.outer = outer;
        this.val$position = val$position;
        this.val$holder = val$holder;
        this.val$dialog = val$dialog;
    }

    @Override
    public final void onClick(final View view) {
        final HashMap<String, Object> hashMap2;
        final HashMap<String, Object> hashMap = hashMap2 = this.outer.dataList.get(this.val$position);
        // Sends the unfollow for this row's memberId. A row without memberId throws a
        // NullPointerException here, before anything changes.
        this.outer.unfollowUser(hashMap2.get("memberId").toString());
        hashMap.put("likeShip", "0");
        this.val$holder.followText.setBackgroundResource(R.drawable.weiguanzhusfd);
        // hashMap is the same object as hashMap2, so removing it and adding it back at
        // val$position leaves the list size and order unchanged.
        this.outer.dataList.remove(this.val$position);
        this.outer.dataList.add(this.val$position, hashMap);
        this.val$dialog.dismiss();
    }
}
