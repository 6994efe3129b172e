/*
 * Confirm button of an unfollow dialog. On click it unfollows the member of the row at position,
 * sets that row map's likeShip to "0", gives the holder's follow button its unfollowed background
 * and closes the dialog. The row map is changed in place inside the adapter's dataList.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class NewDynamicAdapter2UnfollowConfirmClick implements View.OnClickListener
{
    final NewDynamicAdapter2 outer;
    final int position;
    final NewDynamicAdapter2.DynamicViewHolder holder;
    final AlertDialog dialog;

    NewDynamicAdapter2UnfollowConfirmClick(final NewDynamicAdapter2 outer, final int position, final NewDynamicAdapter2.DynamicViewHolder holder, final AlertDialog dialog) {
        this.outer = outer;
        this.position = position;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final HashMap<String, Object> hashMap2;
        final HashMap<String, Object> hashMap = hashMap2 = this.outer.dataList.get(this.position);
        // The row map must hold memberId; if it is missing, toString throws before any state
        // changes.
        this.outer.unfollowUser(hashMap2.get("memberId").toString());
        hashMap.put("likeShip", "0");
        this.holder.followText.setBackgroundResource(R.drawable.weiguanzhusfd);
        // hashMap is the same object as hashMap2, so removing it and adding it back at
        // position leaves the list size and order unchanged.
        this.outer.dataList.remove(this.position);
        this.outer.dataList.add(this.position, hashMap);
        this.dialog.dismiss();
    }
}
