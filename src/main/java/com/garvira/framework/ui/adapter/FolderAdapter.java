/*
 * Supplies a list widget with one row per CacheSnapshot, showing a cover image, title, label,
 * entry count and an indicator. The snapshot's dirty flag serves as the selection mark.
 * setSelectedPosition sets it on one row and clears it on the rest, and getView shows the
 * indicator only where it is set. Every change to the list or the selection calls
 * notifyDataSetChanged.
 */
package com.garvira.framework.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.R;
import com.garvira.framework.ui.model.CacheSnapshot;

import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends BaseAdapter {

    /**
     * Public and replaced by reference in setFolders, so whoever holds the list shares it with the
     * adapter.
     */
    public List<CacheSnapshot> folders = new ArrayList<CacheSnapshot>();

    private Context context;

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Object getItem(int position) {
        return getFolder(position);
    }

    public FolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return folders.size();
    }

    public final CacheSnapshot getFolder(int position) {
        return folders.get(position);
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A recycled row keeps its holder in its tag, so findViewById runs only once per inflated
        // row.
        if ((convertView != null) && (convertView.getTag() != null))
            holder = (FolderViewHolder) convertView.getTag();
        else {
            holder = new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_folder, parent, false));
            holder.itemView.setTag(holder);
        }
        CacheSnapshot folderSnapshot = folders.get(position);
        // The cover comes from the key of the snapshot's entry, and a snapshot without an entry is
        // given an empty path instead.
        Glide.with(context).load(folderSnapshot.entry == null ? "" : folderSnapshot.entry.key).into(holder.coverView);
        holder.nameView.setText(folderSnapshot.title);
        holder.pathView.setText(folderSnapshot.label);
        // Shows how many entries the snapshot holds, not a size in bytes.
        holder.sizeView.setText(String.valueOf(folderSnapshot.entries.size()));
        if (folderSnapshot.dirty) {
            // Being invisible keeps the indicator's
            // space, so rows do not shift.
            holder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }
        return holder.itemView;
    }

    public final void setFolders(List<CacheSnapshot> folders) {
        // A non-empty list is kept as given. Null or empty clears the list already held, which
        // also empties the list an earlier caller passed in.
        if ((folders != null) && (folders.size() > 0))
            this.folders = folders;
        else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with four folders and position 2, only index 2 ends up dirty. A position outside
     * 0..3, such as -1, clears every mark.
     */
    public final void setSelectedPosition(int position) {
        for (int i = 0; i < folders.size(); i++) {
            CacheSnapshot folderSnapshot = folders.get(i);
            if (i == position)
                folderSnapshot.dirty = true;
            else {
                folderSnapshot.dirty = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views. itemView is the inflated row, whose tag points back to this
     * holder.
     */
    public final class FolderViewHolder {
        public ImageView coverView;
        public ImageView indicatorView;
        public TextView nameView;
        public TextView pathView;
        public TextView sizeView;
        public View itemView;

        public FolderViewHolder(View view) {
            itemView = view;
            this.coverView = ((ImageView) view.findViewById(R.id.cover));
            this.nameView = ((TextView) view.findViewById(R.id.name));
            this.pathView = ((TextView) view.findViewById(R.id.path));
            this.sizeView = ((TextView) view.findViewById(R.id.size));
            this.indicatorView = ((ImageView) view.findViewById(R.id.indicator));
        }
    }
}
