/*
 * Toggles whether the row's member is followed. The row's likeShip value picks the direction, the
 * adapter's setPraiseState gets the member id and the new state, and the button text and
 * background change to match.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class FollowClickListener implements View.OnClickListener {
    final DynamicAdapter3.ViewHolder viewHolder;
    final HashMap member;
    final int position;
    final DynamicAdapter3 adapter;

    FollowClickListener(DynamicAdapter3 dynamicAdapter3, int position, HashMap member, DynamicAdapter3.ViewHolder viewHolder) {
        this.adapter = dynamicAdapter3;
        this.position = position;
        this.member = member;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        HashMap item = this.adapter.items.get(this.position);
        // Only 0 counts as not followed: "0" becomes "1" with Followed shown, any other number
        // becomes "0"; a non-numeric value makes parseInt throw. The position was fixed at
        // construction, so the entry read is whatever sits at that index when clicked.
        if (Integer.parseInt(item.get("likeShip").toString()) == 0) {
            adapter.setPraiseState(member.get("memberId").toString(), true);
            item.put("likeShip", "1");
            viewHolder.followButton.setText(R.string.Followed);
            viewHolder.followButton.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
        } else {
            adapter.setPraiseState(member.get("memberId").toString(), false);
            item.put("likeShip", "0");
            viewHolder.followButton.setText(R.string.Follow);
            viewHolder.followButton.setBackgroundResource(R.drawable.green_btn_on);
        }
        // Reinserting at the same index keeps the list's size and order unchanged.
        adapter.items.remove(this.position);
        adapter.items.add(this.position,item);
    }
}
