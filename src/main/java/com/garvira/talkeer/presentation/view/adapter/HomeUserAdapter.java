/*
 * Binds a list of user JSON objects into RecyclerView rows, filling each row's avatar, nickname,
 * sex, location, language and topic views from the object's fields and hiding sections whose
 * values are missing. Row taps and audio requests are not handled here but posted as Messages to
 * the Handler passed in by the owner: a tapped row sends its position, and an audio request sends
 * a JSON string with id, type and download URL. Only the first row also shows a horizontal strip
 * built from the newUsers list, whose entries open other screens. Other taps start activities
 * directly through the stored Context.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.activity.hot.HotUserActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is its own click listener, so every row shares one listener instance and the row's
 * position travels in the view tag instead of in a per-row closure.
 */
public final class HomeUserAdapter extends RecyclerView.Adapter<HomeUserAdapter.ViewHolder>implements View.OnClickListener {

    Context context;
    /**
     * Held by reference, not copied, so the owner's changes show after a notify call; a null list
     * gives zero items instead of an error.
     */
    List<JSONObject> users;
    /**
     * Receives row-tap messages (what 0x0a) and audio messages from playAudio; both paths call it
     * without a null check, so it must be set before any tap.
     */
    Handler handler;
    private int lastPosition = 0;

    private AudioPlayer imageHelper;

    /**
     * Drawn only in the strip on the first row; each entry is read for avatar, nickname and
     * memberId strings. It starts empty, so the strip has no entries until this list is filled.
     */
    List<JSONObject> newUsers = new ArrayList<JSONObject>();

    public HomeUserAdapter(List<JSONObject> users, Context context , Handler mHandler) {
        super();
        this.context = context;
        this.users = users;
        this.handler = mHandler;
        imageHelper = new AudioPlayer();
    };

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // never reads from it.
        if(users == null) {
            return 0;
        } else {
            return users.size();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row container is checked; its tag was set to the bound position, so the Handler
        // receives msg.obj as an Integer row index.
        if (v.getId() == R.id.home_user_item_layoutss) {
            Message msg = new Message();
            msg.what = 0x0a;
            msg.obj = v.getTag();
            handler.sendMessage(msg);
        }
    }

    @Override
    public HomeUserAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_user_item_layout, parent, false);
        return new HomeUserAdapter.ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final HomeUserAdapter.ViewHolder holder,  final int position) {
        // This adapter is installed on the row container further down so its onClick handles row
        // taps.
        final View.OnClickListener listener = this;
        lastPosition = position;
        final JSONObject user = users.get(position);
        holder.bottomLine.setVisibility(View.GONE);
        // The strip and its header exist only on the first row; every other row hides them in the
        // else branch, which is needed because holders are recycled between positions.
        if (position == 0) {
            holder.newDynamicHorizontalView.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.questionTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HotUserActivity.class));
                }
            });
            // Clearing first stops a recycled first-row holder from piling up duplicate strip
            // entries on each bind.
            holder.newUsersContainer.removeAllViews();
            for (int index = 0; index<newUsers.size(); index++) {
                // The header is shown only when at least one new user exists; with an empty list
                // it keeps whatever visibility the holder last had.
                holder.questionTitleView.setVisibility(View.VISIBLE);
                View view = LayoutInflater.from(context).inflate(R.layout.new_users_view_layout, null);
                final JSONObject newUser = newUsers.get(index);
                try {

                    // A missing avatar throws before addView, so that entry is skipped entirely; a
                    // missing nickname throws after addView, leaving the entry shown but without
                    // name text or click handlers.
                    String avata = newUser.getString("avatar").toString();
                    Integer width = 100;
                    Integer height = 100;
                    Integer resizeSmall = 100;
                    String imageUrl = MediaFiles.buildImageUrl(avata);
                    // The strip image loads only when the built URL passes
                    // StringUtil.isUsableString; otherwise the view keeps its layout default.
                    if (StringUtil.isUsableString(imageUrl)) {
                        Glide.with(context)
                                .load(imageUrl)
                                .into((ImageView) view.findViewById(R.id.image_hot));
                    }
                    holder.newUsersContainer.addView(view);
                    ((TextView) view.findViewById(R.id.Lifte)).setText(newUser.getString("nickname").toString());
                    // Tapping the name opens the hot-user list, while tapping the avatar below
                    // opens the introduction screen for that member.
                    view.findViewById(R.id.Lifte).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, HotUserActivity.class));
                        }
                    });
                    view.findViewById(R.id.image_hot).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, IntroductionActivity.class);
                            try {
                                // memberId is read at tap time; if it is absent the activity still
                                // starts, just without an id extra.
                                in.putExtra("id", newUser.getString("memberId").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            context.startActivity(in);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            holder.bottomLine.setVisibility(View.GONE);
            holder.newDynamicHorizontalView.setVisibility(View.GONE);
            holder.questionTitleView.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.GONE);
        }
        // Defaults to empty so a missing avatar key falls through to the placeholder branch below.
        String avatar = "";
        try {
            avatar = user.getString("avatar").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.itemLayout.setOnClickListener(listener);
        // The Integer position stored here is what onClick forwards to the Handler.
        holder.itemLayout.setTag(position);
        // Avatars of 10 characters or fewer, or starting with a slash, get the bundled
        // placeholder; others go through MediaFiles.buildImageUrl, falling back to the placeholder
        // if the URL is not usable. For example, /u/a/b/c.png (12 characters, leading slash) shows
        // the placeholder.
        if (avatar.length() > 10) {
            if(avatar.startsWith("/")) {
                Glide.with(context).load(R.drawable.chan_icons).into(holder.avatarImage);
            } else {
                // A NullPointerException while building or loading the URL is swallowed, leaving
                // the avatar view as it was.
                try {
                    Integer width = 100;
                    Integer height = 100;
                    Integer resizeSmall = 100;
                    String imageUrl = MediaFiles.buildImageUrl(avatar);
                    if (StringUtil.isUsableString(imageUrl)) {
                        Glide.with(context)
                                .load(imageUrl)
                                .into(holder.avatarImage);
                    } else {
                        Glide.with(context).load(R.drawable.chan_icons).into(holder.avatarImage);
                    }
                } catch (NullPointerException e) {}
            }
        } else {
            Glide.with(context).load(R.drawable.chan_icons).into(holder.avatarImage);
        }
        try {
            holder.nameText.setText(user.getString("nickname").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared first so a recycled holder does not keep the previous user's text when this
        // user's value is missing or is neither 0 nor 1.
        holder.sexText.setText("");
        String sex = "";
        try {
            sex = user.getString("sex").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 0 maps to the man string and 1 to the female string; any other value leaves the text
        // empty.
        if (sex.equals("0")) {
            holder.sexText.setText(context.getString(R.string.man));
        } else if(sex.equals("1")) {
            holder.sexText.setText(context.getString(R.string.female));
        }

        // These five views are always hidden by this adapter, whatever the data.
        holder.forViewLine.setVisibility(View.GONE);
        holder.teacherViewOne.setVisibility(View.GONE);
        holder.teacherViewTwo.setVisibility(View.GONE);
        holder.professorLine.setVisibility(View.GONE);
        holder.teacherViewThree.setVisibility(View.GONE);

        // Every optional info row is hidden up front and shown again only when its field is
        // usable, so the dash text set in the else branches sits in a hidden row.
        holder.fromLayout.setVisibility(View.GONE);
        holder.fromHomeLayout.setVisibility(View.GONE);
        holder.nativeLangLayout.setVisibility(View.GONE);
        holder.teachLangsLayout.setVisibility(View.GONE);
        holder.learnLangsLayout.setVisibility(View.GONE);
        try {
            // A missing key throws, so the row stays hidden and its text keeps the recycled
            // holder's previous value.
            if (StringUtil.isUsableString(user.getString("from").toString())) {
                holder.fromLayout.setVisibility(View.VISIBLE);
                holder.fromText.setText(user.get("from").toString());
            } else {
                holder.fromText.setText("-- --");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (StringUtil.isUsableString(user.getString("at").toString())) {
                holder.fromHomeLayout.setVisibility(View.VISIBLE);
                holder.fromHomeText.setText(user.get("at").toString());
            } else {
                holder.fromHomeText.setText("-- --");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (StringUtil.isUsableString(user.getString("nativeLang").toString())) {
                holder.nativeLangLayout.setVisibility(View.VISIBLE);
                holder.nativeLangText.setText(user.get("nativeLang").toString());
            } else {
                holder.nativeLangText.setText("-- --");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each teachLangs entry is followed by a space and comma and only the final character is
        // trimmed, so entries en and fr give "en ,fr ," and then "en ,fr ".
        String teachlan = "";
        try {
            // The value is parsed again from its string form, so it may be stored either as a
            // JSONArray or as an array string; a missing key or bad JSON is swallowed and leaves
            // the text empty.
            JSONArray langMaters = new JSONArray(user.get("teachLangs").toString());
            for (int x = 0; x < langMaters.length(); x ++) {
                teachlan += langMaters.getString(x) + " ," ;
            }
        } catch (JSONException e) {}
        // The row is shown only when StringUtil.isUsableString accepts the joined text.
        if (StringUtil.isUsableString(teachlan)) {
            holder.teachLangsLayout.setVisibility(View.VISIBLE);
            holder.teachLangsText.setText(teachlan.substring(0, teachlan.length() -1 ));
        } else {
            holder.teachLangsText.setText("-- --");
        }
        // learnLangs entries are joined with a bare comma, so trimming the last character turns
        // "en,fr," into "en,fr".
        String learnlan = "";
        try {
            JSONArray learmaters = new JSONArray(user.get("learnLangs").toString());
            for (int x = 0; x < learmaters.length(); x ++) {
                learnlan += learmaters.getString(x) + ",";
            }
        } catch (JSONException e) {}
        if (StringUtil.isUsableString(learnlan)) {
            holder.learnLangsLayout.setVisibility(View.VISIBLE);
            holder.learnLangsText.setText(learnlan.substring(0, learnlan.length() -1 ));
        } else {
            holder.learnLangsText.setText("-- --");
        }

        String second = null;
        try {
            second = user.getString("second").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A value of 0 or one that is not usable hides the audio row; otherwise the text shows the
        // value followed by a left double quotation mark.
        if (StringUtil.isUsableString(second)) {
            if (!second.equals("0")) {
                holder.secondText.setText(second + " " + "\u201c");
                // The audio key is read only when the text is tapped; if it is absent nothing is
                // sent to the Handler.
                holder.secondText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String moudes = user.getString("audio").toString();
                            playAudio(user, moudes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.secondRow.setVisibility(View.VISIBLE);
            } else {
                holder.secondRow.setVisibility(View.GONE);
            }
        } else {
            holder.secondRow.setVisibility(View.GONE);
        }
        // The pay and video icons are always hidden by this adapter.
        holder.payImage.setVisibility(View.GONE);
        holder.videoImage.setVisibility(View.GONE);
        // Extras are added in order nickname, mid (from the user's id), then avatar; a missing key
        // stops the remaining extras, but the timetable screen still opens.
        holder.timetableImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, UserTableActivity.class);
                try {
                    in.putExtra("nickname", user.getString("nickname").toString());
                    in.putExtra("mid", user.getString("id").toString());
                    in.putExtra("avatar", user.getString("avatar").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                context.startActivity(in);
            }
        });
        // Cleared before rebuilding so recycled holders do not stack topic chips from earlier
        // users.
        holder.professionFlow.removeAllViews();

        String lp = "";
        try {
            lp = user.getString("topics").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Lengths over 3 skip empty values and short strings such as an empty array; anything
        // longer must parse as an array of objects, each with topicText.
        if (lp.length() > 3) {
            try {
                JSONArray profession = new JSONArray(lp);
                // A single topic is drawn as-is, without the interest ordering below.
                if (profession.length() == 1) {
                    for (int x = 0; x < profession.length(); x ++) {
                        JSONObject obj = profession.getJSONObject(x);
                        View profeView = LayoutInflater.from(context).inflate(R.layout.text_view_layout, null);
                        ((TextView)profeView.findViewById(R.id.text_view_layout_s)).setText(obj.getString("topicText"));
                        holder.professionFlow.addView(profeView);
                    }
                } else {
                    // With several topics and a usable UserHomeActivity.interests, that interest
                    // comes first even if the user lacks it, followed by up to three other topics
                    // whose text differs. For example, interest Music with topics Travel, Music,
                    // Food, Art, Film gives Music, Travel, Food, Art.
                    if (StringUtil.isUsableString(UserHomeActivity.interests)) {
                        JSONObject professionObj = new JSONObject();
                        professionObj.put("topicText", UserHomeActivity.interests);
                        JSONArray newProfession = new JSONArray();
                        newProfession.put(professionObj);
                        for (int x = 0; x < profession.length(); x ++) {
                            JSONObject obj = profession.getJSONObject(x);
                            if (!obj.getString("topicText").toString().equals(professionObj.getString("topicText").toString())) {
                                if (newProfession.length() < 4) {
                                    newProfession.put(obj);
                                }
                            }
                        }
                        for (int x = 0; x < newProfession.length(); x ++) {
                            JSONObject obj = newProfession.getJSONObject(x);
                            View profeView = LayoutInflater.from(context).inflate(R.layout.text_view_layout, null);
                            ((TextView)profeView.findViewById(R.id.text_view_layout_s)).setText(obj.getString("topicText"));
                            holder.professionFlow.addView(profeView);
                        }
                    } else {
                        // With no usable interest every topic is drawn in stored order, with no
                        // cap on the count.
                        for (int x = 0; x < profession.length(); x ++) {
                            JSONObject obj = profession.getJSONObject(x);
                            View profeView = LayoutInflater.from(context).inflate(R.layout.text_view_layout, null);
                            ((TextView)profeView.findViewById(R.id.text_view_layout_s)).setText(obj.getString("topicText"));
                            holder.professionFlow.addView(profeView);
                        }
                    }
                }
            } catch (JSONException e) {
                // A topic without topicText stops the loop here; chips already added stay in the
                // flow layout.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the user id, the fixed type USERHOME and a download URL built from the audio value as
     * a JSON string with what 98989899. If the user has no id, the exception fires before any put,
     * so an empty JSON object is still sent.
     */
    private void playAudio(final JSONObject json, String id) {
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage();
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("id", json.getString("id").toString());
            resultJson.put("type", "USERHOME");
            resultJson.put("url", MediaFiles.toDownloadUrl(id));
            LogUtil.logError("____USERHOME__________" , resultJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.obj = resultJson.toString();
        msg.what = 98989899;
        handler.sendMessage(msg);
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById on
     * every scroll.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView newDynamicHorizontalView;
        FlowLayout professionFlow;
        ImageView payImage;
        ImageView avatarImage;
        TextView addressText;
        TextView nameText;
        SeekBar seekBar;
        TextView sexText;
        TextView fromText;
        TextView fromHomeText;
        TextView nativeLangText;
        TextView teachLangsText;
        TextView learnLangsText;
        LinearLayout secondRow;
        TextView secondText;
        ImageView centerImage;
        ImageView videoImage;
        ImageView addressIcon;
        LinearLayout questionTitleView;
        LinearLayout itemLayout;
        ImageView timetableImage;
        View bottomView;
        View bottomLine;
        View forViewLine;
        View teacherViewOne;
        View teacherViewTwo;
        View professorLine;
        View teacherViewThree;
        LinearLayout newUsersContainer;
        LinearLayout fromLayout;
        LinearLayout fromHomeLayout;
        LinearLayout nativeLangLayout;
        LinearLayout teachLangsLayout;
        LinearLayout learnLangsLayout;

        public ViewHolder(final View view) {
			super(view);
            this.newDynamicHorizontalView = (HorizontalScrollView) view.findViewById(R.id.new_dynamic_view_horizontal_view);
			this.professionFlow = (FlowLayout) view.findViewById(R.id.flows_Profession_top);
			this.payImage = (ImageView) view.findViewById(R.id.home_user_laout_pay_img);
			this.avatarImage = (ImageView) view.findViewById(R.id.fends_item_icon);
			this.addressText = (TextView) view.findViewById(R.id.home_user_item_address);
			this.nameText = (TextView) view.findViewById(R.id.home_user_item_name);
			this.seekBar = (SeekBar) view.findViewById(R.id.user_item_seekbar);
			this.sexText = (TextView) view.findViewById(R.id.home_user_item_sex);

			this.fromText = (TextView) view.findViewById(R.id.home_user_item_from);
			this.fromHomeText = (TextView) view.findViewById(R.id.home_user_item_formhome);
			this.nativeLangText = (TextView) view.findViewById(R.id.home_user_item_nativelang);
			this.teachLangsText = (TextView) view.findViewById(R.id.home_user_item_professor);
			this.learnLangsText = (TextView) view.findViewById(R.id.home_user_item_xuexi);

			// secondRow uses the id home_user_item_layout, which is a different view from
			// itemLayout (home_user_item_layoutss), the one checked in onClick.
			this.secondRow = (LinearLayout) view.findViewById(R.id.home_user_item_layout);
			this.secondText = (TextView) view.findViewById(R.id.home_user_second);
            this.centerImage = (ImageView) view.findViewById(R.id.personal_center_image);
            this.videoImage = (ImageView) view.findViewById(R.id.home_user_item_vodio_img);
			this.addressIcon = (ImageView) view.findViewById(R.id.user_item_addresicon);
			this.questionTitleView = (LinearLayout) view.findViewById(R.id.question_titie_view);
			this.itemLayout = (LinearLayout) view.findViewById(R.id.home_user_item_layoutss);
			this.timetableImage = (ImageView) view.findViewById(R.id.user_item_layouts_timetabl);
			this.bottomLine = view.findViewById(R.id.home_user_item_b_line);
			this.forViewLine = view.findViewById(R.id.linaer_home_for_view_line);
			this.teacherViewOne = view.findViewById(R.id.teacher_list_view_one);
			this.teacherViewTwo = view.findViewById(R.id.teacher_list_view_two);
			this.professorLine = view.findViewById(R.id.linaer_fessor_ongues_line);
			this.teacherViewThree = view.findViewById(R.id.teacher_list_view_three);
			this.newUsersContainer = (LinearLayout) view.findViewById(R.id.linear_new_dynamic_view);
			this.fromLayout = (LinearLayout) view.findViewById(R.id.linaer_home_for_view);
			this.fromHomeLayout = (LinearLayout) view.findViewById(R.id.lineaer_formhome_viwe);
			this.nativeLangLayout = (LinearLayout) view.findViewById(R.id.linaer_home_ongues_view);
			this.teachLangsLayout = (LinearLayout) view.findViewById(R.id.linaer_fessor_ongues_view);
			this.learnLangsLayout = (LinearLayout) view.findViewById(R.id.user_item_learning_view);
			this.bottomView = view.findViewById(R.id.home_teache_item_view_buttom);
		}
    }
}
