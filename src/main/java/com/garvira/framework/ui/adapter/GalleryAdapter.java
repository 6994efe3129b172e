/*
 * Binds CacheEntry items into a RecyclerView of images, each with a checkbox and an optional
 * number badge. Clicks go to an OnItemActionListener. Tapping the image reports the entry, while
 * tapping the box flips the entry's pinned flag, reports it and refreshes. The listener also
 * supplies each badge number and says whether selection mode shows the badge. Refreshes after
 * setItems or a toggle are posted through a Handler rather than made directly.
 */
package com.garvira.framework.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.R;
import com.garvira.framework.ui.model.CacheEntry;
import com.garvira.framework.ui.widget.RichImageView;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter extends RecyclerView.Adapter {
    private List<CacheEntry> items = new ArrayList<CacheEntry>();
    Context context;
    public OnItemActionListener listener;

    /**
     * Created with the no-argument constructor while the adapter is built, so it runs
     * notifyDataSetChanged on the constructing thread's Looper. The message code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            GalleryAdapter.this.notifyDataSetChanged();
        }
    };

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
        // Storing the entry on the holder lets onClick act on whichever row the recycled holder
        // shows now.
        galleryHolder.item = items.get(position);
        Glide.with(context).load(galleryHolder.item.key).into(galleryHolder.imageView);
        String number = null;
        // The badge text stays null, which clears the view, when there is no listener or the
        // listener returns no number for this entry.
        if (listener != null) {
            Integer index = listener.getItemNumber(galleryHolder.item);
            if (index != null)
                number = index.toString();
        }
        galleryHolder.checkmark.setText(number);
        galleryHolder.checkBox.setChecked(galleryHolder.item.pinned);
    }

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List<CacheEntry> items) {
        // Follows the same rule as FolderAdapter.setFolders: a non-empty list is held by
        // reference, and null or empty clears the current one.
        if ((items != null) && (items.size() > 0))
            this.items = items;
        else {
            this.items.clear();
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        GalleryViewHolder galleryHolder = new GalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_gallery, parent, false));
        // Badge visibility is fixed when a holder is created and is not reset on bind, so a change
        // of selection mode reaches only holders made afterwards.
        if ((listener != null) && (listener.isSelectionMode())) {
            galleryHolder.checkmark.setVisibility(View.VISIBLE);
        } else {
            galleryHolder.checkmark.setVisibility(View.GONE);
        }
        return galleryHolder;
    }

    public interface OnItemActionListener {

        void onItemClicked(CacheEntry entry);

        void onItemSelected(CacheEntry entry);

        Integer getItemNumber(CacheEntry entry);

        boolean isSelectionMode();
    }

    public final class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RichImageView imageView;
        public CacheEntry item;
        public TextView checkmark;
        public CheckBox checkBox;

        public GalleryViewHolder(final View v) {
            super(v);
            imageView = (RichImageView) itemView.findViewById(R.id.imageView);
            checkmark = (TextView) itemView.findViewById(R.id.checkmark);
            checkBox = (CheckBox) itemView.findViewById(R.id.gallery_box);
            imageView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.imageView) {
                if (item != null) {
                    if (listener != null)
                        listener.onItemClicked(item);
                }
            } else if (v.getId() == R.id.gallery_box) {
                // Example: an entry with pinned false becomes true. The listener sees it already
                // flipped, and the posted refresh redraws the checkbox from the new value.
                if (item != null) {
                    CacheEntry entry = item;
                    boolean checked=entry.pinned;
                    checked=!checked;
                    entry.pinned=checked;
                    if (listener != null)
                        listener.onItemSelected(entry);
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }
}
