/*
 * Click listener that toggles the like on one feed item, choosing the path by its type string.
 * LANGUAGE_SHOW and READALOUD delegate to adapter methods that get the view and holder. Other
 * types update the button, the count and the map at once, then start a server call for that type.
 * The map is then put back at the same position in the adapter's items list.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.view.View;

import com.garvira.talkeer.R;
import com.garvira.talkeer.util.CommonUtils;

import java.util.HashMap;

final class DynamicAdapter3LikeClick implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view)
    {
        // The map is fetched from the adapter's list by position, while the liked flag is read
        // from data, the map captured at bind time.
        HashMap hashmap = adapter.items.get(position);
        // likeCount must parse as an integer; a missing key or non-numeric text throws here before
        // anything changes.
        int count = Integer.parseInt(hashmap.get("likeCount").toString());
        // A missing liked key throws a NullPointerException on unboxing.
        boolean liked = ((Boolean)data.get("liked")).booleanValue();
        if(type.equals("LANGUAGE_SHOW"))
        {
            if(!liked)
            {
                adapter.praiseDynamic(true, hashmap.get("id").toString(), position, view, holder);
            } else
            {
                adapter.praiseDynamic(false, hashmap.get("id").toString(), position, view, holder);
            }
        } else
        if(type.equals("READALOUD"))
        {
            // READALOUD items whose title equals the Hascometoanend string are skipped, so no
            // praise call is made.
            if(!holder.essayTitleText.getText().toString().equals(adapter.activity.getString(R.string.Hascometoanend)))
                if(!liked)
                {
                    adapter.praiseArticle(true, hashmap.get("id").toString(), position, view, holder);
                } else
                {
                    adapter.praiseArticle(false, hashmap.get("id").toString(), position, view, holder);
                }
        } else
        {
            // The view changes before any server result: the count goes up by one, for example 4
            // becomes 5.
            if(!liked)
            {
                CommonUtils.showTip(view);
                holder.praiseButton.setBackgroundResource(R.drawable.praise_on);
                holder.praiseCountText.setText(String.valueOf(count + 1));
                hashmap.put("liked", Boolean.valueOf(true));
                hashmap.put("likeCount", count + 1);
                // A type matching none of these names still gets the local update but no server
                // call.
                if(type.equals("ARTICLECORRECTION"))
                {
                    adapter.setFollowState(true, hashmap.get("id").toString());
                } else
                if(type.equals("DYNAMIC"))
                {
                    new DynamicAdapter3LikeDynamicTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("TRANSLATION"))
                {
                    new DynamicAdapter3LikeTranslationTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("FOLLOWMEREAD"))
                {
                    new DynamicAdapter3LikeFollowReadTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("QA"))
                {
                    new DynamicAdapter3LikeQuestionTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("TEACHING_VIDEO"))
                {
                    adapter.setFavoriteState(hashmap.get("id").toString(), true);
                }
            } else
            {
                holder.praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                // The count never drops below zero: 3 becomes 2, while 1 or 0 shows empty text and
                // stores 0.
                if(count > 1)
                {
                    holder.praiseCountText.setText(String.valueOf(count - 1));
                    hashmap.put("likeCount", count - 1);
                } else
                {
                    holder.praiseCountText.setText("");
                    hashmap.put("likeCount", 0);
                }
                if(type.equals("ARTICLECORRECTION"))
                {
                    adapter.setFollowState(false, hashmap.get("id").toString());
                } else
                if(type.equals("DYNAMIC"))
                {
                    new DynamicAdapter3UnlikeDynamicTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("TRANSLATION"))
                {
                    new DynamicAdapter3UnlikeTranslationTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("FOLLOWMEREAD"))
                {
                    new DynamicAdapter3UnlikeFollowReadTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("QA"))
                {
                    new DynamicAdapter3UnlikeQuestionTask(adapter, hashmap.get("id").toString()).execute();
                } else
                if(type.equals("TEACHING_VIDEO"))
                {
                    adapter.setFavoriteState(hashmap.get("id").toString(), false);
                }
                hashmap.put("liked", Boolean.valueOf(false));
            }
        }
        // Removing and re-adding at the same index puts the map back in place and leaves the list
        // size unchanged.
        adapter.items.remove(position);
        adapter.items.add(position, hashmap);
    }

    final DynamicAdapter3 adapter;
    final DynamicAdapter3.ViewHolder holder;
    final HashMap data;
    final int position;
    final String type;

    /**
     * k is the list position at bind time; inserting or removing items before it later makes k
     * point at another item.
     */
    DynamicAdapter3LikeClick(DynamicAdapter3 outer, int k, HashMap hashmap, String s, DynamicAdapter3.ViewHolder viewholder)
    {
        adapter = outer;
        position = k;
        data = hashmap;
        type = s;
        holder = viewholder;
    }
}
