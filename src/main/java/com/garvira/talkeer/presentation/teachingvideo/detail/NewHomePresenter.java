/*
 * Presenter for the home screen. It runs background RxTask calls against MemberInteractor and
 * writes their results into NewHomeActivity's fields and bound views. The constructor starts three
 * fetches at once: the customer-service id, the radio switch and the language-table version. The
 * version check decides whether loadLanguageData downloads the table again or the cached copy is
 * reused. Home content loads in a fixed chain: LanguageLoader sets userKey, loadRecommendations
 * fills adapter.allTeachers, and loadInvitations loads tutor cards for userKey, falling back to
 * rows built from allTeachers when none return.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewHomeActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.InvitaionDetailActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.LessonsInvitationsTabActivity;
import com.garvira.talkeer.presentation.view.activity.publicinvitation.PublicinvitationTabActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UsdRateLoader;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.Subscriber;

public final class NewHomePresenter extends ActivityPresenter {
    public NewHomeActivity homeActivity;
    /**
     * Static, so it is shared by every presenter instance. UserProfileLoader overwrites it from
     * the profile and saves it to "user_info". It stays "1" until a profile containing the key
     * arrives.
     */
    public static String teachingState = "1";
    /**
     * Written only by LanguageShowLoader after a successful parse.
     */
    public boolean showReadAloud = false;
    public boolean showLanguageShow = false;
    /**
     * Set from the radio-status response in the constructor. It stays true by default, after
     * failed calls, and for any status other than exactly "off".
     */
    public boolean radioEnabled = true;
    /**
     * Starts true. LanguageLoader sets it to false once it has picked a language from the response
     * or from its fallback.
     */
    boolean languagePending = true;
    /**
     * Server language version that loadLanguageData records once the table is stored.
     */
    private String pendingLangVersion;

    public NewHomePresenter(NewHomeActivity activity) {
        super(activity);
        this.homeActivity = activity;

        //获取客服id
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getCustomerId();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String value = (String) data;
                // The id is copied into both the activity and MycontextActivity's static field. A
                // failed or unusable result leaves both unchanged.
                if (CommonUtils.isUsableString(value)) {
                    homeActivity.customerId = value;
                    MycontextActivity.customerId = value;
                }
            }

        }.execute();

        //获取电台开关状态
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getRadioStatus();
                // This task passes the whole Result rather than a string, so onResult checks
                // success itself.
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(result.data.toString());
                        String radioStatus = jsonObject.getString("radioStatus");
                        // Only the exact string "off" disables the radio. A JSON error leaves
                        // radioEnabled unchanged.
                        if (radioStatus.equals("off")) {
                            radioEnabled = false;
                        } else {
                            radioEnabled = true;
                        }
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.execute();


        // Compares the server's language-table version with the copy cached under "version" in
        // "lan_version". Both are parsed as floats.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getLangVersion();
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    if (CommonUtils.isUsableString(result.data.toString())) {
                        // Kept so that loadLanguageData can store it next to the table once the
                        // download succeeds.
                        pendingLangVersion = result.data.toString();
                        Object lvs = PrefStore.open("lan_version").getValue("version", "");
                        if (CommonUtils.isUsableString(lvs.toString())) {
                            // A cached version lower than the server's, such as 1.2 against 1.3,
                            // downloads the table. A higher one, such as 1.4 against 1.3, also
                            // downloads it, so any mismatch refreshes the table. Equal versions
                            // reuse the cached "value" as languageConfig with no network call.
                            float lvc = Float.parseFloat(lvs.toString());
                            float lvf = Float.parseFloat(result.data.toString());
                            if (lvc < lvf) {
                                loadLanguageData();
                            } else if (lvc == lvf) {
                                Object lf = PrefStore.open("lan_version").getValue("value", "");
                                // With equal versions but no cached table text, languageConfig is
                                // left as it was and nothing is downloaded.
                                if (CommonUtils.isUsableString(lf.toString())) {
                                    try {
                                        DynamicPresenter2.languageConfig = new org.json.JSONObject(lf.toString());
                                    } catch (org.json.JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                loadLanguageData();
                            }
                        } else {
                            loadLanguageData();
                        }
                        // The version is recorded only by loadLanguageData, together with the
                        // table, so after a failed download the next start downloads it again.
                    } else {
                        // A successful response with an unusable version string still downloads
                        // the table. pendingLangVersion is not set on this path, so the table is
                        // stored without a version. A failed version call does nothing at all.
                        loadLanguageData();
                    }
                }
            }

        }.execute();
    }

    /**
     * Fetches the full language table, installs it as languageConfig, and caches the raw text
     * under "value" in the "lan_version" prefs, along with any pending server version.
     */
    public final void loadLanguageData() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getLangTable();
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object data) {
                Result result = (Result) data;
                if (result.success) {
                    String jsonString = result.data.toString();
                    if (CommonUtils.isUsableString(jsonString)) {
                        try {
                            // A parse failure leaves the previous languageConfig in place. The raw
                            // text is still cached below.
                            DynamicPresenter2.languageConfig = new org.json.JSONObject(jsonString);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        PrefStore.open("lan_version").put("value", jsonString);
                        if (CommonUtils.isUsableString(pendingLangVersion)) {
                            // The version is written only after the table and only when it is
                            // usable. A call that comes before the version fetch finishes stores
                            // the table alone.
                            PrefStore.open("lan_version").put("version", pendingLangVersion);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads invitations for homeActivity.userKey. When there are none, it shows the empty-state
     * layouts and fills thirdLayout with one row per item in adapter.allTeachers, which
     * loadRecommendations sets.
     */
    public final void loadInvitations() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // homeActivity.userKey is read when the background work runs, so it must already
                // be set. This is why loadInvitations is reached through LanguageLoader and
                // loadRecommendations.
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTutorCard(homeActivity.userKey);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String json = (String) data;
                // A failed call arrives as null and changes nothing on screen.
                if (json == null) {
                    return;
                }
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                    // "datas" is read before the list is cleared, so a response without it
                    // leaves the list and labels as they were.
                    org.json.JSONArray items = jsonObject.getJSONArray("datas");
                    // The list is cleared and the adapter notified before refilling. Both tutor
                    // labels are then rebuilt from the current userValue.
                    homeActivity.items.clear();
                    homeActivity.adapter.filterLang = homeActivity.userValue;
                    homeActivity.getBinding().tutorialText1.setText(homeActivity.getString(R.string.tutors) + " : " + homeActivity.userValue);
                    homeActivity.getBinding().tutorialText.setText(homeActivity.getString(R.string.tutors) + " : " + homeActivity.userValue);
                    homeActivity.adapter.notifyDataSetChanged();
                    for (int i = 0; i < items.length(); i++) {
                        final org.json.JSONObject item = items.getJSONObject(i);
                        homeActivity.items.add(item);
                    }
                    // The adapter is set again after the items are added, and load-more is enabled
                    // on every successful load.
                    homeActivity.getBinding().recyclerView.setAdapter(homeActivity.adapter);
                    homeActivity.adapter.notifyDataSetChanged();
                    homeActivity.getBinding().recyclerView.setLoadMoreEnabled(true);

                    // When no tutor cards come back, the list is hidden and the radio and first
                    // layouts are shown in its place. A non-empty result does the reverse.
                    if (homeActivity.items.size() == 0) {
                        homeActivity.getBinding().recyclerView.setVisibility(View.GONE);
                        homeActivity.getBinding().radioLayout.setVisibility(View.VISIBLE);
                        homeActivity.getBinding().firstLayout.setVisibility(View.VISIBLE);
                        final List<org.json.JSONObject> items2 = homeActivity.adapter.allTeachers;
                        // The click first resets PublicinvitationTabActivity's static filter to
                        // "all" and inactive. It then switches MainActivity to tab 1 and
                        // LessonsInvitationsTabActivity to tab 0.
                        homeActivity.getBinding().fifthLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PublicinvitationTabActivity.inviteType = "all";
                                PublicinvitationTabActivity.filterActive = false;
                                MainActivity.tabHost.setCurrentTab(1);
                                LessonsInvitationsTabActivity.tabHost.setCurrentTab(0);
                            }
                        });
                        if (items2.size() > 0) {
                            homeActivity.getBinding().fourthLayout.setVisibility(View.VISIBLE);
                            // Existing rows are removed before new ones are inflated, so repeated
                            // loads do not pile up duplicate rows.
                            homeActivity.getBinding().thirdLayout.removeAllViews();
                            for (int a = 0; a < items2.size(); a++) {
                                View convertView = LayoutInflater.from(homeActivity).inflate(R.layout.inview_horcizong_view_layout, null);
                                final org.json.JSONObject jsonObject1 = items2.get(a);
                                try {
                                    // A JSON error on any field stops that row's setup, but the
                                    // row is still added below with whatever was already set.
                                    String url = MediaFiles.resolveImageUrl(jsonObject1.getString("avatar"));
                                    if (CommonUtils.isUsableString(url)) {
                                        Glide.with(homeActivity).load(url).into(((CircleImageView) convertView.findViewById(R.id.image_hot)));
                                    }
                                    String type = jsonObject1.getString("type");
                                    String typeText = "";
                                    // Each of the three known type values picks a label. Any other
                                    // type leaves the label empty.
                                    if (type.equals("SEEK_A_TUTOR")) {
                                        typeText = homeActivity.getString(R.string.Tutorsss);
                                    } else if (type.equals("I_TUTOR")) {
                                        typeText = homeActivity.getString(R.string.Seeksatutorss);
                                    } else if (type.equals("PRACTICE_TOGETHER")) {
                                        typeText = homeActivity.getString(R.string.PracticesTogether);
                                    }
                                    ((TextView) convertView.findViewById(R.id.hot_text_contname)).setText(jsonObject1.getString("nickname"));
                                    ((TextView) convertView.findViewById(R.id.hot_text_context)).setText(typeText);
                                    ((TextView) convertView.findViewById(R.id.Lifte)).setText(jsonObject1.getString("language"));
                                    ((TextView) convertView.findViewById(R.id.TimeLifte)).setText(" " + DateUtil.formatDurationPlural(jsonObject1.getString("begin")));
                                    // Tapping a row opens InvitaionDetailActivity with the item's
                                    // "id".
                                    convertView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                homeActivity.startActivity(new Intent(homeActivity, InvitaionDetailActivity.class).putExtra("id", jsonObject1.getString("id")));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }

                                // Only the row at index 20, the 21st item, shows the two extra
                                // views. Its tap listener replaces the detail listener and
                                // switches MainActivity to tab 1. A list of 20 items or fewer
                                // never shows them.
                                if (a == 20) {
                                    convertView.findViewById(R.id.invie_tm_img).setVisibility(View.VISIBLE);
                                    convertView.findViewById(R.id.invie_tm_view).setVisibility(View.VISIBLE);
                                    convertView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MainActivity.tabHost.setCurrentTab(1);
                                        }
                                    });
                                } else {
                                    convertView.findViewById(R.id.invie_tm_img).setVisibility(View.GONE);
                                    convertView.findViewById(R.id.invie_tm_view).setVisibility(View.GONE);

                                }

                                homeActivity.getBinding().thirdLayout.addView(convertView);
                            }
                        } else {
                            // With no recommendations, fourthLayout is hidden and thirdLayout is
                            // not cleared here.
                            homeActivity.getBinding().fourthLayout.setVisibility(View.GONE);
                        }

                    } else {
                        homeActivity.getBinding().recyclerView.setVisibility(View.VISIBLE);
                        homeActivity.getBinding().radioLayout.setVisibility(View.GONE);
                        homeActivity.getBinding().firstLayout.setVisibility(View.GONE);

                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

        }.execute();
    }


    /**
     * Loads the public appointment cards into adapter.allTeachers. It then always continues
     * with loadInvitations, which reads those items for its empty state.
     */
    public final void loadRecommendations() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getPublicAppointmentCard();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object data) {
                String json = (String) data;
                // An unusable or failed result sets allTeachers to a new empty list, so the empty
                // state in loadInvitations builds no rows.
                if (CommonUtils.isUsableString(json)) {
                    try {
                        org.json.JSONArray items = new org.json.JSONArray(json);
                        List<org.json.JSONObject> itemsList = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            final org.json.JSONObject item = items.getJSONObject(i);
                            itemsList.add(item);

                        }
                        // allTeachers is replaced as a whole, not appended to.
                        homeActivity.adapter.allTeachers = itemsList;
                        homeActivity.getBinding().recyclerView.setAdapter(homeActivity.adapter);
                        homeActivity.adapter.notifyDataSetChanged();
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        loadInvitations();
                    }
                } else {
                    List<org.json.JSONObject> items = new ArrayList<>();
                    homeActivity.adapter.allTeachers = items;
                    homeActivity.getBinding().recyclerView.setAdapter(homeActivity.adapter);
                    homeActivity.adapter.notifyDataSetChanged();
                }
                // This call comes after allTeachers is assigned because the result handler of
                // loadInvitations reads that list.
                loadInvitations();
            }

        }.execute();

    }

    /**
     * Picks the member's learning language, then loads the recommendations and tutors for it, and
     * the dollar rate that the amounts of the lesson screens read.
     */
    public final void loadHomeData() {
        new LanguageLoader(this).execute();
        // The rate load runs alongside the language chain, and neither waits for the other.
        new UsdRateLoader(null).execute();
    }

    public final void teacherAuditing() {
        // TeacherAuditLoader either opens the application screen or shows a notice that an
        // application was already sent.
        new TeacherAuditLoader(this).execute();
    }

    public final void getUserSelf() {
        new UserProfileLoader(this).execute();
    }

    public final void getAppointmentBox() {
        // Updates the home title banner and the stored appointment id from the next appointment.
        new AppointmentNotifyLoader(this).execute();
    }

    public final void getSystem() {
        new LanguageShowLoader(this).execute();
    }

    public final void getStore() {
        // Can only make cameraIcon visible; nothing in this path hides it again.
        new PointsVisibilityLoader(this).execute();
    }

    /**
     * The title bar's menu: radio, help, making money, why teach, customer service. A tap on the
     * menu's background closes it.
     */
    public final void showTips(View anchor) {
        View menu = LayoutInflater.from(homeActivity).inflate(R.layout.my_context_diaologs_layout, null);
        PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) menu.findViewById(R.id.mycontext_feedback)).setText(R.string.help);
        ((TextView) menu.findViewById(R.id.more_share_collection)).setText(R.string.WhyteachonTalkeer);
        // Every listener receives the same window so it can dismiss the menu after acting.
        menu.findViewById(R.id.mycontext_set).setOnClickListener(new RadioClickListener(this, window));
        menu.findViewById(R.id.mycontext_feedback).setOnClickListener(new HelpClickListener(this, window));
        menu.findViewById(R.id.more_share).setOnClickListener(new MakeMoneyClickListener(this, window));
        menu.findViewById(R.id.more_share_collection).setOnClickListener(new WhyTeachClickListener(this, window));
        menu.findViewById(R.id.more_essay).setOnClickListener(new CustomerServiceClickListener(this, window));
        menu.setOnClickListener(new DismissPopupListener(this, window));
        // Focusability is set before showAsDropDown because PopupWindow applies a focusability
        // change only when it is shown or updated.
        window.setFocusable(true);
        window.showAsDropDown(anchor);
    }
}
