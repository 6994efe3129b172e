/*
 * RecyclerView adapter showing radio stations held as JSONObjects with keys "name", "areaName",
 * "languageName", "avatar", "isCollection" and "id". Row taps post a play request through
 * PlayRequestListener, and taps on the collect icon go to CollectClickListener2. The animated play
 * indicator appears on a row only when selectedPosition is not -1, the row's id equals
 * RadioListActivity.currentRadio's id, and the PlayManager service exists and is playing.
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

/**
 * The list and activity are kept as passed; handler has to be assigned before any row is tapped,
 * since PlayRequestListener posts to it directly.
 */
public final class RadioListAdapter2 extends RecyclerView.Adapter<RadioListAdapter2.ViewHolder>  {
    List<JSONObject> items;
    Activity activity;
    public RadioListAdapter2(Activity activity, List<JSONObject> items) {
        this.activity = activity;
        this.items = items;
    }
    /**
     * -1 means no selection and hides every play indicator; any other value only enables the id
     * comparison, it is not compared with the row position.
     */
    public int selectedPosition = -1;
    public Handler handler;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final JSONObject o = items.get(position);
        // A JSONException from any missing key skips the rest of this row's binding, so a recycled
        // holder can keep values and listeners from its previous row.
        try {
            holder.nameText.setText(o.getString("name"));
            holder.areaText.setText(o.getString("areaName"));
            holder.languageText.setText(o.getString("languageName"));
            String iconUrl = MediaFiles.resolveImageUrl(o.getString("avatar"));
            Glide.with(activity).load(iconUrl).into(holder.radioIcon);
            // A true isCollection picks collect_icon_off and false picks collect_icon_on; the flag
            // is also handed to CollectClickListener2.
            final boolean isFollow = o.getBoolean("isCollection");
            if(isFollow) {
                holder.collectIcon.setImageResource(R.drawable.collect_icon_off);
            }else{
                holder.collectIcon.setImageResource(R.drawable.collect_icon_on);
            }
            holder.contentLayout.setOnClickListener(new PlayRequestListener(this,position));
            holder.collectIcon.setOnClickListener(new CollectClickListener2(this, position, isFollow));
            // Every branch below sets playStyleIcon's visibility, so a recycled holder never keeps
            // a running indicator from another station.
            if(selectedPosition != -1) {
                // Rows are matched by station id rather than position, so the indicator follows
                // the playing station even if its position changes.
                if(o.getString("id").equals(RadioListActivity.currentRadio.getString("id"))) {
                    PlayService s = PlayManager.Holder.getInstance().service;
                    if (s != null) {
                        if (s.isPlaying()) {
                            holder.playStyleIcon.setVisibility(View.VISIBLE);
                            holder.playStyleIcon.setBackgroundResource(R.drawable.radio_play_img_bg);
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.playStyleIcon.getBackground();// 开始动画
                            animationDrawable.start();
                        } else {
                            holder.playStyleIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.playStyleIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.playStyleIcon.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.playStyleIcon.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.radiolist_item_layout, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Looks up each child view once when the holder is created, so onBindViewHolder only sets
     * values.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView radioIcon;
        ImageView collectIcon, playStyleIcon;
        LinearLayout contentLayout;
        TextView nameText, areaText, languageText;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            radioIcon = (ImageView) rootView.findViewById(R.id.radio_icons);
            collectIcon = (ImageView) rootView.findViewById(R.id.img_collect_icon);
            playStyleIcon = (ImageView) rootView.findViewById(R.id.img_play_style);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.liear_layout_view);
            nameText = (TextView) rootView.findViewById(R.id.radio_name);
            areaText = (TextView) rootView.findViewById(R.id.radio_lan1);
            languageText = (TextView) rootView.findViewById(R.id.radio_lan2);
        }
    }
}
