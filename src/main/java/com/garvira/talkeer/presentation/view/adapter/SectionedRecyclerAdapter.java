/*
 * Binds contact or group items into RecyclerView rows that show a name, an avatar, a share button
 * and an alphabetical header on the first item of each initial. Taps go three ways. The share
 * button posts a message carrying the row position to the public handler. The avatar opens
 * ImageActivity. The name opens GroupDataActivity when groupMode is true and IntroductionActivity
 * otherwise, passing item.id in both cases. Callers set handler and groupMode directly on the
 * public fields, and the item list is stored by reference.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Chat.GroupDataActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;

import java.util.List;

public final class SectionedRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    Context context;

    private List<ShieldingItem> items;
    /**
     * Read at click time, so changing it later also affects rows already bound.
     */
    public boolean groupMode = false;
    /**
     * Must be assigned before any share button is tapped, because the click listener dereferences
     * it without a check.
     */
    public Handler handler;

    public SectionedRecyclerAdapter(Context context, List<ShieldingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row RecyclerView's layout
        // params without adding it to the parent, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final ShieldingItem item = items.get(position);
        itemViewHolder.titleView.setText(item.name);
        Integer width = 85;
        Integer height = 85;
        Integer dpi = 98;

        String iconUrl = item.avatar;
        String iconUrlOrg2 = MediaFiles.resolveIconUrl(iconUrl);
        // Without a usable url the default chan_icons drawable is loaded, so a recycled holder
        // never keeps the previous avatar.
        if (CommonUtils.isUsableString(iconUrlOrg2)) {
            Glide.with(context).load(iconUrlOrg2).into(itemViewHolder.iconView);
        } else {
            Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(itemViewHolder.iconView);
        }

        itemViewHolder.shareView.setVisibility(View.VISIBLE);
        itemViewHolder.shareView.setText(R.string.share);
        itemViewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at this bind and is boxed into obj as an Integer.
                // The receiver tells this message apart by its what value.
                Message message = handler.obtainMessage();
                message.what = 98764;
                message.obj = position;
                handler.sendMessage(message);
            }
        });

        itemViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageActivity.class);
                intent.putExtra("key", "2");
                // The unresolved avatar is passed, not iconUrlOrg2.
                intent.putExtra("url", item.avatar);
                context.startActivity(intent);
            }
        });

        itemViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupMode) {
                    Intent intent = new Intent(context, GroupDataActivity.class);
                    intent.putExtra("id", item.id);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    intent.putExtra("id", item.id);
                    context.startActivity(intent);
                }
            }
        });

        // catalog must be non-empty or charAt(0) throws. c is upper-cased the same way as each
        // scanned entry, so initials compare without regard to case.
        char letter = items.get(position).catalog.toUpperCase().charAt(0);
        // The scan starts at index 0 and stops at the first item with the same initial. The row at
        // position itself matches, so the loop ends at or before position and -1 is never kept.
        int firstChatPos = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).catalog.toUpperCase().charAt(0) == letter) {
                firstChatPos = i;
                break;
            }
        }

        // Example: catalogs "b", "B", "c". Row 1 finds index 0 first, so only rows 0 and 2 show a
        // header. Each bind scans up to position + 1 items.
        if (position == firstChatPos) {
            itemViewHolder.catalogView.setVisibility(View.VISIBLE);
            itemViewHolder.catalogView.setText(item.catalog);
        } else {
            itemViewHolder.catalogView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the four views looked up once per inflated row, so later binds skip findViewById.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView catalogView;
        ImageView iconView;
        TextView shareView;

        public ItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            catalogView = (TextView) view.findViewById(R.id.catalog);
            iconView = (ImageView) view.findViewById(R.id.item_icon);
            shareView = (TextView) view.findViewById(R.id.sharfendadpter_shar);
        }
    }


    @Override
    public void onClick(View v) {
    }
}
