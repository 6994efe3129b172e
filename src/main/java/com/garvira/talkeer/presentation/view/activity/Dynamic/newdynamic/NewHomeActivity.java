/*
 * Drives the home screen: a swipe-refreshable, scroll-aware list of user rows backed by
 * NewHomePresenter, plus a bottom sheet of posting shortcuts and several badge icons. onCreate
 * binds the presenter, adapter and listeners and asks the presenter for the first load. onPause
 * saves the list's scroll offset and onResume restores it, while also recomputing the badges from
 * flags in the "user_info" PrefStore. handleBroadcast writes those same flags when push
 * notifications arrive, so a badge set by a push still shows after the screen resumes. The Handler
 * receives numeric message codes and turns them into the language picker, row navigation or a
 * floating window.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ActivityNewHomeBinding;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.teachingvideo.detail.NewHomePresenter;
import com.garvira.talkeer.presentation.view.adapter.TeacherListAdapter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.SendReadActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.Send_Essay_Activity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.SendQuestionActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.SendTeachingVideoActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.translation.SendTandlation_Activity;
import com.garvira.talkeer.presentation.view.activity.My.MySharInvitefriendsActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.LSlistActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchFramentActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.SendInvitaionActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.TeacherHomeActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.NewbookingActivity;
import com.garvira.talkeer.presentation.view.widget.LoadMoreRecyclerView;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeActivity extends TalkeerBaseActivity<NewHomePresenter, ActivityNewHomeBinding> {
    /**
     * Created in onCreate with the items list and the handler; its filterLang is replaced whenever
     * the language picker returns a usable key.
     */
    public TeacherListAdapter adapter;
    /**
     * Empty until the language picker in handler case 6834 returns an ItemDto with a usable key;
     * userValue also becomes the text of both tutor labels.
     */
    public String userKey = "", userValue = "";

    LinearLayoutManager layoutManager;
    /**
     * Pixel offset of the first attached child, saved in onPause; -88 marks "nothing saved yet",
     * and onResume skips the scroll restore while it still holds that value.
     */
    public int scrollScrollPosition = -88;
    /**
     * Adapter position of the first attached child, saved with scrollScrollPosition; onResume only
     * restores when it is zero or more.
     */
    public int scrollPosition = -88;
    public String pendingText = "";
    public String customerId = "";

    /**
     * Passed to the adapter in onCreate as the same list instance; handler case 10 indexes into it
     * with the position it receives, so the two must stay in step.
     */
    public List<JSONObject> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The handler field is an instance initializer, so it is already built before this method
        // passes it to the adapter below.
        super.onCreate(savedInstanceState);
        viewModel = new NewHomePresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_home);
        getBinding().setDynamic(getViewModel());
        layoutManager = new LinearLayoutManager(this);
        getBinding().recyclerView.setLayoutManager(layoutManager);
        adapter = new TeacherListAdapter(items, this, handler);
        getBinding().recyclerView.setAdapter(adapter);
        // Sets the adapter's click handler a second time, to the same handler object given in the
        // constructor.
        adapter.clickHandler = handler;
        // The first load is requested only after the adapter is attached, so results from the
        // presenter have a list to land in.
        getViewModel().loadHomeData();
        getBinding().recyclerView.setLoadMoreEnabled(true);
        getBinding().recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        getBinding().refreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        getBinding().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared right after the reload is requested, not when it
                // finishes, so the indicator only flashes briefly.
                getViewModel().loadRecommendations();
                getBinding().refreshLayout.setRefreshing(false);
            }
        });
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible, firstVisible, visibleCount;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing below runs when the first visible row sits exactly at top 0, so the list
                // resting at its top edge never toggles the count badge or the pinned header.
                LinearLayoutManager layoutManager = (LinearLayoutManager) getBinding().recyclerView.getLayoutManager();
                View itemViewA = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                if (itemViewA == null) {
                    return;
                }
                int distance = itemViewA.getTop();
                if (distance != 0) {
                    // A negative dy means the content is moving toward its start; the badge pops
                    // in by scaling from 0 to 1 about its centre over 100 ms, and only when it is
                    // currently GONE, so repeated scroll events do not restart the animation.
                    if (dy < 0) {
                        if (getBinding().countText.getVisibility() == View.GONE) {
                            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(100);
                            getBinding().countText.startAnimation(animation);
                            getBinding().countText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Scrolling the other way shrinks the badge from 1 to 0, but only while
                        // topLayout is visible and the badge is showing.
                        if (getBinding().topLayout.getVisibility() == View.VISIBLE && getBinding().countText.getVisibility() == View.VISIBLE) {
                            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(100);
                            getBinding().countText.startAnimation(animation);
                            getBinding().countText.setVisibility(View.GONE);
                        }
                    }
                    firstVisible = NewHomeActivity.this.layoutManager.findFirstVisibleItemPosition();
                    lastVisible = NewHomeActivity.this.layoutManager.findLastVisibleItemPosition();
                    // Counts the span between first and last visible positions, not the number of
                    // rows; for example first 2 and last 4 gives 2, which takes the branch below.
                    visibleCount = lastVisible - firstVisible;
                    // Show the pinned header once the first item's section has scrolled off screen
                    if (visibleCount <= 3) {
                        // Child 0 is the first attached view, which may be only partly on screen;
                        // when it has no view with that id the header state is left as it was.
                        View firstView = recyclerView.getChildAt(0);
                        LinearLayout autoPlayVideoView = firstView.findViewById(R.id.jiaoshoursyuayn);
                        if (autoPlayVideoView != null) {
                            Rect rect = new Rect();
                            // getLocalVisibleRect returns false once no part of the view is on
                            // screen, and it fills rect with the visible part, which the log line
                            // below prints.
                            boolean partVisiblity = autoPlayVideoView.getLocalVisibleRect(rect);
                            if (partVisiblity) {//可见
                                // While the view is still visible, the header is hidden only near
                                // the list top (last visible position 0 or 1); at larger positions
                                // it keeps its current state.
                                if (lastVisible <= 1) {
                                    getBinding().secondLayout.setVisibility(View.GONE);
                                    getBinding().topSpacer.setVisibility(View.GONE);
                                }
                            } else {
                                getBinding().secondLayout.setVisibility(View.VISIBLE);
                                getBinding().topSpacer.setVisibility(View.VISIBLE);
                            }
                            LogUtil.logError("_______autoPlayVideo________", rect.centerX() + "______+" + rect.centerY() + "_____" + rect.top + "_______" + rect.bottom + "_________________ " + "________" + partVisiblity + "_____" + lastVisible + "__");
                        }
                    } else {
                        // With more than three positions between first and last visible, the
                        // header is always shown.
                        getBinding().secondLayout.setVisibility(View.VISIBLE);
                        getBinding().topSpacer.setVisibility(View.VISIBLE);
                    }
                    LogUtil.logError("____onScrolled__", dx + "__" + dy + "___" + firstVisible + "____" + lastVisible + "____" + visibleCount);
                    super.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        // The camera icon starts visible only when this preference is exactly "1"; an empty or any
        // other value hides it, and onResume recomputes it from other flags.
        String newestVersion = PrefStore.open("user_info").get2("newestversion", "").toString();
        if (StringUtil.isUsableString(newestVersion)) {
            if (newestVersion.equals("1")) {
                getBinding().cameraIcon.setVisibility(View.VISIBLE);
            } else {
                getBinding().cameraIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            getBinding().cameraIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void OnHelp(View v) {
        // Writing "0" clears the contest badge flag that handleBroadcast sets to "1", and the icon
        // is hidden to match at once.
        PrefStore.open("user_info").put("contestRedPointNotification", "0");
        getBinding().cameraIcon.setVisibility(View.INVISIBLE);
        // Only a teachingState of exactly "2" opens the teacher variant; empty or any other value
        // falls through to MycontextActivity.
        if (StringUtil.isUsableString(getViewModel().teachingState)) {
            if (getViewModel().teachingState.equals("2")) {
                startActivity(new Intent(NewHomeActivity.this, MyTeacherContextActivity.class));
            } else {
                startActivity(new Intent(NewHomeActivity.this, MycontextActivity.class));
            }
        } else {
            startActivity(new Intent(NewHomeActivity.this, MycontextActivity.class));
        }
    }

    /**
     * Capitalised alias that forwards to showDialog, so either name leads to the same sheet.
     */
    public void ShowDialog(View v) {
        showDialog(v);
    }

    public void showDialog(View v) {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite the custom one.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.home_new_dynamic_dialog_layout);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the whole screen width at
        // the bottom; the height follows its content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.findViewById(R.id.mycontext_manan_view).setVisibility(View.VISIBLE);
        window.findViewById(R.id.essayontextcivity_view_0).setVisibility(View.VISIBLE);
        // This view only dismisses the sheet and starts nothing.
        window.findViewById(R.id.afasdfsdfsdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // teachingState "1" reveals one extra row whose click calls teacherAuditing on the
        // presenter, and "2" reveals two rows, an invitation screen with tag "2" and the teaching
        // video sender; any other value adds neither.
        if (getViewModel().teachingState.equals("1")) {
            window.findViewById(R.id.mycontext_languae_show2).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show2).setVisibility(View.VISIBLE);
            window.findViewById(R.id.mycontext_languae_show2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getViewModel().teacherAuditing();
                    dialog.dismiss();
                }
            });
        } else if (getViewModel().teachingState.equals("2")) {
            window.findViewById(R.id.mycontext_languae_show1).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show1).setVisibility(View.VISIBLE);
            window.findViewById(R.id.mycontext_languae_show1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NewHomeActivity.this, SendInvitaionActivity.class).putExtra("tag", "2"));
                    dialog.dismiss();
                }
            });
            window.findViewById(R.id.mycontext_languae_show11).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show12).setVisibility(View.VISIBLE);
            window.findViewById(R.id.mycontext_languae_show11).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NewHomeActivity.this, SendTeachingVideoActivity.class));
                    dialog.dismiss();
                }
            });
        }
        // The rows from here on are wired in every state; each starts its screen first and then
        // dismisses the sheet.
        window.findViewById(R.id.mycontext_manan_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, SendInvitaionActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, SendDynamicActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, SendQuestionActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, SendTandlation_Activity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.more_essay_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, Send_Essay_Activity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.more_essay_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, SendReadActivity.class));
                dialog.dismiss();
            }
        });
        // These two flags from the presenter only decide visibility; the click listeners below are
        // attached either way, so a hidden row simply cannot be tapped.
        if (getViewModel().showReadAloud) {
            window.findViewById(R.id.mycontext_reading_show).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_reading_show).setVisibility(View.VISIBLE);
        }
        if (getViewModel().showLanguageShow) {
            window.findViewById(R.id.mycontext_languae_show).setVisibility(View.VISIBLE);
            window.findViewById(R.id.essayont_languae_show).setVisibility(View.VISIBLE);
        }
        window.findViewById(R.id.mycontext_reading_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, MatchFramentActivity.class));
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.mycontext_languae_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHomeActivity.this, LSlistActivity.class));
                dialog.dismiss();
            }
        });
    }

    public void OnPrompt(View v) {
        // The tapped view is handed to the presenter, which decides what tip to show.
        getViewModel().showTips(v);
    }

    public void Referthem(View v) {
        startActivity(new Intent(NewHomeActivity.this, MySharInvitefriendsActivity.class));
    }

    public void onSelect(View v) {
        // Routes through the handler's 6834 case so the language picker opens on the handler's
        // thread.
        handler.sendEmptyMessage(6834);
    }

    public void onPause() {
        super.onPause();
        // Saves the first attached child's top and adapter position; if the list is empty, the
        // previous saved values are kept.
        View startView = layoutManager.getChildAt(0);
        if (startView != null) {
            scrollScrollPosition = startView.getTop();
            scrollPosition = layoutManager.getPosition(startView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the presenter to refresh the user, appointment and system data before
        // the badges are recomputed locally.
        getViewModel().getUserSelf();
        getViewModel().getAppointmentBox();
        getViewModel().getSystem();
        String isOperation = PrefStore.open("user_info").get2("mant_show", "").toString();
        // isVg stays true only when none of the three flags "mant_show",
        // "memberWithdrawSuccessNotification" and "memberWalletChangeNotification" equals "1";
        // each later check runs only while it is still true, and the camera icon shows when it
        // ends false.
        boolean isVg = true;
        if (StringUtil.isUsableString(isOperation)) {
            if (isOperation.equals("1")) {
                isVg = false;
            }
        }
        if (isVg) {
            String messageCvg = PrefStore.open("user_info").get2("memberWithdrawSuccessNotification", "").toString();
            if (StringUtil.isUsableString(messageCvg)) {
                if (messageCvg.equals("1")) {
                    isVg = false;
                }
            }
        }
        String spotCvg = PrefStore.open("user_info").get2("server_im_message", "").toString();
        if (StringUtil.isUsableString(spotCvg)) {
            // The unread count is parsed as an integer, and any value above zero shows the red
            // dot; handleBroadcast stores "1" here, which parses to 1 and turns it on.
            if (Integer.parseInt(spotCvg) > 0) {
                getBinding().redDotIcon.setVisibility(View.VISIBLE);
            } else {
                getBinding().redDotIcon.setVisibility(View.GONE);
            }
        } else {
            getBinding().redDotIcon.setVisibility(View.GONE);
        }
        if (isVg) {
            String messageOperation = PrefStore.open("user_info").get2("memberWalletChangeNotification", "").toString();
            if (StringUtil.isUsableString(messageOperation)) {
                if (messageOperation.equals("1")) {
                    isVg = false;
                }
            }
        }
        if (!isVg) {
            getBinding().cameraIcon.setVisibility(View.VISIBLE);
        } else {
            getBinding().cameraIcon.setVisibility(View.INVISIBLE);
        }
        PlayService playService = PlayManager.Holder.getInstance().service;
        // With no player service the icon background is left untouched; while playing, the
        // background is swapped and cast to AnimationDrawable, so that resource must be an
        // animation list for the cast to hold.
        if (playService != null) {
            if (playService.isPlaying()) {
                getBinding().bgIcon.setBackgroundResource(R.drawable.radio_play_img_whit_bg);
                AnimationDrawable animationDrawable = (AnimationDrawable) getBinding().bgIcon.getBackground();
                animationDrawable.start();
            } else {
                getBinding().bgIcon.setBackgroundResource(R.drawable.mored_home);
            }
        }
        getViewModel().getStore();
        try {
            // Restores the offset saved in onPause; for example position 5 with top -120 puts item
            // 5 at 120 pixels above the list's top edge, the same partial scroll as before.
            if (scrollScrollPosition != -88) {
                if (getBinding().recyclerView.getLayoutManager() != null && scrollPosition >= 0) {
                    ((LinearLayoutManager) getBinding().recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollScrollPosition);
                }
            }
        } catch (NullPointerException e) {
            // restoring the scroll position is best effort
        }
    }

    @Override
    public final void handleBroadcast(String action, Serializable serializable) {
        super.handleBroadcast(action, serializable);
        // Only the "notification" event type carries a map with a "type" key; each recognised push
        // type writes a "user_info" flag so onResume can rebuild the same badge later.
        if (action.equals(Constants.EventType.notification.name())) {
            HashMap map = (HashMap) serializable;
            String type = (String) map.get("type");
            // The checks run in order and stop at the first match; a type matching none of them
            // changes nothing.
            if (type.equals(Constants.GroupType.pub.name())) {
                // public group notifications are not handled here
            } else if (type.equals(Constants.PushType.contestRedPointNotification.name())) {
                PrefStore.open("user_info").put("contestRedPointNotification", "1");
            } else if (type.equals(Constants.PushType.unread.name())) {
                PrefStore.open("user_info").put("server_im_message", "1");
                getBinding().redDotIcon.setVisibility(View.VISIBLE);
            } else if (type.equals(Constants.PushType.appointmentReadyStartNotification.name())) {

                // Only the title text is revealed here; Newbooking reads its id from a preference
                // with this same key name.
                getBinding().titleText.setVisibility(View.VISIBLE);
            } else if (type.equals(Constants.PushType.memberWithdrawSuccessNotification.name())) {
                PrefStore.open("user_info").put("memberWithdrawSuccessNotification", "1");
                getBinding().cameraIcon.setVisibility(View.VISIBLE);
            } else if (type.equals(Constants.PushType.memberWalletChangeNotification.name())) {
                PrefStore.open("user_info").put("memberWalletChangeNotification", "1");
                getBinding().cameraIcon.setVisibility(View.VISIBLE);
            }
        } else if (action.equals("Doubleclick")) {
            getBinding().secondLayout.setVisibility(View.GONE);
            getBinding().topSpacer.setVisibility(View.GONE);
            getBinding().recyclerView.scrollToPosition(0);
            getViewModel().loadRecommendations();
            getViewModel().loadInvitations();
            getBinding().refreshLayout.setRefreshing(false);
        }
    }

    public void Newbooking(View v) {
        // Nothing starts unless a usable id is stored; the id goes to NewbookingActivity under the
        // "id" extra.
        String id = PrefStore.open("user_info").get2("appointmentReadyStartNotification", "").toString();
        if (StringUtil.isUsableString(id)) {
            startActivity(new Intent(this, NewbookingActivity.class).putExtra("id", id));
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by onSelect; the picker's reset callback receives the chosen ItemDto under
                // "data" and only applies a choice whose key is usable.
                case 6834:
                    showLanguagePicker(false, new ParamMap() {
                        @Override
                        public void reset() {
                            ItemDto dto = (ItemDto) get("data");
                            if (StringUtil.isUsableString(dto.key)) {
                                userKey = dto.key;
                                userValue = dto.value;
                                // The adapter filter, its redraw and the invitation reload all
                                // take the picked value; both tutor labels then read the tutors
                                // string, " : ", and the value, for example "French" at the end.
                                adapter.filterLang = userValue;
                                adapter.notifyDataSetChanged();
                                getViewModel().loadInvitations();
                                getBinding().tutorialText.setText(getString(R.string.tutors) + " : " + userValue);
                                getBinding().tutorialText1.setText(getString(R.string.tutors) + " : " + userValue);
                            }
                        }
                    });
                    break;
                case 10:
                    // msg.obj must be an Integer inside items' bounds; the chosen row's id and
                    // teachingState pick one of four screens.
                    int position = (Integer) msg.obj;
                    JSONObject object = items.get(position);
                    try {
                        String id = object.getString("id").toString();
                        // A row whose id matches the signed-in member opens that member's own
                        // context screen, the teacher variant when teachingState is "2"; any other
                        // row opens TeacherHomeActivity for "2" and IntroductionActivity
                        // otherwise, and every branch passes id, avatar and nickname.
                        if (id.equals(Application.instance2.getMemberId())) {
                            String teachingState = object.getString("teachingState").toString();
                            if (teachingState.equals("2")) {
                                Intent intent = new Intent(NewHomeActivity.this, MyTeacherContextActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewHomeActivity.this, MycontextActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            }
                        } else {
                            String teachingState = object.getString("teachingState").toString();
                            if (teachingState.equals("2")) {
                                Intent intent = new Intent(NewHomeActivity.this, TeacherHomeActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewHomeActivity.this, IntroductionActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("avatar", items.get(position).getString("avatar").toString());
                                intent.putExtra("nickname", items.get(position).getString("nickname").toString());
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 98989899:
                    // The message object is turned into a string URL and handed to
                    // startFloatWindow.
                    String url = msg.obj.toString();
                    startFloatWindow(url);
                    break;
            }
        }
    };

}
