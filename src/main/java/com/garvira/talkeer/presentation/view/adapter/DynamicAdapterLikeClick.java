/*
 * Toggles the like state of one feed row. LANGUAGE_SHOW rows are handed to likeDynamic and
 * READALOUD rows to likeContent on the adapter. For other types, the praise button, count text and
 * row map are updated here, and then the request for that type is started. Every click ends by
 * writing the map back into adapter.items at the same position.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.CommonUtils;

import java.util.HashMap;

final class DynamicAdapterLikeClick implements View.OnClickListener {
    final DynamicAdapter adapter;
    final HashMap item;
    final int position;
    final String type;
    final DynamicAdapter.ViewHolder holder;

    DynamicAdapterLikeClick(DynamicAdapter adapter, int position, HashMap item, String type, DynamicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Count and id come from the entry now in items at position, while the liked flag is read
        // from the item captured when this listener was built.
        HashMap map = this.adapter.items.get(this.position);
        // parseInt throws NumberFormatException when likeCount is not a whole number, for example
        // an empty string.
        int count = Integer.parseInt(map.get("likeCount").toString());
        // A missing liked entry makes the unboxing throw NullPointerException.
        boolean liked = ((Boolean) this.item.get("liked")).booleanValue();
        if (this.type.equals("LANGUAGE_SHOW")) {
            if (!liked) {
                this.adapter.likeDynamic(true, map.get("id").toString(), this.position, v, this.holder);
            } else if (liked) {
                this.adapter.likeDynamic(false, map.get("id").toString(), this.position, v, this.holder);
            }
        } else if (this.type.equals("READALOUD")) {
            // When the title shows the Hascometoanend string, no like request is made for this
            // READALOUD row.
            if (!this.holder.essayTitleText.getText().toString().equals(this.adapter.context.getString(R.string.Hascometoanend))) {
                if (!liked) {
                    this.adapter.likeContent(true, map.get("id").toString(), this.position, v, this.holder);
                } else if (liked) {
                    this.adapter.likeContent(false, map.get("id").toString(), this.position, v, this.holder);
                }
            }
        } else if (!liked) {
            // Liking raises the count by one in both text and map, e.g. likeCount 4 shows and
            // stores 5, before the request starts.
            CommonUtils.showTip(v);
            this.holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
            count++;
            this.holder.praiseCountText.setText(String.valueOf(count));
            map.put("liked", Boolean.valueOf(true));
            map.put("likeCount", Integer.valueOf(count));
            // Each type has its own request; a type matching none of these only changes the local
            // view and map.
            if (this.type.equals("ARTICLECORRECTION")) {
                this.adapter.setFollowState(true, map.get("id").toString());
            } else if (this.type.equals("DYNAMIC")) {
                new DynamicAdapterLikeDynamicTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("TRANSLATION")) {
                new DynamicAdapterLikeTranslationTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("FOLLOWMEREAD")) {
                new DynamicAdapterLikeFollowReadTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("QA")) {
                new DynamicAdapterLikeQuestionTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("TEACHING_VIDEO")) {
                this.adapter.setTopState(map.get("id").toString(), true);
            }
        } else {
            // Unliking lowers the count but not below zero: 5 becomes 4, while 1 or 0 clears the
            // text and stores 0.
            this.holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            if (count > 1) {
                count--;
                this.holder.praiseCountText.setText(String.valueOf(count));
                map.put("likeCount", Integer.valueOf(count));
            } else {
                this.holder.praiseCountText.setText("");
                map.put("likeCount", Integer.valueOf(0));
            }
            if (this.type.equals("ARTICLECORRECTION")) {
                this.adapter.setFollowState(false, map.get("id").toString());
            } else if (this.type.equals("DYNAMIC")) {
                new DynamicAdapterUnlikeDynamicTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("TRANSLATION")) {
                new DynamicAdapterUnlikeTranslationTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("FOLLOWMEREAD")) {
                new DynamicAdapterUnlikeFollowReadTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("QA")) {
                new DynamicAdapterUnlikeQuestionTask(this.adapter, map.get("id").toString()).execute();
            } else if (this.type.equals("TEACHING_VIDEO")) {
                this.adapter.setTopState(map.get("id").toString(), false);
            }
            map.put("liked", Boolean.valueOf(false));
        }
        // Removing then re-adding at the same index keeps the list's length and order while
        // putting this map there.
        this.adapter.items.remove(this.position);
        this.adapter.items.add(this.position, map);
    }
}
