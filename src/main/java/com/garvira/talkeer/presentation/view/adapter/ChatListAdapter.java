/*
 * Renders chat group rows showing an icon, a member count or a full label, and a name. During
 * binding, the row's position is stored as the root view's tag, and one adapter-wide click
 * listener reads that tag back. On a click, it posts a Message with what 10 and the position in
 * obj to the Handler given at construction. Maps with one entry or fewer leave the row at its
 * reset defaults.
 */
package com.garvira.talkeer.presentation.view.adapter;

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
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.MainPresenter;

import java.util.HashMap;
import java.util.List;

public final class ChatListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    Handler handler;
    List<HashMap<String, Object>> items;

    public ChatListAdapter(Context context, List<HashMap<String, Object>> list, Handler handler) {
        this.context = context;
        this.items = list;
        this.handler = handler;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero items.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChatListViewHolder chatListViewHolder = (ChatListViewHolder) holder;
        HashMap<String, Object> hashMap = this.items.get(i);
        // The tag is what onClick later reads back as the clicked position.
        chatListViewHolder.rootView.setTag(Integer.valueOf(i));
        // All rows share this adapter as their listener, so the tag is the only way to tell them
        // apart.
        chatListViewHolder.rootView.setOnClickListener(this);
        // The default icon is loaded first so a recycled row never shows an old avatar; a usable
        // avatar URL replaces it below.
        Glide.with(this.context).load(Integer.valueOf(R.drawable.chan_icons)).into(chatListViewHolder.iconView);
        chatListViewHolder.memberIcon.setVisibility(View.VISIBLE);
        chatListViewHolder.countText.setText("");
        chatListViewHolder.nameText.setText("");
        // Only maps with more than one entry are filled in. Such maps need non-null "count",
        // "name" and "avatar" values, because toString is called on each.
        if (hashMap.size() > 1) {
            // "count" must parse as an int, or a NumberFormatException is thrown. If maxGroupCount
            // were 10, a count of "9" would be shown as is, while "10" would hide the member icon
            // and show the Fullllll string.
            if (Integer.parseInt(hashMap.get("count").toString()) < MainPresenter.maxGroupCount) {
                chatListViewHolder.countText.setText(hashMap.get("count").toString());
            } else {
                chatListViewHolder.memberIcon.setVisibility(View.GONE);
                chatListViewHolder.countText.setText(this.context.getString(R.string.Fullllll));
            }
            chatListViewHolder.nameText.setText(hashMap.get("name").toString());
            String avatar = hashMap.get("avatar").toString();
            Integer.valueOf(80);
            Integer.valueOf(80);
            Integer.valueOf(100);
            String url = MediaFiles.resolveThumbnailUrl(avatar);
            if (StringUtil.isUsableString(url)) {
                Glide.with(this.context).load(url).into(chatListViewHolder.iconView);
                // The return skips the fallback icon load below.
                return;
            }
            // No usable avatar URL: the default icon is shown again.
            Glide.with(this.context).load(Integer.valueOf(R.drawable.chan_icons)).into(chatListViewHolder.iconView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChatListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.chat_list_itemlayout, viewGroup, false));
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so it follows where a row is, not what it holds.
        return (long) position;
    }

    @Override
    public final void onClick(View view) {
        Message message = new Message();
        message.what = 10;
        // obj carries the Integer tag set in onBindViewHolder, so the handler gets the clicked
        // position.
        message.obj = view.getTag();
        // The handler must be non-null. The message runs on the handler's own thread, not inside
        // this click call.
        this.handler.sendMessage(message);
    }

    final class ChatListViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
        ImageView iconView;
        View rootView;
        ImageView memberIcon;
        TextView nameText;

        public ChatListViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.iconView = (ImageView) view.findViewById(R.id.chat_list_itemicon);
            this.countText = (TextView) view.findViewById(R.id.chat_listitem_count);
            this.memberIcon = (ImageView) view.findViewById(R.id.img_member_icon);
            this.nameText = (TextView) view.findViewById(R.id.chat_listitem_name);
        }
    }
}
