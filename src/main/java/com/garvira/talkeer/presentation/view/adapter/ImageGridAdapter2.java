/*
 * Shows a list of image maps as RecyclerView grid cells and loads each map's uri through
 * MediaFiles.buildImageUrl and Glide. Taps go to the supplied Handler. onBindViewHolder attaches
 * an ImageClickListener to each cell, which sends an empty message carrying the position, so the
 * handler's what value is the index that was tapped. The item list is the caller's own, and a cell
 * whose map is empty gets no image load.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;

import java.util.HashMap;
import java.util.List;

public final class ImageGridAdapter2 extends RecyclerView.Adapter<ImageGridAdapter2.ImageViewHolder> implements View.OnClickListener {

    Context context;
    Handler handler;
    private int itemSize = (ScreenUtils.getScreenWidth() - 30) / 3;
    List<HashMap<String, Object>> items;

    public ImageGridAdapter2(List<HashMap<String, Object>> items, Context context, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero items, so the adapter can exist before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public final ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_chat_grid_view_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final ImageViewHolder holder, int position) {
        // The label is cleared on every bind, so a recycled holder shows no earlier text.
        holder.textView.setText("");
        final HashMap item = items.get(position);
        // An empty map skips the load and leaves the image view as it was.
        if (item.size() != 0) {
            String uri = item.get("uri").toString();
            Integer width = itemSize;
            Integer height = itemSize;
            Integer bitSize = 100;
            String imageUrl = MediaFiles.buildImageUrl(uri);
            if (CommonUtils.isUsableString(imageUrl)) {
                Glide.with(context).load(imageUrl).into(holder.imageView);
            }
        }
        // A new listener is made on each bind and keeps the position passed here. The index it
        // sends is the one from the latest bind of this holder.
        holder.imageView.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public final void onClick(View v) {
        handler.sendEmptyMessage((Integer) v.getTag());
    }

    /**
     * Caches the label and image views of new_chat_grid_view_item, so binds do not repeat
     * findViewById.
     */
    final class ImageViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.chat_grid_text_view);
            imageView = (ImageView) itemView.findViewById(R.id.chat_grid_imageview);
        }
    }
}
