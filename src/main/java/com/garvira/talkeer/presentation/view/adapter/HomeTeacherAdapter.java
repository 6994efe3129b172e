/*
 * Binds a list of teacher records, each a map of string keys to values, into RecyclerView rows,
 * and sends user actions back to the owning screen. onBindViewHolder reads each map's fields
 * through toString(), then fills the row: avatar, language prices, online flag, a voice-intro
 * button and topic tags. Taps on a row's item layout send a Message with what 10 and the row
 * position to the shared Handler. Taps on the voice length send what 98989899 with a JSON payload.
 * The timetable icon opens UserTableActivity directly. The topic order depends on the static
 * TeacherListActivity.filterLevel at bind time.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.TeacherListActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageViewOnline;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is its own click listener for row taps, so one onClick serves every row and tells
 * rows apart only by the view's tag.
 */
public final class HomeTeacherAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {
    /**
     * The context is used for Glide loads, string lookups, inflating topic tags and starting the
     * timetable activity. The handler is the only channel back to the owning screen for row and
     * voice taps.
     */
    Context context;
    Handler handler;
    List<HashMap<String, Object>> items = null;
    private AudioPlayer helper;
    private int lastPosition = 0;

    /**
     * The list is kept by reference, not copied, so the caller's changes show up here; it must not
     * be null, because getItemCount calls size() on it.
     */
    public HomeTeacherAdapter(List<HashMap<String, Object>> items,
                              Context context, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.helper = new AudioPlayer();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onClick(View view) {
        // Only the item layout's id is acted on. Its tag is the adapter position set in
        // onBindViewHolder, so message.obj is an Integer position the handler can use to look up
        // the row.
        if (view.getId() == R.id.home_user_item_layoutss) {
            Message message = new Message();
            message.what = 10;
            message.obj = view.getTag();
            this.handler.sendMessage(message);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View localView = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.home_teache_item_layout, parent, false);
        // viewType here is the view type, not a position. The position tag that onClick reads
        // comes from itemLayout during binding.
        localView.setTag(viewType);
        localView.setOnClickListener(this);
        return new TeacherViewHolder(localView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramx, int paramInt)
    {
        final HomeTeacherAdapter.TeacherViewHolder teacherViewHolder = (HomeTeacherAdapter.TeacherViewHolder)paramx;
        // Every key read below with toString() must be present and non-null in the map, or binding
        // throws a NullPointerException. That covers nickname, avatar, sex, nativeLang,
        // teachLangs, onlineState, second, from and topics, plus prices when teachLangs is usable.
        final HashMap<String, Object> data = items.get(paramInt);

        // Holders are recycled, so both branches are needed. The bottom view is shown only on the
        // first row and hidden everywhere else.
        if (paramInt == 0) {
            teacherViewHolder.bottomView.setVisibility(View.VISIBLE);
        }else{
            teacherViewHolder.bottomView.setVisibility(View.GONE);
        }

        String avatar;
        teacherViewHolder.nickname.setText(data.get("nickname").toString());
        avatar  = data.get("avatar").toString();
        // Avatars of ten characters or fewer are not loaded here. A longer value that starts with
        // "/" gets the built-in chan_icons drawable instead of a network load.
        if (avatar.length() > 10) {
            if (avatar.startsWith("/")){
                Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(teacherViewHolder.avatar );
            }else {
                try {
                    Integer.valueOf(100);
                    Integer.valueOf(100);
                    Integer.valueOf(100);
                    // Any other value is turned into a full URL by MediaFiles.buildImageUrl; if
                    // that result is not usable, the same placeholder drawable is shown.
                    String imgurl = MediaFiles.buildImageUrl(avatar);
                    if (StringUtil.isUsableString(imgurl)){
                        Glide.with(context).load(imgurl).into(teacherViewHolder.avatar);
                    }else {
                        Glide.with(context).load(Integer.valueOf(R.drawable.chan_icons)).into(teacherViewHolder.avatar);
                    }


                } catch (NullPointerException localNullPointerException) {
                }
            }
        }
        teacherViewHolder.avatar.setIfteacher(true);
        teacherViewHolder.itemLayout.setOnClickListener(this);

        // The position is stored on the item layout, and onClick later reads it back as the
        // message payload. It is reset on every bind, so a recycled holder reports its current
        // row.
        teacherViewHolder.itemLayout.setTag(paramInt);
        teacherViewHolder.nickname.setText(data.get("nickname").toString());
        // Clearing the text first means a sex code other than "0" or "1" leaves the label blank,
        // rather than showing the previous row's value.
        teacherViewHolder.sex.setText("");

          String sexx;
        sexx = data.get("sex").toString();

        if (StringUtil.isUsableString(data.get("nativeLang").toString())){
            teacherViewHolder.nativeLang.setText(data.get("nativeLang").toString());
        }else {
            teacherViewHolder.nativeLang.setText("-- --");
        }
        if (sexx.equals("0")){
            teacherViewHolder.sex.setText(this.context.getString(R.string.man));
        }else if (sexx.equals("1")){
            teacherViewHolder.sex.setText(this.context.getString(R.string.female));
        }
        
        // Price slots two to five are hidden before the loop, so a recycled row that once showed
        // more languages does not keep stale slots; the loop shows only as many as this teacher
        // has.
        teacherViewHolder.professorText2.setVisibility(View.GONE);
        teacherViewHolder.professorText3.setVisibility(View.GONE);
        teacherViewHolder.professorText4.setVisibility(View.GONE);
        teacherViewHolder.professorText5.setVisibility(View.GONE);
        try {
            String string = data.get("teachLangs").toString();
            double parseDouble;
            DecimalFormat decimalFormat;
            if (StringUtil.isUsableString(string)){
                // teachLangs and prices are parallel JSON arrays read by the same index. If prices
                // is shorter, getString throws a JSONException and the catch below hides the whole
                // price area.
                JSONArray price = new JSONArray(string);
                JSONArray prices = new JSONArray(data.get("prices").toString());
                int i = 0;
                while (i < price.length()) {
                    parseDouble =  Double.parseDouble(StringUtil.formatMoney(prices.getString(i)));
                    decimalFormat  = new DecimalFormat("######0.00");
                    // The price is divided by 30 and shown with two decimals. For example, if
                    // formatMoney yields "45", the text becomes the language name, the currency
                    // sign and "1.50", so "English ¥ 1.50 ".
                    String teachLangPrice = price.getString(i) + " \uffe5 " + decimalFormat.format(parseDouble /30) + " ";
                    // Only indexes 0 to 4 have a slot, so languages beyond the fifth are computed
                    // but never shown. Index 0 also makes the whole professor layout visible.
                    if (i == 0) {
                        teacherViewHolder.professorLayout.setVisibility(View.VISIBLE);
                        teacherViewHolder.professorText.setText(teachLangPrice);
                    }else if (i == 1){
                        teacherViewHolder.professorText2.setVisibility(View.VISIBLE);
                        teacherViewHolder.professorText2.setText(teachLangPrice);
                    }else if (i == 2) {
                        teacherViewHolder.professorText3.setVisibility(View.VISIBLE);
                        teacherViewHolder.professorText3.setText(teachLangPrice);
                    }else if (i == 3) {
                        teacherViewHolder.professorText4.setVisibility(View.VISIBLE);
                        teacherViewHolder.professorText4.setText(teachLangPrice);
                    }else if (i == 4) {
                        teacherViewHolder.professorText5.setVisibility(View.VISIBLE);
                        teacherViewHolder.professorText5.setText(teachLangPrice);
                    }
                    i++;
                }
            }else {
                teacherViewHolder.professorLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            teacherViewHolder.professorLayout.setVisibility(View.GONE);
        }


        String onlineState = data.get("onlineState").toString();
        // Only the exact string "1" marks the teacher online; an empty value or any other code
        // shows offline.
        if (StringUtil.isUsableString(onlineState)){
            if (onlineState.equals("1")){
                teacherViewHolder.avatar.setIfonline(true);
            }else {
                teacherViewHolder.avatar.setIfonline(false);
            }
        }else {
            teacherViewHolder.avatar.setIfonline(false);
        }

        final String second = data.get("second").toString();
        if (StringUtil.isUsableString(second)) {
            // A voice length of "0" is treated like no voice intro, and the voice layout is
            // hidden.
            if (!second.equals("0")){
                teacherViewHolder.second.setText(second + " \u201c" );
                final HashMap<String, Object> map = data;
                teacherViewHolder.second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The listener captures this row's map at bind time, so the audio and id
                        // it sends belong to the teacher shown when the row was last bound.
                        String audio = map.get("audio").toString();
                        HashMap<String, Object> map2 = map;
                        Message message = HomeTeacherAdapter.this.handler.obtainMessage();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id",map2.get("id").toString());
                            jsonObject.put("type", "USERHOME");
                            jsonObject.put("url", MediaFiles.toDownloadUrl(audio));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        message.obj = jsonObject.toString();
                        // The payload is a JSON string with id, type "USERHOME" and a download
                        // URL. If a put fails, the message is still sent with whatever fields were
                        // added.
                        message.what = 98989899;
                        HomeTeacherAdapter.this.handler.sendMessage(message);
                    }
                });
                teacherViewHolder.secondLayout.setVisibility(View.VISIBLE);
            }else {
                teacherViewHolder.secondLayout.setVisibility(View.GONE);
            }

        }else {
            teacherViewHolder.secondLayout.setVisibility(View.GONE);
        }
        // The pay image, video image and address icon are always hidden for teacher rows, whatever
        // the data.
        teacherViewHolder.payImage.setVisibility(View.GONE);
        String from = data.get("from").toString();
        if (StringUtil.isUsableString(from)){
            teacherViewHolder.from.setText(from);
            teacherViewHolder.fromLayout.setVisibility(View.VISIBLE);
        }else {
            teacherViewHolder.fromLayout.setVisibility(View.GONE);
        }

        teacherViewHolder.videoImage.setVisibility(View.GONE);

        // userHomeLayout is hidden when neither the video image nor the voice layout is shown.
        if (teacherViewHolder.videoImage.getVisibility() == View.GONE && teacherViewHolder.secondLayout.getVisibility() == View.GONE){
            teacherViewHolder.userHomeLayout.setVisibility(View.GONE);
        }else {
            teacherViewHolder.userHomeLayout.setVisibility(View.VISIBLE);
        }
        teacherViewHolder.addressIcon.setVisibility(View.GONE);
        // The timetable screen gets the nickname, the teacher id under the extra key "mid", and
        // the raw avatar value, not the built URL.
        teacherViewHolder.timetableImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(context, UserTableActivity.class);
                intent.putExtra("nickname", data.get("nickname").toString());
                intent.putExtra("mid", data.get("id").toString());
                intent.putExtra("avatar", data.get("avatar").toString());
                context.startActivity(intent);
            }
        });

        // Topic tags are rebuilt from scratch on each bind, because recycled rows would otherwise
        // keep the previous teacher's tags.
        teacherViewHolder.professionFlow.removeAllViews();
        String topics = data.get("topics").toString();
        // Values of three characters or fewer, such as "[]", are skipped and leave the flow empty.
        if (topics.length() > 3){
            try {
                JSONArray jsonArray = new JSONArray(topics);
                int i;
                JSONObject jsonObject;
                // A single topic is always shown as it is, even when a filter is active.
                if (jsonArray.length() == 1){
                    for(i = 0; i < jsonArray.length(); ++i) {
                        jsonObject = jsonArray.getJSONObject(i);
                        View view = LayoutInflater.from(context).inflate(R.layout.text_view_layout, (ViewGroup)null);
                        TextView textView = (TextView)view.findViewById(R.id.text_view_layout_s);
                        textView.setText(jsonObject.getString("topicText"));
                        teacherViewHolder.professionFlow.addView(view);
                    }
                }else if (StringUtil.isUsableString(TeacherListActivity.filterLevel)){
                    // Selected topic goes first, followed by up to three other topics
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("topicText",TeacherListActivity.filterLevel);
                    JSONArray jsonArray2 = new JSONArray();
                    jsonArray2.put(jsonObject2);
                    // Example: with filterLevel "Business" and topics A, Business, B, C and D, the
                    // result is Business, A, B, C. The match is dropped, the array stops growing
                    // at four, and the filter text is shown first even if the teacher has no such
                    // topic.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                        if (!jsonObject1.getString("topicText").toString().equals(jsonObject2.getString("topicText").toString())){
                            if (jsonArray2.length() < 4){
                                jsonArray2.put(jsonObject1);
                            }
                        }
                    }
                    for(i = 0; i < jsonArray2.length(); ++i) {
                        jsonObject = jsonArray2.getJSONObject(i);
                        View view = LayoutInflater.from(context).inflate(R.layout.text_view_layout, (ViewGroup)null);
                        TextView textView = (TextView)view.findViewById(R.id.text_view_layout_s);
                        textView.setText(jsonObject.getString("topicText"));
                        teacherViewHolder.professionFlow.addView(view);
                    }
                }else {
                    // With no active filter, every topic is shown in its JSON order, with no limit
                    // on how many.
                    for(i = 0; i < jsonArray.length(); ++i) {
                        jsonObject = jsonArray.getJSONObject(i);
                        View view = LayoutInflater.from(context).inflate(R.layout.text_view_layout, (ViewGroup)null);
                        TextView textView = (TextView)view.findViewById(R.id.text_view_layout_s);
                        textView.setText(jsonObject.getString("topicText"));
                        teacherViewHolder.professionFlow.addView(view);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Holds the views of one inflated row, so binding does not repeat findViewById each time a
     * holder is reused.
     */
    final class TeacherViewHolder extends RecyclerView.ViewHolder
     {
        FlowLayout professionFlow;
        ImageView payImage;
        CircleImageViewOnline avatar;
        TextView addressText;
        TextView nickname;
        SeekBar seekBar;
        TextView sex;
        TextView from;
        TextView formHome;
        TextView nativeLang;
        TextView professorText;
        TextView studyText;
        LinearLayout secondLayout;
        TextView second;
        ImageView personalImage;
        ImageView videoImage ;
        ImageView addressIcon;
        LinearLayout itemLayout;
        LinearLayout fromLayout;
        LinearLayout professorLayout;
        ImageView timetableImage;
        TextView professorText2;
        TextView professorText3;
        TextView professorText4;
        TextView professorText5;
        View divider2;
        View divider3;
        View divider4;
        View divider5;
        View bottomView;
        RelativeLayout userHomeLayout;

        /**
         * Every lookup expects the ids in home_teache_item_layout. Missing ids give null fields,
         * and the first use of such a field in binding throws a NullPointerException.
         */
        public TeacherViewHolder(View paramView) {
            super(paramView);
            this.professionFlow = (FlowLayout)paramView.findViewById(R.id.flows_Profession_top);
            this.payImage = (ImageView) paramView.findViewById(R.id.home_user_laout_pay_img);
            this.avatar = (CircleImageViewOnline)paramView.findViewById(R.id.fends_item_icon);
            this.addressText = (TextView) paramView.findViewById(R.id.home_user_item_address);
            this.nickname = (TextView)paramView.findViewById(R.id.home_user_item_name);
            this.seekBar = (SeekBar)paramView.findViewById(R.id.user_item_seekbar);
            this.sex = (TextView)paramView.findViewById(R.id.home_user_item_sex);
            this.from = (TextView)paramView.findViewById(R.id.home_user_item_from);
            this.formHome = (TextView)paramView.findViewById(R.id.home_user_item_formhome);
            this.nativeLang = (TextView)paramView.findViewById(R.id.home_user_item_nativelang);
            this.professorText = (TextView)paramView.findViewById(R.id.home_user_item_professor);
            this.studyText = (TextView)paramView.findViewById(R.id.home_user_item_xuexi);
            this.secondLayout = (LinearLayout)paramView.findViewById(R.id.home_user_item_layout);
            this.second = (TextView) paramView.findViewById(R.id.home_user_second);
            this.personalImage = (ImageView)paramView.findViewById(R.id.personal_center_image);
            this.videoImage = (ImageView) paramView.findViewById(R.id.home_user_item_vodio_img);
            this.addressIcon = (ImageView) paramView.findViewById(R.id.user_item_addresicon);
            this.itemLayout =(LinearLayout) paramView.findViewById(R.id.home_user_item_layoutss);
            this.fromLayout = (LinearLayout) paramView.findViewById(R.id.id_home_user_item_from_vew);
            this.professorLayout =(LinearLayout) paramView.findViewById(R.id.home_user_item_professor_view);
            this.timetableImage = (ImageView)paramView.findViewById(R.id.user_item_layouts_timetabl);
            this.professorText2 = (TextView)paramView.findViewById(R.id.home_user_item_professor_2);
            this.professorText3 = (TextView) paramView.findViewById(R.id.home_user_item_professor_3);
            this.professorText4 = (TextView)paramView.findViewById(R.id.home_user_item_professor_4);
            this.professorText5 = (TextView) paramView.findViewById(R.id.home_user_item_professor_5);
            this.divider2 = paramView.findViewById(R.id.teacher_list_view_three_2);
            this.divider3 = paramView.findViewById(R.id.teacher_list_view_three_3);
            this.divider4 = paramView.findViewById(R.id.teacher_list_view_three_4);
            this.divider5 = paramView.findViewById(R.id.teacher_list_view_three_5);
            this.bottomView = paramView.findViewById(R.id.home_teache_item_view_buttom);
            this.formHome = (TextView)paramView.findViewById(R.id.home_user_item_formhome);
            this.userHomeLayout = (RelativeLayout)paramView.findViewById(R.id.user_home_list_relative);

        }
    }

}
