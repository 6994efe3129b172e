/*
 * Shows a list of maps as a grid of thumbnail images in a RecyclerView. Each bound cell blanks its
 * name text and then either loads, with Glide, the thumbnail URL resolved from the map's "uri"
 * entry, or clears the image when the map is empty or no usable URL comes back. Tapping a cell's
 * image opens PhotoActivity with the cell's position as a string "index" extra. The list is kept
 * by reference, so the caller's later edits appear once the adapter is notified.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.widget.CustomRoundAngleImageView;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public final class ChatGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Integer arithmetic: a screen width of 1080 gives (1080 - 30) / 3 = 350.
     */
    private int itemSize = ((ScreenUtils.getScreenWidth() - 30) / 3);
    Context context;
    List<HashMap<String, Object>> items;

    public ChatGridAdapter(List<HashMap<String, Object>> list, Context context) {
        this.context = context;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero items, so the adapter can exist before its data arrives.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflated view is not attached to the parent here, because RecyclerView attaches it
        // itself.
        return new ChatGridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_chat_grid_view_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ChatGridViewHolder chatGridViewHolder = (ChatGridViewHolder) holder;
        // A new listener is set on every bind, so a recycled holder always opens the position from
        // its latest bind.
        chatGridViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, PhotoActivity.class);
                // The position is sent as text, so position 4 becomes "4".
                intent.putExtra("index", "" + i);
                intent.putExtra("tag", "PhotoFranment");
                context.startActivity(intent);
            }
        });
        // The text is cleared because a recycled holder may still show an earlier row's text.
        chatGridViewHolder.nameText.setText("");
        HashMap hashMap = this.items.get(i);
        // Empty maps clear the cell. Non-empty ones must hold a non-null uri, since toString is
        // called on it.
        if (hashMap.size() != 0) {
            String uri = hashMap.get("uri").toString();
            Integer.valueOf(this.itemSize);
            Integer.valueOf(this.itemSize);
            Integer.valueOf(100);
            // The "uri" value is resolved to a thumbnail URL before loading.
            String url = MediaFiles.resolveThumbnailUrl(uri);
            LogUtil.logError("_load_url_______", url);
            // When no usable URL comes back, the cell is cleared.
            if (StringUtil.isUsableString(url)) {
                Glide.with(this.context).load(url).into(chatGridViewHolder.imageView);
            } else {
                // Loading a null model makes Glide clear the view, so a recycled cell does not
                // keep the previous picture.
                Glide.with(this.context).load((String) null).into(chatGridViewHolder.imageView);
            }
        } else {
            Glide.with(this.context).load((String) null).into(chatGridViewHolder.imageView);
        }
    }

    @Override
    public final void onClick(View view) {
    }

    final class ChatGridViewHolder extends RecyclerView.ViewHolder {
        CustomRoundAngleImageView imageView;
        TextView nameText;

        public ChatGridViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.chat_grid_text_view);
            this.imageView = (CustomRoundAngleImageView) view.findViewById(R.id.chat_grid_imageview);
        }
    }
}
