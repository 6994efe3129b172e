/*
 * Binds a RecyclerView list of user profile cards from a list of string-keyed maps, where the row
 * at position 0 also carries a header block. That header holds a horizontal strip of suggested
 * users drawn from the public users list, entry points to other screens, and a summary of the
 * filter values held in static fields of UserHomeActivity. Every row inflates one layout, and
 * onBindViewHolder switches its parts on or off by position. Clicks start activities directly, run
 * RxTask background calls through MemberInteractor, or post Message objects to the Handler
 * supplied by the owner, which then decides what to do. Follow state for strip users is kept by
 * writing it back into their JSONObjects, so later taps read the updated value.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.RecommendedChatActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.User.UserHomeActivity;
import com.garvira.talkeer.presentation.view.activity.hot.HotUserActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.presentation.view.widget.TeacherImageViewOnline;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Uses a single view type, and the adapter itself is the click listener for each card's item
 * layout, forwarding the clicked row's position to the owner's Handler.
 */
public final class UserListAdapter2
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Activity used to start screens, load images with Glide and resolve strings; the dialogs are
     * built on its getParent(), the activity that embeds it.
     */
    Activity context;
    /**
     * Suggested users for the header strip, filled from outside and read only when position 0 is
     * bound, so changes appear after that row is rebound. Each object is read for avatar,
     * nickname, languageName, id, isFollow and isSendFriendInvitation string fields.
     */
    public List<JSONObject> users = new ArrayList<>();
    public AudioPlayer requestHelper;
    /**
     * Number of strip entries still shown; reset to users.size() on each bind of position 0 and
     * lowered by each delete tap, and the strip is hidden once it reaches zero.
     */
    int itemCount;
    /**
     * Overwritten on every bind, so it holds the position bound most recently, which depends on
     * scroll order rather than on what is on screen.
     */
    private int currentPosition = 0;
    /**
     * Main rows, one map per card; a null list yields zero rows.
     */
    List<HashMap<String, Object>> items;
    /**
     * Owner's Handler; it receives what=10 with a clicked row position, what=2345 from the filter
     * entry, and what=98989899 with a JSON string carrying a user id, a type and an audio download
     * URL.
     */
    Handler hanlder;

    /**
     * Keeps the items list by reference, so changes the owner makes to it show on the next bind.
     */
    public UserListAdapter2(List<HashMap<String, Object>> items, Activity context, Handler handler) {
        this.context = context;
        this.items = items;
        this.hanlder = handler;
        requestHelper = new AudioPlayer();
    }

    @Override
    public void onClick(View view) {
        // The tag read here is the Integer position set during bind, so the Handler receives the
        // row index rather than the user data and must look the row up in items itself.
        if (view.getId() == R.id.home_user_item_layoutss) {
            Message message = new Message();
            message.what = 10;
            message.obj = view.getTag();
            hanlder.sendMessage(message);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds while only one view type
        // exists.
        final UserViewHolder viewHolder = (UserViewHolder) holder;
        currentPosition = position;
        // Map for this row; every key read below with toString must exist and be non-null, or the
        // bind throws NullPointerException.
        HashMap<String, Object> user = items.get(position);

        Log.e("____jsonjsonjsosdsdn____", user.toString());

        // Only the first row shows the header parts; every other row hides them explicitly in the
        // else branch because holders are recycled and would otherwise keep the header's
        // visibility.
        if (position == 0) {
            viewHolder.bottomView.setVisibility(View.GONE);
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.horizontalScroll.setVisibility(View.VISIBLE);
            viewHolder.teacherBottomView.setVisibility(View.VISIBLE);
            viewHolder.hotUserLayout.setVisibility(View.VISIBLE);
            // The hot-user and recommended entries open their screens directly, the latter with an
            // extra type of "user".
            viewHolder.hotUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, HotUserActivity.class));
                }
            });
            viewHolder.dynamicLayout.removeAllViews();

            viewHolder.recommendedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, RecommendedChatActivity.class).putExtra("type", "user"));
                }
            });
            // The filter entry opens nothing itself; it posts an empty message with what=2345 so
            // the owning screen handles it.
            viewHolder.filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hanlder.sendEmptyMessage(2345);
                }
            });
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            // The strip is cleared and rebuilt from users on each bind of position 0, and
            // itemCount restarts at users.size().
            viewHolder.dynamicLayout.removeAllViews();
            itemCount = users.size();
            for (int i = 0; i < users.size(); i++) {
                // Each child is inflated without a parent and added at the end of its iteration;
                // the add sits outside the try, so a child whose JSON lacks a field is still
                // added, filled only up to the field that failed.
                View view = LayoutInflater.from(context).inflate(R.layout.inview_horcizong_user_layout, null);
                view.findViewById(R.id.inviet_user_add_view_add).setVisibility(View.VISIBLE);
                try {
                    final JSONObject object = users.get(i);
                    LogUtil.logError("__________", object.toString());
                    String buildImageUrl = MediaFiles.resolveImageUrl(object.getString("avatar"));
                    Glide.with(context)
                            .load(buildImageUrl)
                            .into((ImageView) view.findViewById(R.id.inviet_item_add_view_icon));
                    ((TextView) view.findViewById(R.id.inviet_item_add_view_name)).setText(object.getString("nickname"));
                    ((TextView) view.findViewById(R.id.inviet_item_add_view_lan)).setText(object.getString("languageName"));
                    ((TextView) view.findViewById(R.id.inviet_item_add_view_navia)).setText(R.string.Nativess);
                    // Delete removes the child at once, before the background ban call runs, and
                    // does not wait for its result; onResult is empty, so nothing is shown on
                    // success.
                    view.findViewById(R.id.delect_icos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                viewHolder.dynamicLayout.removeView(view);
                                itemCount--;

                                final String string = object.getString("id");
                                new RxTask() {
                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {

                                        SingletonCache.getInstance(MemberInteractor.class)
                                                .banSuggestedMember(string);
                                        subscriber.onNext(null);
                                    }

                                    @Override
                                    public void onResult(Object result) {

                                    }
                                }.execute();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Example: with 3 users, the third delete brings itemCount to 0 and
                            // hides the whole strip.
                            if (itemCount <= 0) {
                                viewHolder.horizontalScroll.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Tapping the child body opens IntroductionActivity with the user's id,
                    // nickname and avatar as string extras.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                context.startActivity(new Intent(context, IntroductionActivity.class)
                                        .putExtra("id", object.getString("id"))
                                        .putExtra("nickname", object.getString("nickname"))
                                        .putExtra("avatar", object.getString("avatar"))
                                );
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // isFollow is compared as the string "1"; any other value, such as "0", shows
                    // the not-followed icon.
                    if ((object.getString("isFollow")).equals("1")) {
                        ((ImageView) view.findViewById(R.id.inviet_user_add_view_add)).setImageResource(R.drawable.yiuganzhusfs);
                    } else {
                        ((ImageView) view.findViewById(R.id.inviet_user_add_view_add)).setImageResource(R.drawable.weiguanzhusfd);
                    }
                    // When an invitation was already sent, the add button only shows an
                    // information dialog and makes no call.
                    if ((object.getString("isSendFriendInvitation")).equals("1")) {
                        ((ImageView) view.findViewById(R.id.inviet_item_add_view_add)).setImageResource(R.drawable.yifansgongss);

                        view.findViewById(R.id.inviet_item_add_view_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(context.getString(R.string.Invitationalreadysend));
                            }
                        });
                    } else {
                        ((ImageView) view.findViewById(R.id.inviet_item_add_view_add)).setImageResource(R.drawable.jiayouhaoyou);

                        // Inside this listener the parameter view is the tapped button, and
                        // View.findViewById returns the view itself when its own id matches, so
                        // the icon switches on the tapped button before the invite call starts.
                        view.findViewById(R.id.inviet_item_add_view_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((ImageView) view.findViewById(R.id.inviet_item_add_view_add)).setImageResource(R.drawable.yifansgongss);
                                try {
                                    final String string = object.getString("id");

                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {

                                            SingletonCache.getInstance(MemberInteractor.class)
                                                    .inviteFriend(string);
                                            subscriber.onNext("");
                                        }

                                        @Override
                                        public void onResult(Object result) {
                                            // The "already sent" dialog appears only after the
                                            // invite work has emitted a value through onNext.
                                            showDialog(context.getString(R.string.Invitationalreadysend));

                                        }
                                    }.execute();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    }
                    // The follow button's listener reads isFollow again on each tap, so it acts on
                    // the value written back into the JSONObject by earlier taps rather than on
                    // the value at bind time.
                    view.findViewById(R.id.inviet_user_add_view_add)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        if (object.getString("isFollow").equals("1")) {
                                            final String string = object.getString("id");


                                            // Unfollow asks for confirmation first; the dialog is
                                            // shown before its window content is replaced, because
                                            // an AlertDialog installs its own layout when first
                                            // shown and would overwrite content set earlier.
                                            AlertDialog alertDialog = new AlertDialog.Builder(context.getParent(),
                                                    R.style.newdialgsss).create();
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            alertDialog.show();
                                            Window window = alertDialog.getWindow();
                                            window.setContentView(R.layout.alertdialog_activity);
                                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(context.getString(R.string.Suretounfollow));
                                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                }
                                            });

                                            // On confirm, the icon and the stored isFollow flag
                                            // switch to not-followed straight away without waiting
                                            // for removeLiker; the toast appears only once the
                                            // background work emits.
                                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ((ImageView) view.findViewById(R.id.inviet_user_add_view_add)).setImageResource(R.drawable.weiguanzhusfd);

                                                    new RxTask() {
                                                        @Override
                                                        public void work(Subscriber subscriber) throws Throwable {
                                                            SingletonCache.getInstance(MemberInteractor.class).removeLiker(string);
                                                            subscriber.onNext("");
                                                        }

                                                        @Override
                                                        public void onResult(Object result) {
                                                            // 移除关注
                                                            ToastUtils.showLongToastFromResource(R.string.Unfollowedsdsddssuccesfully);
                                                        }
                                                    }.execute();
                                                    try {
                                                        object.put("isFollow", "0");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    alertDialog.dismiss();
                                                }
                                            });
                                        }
                                        // 加入关注
                                        else {
                                            // Follow needs no confirmation: createLiker starts in
                                            // the background while the flag and icon change to
                                            // followed immediately. Example: a user bound with
                                            // isFollow "0" becomes "1" after one tap, so the next
                                            // tap goes to the unfollow dialog.
                                            final String string = object.getString("id");
                                            new RxTask() {

                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class).createLiker(string);
                                                    subscriber.onNext(null);
                                                }

                                                @Override
                                                public void onResult(Object result) {
                                                    ToastUtils.showLongToastFromResource(R.string.Followeddsfsdfdsuccesfully);
                                                }
                                            }.execute();
                                            object.put("isFollow", "1");
                                            ((ImageView) view.findViewById(R.id.inviet_user_add_view_add)).setImageResource(R.drawable.yiuganzhusfs);
                                        }
                                    } catch (JSONException e) {
                                        // A missing id or isFollow field ends the tap after
                                        // printing the trace, with no call made and no icon
                                        // change.
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                viewHolder.dynamicLayout.addView(view);

            }


            // The summary shows filter labels when any of the eight static filter strings has
            // content; the concatenated length is 0 only when every one is an empty string.
            // sortOrder, tutorLanguage and interests count toward this test but have no label of
            // their own.
            if ((UserHomeActivity.sortOrder + UserHomeActivity.learnLanguage + UserHomeActivity.tutorLanguage + UserHomeActivity.motherTongue + UserHomeActivity.fromLocation
                    + UserHomeActivity.homeCountry + UserHomeActivity.topics + UserHomeActivity.interests).length() > 0) {
                viewHolder.noScreeningCondition.setVisibility(View.GONE);

                // Each label is shown only when its value is usable per StringUtil, prefixed with
                // a resource string and a space; for example a learnLanguage of "English" shows
                // the learns string, a space, then English.
                if (StringUtil.isUsableString(UserHomeActivity.learnLanguage)) {
                    viewHolder.homeText1.setText(context.getString(R.string.learns) + " " + UserHomeActivity.learnLanguage);
                    viewHolder.homeText1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.homeText1.setVisibility(View.GONE);
                }

                if (StringUtil.isUsableString(UserHomeActivity.motherTongue)) {
                    viewHolder.homeText3.setText(context.getString(R.string.Mothertongues) + " " + UserHomeActivity.motherTongue);
                    viewHolder.homeText3.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.homeText3.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(UserHomeActivity.fromLocation)) {
                    viewHolder.homeText4.setText(context.getString(R.string.from) + " " + UserHomeActivity.fromLocation);
                    viewHolder.homeText4.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.homeText4.setVisibility(View.GONE);
                }
                if (StringUtil.isUsableString(UserHomeActivity.homeCountry)) {
                    viewHolder.homeText5.setText(context.getString(R.string.formhome) + " " + UserHomeActivity.homeCountry);
                    viewHolder.homeText5.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.homeText5.setVisibility(View.GONE);
                }
                // Topics are shown as they are, with no prefix.
                if (StringUtil.isUsableString(UserHomeActivity.topics)) {
                    viewHolder.homeText6.setText(UserHomeActivity.topics);
                    viewHolder.homeText6.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.homeText6.setVisibility(View.GONE);
                }

            } else {
                // With no filter values the placeholder text shows and every summary label is
                // hidden, including distanceText, homeText2 and homeText7, which the other branch
                // never sets.
                viewHolder.noScreeningCondition.setVisibility(View.VISIBLE);
                viewHolder.distanceText.setVisibility(View.GONE);
                viewHolder.homeText1.setVisibility(View.GONE);
                viewHolder.homeText2.setVisibility(View.GONE);
                viewHolder.homeText3.setVisibility(View.GONE);
                viewHolder.homeText4.setVisibility(View.GONE);
                viewHolder.homeText5.setVisibility(View.GONE);
                viewHolder.homeText6.setVisibility(View.GONE);
                viewHolder.homeText7.setVisibility(View.GONE);

            }
        } else {
            // Rows after the first show the card's bottom view and hide all header parts.
            viewHolder.bottomView.setVisibility(View.VISIBLE);
            viewHolder.headerLayout.setVisibility(View.GONE);
            viewHolder.bottomLine.setVisibility(View.GONE);
            viewHolder.horizontalScroll.setVisibility(View.GONE);
            viewHolder.hotUserLayout.setVisibility(View.GONE);
            viewHolder.teacherBottomView.setVisibility(View.GONE);
        }

        // Only maps with more than one entry get the card section filled.
        if (user.size() > 1) {
            String uri = user.get("avatar").toString();
            viewHolder.learnLangsLayout.setVisibility(View.GONE);

            // The item layout carries its row position as a tag so the adapter's onClick can post
            // it to the Handler.
            viewHolder.itemClickLayout.setOnClickListener(this);
            viewHolder.itemClickLayout.setTag(position);
            // Avatar strings of ten characters or fewer, and ones starting with a slash, get the
            // placeholder drawable; longer ones go through MediaFiles.buildImageUrl, with the
            // placeholder again if that result is not usable. Example: "a/b.jpg" has 7 characters
            // and shows the placeholder.
            if (uri.length() > 10) {
                if (uri.startsWith("/")) {
                    Glide.with(context)
                            .load(R.drawable.chan_icons)
                            .into(viewHolder.avatar);
                } else {
                    try {
                        Integer width = 100;
                        Integer height = 100;
                        Integer widthDp = 100;
                        String buildImageUrl = MediaFiles.buildImageUrl(uri);

                        if (StringUtil.isUsableString(buildImageUrl)) {
                            Glide.with(context)
                                    .load(buildImageUrl)
                                    .into(viewHolder.avatar);
                        } else {
                            Glide.with(context)
                                    .load(R.drawable.chan_icons)
                                    .into(viewHolder.avatar);
                        }

                    } catch (NullPointerException e) {
                    }
                }
            } else {
                Glide.with(context)
                        .load(R.drawable.chan_icons)
                        .into(viewHolder.avatar);
            }

            viewHolder.name.setText(user.get("nickname").toString());
            // The sex label is cleared first so a recycled row keeps no old value; "0" and "1" map
            // to the man and female strings, and any other value leaves it blank.
            viewHolder.sex.setText("");
            String sex = user.get("sex").toString();
            if (sex.equals("0")) {
                viewHolder.sex.setText(context.getString(R.string.man));
            } else if (sex.equals("1")) {
                viewHolder.sex.setText(context.getString(R.string.female));
            }

            // Each optional detail section starts hidden on every bind; from, at and nativeLang
            // then show their own layout again only when the value is usable.
            viewHolder.fromLine.setVisibility(View.GONE);
            viewHolder.listOne.setVisibility(View.GONE);
            viewHolder.listTwo.setVisibility(View.GONE);
            viewHolder.professorLine.setVisibility(View.GONE);
            viewHolder.listThree.setVisibility(View.GONE);
            viewHolder.fromLayout.setVisibility(View.GONE);
            viewHolder.formHomeLayout.setVisibility(View.GONE);
            viewHolder.nativeLangLayout.setVisibility(View.GONE);
            viewHolder.professorLayout.setVisibility(View.GONE);
            viewHolder.studyLayout.setVisibility(View.GONE);


            if (StringUtil.isUsableString(user.get("from").toString())) {
                viewHolder.fromLayout.setVisibility(View.VISIBLE);
                viewHolder.from.setText(user.get("from").toString());
            } else {
                viewHolder.from.setText("-- --");
            }
            if (StringUtil.isUsableString(user.get("at").toString())) {
                viewHolder.formHomeLayout.setVisibility(View.VISIBLE);
                viewHolder.formHome.setText(user.get("at").toString());
            } else {
                viewHolder.formHome.setText("-- --");
            }

            if (StringUtil.isUsableString(user.get("nativeLang").toString())) {
                viewHolder.nativeLangLayout.setVisibility(View.VISIBLE);
                viewHolder.nativeLang.setText(user.get("nativeLang").toString());
            } else {
                viewHolder.nativeLang.setText("-- --");
            }


            viewHolder.focusImage.setVisibility(View.GONE);
            // second is compared as text: an unusable value or "0" hides the whole item layout,
            // while any other value is shown with a trailing mark and makes the label tappable.
            String second = user.get("second").toString();
            if (StringUtil.isUsableString(second)) {
                if (!second.equals("0")) {
                    viewHolder.second.setText(second + " “");
                    viewHolder.second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The tap plays nothing itself; it packs the user id, the type
                            // USERHOME and the audio path turned into a download URL into a JSON
                            // string and posts it through a Message taken from the Handler. A
                            // JSONException leaves later fields out, but the message is still
                            // sent.
                            String audio = user.get("audio").toString();

                            Message message = hanlder.obtainMessage();
                            JSONObject object = new JSONObject();
                            try {
                                object.put("id", user.get("id").toString());
                                object.put("type", "USERHOME");
                                object.put("url", MediaFiles.toDownloadUrl(audio));
                                LogUtil.logError("____USERHOME__________", object.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            message.obj = object.toString();
                            message.what = 98989899;
                            hanlder.sendMessage(message);
                        }
                    });
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.itemLayout.setVisibility(View.GONE);
            }
            viewHolder.payImage.setVisibility(View.GONE);
            viewHolder.videoImage.setVisibility(View.GONE);

            // Opens the timetable screen for this user, passing nickname, id (as mid) and avatar
            // read from the map at tap time, so the map must still hold them then.
            viewHolder.timetableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserTableActivity.class);
                    intent.putExtra("nickname", user.get("nickname").toString());
                    intent.putExtra("mid", user.get("id").toString());
                    intent.putExtra("avatar", user.get("avatar").toString());
                    context.startActivity(intent);

                }
            });


            // professionFlow is emptied on each bind, so no earlier row's chips remain in it.
            viewHolder.professionFlow.removeAllViews();
            // The online mark is reset first and set true only when onlineState is exactly "1".
            viewHolder.avatar.setIfonline(false);
            String onlineState = user.get("onlineState").toString();
            if (StringUtil.isUsableString(onlineState)) {
                if (onlineState.equals("1")) {
                    viewHolder.avatar.setIfonline(true);
                } else {
                    viewHolder.avatar.setIfonline(false);
                }
            } else {
                viewHolder.avatar.setIfonline(false);
            }

            String learnLangs = user.get("learnLangs").toString();


            // learnLangs holds a JSON array as text, and each element becomes one chip in the flow
            // layout. Example: ["English","French"] yields two chips, while a parse failure or an
            // empty array hides the section.
            if (StringUtil.isUsableString(learnLangs)) {
                JSONArray array = null;
                try {
                    array = new JSONArray(learnLangs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (array != null && array.length() > 0) {

                    // The flow is cleared before adding so a recycled row does not keep another
                    // user's chips.
                    viewHolder.learnLangsFlow.removeAllViews();
                    viewHolder.learnLangsLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < array.length(); i++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.newhome_layout_grad, null);
                        TextView textView = (TextView) view.findViewById(R.id.newhomersers);
                        try {
                            textView.setText(array.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        viewHolder.learnLangsFlow.addView(view);
                    }
                } else {
                    viewHolder.learnLangsLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.learnLangsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a one-button information dialog on the parent activity: the cancel button is hidden,
     * and the confirm button is relabelled with the Knowthe string and wired to dismiss. Touching
     * outside does not close it.
     */
    public void showDialog(String text) {
        AlertDialog alertDialog = new AlertDialog.Builder(context.getParent(), R.style.newdialgsss).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);

        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which contains both the header parts and the card;
        // attachToRoot false lets RecyclerView add the view itself while parent supplies the
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_user_item_layout, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again; the fields are package-visible so the adapter reads them directly.
     */
    final class UserViewHolder extends RecyclerView.ViewHolder {
        LinearLayout learnLangsLayout;
        FlowLayout learnLangsFlow;
        TextView focusText;
        ImageView focusImage;
        TextView noScreeningCondition;
        TextView distanceText;
        ImageView payImage;
        TextView homeText1;
        TextView homeText2;
        TextView homeText3;
        TextView homeText4;
        TextView homeText5;
        TextView homeText6;
        TextView homeText7;
        TeacherImageViewOnline avatar;
        TextView address;
        TextView name;
        SeekBar seekBar;
        TextView sex;
        TextView from;
        TextView formHome;
        TextView nativeLang;
        TextView professor;
        TextView study;
        LinearLayout itemLayout;
        TextView second;
        LinearLayout hotUserLayout;
        ImageView centerImage;
        ImageView videoImage;
        ImageView addressIcon;
        LinearLayout headerLayout;
        LinearLayout filterLayout;
        LinearLayout recommendedLayout;
        LinearLayout itemClickLayout;
        ImageView timetableButton;
        View bottomLine;
        HorizontalScrollView horizontalScroll;
        LinearLayout dynamicLayout;
        FlowLayout professionFlow;
        LinearLayout fromLayout;
        LinearLayout formHomeLayout;
        LinearLayout nativeLangLayout;
        LinearLayout professorLayout;
        LinearLayout studyLayout;

        View fromLine;
        View listOne;
        View listTwo;
        View professorLine;
        View bottomView;
        View listThree;

        View teacherBottomView;

        /**
         * Each lookup expects new_user_item_layout to contain that id; a missing id leaves the
         * field null, and binding then fails when that field is used.
         */
        public UserViewHolder(View convertView) {
            super(convertView);

            focusText = (TextView) convertView.findViewById(R.id.Focusontext);
            focusImage = (ImageView) convertView.findViewById(R.id.Focusonimg);
            noScreeningCondition = (TextView) convertView.findViewById(R.id.Noscreeningcondition);
            distanceText = (TextView) convertView.findViewById(R.id.user_home_text_view_distance);
            homeText1 = (TextView) convertView.findViewById(R.id.user_home_text_view_1);
            homeText2 = (TextView) convertView.findViewById(R.id.user_home_text_view_2);
            homeText3 = (TextView) convertView.findViewById(R.id.user_home_text_view_3);
            homeText4 = (TextView) convertView.findViewById(R.id.user_home_text_view_4);
            homeText5 = (TextView) convertView.findViewById(R.id.user_home_text_view_5);
            homeText6 = (TextView) convertView.findViewById(R.id.user_home_text_view_6);
            homeText7 = (TextView) convertView.findViewById(R.id.user_home_text_view_7);
            horizontalScroll = (HorizontalScrollView) convertView.findViewById(R.id.new_dynamic_view_horizontal_view);

            professionFlow = (FlowLayout) convertView.findViewById(R.id.flows_Profession_top);
            learnLangsFlow = (FlowLayout) convertView.findViewById(R.id.fasdfxuersf1);

            payImage = (ImageView) convertView.findViewById(R.id.home_user_laout_pay_img);
            avatar = (TeacherImageViewOnline) convertView.findViewById(R.id.fends_item_icon);
            address = (TextView) convertView.findViewById(R.id.home_user_item_address);
            name = (TextView) convertView.findViewById(R.id.home_user_item_name);
            seekBar = (SeekBar) convertView.findViewById(R.id.user_item_seekbar);
            sex = (TextView) convertView.findViewById(R.id.home_user_item_sex);
            from = (TextView) convertView.findViewById(R.id.home_user_item_from);
            formHome = (TextView) convertView.findViewById(R.id.home_user_item_formhome);
            nativeLang = (TextView) convertView.findViewById(R.id.home_user_item_nativelang);
            professor = (TextView) convertView.findViewById(R.id.home_user_item_professor);
            study = (TextView) convertView.findViewById(R.id.home_user_item_xuexi);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.home_user_item_layout);
            second = (TextView) convertView.findViewById(R.id.home_user_second);
            centerImage = (ImageView) convertView.findViewById(R.id.personal_center_image);
            videoImage = (ImageView) convertView.findViewById(R.id.home_user_item_vodio_img);
            addressIcon = (ImageView) convertView.findViewById(R.id.user_item_addresicon);
            headerLayout = (LinearLayout) convertView.findViewById(R.id.afaeawfauvwewefw);
            filterLayout = (LinearLayout) convertView.findViewById(R.id.shousdftiaojian);
            recommendedLayout = (LinearLayout) convertView.findViewById(R.id.Recommendedusers);
            learnLangsLayout = (LinearLayout) convertView.findViewById(R.id.afasfsvasvivew);
            hotUserLayout = (LinearLayout) convertView.findViewById(R.id.question_titie_view);
            itemClickLayout = (LinearLayout) convertView.findViewById(R.id.home_user_item_layoutss);
            timetableButton = (ImageView) convertView.findViewById(R.id.user_item_layouts_timetabl);
            bottomLine = convertView.findViewById(R.id.home_user_item_b_line);

            fromLine = convertView.findViewById(R.id.linaer_home_for_view_line);
            listOne = convertView.findViewById(R.id.teacher_list_view_one);
            listTwo = convertView.findViewById(R.id.teacher_list_view_two);
            professorLine = convertView.findViewById(R.id.linaer_fessor_ongues_line);
            bottomView = convertView.findViewById(R.id.asdfasvasvbotivew);
            listThree = convertView.findViewById(R.id.teacher_list_view_three);
            dynamicLayout = (LinearLayout) convertView.findViewById(R.id.linear_new_dynamic_view);
            fromLayout = (LinearLayout) convertView.findViewById(R.id.linaer_home_for_view);
            formHomeLayout = (LinearLayout) convertView.findViewById(R.id.lineaer_formhome_viwe);
            nativeLangLayout = (LinearLayout) convertView.findViewById(R.id.linaer_home_ongues_view);
            professorLayout = (LinearLayout) convertView.findViewById(R.id.linaer_fessor_ongues_view);
            studyLayout = (LinearLayout) convertView.findViewById(R.id.user_item_learning_view);
            teacherBottomView = convertView.findViewById(R.id.home_teache_item_view_buttom);

        }
    }
}
