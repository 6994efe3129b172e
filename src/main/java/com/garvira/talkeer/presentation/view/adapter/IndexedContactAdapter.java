/*
 * Lists contacts grouped by the upper-cased first character of each item's catalog, and implements
 * SectionIndexer so the list can map between sections and positions. A section is that character
 * as an int. getView shows the catalog header only on the row that getPositionForSection finds
 * first for its section, using a linear scan. Each row loads a round avatar, marks it online from
 * extra, and opens ImageActivity when the avatar is tapped. Items of one section must sit together
 * in the list, since only a section's first occurrence gets a header.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;

import java.util.List;

public final class IndexedContactAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<ShieldingItem> items = null;

    public IndexedContactAdapter(Context context, List<ShieldingItem> items) {
        this .context = context;
        this .items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShieldingItem mContent = items.get(position);
        ContactViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.iconView = (CircleImageViewOnline) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        } else {
            holder = ((ContactViewHolder) convertView.getTag());
        }
        String iconUrl = items.get(position).avatar;
        Integer width = 85;
        Integer height = 85;
        Integer dpi = 98;
        String iconUrlOrg2 = MediaFiles.resolveIconUrl(iconUrl);
        // With no usable url the icon is cleared.
        if (CommonUtils.isUsableString(iconUrlOrg2)) {
            Glide.with(context).load(iconUrlOrg2).into(holder.iconView);
        } else {
            Glide.with(context).load((String) null).into(holder.iconView);
        }

        // The listener reads items at click time and passes the unresolved avatar, not
        // iconUrlOrg2.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageActivity.class);
                intent.putExtra("key", "2");
                intent.putExtra("url", items.get(position).avatar);
                context.startActivity(intent);
            }
        });

        // Only the exact string "1" marks the contact online, and any other value shows it
        // offline. extra must be non-null for equals to be called.
        if (mContent.extra.equals("1")) {
            holder.iconView.setIfonline(true);
        } else {
            holder.iconView.setIfonline(false);
        }

        // The header shows only on the first position of its section. Both lookups compare the
        // upper-cased initial.
        int section = getSectionForPosition(position);
        // Example: catalogs "A", "a", "B" give sections 65, 65, 66. Position 1 maps back to 0, so
        // only rows 0 and 2 show a header.
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(mContent.catalog);
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.titleView.setText(items.get(position).name);

        return convertView;
    }

    /**
     * Caches the row's views in the convertView tag so that recycled rows skip findViewById.
     */
    static final class ContactViewHolder {
        TextView titleView;
        TextView catalogView;
        CircleImageViewOnline iconView;
    }

    /**
     * No section objects are supplied. Callers get only the int mappings below.
     */
    public Object[] getSections() {
        return null;
    }

    /**
     * Returns the first index whose upper-cased initial equals section, or -1 if none. Each call
     * scans up to the whole list, and getView calls it once per row. Every catalog must be
     * non-empty or charAt(0) throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String l = items.get(i).catalog;
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Upper-cased first character, matching getPositionForSection: "bob" gives 66.
     */
    public int getSectionForPosition(int position) {
        return items.get(position).catalog.toUpperCase().charAt(0);
    }

}
