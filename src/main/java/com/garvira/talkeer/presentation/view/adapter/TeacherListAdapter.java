/*
 * Binds teacher JSON objects to rows that show an avatar with online state, nickname, a price for
 * the filtered language, origin, profile, spoken-language tags, and a rating with lesson count.
 * onBindViewHolder reads nested fields such as teachLangs, prices and teachingQulification. It
 * sets listeners that either send numbered messages to messageHandler and clickHandler or start
 * UserTableActivity for scheduling. Only position 0 can show the header block, and showHeader
 * controls it. filterLang chooses which teaching language's price is shown. Both handlers must be
 * set before rows are tapped, since the listeners call them directly.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.widget.TeacherImageViewOnline;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TeacherListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Stored by reference and read on every bind. getItemCount calls size() on it directly, so it
     * must not be null.
     */
    List<JSONObject> teachers;
    public List<JSONObject> allTeachers = new ArrayList<>();
    /**
     * Matched by exact string equality against each entry of a teacher's teachLangs array. When
     * null, nothing matches and the language and price text are left as they were.
     */
    public String filterLang;
    /**
     * Read only when binding position 0.
     */
    public boolean showHeader = false;
    Context context;
    /**
     * Public and assigned by the caller. It receives an empty message when a row's teacherLayout
     * is tapped.
     */
    public Handler clickHandler;
    /**
     * Receives what 10 with the row position on a user-area tap, and empty messages from the two
     * header icons.
     */
    Handler messageHandler;
    private AudioPlayer helper;
    private int pendingOffset = 0;

    final class TeacherViewHolder extends RecyclerView.ViewHolder{
        ImageView classIcon,infoIcon;
        FlowLayout languageFlow;
        LinearLayout headerLayout;
        LinearLayout titleLayout;
        LinearLayout userLayout;
        LinearLayout dynamicLayout;
        HorizontalScrollView dynamicScroll;
        LinearLayout moreLayout;
        View dividerTop,dividerMiddle, headerDivider;
        LinearLayout teacherLayout;
        TextView tutorLabel,langText,fromText,priceText,lessonCountText;
        TextView profileText,scheduleText,nameText;
        RatingBar ratingBar;
        TeacherImageViewOnline avatarView;

        public TeacherViewHolder(View itemView) {
            super(itemView);

            classIcon = itemView.findViewById(R.id.titelser_home_cloass);
            infoIcon = itemView.findViewById(R.id.titelser_home_img);
            languageFlow = itemView.findViewById(R.id.wojiangwa);
            headerLayout = itemView.findViewById(R.id.home_titileview);
            titleLayout = itemView.findViewById(R.id.liner_title_item);
            userLayout =  itemView.findViewById(R.id.home_user_item_layoutss);
            dynamicLayout = itemView.findViewById(R.id.linear_new_dynamic_view);
            dynamicScroll = itemView.findViewById(R.id.new_dynamic_view_horizontal_view);
            moreLayout = itemView.findViewById(R.id.moregongkai);
            dividerTop = itemView.findViewById(R.id.fafdfewafview);
            dividerMiddle = itemView.findViewById(R.id.asfsdvsdfview);
            headerDivider = itemView.findViewById(R.id.afsdfdsfasfdsfv);
            teacherLayout = itemView.findViewById(R.id.jiaoshoursyuayn);
            tutorLabel = itemView.findViewById(R.id.tutorsss);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            langText =  itemView.findViewById(R.id.teachLangs);
            fromText = itemView.findViewById(R.id.teahtform);
            priceText = itemView.findViewById(R.id.monneys);
            lessonCountText = itemView.findViewById(R.id.keshiafdsf);
            profileText = itemView.findViewById(R.id.profile);
            scheduleText = itemView.findViewById(R.id.ScheduleLessons);
            nameText = itemView.findViewById(R.id.teachet_new_name);
            avatarView =  itemView.findViewById(R.id.teacherImageViewOnline);
        }
    }
    public TeacherListAdapter(List<JSONObject> teacherList, Context context, Handler messageHandler) {
        this.context = context;
        teachers = teacherList;
        this.messageHandler = messageHandler;
        helper = new AudioPlayer();
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;
        // Any missing JSON key below jumps to the outer catch, which clears the row's text, tags
        // and rating.
        final JSONObject object = teachers.get(position);
        LogUtil.logError("____onBindViewHolder_____",object.toString());
        // Recycled holders move between positions, so both branches set the visibility of
        // headerDivider and headerLayout explicitly.
        if(position==0) {
            teacherViewHolder.headerDivider.setVisibility(View.VISIBLE);
            if (showHeader) {
                teacherViewHolder.headerLayout.setVisibility(View.VISIBLE);
                // The icon listeners are attached only when the header is visible. When showHeader
                // is false the block is GONE and cannot be tapped.
                teacherViewHolder.classIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageHandler.sendEmptyMessage(78032);
                    }
                });
                teacherViewHolder.infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageHandler.sendEmptyMessage(19876);
                    }
                });
            } else {
                teacherViewHolder.headerLayout.setVisibility(View.GONE);
            }
        }else{
            teacherViewHolder.headerDivider.setVisibility(View.GONE);
            teacherViewHolder.headerLayout.setVisibility(View.GONE);
        }
        // Both layouts are hidden on every bind, whatever the data.
        teacherViewHolder.titleLayout.setVisibility(View.GONE);
        teacherViewHolder.teacherLayout.setVisibility(View.GONE);
        LogUtil.logError("______adpte__",object.toString());

            teacherViewHolder.teacherLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickHandler.sendEmptyMessage(6834);
                }
            });

            teacherViewHolder.userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 10;
                    // obj carries the position this holder was bound at, boxed as an Integer.
                    message.obj = position;
                    messageHandler.sendMessage(message);
                }
            });

        try {
            teacherViewHolder.nameText.setText(object.getString("nickname"));
            String avatar = object.getString("avatar");
            // An avatar of 10 characters or fewer skips both the image load and the online
            // indicator, so a recycled holder keeps the previous row's image and state. A value
            // starting with "/" shows the local placeholder drawable instead of being loaded.
            if (avatar.length() > 10) {
                if (avatar.startsWith("/")) {
                    Glide.with(this.context)
                            .load(Integer.valueOf(R.drawable.chan_icons))
                            .into(teacherViewHolder.avatarView);
                } else {
                    try {
                        Integer width = 100;
                        Integer height = 100;
                        Integer size = 100;
                        // Any URL that StringUtil.isUsableString rejects falls back to the same
                        // placeholder.
                        String url = MediaFiles.buildImageUrl(avatar);
                        if (StringUtil.isUsableString(url)) {
                            Glide.with(this.context)
                                    .load(url)
                                    .into(teacherViewHolder.avatarView);
                        } else {
                            Glide.with(this.context)
                                    .load(Integer.valueOf(R.drawable.chan_icons))
                                    .into(teacherViewHolder.avatarView);
                        }
                    } catch (NullPointerException e) {

                    }
                }
                // get() followed by toString() accepts a number or a string, and only the exact
                // text "1" counts as online. So 1 and "1" both show online, while "true" shows
                // offline.
                String onlineState = object.get("onlineState").toString();
                if (StringUtil.isUsableString(onlineState)) {
                    if (onlineState.equals("1")) {
                        teacherViewHolder.avatarView.setIfonline(true);
                    } else {
                        teacherViewHolder.avatarView.setIfonline(false);
                    }
                } else {
                    teacherViewHolder.avatarView.setIfonline(false);
                }
            }
            // The text is parsed into a JSONArray whose entries line up by index with the prices
            // array.
            String teachLangs = object.getString("teachLangs").toString();
            if (StringUtil.isUsableString(teachLangs)) {
                JSONArray teachLangsArray = new JSONArray(teachLangs);
                JSONArray prices = object.getJSONArray("prices");
                for (int i2 = 0; i2 < teachLangsArray.length(); i2++) {
                    // Every index whose language equals filterLang sets the language and price, so
                    // with duplicates the last matching index wins. prices needs an entry at that
                    // index; otherwise getString throws and the outer catch clears the row.
                    if (teachLangsArray.getString(i2).equals(filterLang)) {
                        teacherViewHolder.langText.setText(teachLangsArray.getString(i2));
                        String pricesString = StringUtil.formatMoney(prices.getString(i2));
                        double priceValue = Double.parseDouble(pricesString);
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String formattedPrice = df.format(priceValue / 30.000);
                        String priceText = " \uffe5 " + formattedPrice + " ";
                        LogUtil.logError("_____contsext_____", priceValue + "_____" + priceText + "______" + pricesString);
                        teacherViewHolder.priceText.setText(priceText);
                    }
                }
            }
            // An unusable origin clears the text, so a recycled row does not keep the previous
            // teacher's origin.
            String fromString = object.getString("from");
            if (StringUtil.isUsableString(fromString)) {
                teacherViewHolder.fromText.setText(fromString);
            } else {
                teacherViewHolder.fromText.setText("");
            }

            JSONObject teachingQulification = object.getJSONObject("teachingQulification");
            String profile = teachingQulification.getString("profile");
            teacherViewHolder.profileText.setText(profile);
            /*spoken languages; the first one is shown with the native-speaker icon*/
            JSONArray teachSpeakLangList = teachingQulification.getJSONArray("teachSpeakLangList");
            // Old tags are removed first, so recycled rows do not pile up the previous teacher's
            // languages.
            teacherViewHolder.languageFlow.removeAllViews();
            for (int i3 = 0; i3 < teachSpeakLangList.length(); i3++) {
                // Inflated without a parent, so the tag takes the FlowLayout's default layout
                // parameters when it is added.
                View inflate = LayoutInflater.from(this.context).inflate(R.layout.new_home_wojiang_layout, null);
                JSONObject da = teachSpeakLangList.getJSONObject(i3);
                TextView tag = (TextView) inflate.findViewById(R.id.wojiangnae);
                tag.setText(da.getString("langName"));
                // The first spoken language always gets the muyudengji3 icon and its level is not
                // read. Later entries pick dengji1 to dengji3 for level "1" to "3". Any other
                // level keeps the icon set in the layout.
                if (i3 == 0) {
                    ((ImageView) inflate.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.muyudengji3);
                }
                else  {
                    String level = da.getString("level");
                    LogUtil.logError("____getString_______", da.toString() + "______" + i3 + "______" + level);
                    if (level.equals("1")) {
                        ((ImageView) inflate.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.dengji1);
                    } else if (level.equals("2")) {
                        ((ImageView) inflate.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.dengji2);
                    } else if (level.equals("3")) {
                        ((ImageView) inflate.findViewById(R.id.muyudengji3)).setImageResource(R.drawable.dengji3);
                    }
                }
                teacherViewHolder.languageFlow.addView(inflate);
            }
            JSONArray teachLangsArray2 = teachingQulification.getJSONArray("teachLangs");
            // Each entry overwrites the rating and lesson count, so the last entry in teachLangs
            // decides what is shown. An avgScore that is not numeric text shows no rating.
            for (int j = 0; j < teachLangsArray2.length(); j++) {
                JSONObject da = teachLangsArray2.getJSONObject(j);
                LogUtil.logError("_________adfsdf____", "____0________" + da.toString());
                JSONObject exScoreMap = da.getJSONObject("exScoreMap");
                JSONObject langInfo = exScoreMap.getJSONObject("langInfo");
                try {
                    teacherViewHolder.ratingBar.setRating(Float.parseFloat(langInfo.getString("avgScore")));
                } catch (NumberFormatException e) {
                    teacherViewHolder.ratingBar.setRating(0);
                }
                // totalSize is shown as the string stored in the JSON.
                teacherViewHolder.lessonCountText.setText(langInfo.getString("totalSize"));
            }


            // The object is read at tap time. If a key is missing, the error is logged and the
            // activity still starts with whatever extras were already added.
            teacherViewHolder.scheduleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserTableActivity.class);
                    try {
                        intent.putExtra("nickname", object.getString("nickname"));
                        intent.putExtra("mid", object.getString("id"));
                        intent.putExtra("avatar", object.getString("avatar"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }
            });

       } catch (JSONException e) {
            // The image, online state and listeners set before the failing key are not reset here.
            e.printStackTrace();
            teacherViewHolder.nameText.setText("");
            teacherViewHolder.langText.setText("");
            teacherViewHolder.priceText.setText("");
            teacherViewHolder.fromText.setText("");
            teacherViewHolder.profileText.setText("");
            teacherViewHolder.lessonCountText.setText("");
            teacherViewHolder.languageFlow.removeAllViews();
            teacherViewHolder.ratingBar.setRating(0);
        }

    }

    @Override
    public final int getItemCount() {
        return teachers.size();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TeacherViewHolder teacherViewHolder;
        View view;
        view = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.new_home_teache_item_layout, viewGroup, false);
        // Tagged with the view type, which is always the default type because this adapter does
        // not override getItemViewType.
        view.setTag(viewType);
        view.setOnClickListener(this);
        teacherViewHolder = new TeacherViewHolder(view);
        return teacherViewHolder;
    }

}
