/*
 * Renders a chat-style list of VideoItem messages. Items with status sending or send_success use
 * the "me" layout with the current user's avatar, read from the "user_info" preferences and
 * cached; all others use the other layout with the avatar path from the public url field. The body
 * is then filled by type: text rendered as HTML with emoji, a picture thumbnail taken from the
 * item's JSON content that opens PhotoActivity at its index in VoIPCallFragment.pictureList, or a
 * fixed agreement string for convention. A new row is inflated on every call, so passed-in views
 * are never reused.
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
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.base.VoIPCallFragment;
import com.garvira.talkeer.util.LogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoListAdapter extends BaseAdapter {
    /**
     * Stays null until a usable avatar is found, so the preference lookup repeats on each call
     * until then.
     */
    private String avatarCache;
    public List<VideoItem> items;
    private Context context;
    /**
     * Avatar path of the other party, set by the owner and used for every row not sent by the
     * current user.
     */
    public String url;
    public String text;
    /**
     * Returns the cached avatar, or reads "avatar" from the "user_info" store and caches it only
     * if it is usable; otherwise it returns the old value, which may still be null.
     */
    private String getAvatar() {
        if(!CommonUtils.isUsableString(avatarCache)){
            String avatar = PrefStore.open("user_info").getValue("avatar","").toString();
            if (CommonUtils.isUsableString(avatar)) {
                avatarCache = avatar;
            }
        }
        return avatarCache;
    }

    public VideoListAdapter(Context context, List<VideoItem> items) {
        this.items = items;
        this.context = context;
    }



    @Override public final int getCount() {
        return items.size();
    }

    @Override public final Object getItem(int position) {
        return items.get(position);
    }

    @Override public final long getItemId(int position) {
        return position;
    }

    @Override public final View getView(int i, View view, ViewGroup viewGroup) {
        VideoItem item = items.get(i);
        View convertView = view;

        LogUtil.logError("________________",items.get(i).status.toString() + "___________getTransforStatus__________");
        // The enum name is the receiver of equals, so the comparison works on the status string
        // without calling a method on it.
        if (Constants.SendState.sending.name().equals(item.status)) {
            // The recycled view is ignored and a fresh row is inflated, because the layout depends
            // on the item's status.
            convertView = LayoutInflater.from(context).inflate(R.layout.voideo_list_adpter_me_layout,null);
            ImageView roundedImageView = (ImageView) convertView.findViewById(R.id.voider_list_itemgs);
            String avatar = getAvatar();
            int size = 85;
            int crop = 85;
            int radius = 98;
            String imageUrl = MediaFiles.buildImageUrl(avatar);
            if (CommonUtils.isUsableString(imageUrl)) {
                // Glide is bound to the application object instead of the activity context, so the
                // load is not tied to the activity's lifecycle.
                Glide.with(Application.instance).load(imageUrl).into(roundedImageView);
            } else {
                Glide.with(Application.instance).load(Integer.valueOf(R.drawable.chan_icons)).into(roundedImageView);
            }
            LinearLayout roundedImageView2 = (LinearLayout) convertView.findViewById(R.id.list_item_countss_layosut);
            roundedImageView2.setBackgroundResource(R.drawable.send_msg_content_selector);

        }else if (Constants.SendState.send_success.name().equals(item.status)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.voideo_list_adpter_me_layout,null);
            ImageView roundedImageView = (ImageView) convertView.findViewById(R.id.voider_list_itemgs);
            String avatar = getAvatar();
            int size = 85;
            int crop = 85;
            int radius = 98;
            String imageUrl = MediaFiles.buildImageUrl(avatar);

            if (CommonUtils.isUsableString(imageUrl)) {
                Glide.with(Application.instance).load(imageUrl).into(roundedImageView);
            } else {
                Glide.with(Application.instance).load(Integer.valueOf(R.drawable.chan_icons)).into(roundedImageView);
            }
            LinearLayout roundedImageView2 = (LinearLayout) convertView.findViewById(R.id.list_item_countss_layosut);

            roundedImageView2.setBackgroundResource(R.drawable.send_msg_content_selector);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.voideo_list_adpter_layout,null);
            LinearLayout roundedImageView2 = (LinearLayout) convertView.findViewById(R.id.list_item_countss_layosut);
            // Messages from the other party get their own background drawable, where own messages
            // use send_msg_content_selector.
            roundedImageView2.setBackgroundResource(R.drawable.ra);
            int size = 85;
            int crop = 85;
            int radius = 98;
            // Every incoming row uses the same url field, so all of them show one avatar.
            String imageUrl = MediaFiles.buildImageUrl(url);

            LogUtil.logError("___________load_url_____",imageUrl + "________load_url________");
            ImageView roundedImageView = (ImageView) convertView.findViewById(R.id.voider_list_itemgs);
            if (CommonUtils.isUsableString(imageUrl)) {
                Glide.with(Application.instance).load(imageUrl).into(roundedImageView);
            } else {
                Glide.with(Application.instance).load(Integer.valueOf(R.drawable.chan_icons)).into(roundedImageView);
            }
        }

        // type is the receiver of equals, so each item must have a non-null type; a type that
        // matches none of the three leaves the body views unset.
        if (item.type.equals(Constants.ContentType.text.name())) {
            TextView voideoContextView = (TextView) convertView.findViewById(R.id.voideo_context_view);
            voideoContextView.setText(AppUtils.fromHtmlWithEmoji(item.content, voideoContextView.getTextSize()));
        } else if (item.type.equals(Constants.ContentType.picture.name())) {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.voideo_image_view);
            // getThumb returns null when the content is not JSON with a "thumb" key, which selects
            // the default drawable.
            if (CommonUtils.isUsableString(item.getThumb())) {
                Glide.with(Application.instance).load(item.getThumb()).into(imageView);
            }else {
                Glide.with(Application.instance).load(Integer.valueOf(R.drawable.chan_icons)).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View view) {
                    int clock = 0;
                    int ca = 0;
                    // Finds the first pictureList entry whose "id" equals itemId; clock keeps the
                    // first match, and with no match ca stays 0. With ids [3, 7, 7] and itemId 7,
                    // ca is 1. Integer.equals is false for an id stored as any other type, such as
                    // a String.
                    for (int i=0;i<VoIPCallFragment.pictureList.size();i++){
                        HashMap hashMap = VoIPCallFragment.pictureList.get(i);
                        if (clock == 0 && hashMap.get("id").equals(item.itemId)) {
                            clock = 1;
                            ca = i;
                        }
                    }
                    Intent intent = new Intent(Application.instance, PhotoActivity.class);
                    // The index is passed as a string, and the tag tells PhotoActivity where the
                    // request came from.
                    intent.putExtra("index",String.valueOf(ca));
                    intent.putExtra("tag","VideoFragment");
                    context.startActivity(intent);
                }
            });
        } else if (item.type.equals(Constants.ContentType.convention.name())) {
            TextView voideoContextView = (TextView) convertView.findViewById(R.id.voideo_context_view);
            // Convention items ignore their content and always show the same agreement text.
            voideoContextView.setText(AppUtils.fromHtmlWithEmoji(context.getString(R.string.Achatagreement), voideoContextView.getTextSize()));
        }


        return convertView;
    }

    /**
     * Plain data holder for one message; status selects the layout and type selects how content is
     * shown.
     */
    public static final class VideoItem {
        public Integer itemId;
        public String title;
        public String extra;
        public String author;
        public String type;
        public String content;
        public String subtitle;
        public String status;
        public Date updatedAt;
        public Date createdAt;

        /**
         * Parses content as JSON and returns its "thumb" value, with "file:" added in front when
         * it does not start with "http", so "/sdcard/a.jpg" becomes "file:/sdcard/a.jpg" and https
         * links stay as they are; on a parse error it returns null.
         */
        public final String getThumb() {
            String str = null;
            try {
                JSONObject jsonObject = new JSONObject(content);
                str = jsonObject.getString("thumb");
                if(!str.startsWith("http")){
                    str = "file:"+str;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return str;
        }
    }
}
