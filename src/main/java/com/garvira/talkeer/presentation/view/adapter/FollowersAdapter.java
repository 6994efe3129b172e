/*
 * Binds a list of ShieldingItem entries into follower rows in a RecyclerView, and every row field
 * except the section letter comes from a JSON string stored in the item's name. Items are grouped
 * by their catalog text. findLetterPosition finds the first item of a group, and onBindViewHolder
 * shows the section header only on that row. onCreateViewHolder inflates item_followers, and
 * FollowerViewHolder looks up every widget once. onBindViewHolder then hides the optional
 * sections, fills them from the JSON, builds topic tags in a FlowLayout and attaches listeners
 * that open the profile or timetable screen using values read from the same JSON object.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.ui.adapter.ShieldingItem;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;
import com.garvira.talkeer.util.LogUtil;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses a single view type, so every holder this adapter creates is a FollowerViewHolder. It also
 * implements View.OnClickListener, but row clicks are handled by listeners created during each
 * bind.
 */
public final class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Used to load images with Glide, inflate topic tags, read string resources and start
     * activities. startActivity is called on it without FLAG_ACTIVITY_NEW_TASK, so an Activity
     * context is expected here.
     */
    Context context;
    /**
     * Each item's catalog drives the section headers, and its name holds the JSON text for the
     * row. The list is kept by reference, so changes the caller makes to it are what getItemCount
     * and the bind methods read.
     */
    private List<ShieldingItem> items;

    public FollowersAdapter(Context context, List<ShieldingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // The row count is the list size with no extra header or footer rows, so positions map
        // one-to-one onto list indexes.
        return items.size();
    }

    /**
     * Caches every widget of one row so that binding a recycled row does not repeat findViewById.
     */
    final class FollowerViewHolder extends RecyclerView.ViewHolder {
        TextView sectionHeader;//顶部悬停字母
        FlowLayout professionFlow;//自由换行的Layout类
        ImageView payImage;//充值VIP 图片
        CircleImageViewOnline avatarView;//用户头像
        TextView nameText;//姓名
        SeekBar seekBar;//语音进度
        TextView fromText;//家乡 名称
        TextView hometownText;//家乡省会 名称
        TextView sexText;//性别
        TextView nativeLangText;//母语名称
        TextView teachLangsText;//擅长教授名称
        TextView learnLangsText;//正在学习名称
        TextView secondText;//语音时间
        TextView addressText;//所在国家
        LinearLayout dynamicLayout;//动态消息布局
        LinearLayout profileLayout;//用户点击跳转到用户主页
        LinearLayout fromLayout;//家乡布局
        LinearLayout hometownLayout;//家乡布局
        LinearLayout nativeLangLayout;//母语布局
        LinearLayout teachLangsLayout;//正在教授
        LinearLayout learnLangsLayout;//正在学习
        LinearLayout secondLayout;//语音播放布局
        ImageView videoImage;//视频图标
        ImageView centerImage;//通话图标
        ImageView timetableImage;//课程表图标
        ImageView addressIcon;//地理位置
        View teacherBottomView;//所有身份隐藏后的布局线条

        View teacherLineOne;//擅长教授一条线
        View teacherLineTwo;//正在学习一条线
        View teacherLineThree;//动态消息一条线

        View fromLine;//家乡布局底部线条
        View langLine;//正在教授学习布局底部线条
        View bottomLine;//动态消息底部线条

        //标题布局
        LinearLayout questionTitleLayout;

        /**
         * Each id must exist in item_followers. A missing one leaves the field null, and
         * onBindViewHolder would then throw when it touches that field.
         */
        public FollowerViewHolder(View view) {
            super(view);
            this.sectionHeader = (TextView) view.findViewById(R.id.catalog);
            this.professionFlow = (FlowLayout) view.findViewById(R.id.flows_Profession_top);
            this.payImage = (ImageView) view.findViewById(R.id.home_user_laout_pay_img);
            this.avatarView = (CircleImageViewOnline) view.findViewById(R.id.fends_item_icon);
            this.addressText = (TextView) view.findViewById(R.id.home_user_item_address);
            this.nameText = (TextView) view.findViewById(R.id.home_user_item_name);
            this.seekBar = (SeekBar) view.findViewById(R.id.user_item_seekbar);
            this.sexText = (TextView) view.findViewById(R.id.home_user_item_sex);
            this.fromText = (TextView) view.findViewById(R.id.home_user_item_from);
            this.hometownText = (TextView) view.findViewById(R.id.home_user_item_formhome);
            this.nativeLangText = (TextView) view.findViewById(R.id.home_user_item_nativelang);
            this.teachLangsText = (TextView) view.findViewById(R.id.home_user_item_professor);
            this.learnLangsText = (TextView) view.findViewById(R.id.home_user_item_xuexi);
            this.secondLayout = (LinearLayout) view.findViewById(R.id.home_user_item_layout);
            this.secondText = (TextView) view.findViewById(R.id.home_user_second);
            this.centerImage = (ImageView) view.findViewById(R.id.personal_center_image);
            this.videoImage = (ImageView) view.findViewById(R.id.home_user_item_vodio_img);
            this.addressIcon = (ImageView) view.findViewById(R.id.user_item_addresicon);
            this.questionTitleLayout = (LinearLayout) view.findViewById(R.id.question_titie_view);
            this.profileLayout = (LinearLayout) view.findViewById(R.id.home_user_item_layoutss);
            this.timetableImage = (ImageView) view.findViewById(R.id.user_item_layouts_timetabl);
            this.bottomLine = view.findViewById(R.id.home_user_item_b_line);
            this.fromLine = view.findViewById(R.id.linaer_home_for_view_line);
            this.teacherLineOne = view.findViewById(R.id.teacher_list_view_one);
            this.teacherLineTwo = view.findViewById(R.id.teacher_list_view_two);
            this.langLine = view.findViewById(R.id.linaer_fessor_ongues_line);
            this.teacherLineThree = view.findViewById(R.id.teacher_list_view_three);
            this.dynamicLayout = (LinearLayout) view.findViewById(R.id.linear_new_dynamic_view);
            this.fromLayout = (LinearLayout) view.findViewById(R.id.linaer_home_for_view);
            this.hometownLayout = (LinearLayout) view.findViewById(R.id.lineaer_formhome_viwe);
            this.nativeLangLayout = (LinearLayout) view.findViewById(R.id.linaer_home_ongues_view);
            this.teachLangsLayout = (LinearLayout) view.findViewById(R.id.linaer_fessor_ongues_view);
            this.learnLangsLayout = (LinearLayout) view.findViewById(R.id.user_item_learning_view);
            this.teacherBottomView = view.findViewById(R.id.home_teache_item_view_buttom);
        }
    }
    /**
     * 获得特定首字母第一次出现的位置，没有则返回 -1
     *
     */

    public final int findLetterPosition(int firstLetter) {
        // Scans from the start and stops at the first match, so the result is the lowest index.
        // For catalogs A, A, B, the letter B gives 2 and C gives -1. Each call is a linear scan,
        // and onBindViewHolder calls it once for every bind.
        int position = -1;

        for (int i = 0; i < this.items.size(); i++) {
            // Only the catalog side is upper-cased, so the match succeeds only when firstLetter is
            // already upper case. An empty catalog makes charAt(0) throw.
            if ((this.items.get(i)).catalog.toUpperCase().charAt(0) == firstLetter) {
                position = i;
                break;
            }
        }

        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout params from the XML apply.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_followers, container, false);
        return new FollowerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast cannot fail, because onCreateViewHolder only ever returns FollowerViewHolder.
        FollowerViewHolder viewHolder = (FollowerViewHolder) holder;
        ShieldingItem item = this.items.get(position);

        String letter = (this.items.get(position)).catalog;
        // The header shows only on the first row of each group. For catalogs A, A, B, rows 0 and 2
        // show it and row 1 does not. Both branches set both views because recycled holders keep
        // the visibility from their previous row. The divider is hidden where a header takes its
        // place.
        if (position == findLetterPosition(letter.charAt(0))) {
            viewHolder.sectionHeader.setVisibility(View.VISIBLE);
            viewHolder.sectionHeader.setText(item.catalog);
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.sectionHeader.setVisibility(View.GONE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        try {
            // getString throws for any missing key, and the outer catch then skips the rest of the
            // bind. The keys read this way are avatar, id, nickname, sex, from, at, nativeLang,
            // teachLangs, learnLangs, second and topics. Only onlineState is checked with has
            // first. After an early exit, a recycled holder keeps whatever the earlier row put in
            // the fields not yet reached.
            final JSONObject json = new JSONObject(item.name);
            LogUtil.debug("___________asdfasdfasdfsdafsdf_______", json.toString());
            String avatar1 = json.getString("avatar").toString();
            // The listener keeps the parsed json and reads id only when clicked. If that read
            // fails, the activity is not started.
            viewHolder.profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    try {
                        intent.putExtra("id", json.getString("id"));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.profileLayout.setTag(position);
            // Only avatars longer than 10 characters that do not start with "/" are resolved
            // through MediaFiles.getFullUrl. Shorter values, and values starting with a slash, get
            // the default drawable. A NullPointerException during resolution is swallowed, which
            // leaves the image view as it was.
            if (avatar1.length() > 10) {
                if (avatar1.startsWith("/")) {
                    Glide.with(context).load(R.drawable.chan_icons).into(viewHolder.avatarView);
                } else {
                    try {
                        Integer integer = 100;
                        Integer integer1 = 100;
                        Integer integer2 = 100;
                        avatar1 = MediaFiles.getFullUrl(avatar1);
                        if (StringUtil.isNotEmpty(avatar1)) {
                            Glide.with(context).load(avatar1).into(viewHolder.avatarView);
                        } else {
                            Glide.with(context).load(R.drawable.chan_icons).into(viewHolder.avatarView);
                        }
                    } catch (NullPointerException n) {
                    }
                }
            } else {
                Glide.with(context).load(R.drawable.chan_icons).into(viewHolder.avatarView);
            }
            viewHolder.nameText.setText(json.getString("nickname").toString());
            // The text is cleared first so a recycled row never shows the previous user's sex. "0"
            // maps to man, "1" to female, and any other value stays blank.
            viewHolder.sexText.setText("");
            String sex = json.getString("sex").toString();
            if (sex.equals("0")) {
                viewHolder.sexText.setText(context.getString(R.string.man));
            } else if (sex.equals("1")) {
                viewHolder.sexText.setText(context.getString(R.string.female));
            }
            // The online indicator is on only when onlineState is present and equals "1". A
            // missing key and any other value both mean offline.
            if (json.has("onlineState")) {
                if (json.getString("onlineState").equals("1")) {
                    viewHolder.avatarView.setIfonline(true);//布尔值 true在线 ，false不在线
                } else {
                    viewHolder.avatarView.setIfonline(false);//布尔值 true在线 ，false不在线
                }
            } else {
                viewHolder.avatarView.setIfonline(false);//布尔值 true在线 ，false不在线
            }
            // Every optional section and divider starts hidden, and each section below is shown
            // only when its value is non-empty. The "-- --" placeholder is written into a layout
            // that stays hidden. None of these dividers is turned back on in this method.
            viewHolder.fromLine.setVisibility(View.GONE);//家乡布局底部线条
            viewHolder.teacherLineOne.setVisibility(View.GONE);
            viewHolder.teacherLineTwo.setVisibility(View.GONE);
            viewHolder.langLine.setVisibility(View.GONE);//正在教授和正在学习底部线条
            viewHolder.teacherLineThree.setVisibility(View.GONE);
            viewHolder.fromLayout.setVisibility(View.GONE);
            viewHolder.hometownLayout.setVisibility(View.GONE);
            viewHolder.nativeLangLayout.setVisibility(View.GONE);
            viewHolder.teachLangsLayout.setVisibility(View.GONE);
            viewHolder.learnLangsLayout.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(json.getString("from").toString())) {
                viewHolder.fromLayout.setVisibility(View.VISIBLE);
                viewHolder.fromText.setText(json.getString("from").toString());
            } else {
                viewHolder.fromText.setText("-- --");
            }
            if (StringUtil.isNotEmpty(json.getString("at").toString())) {
                viewHolder.hometownLayout.setVisibility(View.VISIBLE);
                viewHolder.hometownText.setText(json.getString("at").toString());
            } else {
                viewHolder.hometownText.setText("-- --");
            }
            if (StringUtil.isNotEmpty(json.getString("nativeLang").toString())) {
                viewHolder.nativeLangLayout.setVisibility(View.VISIBLE);
                viewHolder.nativeLangText.setText(json.getString("nativeLang").toString());
            } else {
                viewHolder.nativeLangText.setText("-- --");
            }
            // teachLangs is itself a JSON array stored as a string. Items are joined with " ," and
            // substring removes only the final comma. For ["en","fr"], "en ,fr ," becomes "en ,fr
            // " with a trailing space. An empty array leaves text empty, so the placeholder branch
            // runs. If parsing fails partway, the entries appended so far are kept.
            String text = "";
            try {
                JSONArray arr = new JSONArray(json.getString("teachLangs").toString());
                for (int i = 0; i < arr.length(); i++) {
                    text = text + arr.getString(i) + " ,";
                }
            } catch (JSONException e) {
                // 解析失败时保留已拼接的内容
            }
            if (StringUtil.isNotEmpty(text)) {
                viewHolder.teachLangsLayout.setVisibility(View.VISIBLE);
                viewHolder.teachLangsText.setText(text.substring(0, text.length() - 1));
            } else {
                viewHolder.teachLangsText.setText("-- --");
            }
            // Same approach with a plain "," separator. For ["en","fr"], "en,fr," becomes "en,fr".
            String text1 = "";
            try {
                JSONArray arr = new JSONArray(json.getString("learnLangs").toString());
                for (int i = 0; i < arr.length(); i++) {
                    text1 = text1 + arr.getString(i) + ",";
                }
            } catch (JSONException e) {
                // 解析失败时保留已拼接的内容
            }
            if (StringUtil.isNotEmpty(text1)) {
                viewHolder.learnLangsLayout.setVisibility(View.VISIBLE);
                viewHolder.learnLangsText.setText(text1.substring(0, text1.length() - 1));
            } else {
                viewHolder.learnLangsText.setText("-- --");
            }
            // The voice duration row appears only when second is non-empty and not "0". The value
            // is followed by a space and a left double quotation mark. The click listener does
            // nothing.
            String second = json.getString("second").toString();
            if (StringUtil.isNotEmpty(second)) {
                if (!second.equals("0")) {
                    viewHolder.secondText.setText(second + " \u201c");
                    viewHolder.secondText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                        }
                    });
                    viewHolder.secondLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.secondLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.secondLayout.setVisibility(View.GONE);
            }
            // The pay and video icons are hidden for every row regardless of the data.
            viewHolder.payImage.setVisibility(View.GONE);
            viewHolder.videoImage.setVisibility(View.GONE);
            // Passes the raw avatar value, not the URL resolved above, so the timetable screen
            // receives the stored form.
            viewHolder.timetableImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(context, UserTableActivity.class);
                    try {
                        intent.putExtra("nickname", json.getString("nickname").toString());
                        intent.putExtra("mid", json.getString("id").toString());
                        intent.putExtra("avatar", json.getString("avatar").toString());
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Tags from a previous bind stay on a recycled holder, so the flow is cleared before
            // new tags are added.
            viewHolder.professionFlow.removeAllViews();
            String professons = json.getString("topics").toString();
            // A topics string of three characters or fewer, such as "[]", adds no tags.
            if (professons.length() > 3) {
                try {

                    JSONArray jsonArray = new JSONArray(professons);
                    // A single topic is shown as it is, without the interests reordering.
                    if (jsonArray.length() == 1) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject textjson = jsonArray.getJSONObject(i);
                            View view11 = LayoutInflater.from(context).inflate(R.layout.text_view_layout, null);
                            TextView textView = (TextView) view11.findViewById(R.id.text_view_layout_s);
                            textView.setText(textjson.getString("topicText"));
                            viewHolder.professionFlow.addView(view11);
                        }
                    } else {
                        // With several topics and a non-empty UserHomeActivity.interests, that
                        // interest goes first whether or not it appears in topics, followed by up
                        // to three other topics whose text differs from it. For example, with
                        // interests "Music" and topics Art, Music, Food, Sport, Film, the tags are
                        // Music, Art, Food, Sport.
                        if (StringUtil.isNotEmpty(UserHomeActivity.interests)) {
                            // 当前话题排在最前，其余不重复的话题最多补足到 4 个
                            JSONObject mJSONObject = new JSONObject();
                            mJSONObject.put("topicText", UserHomeActivity.interests);
                            JSONArray array = new JSONArray();
                            array.put(mJSONObject);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject textjson = jsonArray.getJSONObject(i);
                                if (!textjson.getString("topicText").toString().equals(mJSONObject.getString("topicText").toString())
                                        && array.length() < 4) {
                                    array.put(textjson);
                                }
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject textjson = array.getJSONObject(i);
                                View view11 = LayoutInflater.from(context).inflate(R.layout.text_view_layout, null);
                                TextView textView = (TextView) view11.findViewById(R.id.text_view_layout_s);
                                textView.setText(textjson.getString("topicText"));
                                viewHolder.professionFlow.addView(view11);
                            }
                        }else {
                            // With no current interest set, every topic is shown, with no limit on
                            // count.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject textjson = jsonArray.getJSONObject(i);
                                View view11 = LayoutInflater.from(context).inflate(R.layout.text_view_layout, null);
                                TextView textView = (TextView) view11.findViewById(R.id.text_view_layout_s);
                                textView.setText(textjson.getString("topicText"));
                                viewHolder.professionFlow.addView(view11);
                            }
                        }
                    }
                    LogUtil.debug("________onNextonNext__aa_______8____", "" + json.toString());
                } catch (JSONException e) {
                    // A parse failure partway through keeps the tags already added to the flow.
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by the implemented interface. It does nothing, since row clicks use the listeners
     * set in onBindViewHolder.
     */
    @Override
    public final void onClick(View v) {
    }

}
