/*
 * Hosts four child activities in a tab bar: public invitations, the member's invitations, lessons
 * and a timetable. Each tab indicator is built by createTabView and recolored by updateTabColors
 * at start and on every tab change. The TabHost is kept in a static field, so the static
 * updateTabColors and the RxTask callbacks read the host from the latest onCreate. Each tab change
 * fetches an unread count and toggles a tip on MainActivity's tab bar. Each onResume fetches two
 * red-point payloads and sets dots on this host's tabs 1 and 2, and on the nested tab bars of
 * MyinvitationsTabActivity and MyilessonsTabActivity when their static hosts exist.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.misc.WebViewActivity;
import com.garvira.talkeer.presentation.view.activity.myilessons.MyilessonsTabActivity;
import com.garvira.talkeer.presentation.view.activity.myinvitations.MyinvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity;
import com.garvira.talkeer.presentation.view.widget.TextViewWithPoint;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LessonsInvitationsTabActivity extends TabActivity {

    /**
     * Day-start values from DateUtil.getNextFiveDayStartMillis, kept as strings; onResume passes
     * entries 0 and 5 as the invitation red-point window, so the list must hold at least six
     * entries.
     */
    public List<String> tabLabels;

    /**
     * Static so the static updateTabColors can reach it; onCreate assigns it, so every user needs
     * onCreate to have run and sees the host of the latest instance.
     */
    public static TabHost tabHost;
    public TabWidget tabWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons_invitations_tab);

        tabHost = getTabHost();
        tabLabels = DateUtil.getNextFiveDayStartMillis();

        // 课程公告
        tabHost.addTab(tabHost
                .newTabSpec("chatroom")
                .setIndicator(createTabView(R.string.Publicinvitations))
                .setContent(
                        new Intent(LessonsInvitationsTabActivity.this,
                                PublicinvitationTabActivity.class)));

        // Second tab, index 1: the invitation red point in onResume finds this indicator by
        // position, so reordering tabs moves the dot.
        tabHost.addTab(tabHost
                .newTabSpec("ends")
                .setIndicator(createTabView(R.string.Myinvitations))
                .setContent(
                        new Intent(LessonsInvitationsTabActivity.this,
                                MyinvitationsTabActivity.class)));
        // Third tab, index 2, the target of the lesson-center red point in onResume.
        tabHost.addTab(tabHost
                .newTabSpec("namws")
                .setIndicator(createTabView(R.string.Lessons))
                .setContent(
                        new Intent(LessonsInvitationsTabActivity.this,
                                MyilessonsTabActivity.class)));
        // 时间表
        tabHost.addTab(tabHost
                .newTabSpec("namwsss")
                .setIndicator(createTabView(R.string.schedsdfdfdfules))
                .setContent(
                        new Intent(LessonsInvitationsTabActivity.this,
                                MyTimeTableActivity.class).putExtra("tag",
                                "homes")));

        findViewById(R.id.title_btn_backs).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.title_text))
                .setText(R.string.LessonsandInvidfdfdftations);
        // The right-hand title image becomes the menu trigger; its click opens showMoreMenu
        // anchored under the image itself.
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_layout_image_view))
                .setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoreMenu(v);
                    }
                });

        // Runs after all four addTab calls so the loop sees four indicators; the first added tab
        // is current at this point, so it starts highlighted.
        updateTabColors();

        tabWidget = tabHost.getTabWidget();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                tabHost.setCurrentTabByTag(tabId);
                // 主页消息提示
                new RxTask<Result>() {

                    @Override
                    public void work(Subscriber<? super Result> subscriber)
                            throws Throwable {
                        subscriber.onNext(SingletonCache
                                .getInstance(MemberInteractor.class)
                                .getUnreadCount());
                    }

                    @Override
                    public void onResult(Result result) {
                        // Only a successful result with a usable data string changes the tip;
                        // otherwise it keeps its state. The count is parsed as an int: "3" shows
                        // the tip, "0" hides it.
                        if (result.success) {
                            String count = result.data.toString();
                            if (StringUtil.isUsableString(count)) {
                                int parsedCount = Integer.parseInt(count);
                                // The tip lives in MainActivity's static tab bar at child index 1,
                                // not in this activity's tabs, so MainActivity's host must already
                                // exist.
                                TextView tip = (TextView) MainActivity.tabHost
                                        .getTabWidget().getChildTabViewAt(1)
                                        .findViewById(R.id.txtMsgTip);
                                if (parsedCount > 0) {
                                    tip.setVisibility(View.VISIBLE);
                                    return;
                                }
                                tip.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }.execute();
                // Recolors after the selection so the new current tab gets the highlight and the
                // previous one is reset.
                updateTabColors();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name given to onPageEnd matches the one given to onPageStart in onResume, so
        // the analytics calls pair up.
        MobclickAgent.onPageEnd("InvitationTabActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvitationTabActivity");
        MobclickAgent.onResume(this);

        // 邀请页面红点
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber)
                    throws Throwable {
                MemberInteractor interactor = SingletonCache
                        .getInstance(MemberInteractor.class);
                // The window runs from entry 0 to entry 5 of tabLabels.
                Result result = interactor.getAppointmentRedpoint(
                        tabLabels.get(0), tabLabels.get(5));
                if (result.success) {
                    subscriber.onNext(result.data.toString());
                } else {
                    // A failed call emits null so the usable-string check in onResult returns
                    // early and leaves every dot unchanged.
                    subscriber.onNext(null);
                }
            }

            @Override
            public void onResult(String s) {
                if (!StringUtil.isUsableString(s))
                    return;
                try {
                    // A missing "l1_root" key makes getString throw; the catch below only prints
                    // it, so dots not yet updated keep their old state.
                    JSONObject object2 = new JSONObject(s);
                    TextViewWithPoint textViewWithPoint = (TextViewWithPoint) tabHost
                            .getTabWidget().getChildAt(1)
                            .findViewById(R.id.tab_item_text);
                    // Any value other than the exact string "0" shows the dot: "2" shows it and
                    // "0" hides it on tab 1, the invitations tab.
                    if (!object2.getString("l1_root").equals("0")) {
                        textViewWithPoint.setRedPoint(true);
                    } else {
                        textViewWithPoint.setRedPoint(false);
                    }

                    // The nested host is static on MyinvitationsTabActivity and null until that
                    // activity has set it; when present, its first tab takes the same dot state
                    // from "l1_root".
                    if (MyinvitationsTabActivity.tabHost != null) {
                        TextViewWithPoint myPublic = (TextViewWithPoint) MyinvitationsTabActivity.tabHost
                                .getTabWidget()
                                .getChildAt(0)
                                .findViewById(R.id.tab_item_text);
                        if (!object2.getString("l1_root").equals("0")) {
                            if (myPublic != null)
                                myPublic.setRedPoint(true);
                        } else {
                            if (myPublic != null)
                                myPublic.setRedPoint(false);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();

        // 课程页面红点
        new RxTask<String>() {

            @Override
            public void work(Subscriber<? super String> subscriber)
                    throws Throwable {
                MemberInteractor interactor = SingletonCache
                        .getInstance(MemberInteractor.class);
                Result result = interactor.getLessonCenterRedpoint();
                if (result.success) {
                    subscriber.onNext(result.data.toString());
                } else {
                    subscriber.onNext(null);
                }
            }

            @Override
            public void onResult(String s) {
                if (!StringUtil.isUsableString(s))
                    return;
                try {
                    JSONObject object2 = new JSONObject(s);

                    // Tab index 2 is the lessons tab added in onCreate; its dot follows "l1_root"
                    // by the same non-"0" rule.
                    TextViewWithPoint textViewWithPoint = (TextViewWithPoint) tabHost
                            .getTabWidget().getChildAt(2)
                            .findViewById(R.id.tab_item_text);
                    if (!object2.getString("l1_root").equals("0")) {
                        textViewWithPoint.setRedPoint(true);
                    } else {
                        textViewWithPoint.setRedPoint(false);
                    }

                    // Only when MyilessonsTabActivity has set its static host: its tabs 0, 1 and 2
                    // take their dots from "upcoming", "proccessing" and "history".
                    if (MyilessonsTabActivity.tabHost != null) {

                        TextViewWithPoint upcoming = (TextViewWithPoint) MyilessonsTabActivity.tabHost
                                .getTabWidget()
                                .getChildAt(0)
                                .findViewById(R.id.tab_item_text);
                        TextViewWithPoint processing = (TextViewWithPoint) MyilessonsTabActivity.tabHost
                                .getTabWidget()
                                .getChildAt(1)
                                .findViewById(R.id.tab_item_text);
                        TextViewWithPoint history = (TextViewWithPoint) MyilessonsTabActivity.tabHost
                                .getTabWidget()
                                .getChildAt(2)
                                .findViewById(R.id.tab_item_text);
                        // Each key is read with getString, so a missing key stops the remaining
                        // updates while earlier dots, including tab 2 of this host, keep their new
                        // state. Example: upcoming "1", proccessing "0", history "0" lights only
                        // the first nested tab.
                        if (!object2.getString("upcoming").equals("0")) {
                            upcoming.setRedPoint(true);
                        } else {
                            upcoming.setRedPoint(false);
                        }
                        if (!object2.getString("proccessing").equals("0")) {
                            processing.setRedPoint(true);
                        } else {
                            processing.setRedPoint(false);
                        }
                        if (!object2.getString("history").equals("0")) {
                            history.setRedPoint(true);
                        } else {
                            history.setRedPoint(false);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * The current indicator gets startblue_bg text and a startblue_bg bar on layout_tabe_views;
     * the rest get text_color and a transparent bar. With four tabs and tab 2 current, only child
     * 2 turns blue. Requires tabHost to be set and every indicator to come from createTabView,
     * because both views are looked up by id and cast.
     */
    private static void updateTabColors() {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // update titles
            TextViewWithPoint textViewWithPoint = (TextViewWithPoint) tabHost
                    .getTabWidget().getChildAt(i)
                    .findViewById(R.id.tab_item_text);
            View view = tabHost.getTabWidget().getChildAt(i)
                    .findViewById(R.id.layout_tabe_views);
            if (tabHost.getCurrentTab() == i) {
                textViewWithPoint.setTextColor(textViewWithPoint.getResources()
                        .getColor(R.color.startblue_bg));
                view.setBackgroundResource(R.color.startblue_bg);
            } else {
                textViewWithPoint.setTextColor(textViewWithPoint.getResources()
                        .getColor(R.color.text_color));
                view.setBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * 发布课程弹框
     */
    public void showMoreMenu(View v) {
        // Builds a fresh popup from the shared layout on each call, shows or hides its rows for
        // this screen, wires three actions and anchors the popup under v.
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(
                R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setFocusable below lets the PopupWindow close on an
        // outside touch or Back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The layout is shared with other screens; these calls hide the rows not used here and
        // show the two help rows.
        view.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        view.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ckground_coljb).setVisibility(View.VISIBLE);
        view.findViewById(R.id.home_dynamic_shieldingjb).setVisibility(
                View.VISIBLE);
        view.findViewById(R.id.home_shieldingjb).setVisibility(View.GONE);
        view.findViewById(R.id.home_dynamic_shielding).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.mycontext_serr))
                .setText(R.string.WhatScheduledTutoringLesson);
        ((TextView) view.findViewById(R.id.mycontext_feedbackjb))
                .setText(R.string.WhatisanImpromptuTutoringLesson);
        ((TextView) view.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.PublishAPublicInvitation);
        // 发布公告
        view.findViewById(R.id.mycontext_feedback_shacr)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                LessonsInvitationsTabActivity.this,
                                SendInvitaionActivity.class);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
        // 什么是课程
        view.findViewById(R.id.mycontext_serr).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The stored "language" value picks the help page: an empty value or "zh"
                        // keeps the default page, and any other usable value switches to the
                        // English page.
                        String lg = PrefStore.open(null)
                                .get2("language", "").toString();
                        String url = "https://baike.baidu.com/item/%E5%9C%A8%E7%BA%BF%E6%95%99%E8%82%B2/460304?fr=aladdin";
                        if (StringUtil.isUsableString(lg)) {
                            if (!lg.equals("zh")) {
                                url = "https://www.help-site.example/static/help/idx_what_is_a_scheduled_tutoring_lesson.en.html";
                            }
                        }

                        // The chosen page opens in WebViewActivity through the "url" extra, then
                        // the popup closes.
                        startActivity(new Intent(
                                LessonsInvitationsTabActivity.this,
                                WebViewActivity.class).putExtra("url", url));

                        popupWindow.dismiss();
                    }
                });
        // 什么是临时课
        view.findViewById(R.id.mycontext_feedbackjb).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same language rule as the scheduled-lesson item: only a usable value
                        // other than "zh" selects the English page.
                        String lg = PrefStore.open(null)
                                .get2("language", "").toString();
                        String url = "https://www.help-site.example/static/help/idx_what_is_an_impromptu_tutoring_lesson.html";
                        if (StringUtil.isUsableString(lg)) {
                            if (!lg.equals("zh")) {
                                url = "https://www.help-site.example/static/help/idx_what_is_an_impromptu_tutoring_lesson.en.html";
                            }
                        }

                        startActivity(new Intent(
                                LessonsInvitationsTabActivity.this,
                                WebViewActivity.class).putExtra("url", url));

                        popupWindow.dismiss();
                    }
                });

        // A tap on the popup's own root dismisses it without running any action.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        // Shown below the title icon, offset 0 pixels sideways and 26 pixels down.
        popupWindow.showAsDropDown(v, 0, 26);

    }

    /**
     * Inflates one indicator whose TextViewWithPoint shows the string resource id. updateTabColors
     * and the red-point code find tab_item_text and layout_tabe_views inside it, so
     * layout__tab_items must contain both ids.
     */
    private View createTabView(final int id) {

        View view = LayoutInflater.from(this).inflate(
                R.layout.layout__tab_items, null);
        ((TextViewWithPoint) view.findViewById(R.id.tab_item_text))
                .setText(getString(id));
        return view;
    }

}
