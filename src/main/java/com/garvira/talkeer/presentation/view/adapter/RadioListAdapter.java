/*
 * Binds radio station JSON objects to RecyclerView rows showing name, area, language, icon and
 * collect state. Row taps and collect taps go to a handler as messages through PlayClickListener
 * and CollectClickListener. The play animation shows only when playingPosition is not -1, the
 * row's id matches RadioListActivity.currentRadio's id, and the PlayService reports playing. A new
 * playingPosition takes effect only when rows are rebound.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.radio.RadioListActivity;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RadioListAdapter extends RecyclerView.Adapter<RadioListAdapter.RadioViewHolder> {

    Activity activity;
    List<JSONObject> radios;
    /**
     * -1 hides every play icon. Any other value only turns on the id comparison, so the index
     * itself is never matched against position.
     */
    public int playingPosition;
    /**
     * Null until the owner sets it; both tap listeners use it directly.
     */
    public Handler handler;

    public RadioListAdapter(Activity activity, List<JSONObject> radioList) {
        playingPosition = -1;
        this.activity = activity;
        radios = radioList;
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public void onBindViewHolder(final RadioViewHolder holder, final int position) {

        // Each item needs "name", "areaName", "languageName", "avatar", "isCollection" and "id";
        // getString and getBoolean throw JSONException for a missing key.
        final JSONObject item = radios.get(position);
        // A missing key throws and ends the bind at that field. The row is then cleared so the
        // recycled holder does not keep the previous station's state.
        try {
            holder.name.setText(item.getString("name"));
            holder.area.setText(item.getString("areaName"));
            holder.language.setText(item.getString("languageName"));
            String avatar = item.getString("avatar");
            String icon = MediaFiles.resolveImageUrl(avatar);
            Glide.with(activity)
                    .load(icon)
                    .into(holder.icon);

            final boolean isCollect = item.getBoolean("isCollection");
            if (isCollect) {
                holder.collectIcon.setImageResource(R.drawable.collect_icon_off);
            } else {
                holder.collectIcon.setImageResource(R.drawable.collect_icon_on);
            }
            holder.container.setOnClickListener(new PlayClickListener(this, position));
            // isCollect is fixed into the listener at bind time, so its toast reflects the state
            // before the tap.
            holder.collectIcon.setOnClickListener(new CollectClickListener(this, position, isCollect));
            // Animate the play icon only on the radio that is currently playing
            if (playingPosition != -1) {
                // Ids, not positions, pick the playing row, so the icon stays on the right station
                // after the list is reordered.
                if (item.getString("id").equals(RadioListActivity.currentRadio.getString("id"))) {
                    PlayService service = PlayManager.Holder.getInstance().service;
                    // A missing service and paused playback both hide the icon, the same as a row
                    // that does not match.
                    if (service != null) {
                        if (service.isPlaying()) {
                            holder.playIcon.setVisibility(View.VISIBLE);
                            // The background is set just before getBackground, so the cast reads
                            // this drawable. start() runs again on each bind of the playing row.
                            holder.playIcon.setBackgroundResource(R.drawable.radio_play_img_bg);
                            AnimationDrawable anim = (AnimationDrawable) holder.playIcon
                                    .getBackground();
                            anim.start();
                        } else {
                            holder.playIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.playIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.playIcon.setVisibility(View.INVISIBLE);

                }
            } else {
                holder.playIcon.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Listeners are cleared along with the text, so a tap on a failed row sends no message
            // for an old position.
            holder.name.setText("");
            holder.area.setText("");
            holder.language.setText("");
            // Loading a null model makes Glide clear this view's earlier request and image.
            Glide.with(activity).load((String) null).into(holder.icon);
            holder.collectIcon.setImageDrawable(null);
            holder.container.setOnClickListener(null);
            holder.collectIcon.setOnClickListener(null);
            holder.playIcon.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public RadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radiolist_item_layout, parent, false);
        return new RadioViewHolder(view);
    }

    /**
     * Looks up the row views once per holder, so bind needs no findViewById; the ids match
     * RecentRadioAdapter's holder, since both inflate radiolist_item_layout.
     */
    final class RadioViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView icon;
        private ImageView collectIcon;
        private ImageView playIcon;
        private LinearLayout container;
        private TextView name;
        private TextView area;
        private TextView language;

        public RadioViewHolder(View view) {
            super(view);
            rootView = view;
            icon = (ImageView) rootView.findViewById(R.id.radio_icons);
            collectIcon = (ImageView) rootView.findViewById(R.id.img_collect_icon);
            playIcon = (ImageView) rootView.findViewById(R.id.img_play_style);
            container = (LinearLayout) rootView.findViewById(R.id.liear_layout_view);
            name = (TextView) rootView.findViewById(R.id.radio_name);
            area = (TextView) rootView.findViewById(R.id.radio_lan1);
            language = (TextView) rootView.findViewById(R.id.radio_lan2);
        }
    }

}
