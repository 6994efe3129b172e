/*
 * Shows another member's bookable timetable as a list of half-hour rows across five day columns,
 * each row able to scroll sideways in step with a shared header. onCreate reads the target member
 * from the intent and puts the five per-day slot lists into the static dayColumns. It then starts
 * the loaders for the member's teaching state and appointments. setUpTimetable builds the header
 * and installs TimeTableAdapter. For each row position the adapter calls bindSlotCell once per day
 * list. The tags and click handlers that bindSlotCell sets decide whether a tap checks the block
 * relation and opens the booking dialog, shows the other party of an accepted booking, or reports
 * the slot as busy.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ListViewBinding2;
import com.garvira.talkeer.im.activity.ProcessDialogActivity;
import com.garvira.talkeer.presentation.booking.AppointmentsLoader;
import com.garvira.talkeer.presentation.booking.TeachingStateLoader;
import com.garvira.talkeer.presentation.booking.UserTablePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;
import com.garvira.talkeer.presentation.view.widget.UserNewHScrollView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class UserTableActivity extends TalkeerBaseActivity<UserTablePresenter, ListViewBinding2> {
    /**
     * First day column. It also sets the adapter's row count and the begin and end times shown on
     * each row, so the other four day lists must hold at least as many entries, since they are
     * read at the same positions.
     */
    public List<HashMap<String, Object>> slotRows = new ArrayList<>();
    public List<HashMap<String, Object>> column2Rows = new ArrayList<>();
    public List<HashMap<String, Object>> column3Rows = new ArrayList<>();
    public List<HashMap<String, Object>> column4Rows = new ArrayList<>();
    public List<HashMap<String, Object>> column5Rows = new ArrayList<>();
    /**
     * The five day lists in column order. The field is static, so it is shared by every instance;
     * it is cleared in onCreate before being refilled and cleared again in onDestroy.
     */
    public static List<List<HashMap<String, Object>>> dayColumns = new ArrayList<>();
    public String targetUserId;
    public String nickname;
    public String targetAvatar;
    TimeTableAdapter timeTableAdapter;
    UserNewHScrollView headerScroll;
    /**
     * Static flag read in onResume: when some code sets it to false, the next resume rebuilds this
     * screen once and sets the flag back to true.
     */
    public static boolean needsRefresh = true;
    /**
     * Scroll view that syncScrollPosition leaves alone while it moves every other registered one.
     */
    public UserNewHScrollView primaryScroll;
    /**
     * Header scroll view first, then one entry per list row created by the adapter; the order
     * matters because registerScrollView copies the offset of the last entry.
     */
    protected List<UserNewHScrollView> scrollViews = new ArrayList<>();
    /**
     * Number of half-hour slots today up to the current time, computed by setUpTimetable.
     */
    int expiredSlotCount = 0;

    /**
     * Closes the analytics page session that onResume opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserTableActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The layout must be bound before the title and the timezone text can be set. The show/hide
     * calls on the progress indicator pair with the first row registration, which dismisses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new UserTablePresenter(this);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_user_table);
        getBinding().setModel(getViewModel());
        this.nickname = getIntent().getStringExtra("nickname");
        this.targetAvatar = getIntent().getStringExtra("avatar");
        // The list objects are reused, so clearing and re-adding keeps dayColumns pointing at this
        // instance's lists in column order.
        dayColumns.clear();
        dayColumns.add(this.slotRows);
        dayColumns.add(this.column2Rows);
        dayColumns.add(this.column3Rows);
        dayColumns.add(this.column4Rows);
        dayColumns.add(this.column5Rows);
        this.targetUserId = getIntent().getStringExtra("mid");
        // If the mid extra is the signed-in member, this screen closes and the member's own
        // timetable screen opens instead, with its first-load flag raised.
        if (StringUtil.isUsableString(this.targetUserId) && this.targetUserId.equals(Application.instance2.getMemberId())) {
            finish();
            MyTimeTableActivity.isFirstLoad = true;
            startActivity(new Intent(this, com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity.class));
        }
        // Loads the member's teaching state into the presenter; bindSlotCell's click handler later
        // reads it as teachingState.
        new TeachingStateLoader(getViewModel(), this.targetUserId).execute();
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTableActivity.this.showMoreMenu(v);
            }
        });
        setTitleText(this.nickname + " " + getString(R.string.schedule));
        showProgress(getString(R.string.load_more_text));
        // Loads the member's appointments through the presenter, which holds the data the slot
        // lists are built from.
        new AppointmentsLoader(getViewModel(), this.targetUserId).execute();
        if (StringUtil.isUsableString(this.nickname)) {
            String newNickname = this.nickname;
            // Long nicknames are cut to 14 characters plus an ellipsis, so a 20-character name is
            // shown as 17 characters.
            if (this.nickname.length() > 15) {
                newNickname = this.nickname.substring(0, 14) + "...";
            }
            getBinding().timezoneText.setText(String.format(getString(R.string.ShowyouinvitationrfacChooseeintsecondshevideo), newNickname));
        }
    }

    /**
     * Builds the overflow menu from a shared layout, showing only the "what is a scheduled lesson"
     * help entry and the "all my upcoming lessons" entry and hiding the rest.
     */
    public void showMoreMenu(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        View popupView = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout, (ViewGroup) null);
        // Both sizes are -1, which is MATCH_PARENT, so the popup's backdrop covers the screen and
        // a tap on it dismisses the menu.
        final PopupWindow popupWindow = new PopupWindow(popupView, -1, -1);
        // Giving the popup a background together with setFocusable(true) below lets it close on an
        // outside touch or on Back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        popupView.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        popupView.findViewById(R.id.Allmyupcominglessons).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.PublishAPublicInvitation).setVisibility(View.GONE);
        popupView.findViewById(R.id.AllPublicInvitationIpublished).setVisibility(View.GONE);
        ((TextView) popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.WhatScheduledTutoringLesson);
        ((TextView) popupView.findViewById(R.id.mycontext_serr)).setText(R.string.createchats);

        popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page follows the stored language: any non-empty value other than "zh"
                // selects the English page, and an empty value keeps the default page.
                String language = PrefStore.open(null).get2("language", "").toString();
                String purl = "https://baike.baidu.com/item/%E5%9C%A8%E7%BA%BF%E6%95%99%E8%82%B2/460304?fr=aladdin";
                if (StringUtil.isUsableString(language) && !language.equals("zh")) {
                    purl = "https://www.app-help.example/static/help/idx_what_is_a_scheduled_tutoring_lesson.en.html";
                }
                UserTableActivity.this.startActivity(new Intent(UserTableActivity.this, WebViewActivity.class).putExtra("url", purl));
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.Allmyupcominglessons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                UserTableActivity.this.startActivity(new Intent(UserTableActivity.this, MyClassActivity.class));
            }
        });
        // Taps on the backdrop outside the menu items close the popup.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * Opens the analytics page session that onPause closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserTableActivity");
        MobclickAgent.onResume(this);
        // The restart carries the same mid, nickname and avatar extras and turns off the
        // transition animation, so to the user it looks like the data reloaded in place.
        if (!needsRefresh) {
            needsRefresh = true;
            finish();
            startActivity(new Intent(this, UserTableActivity.class).putExtra("mid", this.targetUserId).putExtra("nickname", this.nickname).putExtra("avatar", this.targetAvatar));
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Clears the static lists so they hold no rows from this screen once it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dayColumns.clear();
    }

    /**
     * The header and each list row are registered, so one call lines up every column position to
     * x,y except the view held in primaryScroll.
     */
    public final void syncScrollPosition(int x, int y) {
        for (UserNewHScrollView scrollView : this.scrollViews) {
            if (UserTableActivity.this.primaryScroll != scrollView) {
                scrollView.smoothScrollTo(x, y);
            }
        }
    }

    /**
     * Counts today's expired half-hour slots, labels the header, registers the header scroll view
     * and attaches the adapter. It must run before any row is built, because rows read
     * expiredSlotCount and align to the header's scroll offset.
     */
    public final void setUpTimetable() {
        // The local time is formatted as two-digit hour and minute and then split back into
        // numbers.
        String time = new SimpleDateFormat("HH:mm").format(new Date()) + "";
        String hoStr = time.split(":")[0];
        String mitu = time.split(":")[1];
        int ho = Integer.parseInt(hoStr);
        int mi2 = Integer.parseInt(mitu);
        // Each hour holds two half-hour slots; slots up to the current one are expired
        if (ho > 0) {
            this.expiredSlotCount = ho * 2;
        }
        // For example, at 14:45 the hour gives 28 and minutes of 30 or more add one, giving 29; at
        // 14:10 the count stays 28.
        if (mi2 >= 30) {
            this.expiredSlotCount++;
        }
        TextView[] textViews = {(TextView) findViewById(R.id.textView2), (TextView) findViewById(R.id.textView3), (TextView) findViewById(R.id.textView4), (TextView) findViewById(R.id.textView5), (TextView) findViewById(R.id.textView6)};
        // Only five header views exist, so the label list is expected to hold at most five
        // entries.
        List<String> dayLabels = DateUtil.getDayLabels();
        for (int index = 0; index < dayLabels.size(); index++) {
            textViews[index].setText(dayLabels.get(index));
        }
        this.headerScroll = (UserNewHScrollView) findViewById(R.id.horizontalScrollView1);
        // The header is registered before any row, so the first row created aligns to the header's
        // scroll offset.
        this.scrollViews.add(this.headerScroll);
        getBinding().divider.setFocusable(true);
        getBinding().divider.setClickable(true);
        // Touches on the divider and on the list are both forwarded to the header scroller by
        // TouchSyncListener.
        getBinding().divider.setOnTouchListener(new TouchSyncListener());
        getBinding().listView.setOnTouchListener(new TouchSyncListener());
        this.timeTableAdapter = new TimeTableAdapter(this);
        getBinding().listView.setAdapter(this.timeTableAdapter);
    }

    // Aligns a newly created row with the scroll offset of the last registered row
    public final void registerScrollView(final UserNewHScrollView scrollView) {
        // When rows are already registered, the new one copies the horizontal offset of the most
        // recent one. A zero offset needs no action because a new scroll view starts at zero.
        if (!this.scrollViews.isEmpty()) {
            int pos = this.scrollViews.size();
            final int parentSl = this.scrollViews.get(pos - 1).getScrollX();
            if (parentSl != 0) {
                // The scroll is posted to the list so it runs after the current getView call
                // returns and the row is attached.
                getBinding().listView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(parentSl, 0);
                    }
                });
            }
        }
        this.scrollViews.add(scrollView);
        // The first row to be registered ends the loading indicator shown in onCreate; later calls
        // repeat the dismissal.
        dismissProgress();
    }

    /**
     * Colours one day cell and stores its booking state in view tags. The plain tag is TRUE when a
     * tap should open the booking flow. The status tag is "4" for an accepted booking. Other keyed
     * tags hold the last appointment's sid and id and, for an accepted booking, the other party's
     * avatar and id. The click listener set at the end reads these tags back.
     */
    public final void bindSlotCell(LinearLayout cell, ImageView avatarView, final List<HashMap<String, Object>> daySlots, final int rowIndex) {
        avatarView.setVisibility(View.GONE);
        // rowIndex must be a valid index into daySlots, and every slot map must hold non-null
        // "status" and "appointments" entries.
        final HashMap<String, Object> slotData = daySlots.get(rowIndex);
        // The default "0" stays on cells whose slot status is not "0", so tapping them falls
        // through to the busy message.
        cell.setTag(R.string.Acceptedyourchatareservation, "0");
        if (slotData.get("status").toString().equals("0")) {
            cell.setBackgroundResource(R.color.greenshen);
            // Anything of three characters or fewer is treated as having no appointments; an empty
            // JSON array "[]" is two characters and never gets parsed.
            if (slotData.get("appointments").toString().length() > 3) {
                try {
                    JSONArray array = new JSONArray(slotData.get("appointments").toString());
                    Log.e("_____11111_____", slotData.get("status").toString() + "__12_____" + array.toString());
                    cell.setTag(Boolean.TRUE);
                    cell.setTag(R.string.Acceptedyourchatareservation, "");
                    cell.setTag(R.string.Youaccepted, "");
                    cell.setTag(R.string.about, "");
                    // Each appointment overwrites the sid and id tags, so after the loop the cell
                    // carries the values of the last appointment in the array.
                    int index = 0;
                    while (true) {
                        if (index < array.length()) {
                            JSONObject object = array.getJSONObject(index);
                            cell.setTag(R.string.Youaccepted, object.getString("sid"));
                            cell.setTag(R.string.about, object.getString("id").toString());
                            // An appointment with status "4" turns the cell into an accepted
                            // booking: it is drawn highlighted, the plain tag becomes FALSE, and
                            // the other party's avatar is shown.
                            if (object.getString("status").equals("4")) {
                                cell.setTag(R.string.Acceptedyourchatareservation, object.getString("status"));
                                cell.setBackgroundResource(R.drawable.hot_bgs);
                                String avatarUrl = "";
                                cell.setTag(Boolean.FALSE);
                                // The other party is the receiver (r fields) when the sender is
                                // the member whose timetable is shown, and the sender (s fields)
                                // otherwise.
                                if (object.getString("sid").equals(this.targetUserId)) {
                                    avatarUrl = object.getString("rAvatar").toString();
                                    cell.setTag(R.string.name, object.getString("rAvatar").toString());
                                    cell.setTag(R.string.paid, object.getString("rid").toString());
                                } else {
                                    avatarUrl = object.getString("sAvatar").toString();
                                    cell.setTag(R.string.name, object.getString("sAvatar").toString());
                                    cell.setTag(R.string.paid, object.getString("sid").toString());
                                }
                                Integer w = 100;
                                Integer h = 100;
                                Integer q = 100;
                                // If the avatar path does not give a usable URL, a bundled
                                // placeholder image is loaded instead.
                                String finalUrl = MediaFiles.getImageUrl(avatarUrl);
                                if (StringUtil.isUsableString(finalUrl)) {
                                    Glide.with(this).load(finalUrl).into(avatarView);
                                } else {
                                    Glide.with(this).load(Integer.valueOf(R.drawable.chan_icons)).into(avatarView);
                                }
                                avatarView.setPadding(0, 7, 0, 7);
                                Date date = new Date();
                                Long end = Long.parseLong(slotData.get("end").toString());
                                // The slot's "end" value is compared with the current time in
                                // milliseconds, so the avatar becomes visible only while the slot
                                // has not yet ended.
                                if (end.longValue() - date.getTime() > 0) {
                                    avatarView.setVisibility(View.VISIBLE);
                                }
                            }
                            index++;
                        } else {
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cell.setTag(Boolean.TRUE);
                    cell.setTag(R.string.Acceptedyourchatareservation, "");
                    cell.setTag(R.string.Youaccepted, "");
                    cell.setTag(R.string.about, "");
                }
            } else {
                cell.setTag(Boolean.TRUE);
                cell.setTag(R.string.Acceptedyourchatareservation, "");
                cell.setTag(R.string.Youaccepted, "");
                cell.setTag(R.string.about, "");
            }
        } else {
            // Any slot status other than "0" marks the cell unavailable: it is drawn red and
            // cannot open the booking flow.
            cell.setBackgroundResource(R.color.red);
            cell.setTag(Boolean.FALSE);
        }
        // Taps dispatch on the tags in three ways: a TRUE plain tag opens the booking flow, status
        // "4" shows the other party's avatar dialog, and anything else shows a message that the
        // member is busy at this time.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id;
                // When teachingState is "2" the same three-way dispatch runs, with an extra log
                // line before the status check.
                if (UserTableActivity.this.getViewModel().teachingState.equals("2")) {
                    if (((Boolean) v.getTag()).booleanValue()) {
                        UserTableActivity.this.openProcessDialog(v.getTag(R.string.Acceptedyourchatareservation).toString(), v.getTag(R.string.Youaccepted).toString(), v.getTag(R.string.about).toString(), UserTableActivity.this.nickname, slotData);
                        return;
                    }
                    Log.e("________Acceptedyourchatareservation_______", v.getTag(R.string.Acceptedyourchatareservation).toString() + "_______________________");
                    if (v.getTag(R.string.Acceptedyourchatareservation).toString().equals("4")) {
                        String user_id2 = v.getTag(R.string.paid).toString();
                        user_id = v.getTag(R.string.name).toString();
                        // The paid tag holds the other party's id and the name tag holds that
                        // party's avatar path, matching showUserAlertDialog's (id, avatarUrl)
                        // order.
                        UserTableActivity.this.showUserAlertDialog(user_id2, user_id);
                        return;
                    }
                    UserTableActivity.this.showMessageDialog(UserTableActivity.this.getString(R.string.Forthistimeunitsssss) + " " + UserTableActivity.this.nickname + " " + UserTableActivity.this.getString(R.string.willbebusyassesssssst));
                } else if (((Boolean) v.getTag()).booleanValue()) {
                    UserTableActivity.this.openProcessDialog(v.getTag(R.string.Acceptedyourchatareservation).toString(), v.getTag(R.string.Youaccepted).toString(), v.getTag(R.string.about).toString(), UserTableActivity.this.nickname, slotData);
                } else if (v.getTag(R.string.Acceptedyourchatareservation).toString().equals("4")) {
                    String user_id3 = v.getTag(R.string.paid).toString();
                    user_id = v.getTag(R.string.name).toString();
                    UserTableActivity.this.showUserAlertDialog(user_id3, user_id);
                } else {
                    UserTableActivity.this.showMessageDialog(UserTableActivity.this.getString(R.string.Forthistimeunitsssss) + " " + UserTableActivity.this.nickname + " " + UserTableActivity.this.getString(R.string.willbebusyassesssssst));
                }
            }
        });
    }

    /**
     * Checks the block relation with the target member and then opens the booking dialog with the
     * slot's begin and end, the appointment status, sid and id, and the display name. When a block
     * relation exists, the block notice opens instead.
     */
    public final void openProcessDialog(final String status, final String sid, final String yid, final String name, final HashMap<String, Object> timeAndTeach) {
        final String targetId = this.targetUserId;
        // The handler is bound to the looper of the calling thread, which is the main thread for a
        // click. The booking dialog is therefore started there once the block check posts message
        // 98787.
        Handler handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 98787) {
                    Intent intent = new Intent(UserTableActivity.this, ProcessDialogActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("begin", timeAndTeach.get("begin").toString());
                    intent.putExtra("end", timeAndTeach.get("end").toString());
                    intent.putExtra("status", status);
                    intent.putExtra("sid", sid);
                    intent.putExtra("yid", yid);
                    intent.putExtra("tag", "UserTableActivity");
                    // The target member's id is sent under both the user_id and id keys.
                    intent.putExtra("user_id", UserTableActivity.this.targetUserId);
                    intent.putExtra("id", UserTableActivity.this.targetUserId);
                    UserTableActivity.this.startActivity(intent);
                }
            }
        };
        final Handler handler = handler2;
        // Opens the booking dialog only when there is no block relation with the user
        new RxTask<String>() {
            @Override
            public void onResult(String result) {
                // A null result means the block-relation request did not succeed, and nothing is
                // shown.
                if (result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    Log.e("____________", object.toString() + "_______" + targetId);
                    int blockRelation = object.getInt("blockRelation");
                    // A relation of 0 means neither side has blocked the other; any other value is
                    // passed as the type of the block notice.
                    if (blockRelation == 0) {
                        handler.sendEmptyMessage(98787);
                        return;
                    }
                    UserTableActivity.this.startActivity(new Intent(UserTableActivity.this, BlockDialogActivity.class).putExtra("type", String.valueOf(blockRelation)).putExtra("id", targetId).putExtra("tag", "UserTableActivity"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void work(Subscriber<? super String> s) throws Throwable {
                // Emits the response data as a string on success and null otherwise, so that
                // onResult can tell the two cases apart.
                Result relationResult = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(targetId);
                s.onNext(relationResult.success ? relationResult.data.toString() : null);
            }
        }.execute();
    }

    /**
     * Shows a custom single-button message dialog that does not close on outside touches; only the
     * confirm button dismisses it.
     */
    public final void showMessageDialog(String message) {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCanceledOnTouchOutside(false);
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when it is first shown and would replace a layout set earlier.
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.user_table_dialog_layout);
        ((TextView) window.findViewById(R.id.context_text)).setText(message);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Shows the other party of an accepted booking. Tapping the avatar opens that member's
     * introduction screen with the given id, and the confirm button closes the dialog.
     */
    public final void showUserAlertDialog(final String id, String avatarUrl) {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCanceledOnTouchOutside(false);
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.user_alertdialog_activity);
        Integer w = 100;
        Integer h = 100;
        Integer q = 100;
        // When the avatar path does not give a usable URL, the image view keeps its layout
        // default, but it still opens the introduction screen on tap.
        String finalUrl = MediaFiles.getImageUrl(avatarUrl);
        if (StringUtil.isUsableString(finalUrl)) {
            Glide.with(this).load(finalUrl).into((ImageView) window.findViewById(R.id.user_alerd_images));
        }
        window.findViewById(R.id.user_alerd_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTableActivity.this.startActivity(new Intent(UserTableActivity.this, IntroductionActivity.class).putExtra("id", id));
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Forwards each touch on the divider or the list to the header's horizontal scroll view, so a
     * sideways drag anywhere moves the header.
     */
    final class TouchSyncListener implements View.OnTouchListener {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            ((HorizontalScrollView) UserTableActivity.this.getBinding().divider.findViewById(R.id.horizontalScrollView1)).onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the touched view still handles it,
            // for example the list's own vertical scrolling.
            return false;
        }
    }

    /**
     * Builds one list row per entry of slotRows; each row holds five day cells, a begin time and
     * its own horizontal scroller.
     */
    public final class TimeTableAdapter extends BaseAdapter {
        /**
         * Keeps every holder ever created; recycled views reuse their holder and do not add a new
         * one.
         */
        public List<ViewHolder> holders = new ArrayList<>();
        LayoutInflater inflater;
        /**
         * The row layout reuses the header's text view ids, and getView hides those views in every
         * row.
         */
        int itemLayoutRes = R.layout.time_table_layout_min;

        public TimeTableAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            return UserTableActivity.this.slotRows.size();
        }

        @Override
        public final Object getItem(int position) {
            return UserTableActivity.this.slotRows.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        /**
         * New rows are inflated, their scroll view is registered so it lines up with the others,
         * and a holder is cached in the view tag. Recycled rows reuse that holder. Every call then
         * rebinds all five cells, because a recycled row may show a different position.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflation and scroll registration are synchronized on the activity, so a row's
                // scroll view is added to scrollViews and its holder to holders in one step.
                synchronized (UserTableActivity.this) {
                    convertView = this.inflater.inflate(this.itemLayoutRes, (ViewGroup) null);
                    holder = new ViewHolder();
                    UserNewHScrollView rowScroll = (UserNewHScrollView) convertView.findViewById(R.id.horizontalScrollView1);
                    UserTableActivity.this.registerScrollView(rowScroll);
                    holder.rowLayout1 = (LinearLayout) convertView.findViewById(R.id.linare_view_one);
                    holder.rowLayout2 = (LinearLayout) convertView.findViewById(R.id.linare_view_two);
                    holder.rowLayout3 = (LinearLayout) convertView.findViewById(R.id.linare_view_three);
                    holder.rowLayout4 = (LinearLayout) convertView.findViewById(R.id.linare_view_four);
                    holder.rowLayout5 = (LinearLayout) convertView.findViewById(R.id.linare_view_five);
                    holder.rowScroll = rowScroll;
                    holder.slotText1 = (TextView) convertView.findViewById(R.id.timetable_one);
                    holder.slotText2 = (TextView) convertView.findViewById(R.id.timetable_two);
                    holder.slotText3 = (TextView) convertView.findViewById(R.id.timetable_three);
                    holder.slotText4 = (TextView) convertView.findViewById(R.id.timetable_four);
                    holder.slotText5 = (TextView) convertView.findViewById(R.id.timetable_five);
                    holder.beginText = (TextView) convertView.findViewById(R.id.textView1);
                    holder.endText = (TextView) convertView.findViewById(R.id.textViews1s);
                    holder.headerLabel2 = (TextView) convertView.findViewById(R.id.textView2);
                    holder.headerLabel3 = (TextView) convertView.findViewById(R.id.textView3);
                    holder.headerLabel4 = (TextView) convertView.findViewById(R.id.textView4);
                    holder.headerLabel5 = (TextView) convertView.findViewById(R.id.textView5);
                    holder.headerLabel6 = (TextView) convertView.findViewById(R.id.textView6);
                    convertView.setTag(holder);
                    this.holders.add(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The slot images are looked up again on every bind instead of being cached in the
            // holder.
            holder.slotImage1 = (ImageView) convertView.findViewById(R.id.time_table_one_img_1);
            holder.slotImage2 = (ImageView) convertView.findViewById(R.id.time_table_two_img_1);
            holder.slotImage3 = (ImageView) convertView.findViewById(R.id.time_table_three_img_1);
            holder.slotImage4 = (ImageView) convertView.findViewById(R.id.time_table_four_img_1);
            holder.slotImage5 = (ImageView) convertView.findViewById(R.id.time_table_five_img_1);
            holder.headerLabel2.setVisibility(View.GONE);
            holder.headerLabel3.setVisibility(View.GONE);
            holder.headerLabel4.setVisibility(View.GONE);
            holder.headerLabel5.setVisibility(View.GONE);
            holder.headerLabel6.setVisibility(View.GONE);
            // bindSlotCell does not change visibility, so the cells are made visible again on
            // every bind.
            holder.rowLayout1.setVisibility(View.VISIBLE);
            holder.rowLayout2.setVisibility(View.VISIBLE);
            holder.rowLayout3.setVisibility(View.VISIBLE);
            holder.rowLayout4.setVisibility(View.VISIBLE);
            holder.rowLayout5.setVisibility(View.VISIBLE);
            HashMap<String, Object> data = UserTableActivity.this.slotRows.get(position);
            // Every column reads the same position from its own day list, which ties row n of each
            // column to the same half-hour slot.
            UserTableActivity.this.bindSlotCell(holder.rowLayout1, holder.slotImage1, UserTableActivity.this.slotRows, position);
            UserTableActivity.this.bindSlotCell(holder.rowLayout2, holder.slotImage2, UserTableActivity.this.column2Rows, position);
            UserTableActivity.this.bindSlotCell(holder.rowLayout3, holder.slotImage3, UserTableActivity.this.column3Rows, position);
            UserTableActivity.this.bindSlotCell(holder.rowLayout4, holder.slotImage4, UserTableActivity.this.column4Rows, position);
            UserTableActivity.this.bindSlotCell(holder.rowLayout5, holder.slotImage5, UserTableActivity.this.column5Rows, position);
            holder.beginText.setText(StringUtil.formatHourMinute(data.get("begin").toString()));
            holder.endText.setVisibility(View.GONE);
            // Only the last row gets an end time, taken from its own slot's "end".
            if (position == UserTableActivity.this.slotRows.size() - 1) {
                holder.endText.setText(StringUtil.formatHourMinute(data.get("end").toString()));
            }
            // Rows up to expiredSlotCount in the first column are greyed, and their click listener
            // replaces the one bindSlotCell just set. With a count of 29, for example, positions 0
            // to 29 of the first column show the expired-time message when tapped.
            if (position <= UserTableActivity.this.expiredSlotCount) {
                holder.rowLayout1.setBackgroundResource(R.color.background_color);
                holder.rowLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserTableActivity.this.showMessageDialog(UserTableActivity.this.getString(R.string.Timehasexpiredcantchoose));
                    }
                });
            }
            return convertView;
        }

        /**
         * Caches a row's views between binds, including the header labels that getView hides and
         * the five slot images it looks up again on each bind.
         */
        final class ViewHolder {
            TextView beginText;
            TextView endText;
            TextView headerLabel2;
            TextView headerLabel3;
            TextView headerLabel4;
            TextView headerLabel5;
            TextView headerLabel6;
            HorizontalScrollView rowScroll;
            LinearLayout rowLayout1;
            LinearLayout rowLayout2;
            LinearLayout rowLayout3;
            LinearLayout rowLayout4;
            LinearLayout rowLayout5;
            TextView slotText1;
            TextView slotText2;
            TextView slotText3;
            TextView slotText4;
            TextView slotText5;
            ImageView slotImage1;
            ImageView slotImage2;
            ImageView slotImage3;
            ImageView slotImage4;
            ImageView slotImage5;
        }
    }
}
