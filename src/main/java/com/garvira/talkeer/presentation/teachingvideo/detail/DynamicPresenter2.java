package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.RowMenuMessages;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.radio.RadioTabActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.push.PushManager2;
import com.garvira.talkeer.util.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter of the posts feed (NewdynamicActivity): the feed pages, the top list, the member's
 * state and the feed's favorite and delete actions. It also holds the USD rate and the language
 * table that the whole app reads.
 */
public final class DynamicPresenter2 extends ActivityPresenter {

    /**
     * USD per unit of the app's currency; 0 until a rate has been loaded.
     */
    public static float usdRate = 0.0F;
    /**
     * The language table: language id to its names, comma separated. Null until loaded.
     */
    public static JSONObject languageConfig;

    public NewdynamicActivity activity;
    public String teachingState = "1";
    public boolean showReadAloud = false;
    public boolean showLanguageShow = false;

    public DynamicPresenter2(NewdynamicActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Loads page activity.pageNumber of the feed. Page 1 replaces the list, later pages append.
     */
    public final void loadDynamicList() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getMergedDynamicPage(activity.pageNumber + "", activity.pageSize + ""));
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (!result.success) {
                    ToastUtils.showLongToast(result.data + "");
                    return;
                }
                try {
                    JSONObject page = new JSONObject(result.data.toString());
                    activity.pageNumber = page.getInt("pageNo");
                    if (activity.pageNumber == 1) {
                        activity.dataList.clear();
                    }
                    JSONArray datas = page.getJSONArray("datas");
                    for (int i = 0; i < datas.length(); i++) {
                        activity.dataList.add(toRow(datas.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.adapter.setItemCount(activity.dataList.size());
            }
        }.execute();
    }

    /**
     * One feed row: every field of the item, with empty counts as "0" and an images array of five
     * characters or less as "[]".
     */
    static HashMap<String, Object> toRow(JSONObject item) throws JSONException {
        HashMap<String, Object> row = new HashMap<>();
        Iterator<String> keys = item.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            row.put(key, item.get(key));
        }
        String[] counts = {"second", "likeCount", "answers", "followers", "revisers", "trans", "audioSecond", "comments", "commentCount", "practiceAmount"};
        for (String count : counts) {
            if (!StringUtil.isUsableString(item.optString(count))) {
                row.put(count, "0");
            }
        }
        if (item.optString("images").length() <= 5) {
            row.put("images", "[]");
        }
        return row;
    }

    /**
     * Loads the posts pinned above the feed, then the feed itself.
     */
    public final void loadDynamicPosts() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getDynamicTopList());
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    try {
                        activity.adapter.topList = new JSONArray(result.data.toString());
                        activity.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadDynamicList();
            }
        }.execute();
    }

    /**
     * The radio icon shows unless the server turned the radio off.
     */
    public final void refreshRadioStatus() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getRadioStatus());
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    try {
                        boolean off = new JSONObject(result.data.toString()).getString("radioStatus").equals("off");
                        activity.getBinding().radioIcons.setVisibility(off ? View.GONE : View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * The class reminder shows while a lesson that is about to start is stored.
     */
    public final void refreshClassReminder() {
        String appointmentId = PrefStore.open("user_info").get2("appointmentReadyStartNotification", "").toString();
        activity.getBinding().titleText.setVisibility(StringUtil.isUsableString(appointmentId) ? View.VISIBLE : View.GONE);
    }

    public final void loadLanguageShow() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getLangShowJoinInfo();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object o) {
                if (StringUtil.isUsableString((String) o)) {
                    try {
                        JSONObject json = new JSONObject((String) o);
                        showReadAloud = json.getBoolean("showReadAloud");
                        showLanguageShow = json.getBoolean("showLanguageShow");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Loads the member's profile for the teaching state and the avatar in the title bar.
     */
    public final void loadProfile() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object o) {
                if (StringUtil.isUsableString((String) o)) {
                    try {
                        JSONObject profile = new JSONObject((String) o);
                        if (profile.has("teachingState")) {
                            teachingState = profile.getString("teachingState");
                            PrefStore.open("user_info").put("teachingState", teachingState);
                        }
                        PrefStore.open("user_info").put("avatar", profile.getString("avatar"));
                        com.bumptech.glide.Glide.with(activity)
                                .load(com.garvira.framework.util.MediaFiles.buildImageUrl(profile.getString("avatar")))
                                .into(activity.getBinding().imgHead);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Binds this member to the push service.
     */
    public final void getPushClient() {
        PushManager2.bindPushAccount();
    }

    /**
     * The profile badge shows when there is news about recruiting.
     */
    public final void loadPointBadge() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getRecruitRedpoint();
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object o) {
                if (StringUtil.isUsableString((String) o)) {
                    try {
                        if (new JSONObject((String) o).getBoolean("showPoint")) {
                            activity.getBinding().profileImage.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * The feed's contest card was closed: the contest is marked as seen.
     */
    public final void getTeacherOfLanguage(final String contestId) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).markContestVisited(contestId));
            }
        }.execute();
    }

    public final void doSaveFavorite(final String id, final String type, final String index) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(MemberInteractor.addFavorite(id, type));
            }

            @Override
            public void onResult(Object o) {
                if (((Result) o).success) {
                    ToastUtils.showLongToastFromResource(R.string.Saved);
                    RowMenuMessages.markFavorite(activity.dataList, id, true);
                }
            }
        }.execute();
    }

    public final void doUnSaveFavorite(final String id, final String index) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(MemberInteractor.removeFavorite(id));
            }

            @Override
            public void onResult(Object o) {
                if (((Result) o).success) {
                    ToastUtils.showLongToastFromResource(R.string.Unsaved);
                    RowMenuMessages.markFavorite(activity.dataList, id, false);
                }
            }
        }.execute();
    }

    /**
     * Deletes the row's post by its kind, then drops the row.
     */
    public final void deleteDynamic(final String kind, final String id, final int position) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                MemberInteractor interactor = SingletonCache.getInstance(MemberInteractor.class);
                Result result = null;
                if (kind.equals("ARTICLECORRECTION")) {
                    result = interactor.deleteArticle(id);
                } else if (kind.equals("DYNAMIC")) {
                    result = MemberInteractor.deleteDynamic(id);
                } else if (kind.equals("TRANSLATION")) {
                    result = interactor.deleteTrans(id);
                } else if (kind.equals("FOLLOWMEREAD")) {
                    result = interactor.deleteFmread(id);
                } else if (kind.equals("QA")) {
                    result = interactor.deleteQa(id);
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result == null || !result.success) {
                    return;
                }
                RowMenuMessages.removeRow(activity.dataList, id);
                activity.adapter.setItemCount(activity.dataList.size());
            }
        }.execute();
    }

    /**
     * Opens the teacher application unless one was already sent.
     */
    public final void doTeachersOfLanguageCheck() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply());
            }

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (!result.success || result.data.toString().equals("0")) {
                    activity.startActivity(new Intent(activity, AuditTeacherActivity.class));
                } else {
                    ToastUtils.showLongToastFromResource(R.string.Youalreadysubmittedapplicationpossible);
                }
            }
        }.execute();
    }

    /**
     * The title bar's menu: the radio and posting a new post.
     */
    public final void showMoreMenu(View anchor) {
        View menu = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) menu.findViewById(R.id.mycontext_serr)).setText(R.string.action_radio);
        ((TextView) menu.findViewById(R.id.mycontext_feedback)).setText(R.string.action_new_post);
        menu.findViewById(R.id.mycontext_serr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RadioTabActivity.class));
                popup.dismiss();
            }
        });
        menu.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.NewDynamic(v);
                popup.dismiss();
            }
        });
        popup.setFocusable(true);
        popup.showAsDropDown(anchor, 0, 26);
    }
}
