/*
 * Click listener that toggles following the author of one feed item. It reads likeShip from the
 * adapter's current list entry at the stored position and tells the adapter the new state with the
 * captured item's memberId. It then flips likeShip between "0" and "1" and updates the button text
 * and background to match.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;

import java.util.HashMap;

final class DynamicAdapterFollowClick implements android.view.View.OnClickListener {
    final DynamicAdapter dynamicAdapter;
    final int position;
    final HashMap item;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterFollowClick(final DynamicAdapter dynamicAdapter1, final int position1, final HashMap dynamicDataMap, final DynamicAdapter.ViewHolder viewHolder) {
        dynamicAdapter = dynamicAdapter1;
        position = position1;
        item = dynamicDataMap;
        holder = viewHolder;
    }

    @Override
    public final void onClick(final View v) {
        final HashMap hashMap = dynamicAdapter.items.get(position);
        // Only a value parsing to 0 counts as not followed, and any other number unfollows.
        // Non-numeric text throws NumberFormatException.
        if (Integer.parseInt(hashMap.get("likeShip").toString()) == 0) {
            dynamicAdapter.setFollowState(true, item.get("memberId").toString());
            hashMap.put("likeShip", "1");
            holder.followText.setText(R.string.Followed);
            holder.followText.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
        } else {
            dynamicAdapter.setFollowState(false, item.get("memberId").toString());
            hashMap.put("likeShip", "0");
            holder.followText.setText(R.string.Follow);
            holder.followText.setBackgroundResource(R.drawable.green_btn_on);
        }
        // Removing and then re-adding at the same index leaves the list size and order unchanged.
        dynamicAdapter.items.remove(position);
        dynamicAdapter.items.add(position, hashMap);
    }
}
