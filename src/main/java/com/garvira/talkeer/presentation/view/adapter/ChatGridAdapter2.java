/*
 * Shows a grid of chat photos in a RecyclerView, with slot 0 kept as a fixed tile that is not a
 * photo. onBindViewHolder tags each image with its adapter position and makes the adapter itself
 * the click listener. onClick reads that tag back and posts it to the supplied Handler as an empty
 * message whose what is the position, so the owner of the Handler decides what a tap on each slot
 * means. The list is shared with the caller and read on every bind, so the caller has to call the
 * notify methods after changing it.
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
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public final class ChatGridAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Index 0 is the fixed tile and is never read as a map; from index 1 on, each non-empty map
     * must hold a "uri" entry.
     */
    List<HashMap<String,Object>> items;
    Context context;
    Handler handler;
    private int itemSize = (ScreenUtils.getScreenWidth()-30)/3;
    public ChatGridAdapter2(List<HashMap<String,Object>> items, Context context, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
       // The position comes from the tag set in onBindViewHolder, so a view that has never been
       // bound would have no tag and the int cast would fail.
       int position= (int) v.getTag(R.string.about);
        handler.sendEmptyMessage(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of an exception, but onBindViewHolder still
        // reads items directly.
        if (items == null) return 0;
            return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_chat_grid_view_item,parent, false);
        GridViewHolder viewHolder = new GridViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GridViewHolder viewHolder = (GridViewHolder)holder;
        // One listener serves every cell, and the position tag set below is what tells the cells
        // apart.
        viewHolder.image.setOnClickListener(this);

        viewHolder.image.setTag(R.string.about,position);
        // Slot 0 shows the limit state once exactly 100 photos follow it: 101 items gives 101 - 1
        // = 100 and shows the colored tile with the Hasreachedthephotosonline text, while 100
        // items gives 99 and loads add_honess.
        if(position==0){
            if(items.size()-1==100){
                viewHolder.image.setImageResource(R.color.colorPrimary);
                viewHolder.label.setText(R.string.Hasreachedthephotosonline);
            }else{
                Glide.with(context).load(R.drawable.add_honess).into(viewHolder.image);
            }
        }else {

            viewHolder.label.setText("");
            HashMap<String,Object> item = items.get(position);
            // Clears the recycled holder's image, so an empty map or unusable URL shows nothing.
            Glide.with(context).load((String) null).into(viewHolder.image);
            if(item.size()!=0) {
                // An empty map skips the load and keeps the cleared image; a non-empty map without
                // "uri" would throw on toString.
                String url =MediaFiles.resolveImageUrl(item.get("uri").toString());
                LogUtil.logError("_load_url_______", url);
                if (CommonUtils.isUsableString(url)) {
                    Glide.with(context).load(url).into(viewHolder.image);
                }
            }
        }
    }

    /**
     * Holds the label and image found once in new_chat_grid_view_item, so each bind skips the
     * findViewById lookups.
     */
    final class GridViewHolder extends RecyclerView.ViewHolder{

        TextView label;
        ImageView image;
        public GridViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.chat_grid_text_view);
            image = (ImageView) itemView.findViewById(R.id.chat_grid_imageview);
        }
    }
}
