package com.garvira.talkeer.im.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.im.conversation.BaseItem;
import com.garvira.talkeer.im.conversation.ConversationItem;
import com.garvira.talkeer.im.conversation.ProfileLoadAltSubscriber;
import com.garvira.talkeer.im.conversation.ProfileLoadSubscriber;
import com.garvira.talkeer.util.LogUtil;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

/**
 * Binds conversations into rows. Every item in the list must be a ConversationItem, or the cast in
 * getView throws.
 */
public final class ConversationAdapter extends ArrayAdapter<BaseItem> {
    /**
     * When false, the unread badge is hidden after binding, even if a count was set.
     */
    public boolean showUnreadBadge = true;
    public boolean clickable = true;
    /**
     * When true, every bind requests a redraw of the whole list.
     */
    public boolean autoRefresh = true;
    private View currentView;
    private ViewHolder holder;
    private List<BaseItem> items;
    private int layoutResId = R.layout.item_conversation;

    public ConversationAdapter(Context context, List<BaseItem> items) {
        super(context, R.layout.item_conversation, items);
        // The same list object is kept here and passed to super, so both see the same changes.
        this.items = items;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            this.currentView = convertView;
            this.holder = ((ViewHolder) this.currentView.getTag());
        } else {
            this.currentView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
            this.holder = new ViewHolder();
            this.holder.itemView = this.currentView;
            this.holder.avatar = ((ImageView) this.currentView.findViewById(R.id.avatar));
            this.holder.name = ((TextView) this.currentView.findViewById(R.id.name));
            this.holder.summary = ((TextView) this.currentView.findViewById(R.id.summary));
            this.holder.time = ((TextView) this.currentView.findViewById(R.id.time));
            this.holder.unreadNumber = ((TextView) this.currentView.findViewById(R.id.number));
            this.currentView.setTag(this.holder);
        }
        ConversationItem conversationItem = (ConversationItem) this.items.get(position);
        // Each item gets a back-reference to this adapter and serves as its own row's click
        // listener.
        conversationItem.adapter = this;
        ViewHolder viewHolder = this.holder;
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(conversationItem);

        Log.e("______timConversationtimConversation______",conversationItem.conversation.getType().name().toString()+"_________"+conversationItem.conversation.getPeer()+"______");
        // C2C and Group conversations use different profile loaders. Any other type loads no
        // profile.
        if (conversationItem.conversation.getType().name().equals(TIMConversationType.C2C.name())) {
            new ProfileLoadSubscriber(conversationItem, viewHolder).execute();
        } else if (conversationItem.conversation.getType().name().equals(TIMConversationType.Group.name())){
            new ProfileLoadAltSubscriber(conversationItem, viewHolder).execute();

        }


        // Zero or less sets nothing. Above 99 the badge shows "..." (100 shows "...", 42 shows
        // "42").
        long l = conversationItem.conversation.getUnreadMessageNum();
        if (l > 0L) {
            if (l > 99L) {
                viewHolder.unreadNumber.setText("...");
            } else {
                viewHolder.unreadNumber.setText(String.valueOf(l));
            }
            viewHolder.unreadNumber.setVisibility(View.VISIBLE);
        }
        if (this.autoRefresh) {
            notifyDataSetChanged();
        }
        LogUtil.logError("____notifyDataSetChangednotifyDataSetChanged_____","_________________"+autoRefresh);
        // Runs after setClickable(true) above, so the final state is always this flag.
        this.holder.itemView.setClickable(this.clickable);
        if (!this.showUnreadBadge) {
            this.holder.unreadNumber.setVisibility(View.GONE);
        }
        return this.currentView;
    }


    public final class ViewHolder {

        public View itemView;
        public ImageView avatar;
        public TextView name;
        public TextView summary;
        public TextView time;
        public TextView unreadNumber;

    }
}
