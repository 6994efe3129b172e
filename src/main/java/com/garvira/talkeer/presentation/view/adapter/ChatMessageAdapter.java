/*
 * Renders a chat conversation in a ListView: each ChatMessage becomes one row whose layout, bubble
 * background and avatar depend on its status, and whose content depends on its msgType. Rows in
 * the sending or send_success state use the outgoing layout and the user's own avatar from
 * getAvatar, which reads it from the user_info preference store. Every other status uses the
 * incoming layout and the public imageUrl field, which the caller sets. Picture rows open
 * PhotoActivity at the message's position in AudioCallFragment.pictureMessages, so that shared
 * list must hold the same picture messages before a thumbnail is tapped.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.base.AudioCallFragment;
import com.garvira.talkeer.util.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageAdapter extends BaseAdapter {
    /**
     * Avatar path for the other party, used for every row whose status is neither sending nor
     * send_success; it goes through MediaFiles.buildImageUrl before loading.
     */
    public String imageUrl, nickname;
    private Context context;
    /**
     * Held by reference, not copied, so the caller changes this list and then notifies the
     * adapter.
     */
    public List<ChatMessage> messages;

    /**
     * Cache for getAvatar; it stays unset until the preference store holds a usable avatar.
     */
    private String avatarUrl;

    /**
     * Returns the cached avatar and reads the avatar entry of user_info only while no usable value
     * is cached, so once a usable value is found it is never read again for this adapter.
     */
    private String getAvatar() {
        if (!StringUtil.isUsableString(avatarUrl)) {
            String avatar = PrefStore.open("user_info").get("avatar", "").toString();
            if (StringUtil.isUsableString(avatar)) {
                avatarUrl = avatar;
            }
        }
        return avatarUrl;
    }

    public ChatMessageAdapter(Context context, List<ChatMessage> messages) {

        this.messages = messages;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each call inflates a fresh row for one of two layouts chosen by status, so convertView
        // is not reused and the ViewHolder is not kept as a tag.
        final ChatMessage message = messages.get(position);
        if (Constants.SendState.sending.name().equals(message.status)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.voideo_list_adpter_me_layout, null);
            holder = new ViewHolder(convertView);

            String avatarUrl = getAvatar();
            final Integer width = 85, height = 85, quality = 98;
            avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
            ((LinearLayout) convertView.findViewById(R.id.list_item_countss_layosut))
                    .setBackgroundResource(R.drawable.send_msg_content_selector);
            if (StringUtil.isUsableString(avatarUrl)) {
                Glide.with(Application.instance).load(avatarUrl).into(holder.list_item_icons);
            } else {
                Glide.with(Application.instance).load(R.drawable.chan_icons).into(holder.list_item_icons);
            }

        } else {
            // Sent messages look the same as ones still sending; only a status outside these two
            // gets the incoming layout with the ra bubble.
            if (Constants.SendState.send_success.name().equals(message.status)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.voideo_list_adpter_me_layout, null);
                holder = new ViewHolder(convertView);
                ((LinearLayout) convertView.findViewById(R.id.list_item_countss_layosut))
                        .setBackgroundResource(R.drawable.send_msg_content_selector);

                String avatarUrl = getAvatar();
                final Integer width = 85, height = 85, quality = 98;
                avatarUrl = MediaFiles.buildImageUrl(avatarUrl);


                if (StringUtil.isUsableString(avatarUrl)) {
                    Glide.with(Application.instance).load(avatarUrl).into(holder.list_item_icons);
                } else {
                    Glide.with(Application.instance).load(R.drawable.chan_icons).into(holder.list_item_icons);
                }
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.voideo_list_adpter_layout, null);
                holder = new ViewHolder(convertView);
                ((LinearLayout) convertView.findViewById(R.id.list_item_countss_layosut))
                        .setBackgroundResource(R.drawable.ra);
                // The peer's avatar comes from imageUrl; when buildImageUrl yields no usable
                // string the chan_icons drawable is shown, as in the outgoing branches.
                String avatarUrl = this.imageUrl;
                final Integer width = 85, height = 85, quality = 98;
                avatarUrl = MediaFiles.buildImageUrl(avatarUrl);
                LogUtil.logError("___________load_url_____", avatarUrl + "________load_url________");
                if (StringUtil.isUsableString(avatarUrl)) {
                    Glide.with(Application.instance).load(avatarUrl).into(holder.list_item_icons);
                } else {
                    Glide.with(Application.instance).load(R.drawable.chan_icons).into(holder.list_item_icons);
                }
            }
        }

        // msgType must be non-null, since equals is called on it; a type other than text,
        // convention or picture leaves the content view with its layout text.
        if (message.msgType.equals(Constants.ContentType.text.name())) {
            // For text messages contentJson holds the text itself, rendered as HTML with emoji
            // scaled to the view's current text size.
            holder.contentView.setText(AppUtils.fromHtmlWithEmoji(message.contentJson,
                    holder.contentView.getTextSize()));
        } else if (message.msgType.equals(Constants.ContentType.convention.name())) {
            holder.contentView.setText(AppUtils.fromHtmlWithEmoji(context.getString(R.string.Achatagreement),
                    holder.contentView.getTextSize()));
        } else if (message.msgType.equals(Constants.ContentType.picture.name())) {
            // The picture view is looked up on the row rather than kept in ViewHolder;
            // getThumbnail decides between a remote and a local source.
            final ImageView pictureView = (ImageView) ((convertView).findViewById(R.id.voideo_image_view));
            Glide.with(Application.instance).load(message.getThumbnail())
                    .into(pictureView);
            pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> item;
                    int i;
                    boolean indexInitialized = false;
                    int index = 0;
                    // Keeps the first entry whose id equals this messageId; with no match index
                    // stays 0, so PhotoActivity opens at the first picture.
                    for (i = 0; i < AudioCallFragment.pictureMessages.size(); i++) {
                        item = AudioCallFragment.pictureMessages.get(i);
                        if (!indexInitialized) {
                            if (item.get("id").equals(message.messageId)) {
                                index = i;
                                indexInitialized = true;
                            }
                        }
                    }
                    Intent intent = new Intent(Application.instance, PhotoActivity.class);
                    // The index goes as a string extra, not an int, together with the fixed tag
                    // AudioFragment.
                    intent.putExtra("index", String.valueOf(index));
                    intent.putExtra("tag", "AudioFragment");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Plain data holder for one message; status and msgType are compared with the names of
     * Constants.SendState and Constants.ContentType values.
     */
    public static final class ChatMessage {
        public Integer messageId;
        public Date createTime;
        public Date updateTime;
        public String sender;
        public String receiver;
        public String msgType;
        public String status;
        public String contentJson;
        public String groupId;
        public String localPath;

        /**
         * Reads the thumb field of contentJson; a value not starting with http is taken as a local
         * path and prefixed with file:, so /storage/a.jpg becomes file:/storage/a.jpg while an
         * http value is kept as is. Returns null when parsing or the thumb lookup throws
         * JSONException.
         */
        public final String getThumbnail() {
            String thumb = null;
            try {
                thumb = new JSONObject(contentJson).getString("thumb");
                if (!thumb.startsWith("http")) {
                    thumb = "file:" + thumb;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return thumb;
        }
    }

    /**
     * Holds the avatar and text views of one inflated row; both row layouts must use the same ids
     * for these views.
     */
    static class ViewHolder {
        TextView contentView;
        ImageView list_item_icons;

        public ViewHolder(View view) {
            list_item_icons = (ImageView) view.findViewById(R.id.voider_list_itemgs);
            contentView = (TextView) view.findViewById(R.id.voideo_context_view);
        }
    }

}
