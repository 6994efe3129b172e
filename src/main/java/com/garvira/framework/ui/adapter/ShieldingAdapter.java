/*
 * Lists ShieldingItem rows, each with an avatar, a name and a cancel control, grouped under letter
 * headers taken from each item's catalog. Clicks are not handled here. Each one sends a Message
 * carrying the item id to a Handler the owner assigns, using one code for cancel and a shared code
 * for the avatar and the name. A header shows only on the first row whose catalog starts with that
 * letter, which is found by scanning the list.
 */
package com.garvira.framework.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.R;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;

import java.util.List;

public final class ShieldingAdapter extends RecyclerView.Adapter {

    private List<ShieldingItem> items;
    Context context;
    /**
     * Must be set before any row is clicked, because the click listeners use it without a null
     * check.
     */
    public Handler handler;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ShieldingViewHolder h = (ShieldingViewHolder) holder;
        final ShieldingItem item = items.get(position);
        String avatarSource = item.avatar;
        Integer.valueOf(85);
        Integer.valueOf(85);
        Integer.valueOf(98);
        // MediaFiles turns the avatar field into a URL. When the result fails
        // StringUtil.isUsableString, the bundled chan_icons drawable is shown instead.
        String avatar = MediaFiles.buildImageUrl(avatarSource);
        if (StringUtil.isUsableString(avatar)) {
            Glide.with(context).load(avatar).into(h.iconView);
        } else {
            Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(h.iconView);
        }
        h.nameView.setText(item.name);
        h.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Message msg = handler.obtainMessage();
                msg.what = 423432;
                msg.obj = item.id;
                handler.sendMessage(msg);
            }
        });
        // The avatar and the name send the same code, which differs from the code cancel sends.
        h.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Message msg = handler.obtainMessage();
                msg.what = 3432;
                msg.obj = item.id;
                handler.sendMessage(msg);
            }
        });
        h.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Message msg = handler.obtainMessage();
                msg.what = 3432;
                msg.obj = item.id;
                handler.sendMessage(msg);
            }
        });
        // show the catalog header only on the first item of each letter group
        if (position == findFirstIndexOfLetter(items.get(position).catalog.toUpperCase().charAt(0))) {
            // Example: catalogs a, B, b, C give headers at positions 0, 1 and 3. Position 2
            // matches B at index 1, so its header is hidden. An empty catalog string throws in
            // charAt.
            h.catalogView.setVisibility(View.VISIBLE);
            h.catalogView.setText(item.catalog);
        } else {
            h.catalogView.setVisibility(View.GONE);
        }
    }

    public ShieldingAdapter(Context context, List<ShieldingItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A linear scan that compares the upper-cased first character of each catalog with letter and
     * returns -1 when none matches. It runs on every bind, so binding one row takes time
     * proportional to the list size.
     */
    public final int findFirstIndexOfLetter(int letter) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).catalog.toUpperCase().charAt(0) == letter)
                return i;
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.shielding_list_layout_item, parent, false);
        return new ShieldingViewHolder(view);
    }

    final class ShieldingViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView cancelView;
        TextView catalogView;

        View rootView;

        public ShieldingViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (ImageView) rootView.findViewById(R.id.shielding_icon);
            nameView = (TextView) rootView.findViewById(R.id.shielding_name);
            cancelView = (TextView) rootView.findViewById(R.id.shielding_canle);
            catalogView = ((TextView) itemView.findViewById(R.id.catalog));
        }
    }
}
