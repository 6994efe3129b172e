/*
 * Holds the state of the teacher's own profile screen and starts the asynchronous tasks that fill
 * it. Each loader method builds a fresh task bound to this presenter. Those tasks then write the
 * profile fields, the two static counters and the activity's views through teacherActivity.
 * checkModifyPermission asks the server whether the intro video or the avatar may be changed, and
 * then either opens the matching editor or explains in a one-button dialog why not. switchLanguage
 * stops playback, applies and stores the new language, restarts the app and returns to the main
 * activity.
 */
package com.garvira.talkeer.presentation.audit;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.teacher.EditIconsActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.IntroductionVideoActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.MyTeacherContextActivity;
import com.garvira.talkeer.util.AppRestarter;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.play.CollectServer;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter for the teacher's own profile screen. The task classes in this package fill its public
 * fields and drive the activity's views through teacherActivity.
 */
public final class TeacherInfoPresenter extends ActivityPresenter {
    /**
     * Set by TeacherInfoTask only when the profile has a favoritesCount key; otherwise it stays at
     * its last value, starting from 0.
     */
    public int favoritesCount = 0;
    /**
     * Written by TeacherInfoTask.work: true only when the recruit status request succeeds and its
     * recruitStatus is "on".
     */
    public boolean loaded = false;
    public MyTeacherContextActivity teacherActivity;
    /**
     * description, avatarUrl and nickname are filled from the profile by TeacherInfoTask and stay
     * empty until it succeeds.
     */
    public String description = "";
    /**
     * Passed to EditIconsActivity as the "url" extra, so opening the avatar editor before the
     * profile loads sends the empty default.
     */
    public String avatarUrl = "";
    public String nickname = "";
    /**
     * Created once per presenter; TeacherInfoTask attaches the thumbnail, play toggle and
     * full-screen handlers to it.
     */
    VideoController videoController;
    /**
     * Static, so all presenter instances share it; only TeacherCountTask sets it, as the chat room
     * count minus the number of joined groups.
     */
    public static int remainingCount;
    /**
     * Number of joined groups from that same TeacherCountTask step; shared across instances like
     * remainingCount.
     */
    public static int loadedCount;
    public TeacherInfoPresenter(MyTeacherContextActivity activity){
        super(activity);
        this.teacherActivity = activity;
        videoController = new VideoController(activity);
    }
    /**
     * Loads the section counts of the member with the given id into the tab labels.
     */
    public final void getCountInfo(String userId) {
        // Each call starts an independent request; overlapping calls write the same labels, and
        // whichever finishes last wins.
        new TeacherCountTask(this, userId).execute();
    }

    /**
     * Loads the profile into the header and the intro video player.
     */
    public final void getTeacherInfo() {
        new TeacherInfoTask(this).execute();
    }

    /**
     * Loads the teaching languages with their prices.
     */
    public final void getShareContent() {
        new TeacherLanguageTask(this).execute();
    }

    /**
     * Shows which third-party logins are bound.
     */
    public final void getAuthrityInfo() {
        new ThirdPartyIconsTask(this).execute();
    }

    /**
     * Shows the wallet balance.
     */
    public final void refreshMemberInfo() {
        new WalletBalanceTask(this).execute();
    }

    /**
     * type 1 checks the intro video and type 2 checks the avatar; any other value still makes the
     * request but only logs the response.
     */
    public final void checkModifyPermission(int type){

        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                // Same limits endpoint that TeacherLanguageTask reads; here only the modify flags
                // and their times are used.
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
            }
            @Override
            public final void onResult(Object object) {
                Result result = (Result)object;
                if (result.success){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.data.toString());
                        if (type == 1) {
                            // Without the flag key nothing happens for this type: no editor and no
                            // dialog.
                            if (jsonObject.has("can_modify_video")) {
                                // "1" opens the editor, "-1" shows one fixed message, and any
                                // other value shows the template filled with two formatted times.
                                if (jsonObject.getString("can_modify_video").equals("1")) {
                                    teacherActivity.startActivity(new Intent(teacherActivity, IntroductionVideoActivity.class).putExtra("tag", "MyTeacherContextActivity"));
                                } else if (jsonObject.getString("can_modify_video").equals("-1")) {
                                    showAlertDialog(teacherActivity.getString(com.garvira.talkeer.R.string.submittedsubmitted));
                                } else {
                                    String template = teacherActivity.getString(com.garvira.talkeer.R.string.publishedpublishedpublished);
                                    String current_video_create_time = StringUtil.formatFullDateTime(jsonObject.getString("current_video_create_time"));
                                    String limit_video_update_time = StringUtil.formatFullDateTime(jsonObject.getString("limit_video_update_time"));
                                    // Placeholders are filled in order: the current video's
                                    // creation time first, then the limit time.
                                    showAlertDialog(String.format(template, current_video_create_time, limit_video_update_time));
                                }
                            }
                        }else  if (type == 2) {
                            if (jsonObject.has("can_modify_avatar")) {
                                if (jsonObject.getString("can_modify_avatar").equals("1")) {
                                    // The "tag" extra is the same fixed string the video branch
                                    // sends.
                                    teacherActivity.startActivity(new Intent(teacherActivity, EditIconsActivity.class).putExtra("url", avatarUrl).putExtra("tag", "MyTeacherContextActivity"));
                                } else if (jsonObject.getString("can_modify_avatar").equals("-1")) {
                                    showAlertDialog(teacherActivity.getString(com.garvira.talkeer.R.string.Clsubmittedsubmittedosed));
                                } else {
                                    String template = teacherActivity.getString(com.garvira.talkeer.R.string.publishedpublishedpublsssished);
                                    String current_avatar_create_time = StringUtil.formatFullDateTime(jsonObject.getString("current_avatar_create_time"));
                                    String limit_avatar_update_time = StringUtil.formatFullDateTime(jsonObject.getString("limit_avatar_update_time"));
                                    showAlertDialog(String.format(template, current_avatar_create_time, limit_avatar_update_time));
                                }
                            }
                        }

                        // Logged for every successful response, including when type matched no
                        // branch.
                        LogUtil.logError("_)____________", jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

    }

    /**
     * Shows str in a custom one-button dialog; the content view is replaced only after show(),
     * once the dialog's window holds its default layout.
     */
    public final void showAlertDialog(String str){
        final AlertDialog alertDialog = new AlertDialog.Builder(teacherActivity, R.style.newdialgsss).create();
        // Touching outside does not dismiss it; only the relabelled confirm button closes it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = (TextView)window.findViewById(R.id.alerdialg_text);
        textView.setText(str);
        // Hides the second button so that the confirm button is the only action.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


    /**
     * Fire-and-forget: work never calls onNext and no onResult is overridden, so nothing comes
     * back to the screen.
     */
    private void saveLanguage(final String language) {

        new RxTask<String>() {

            @Override
            public final void work(final Subscriber<? super String> subscriber) throws Throwable {

                SingletonCache.getInstance(MemberInteractor.class).submitDeviceInfo(language);
            }

        }.execute();
    }

    /**
     * The order matters: playback is stopped and the language is applied and stored before
     * AppRestarter.restart and the return to the main activity.
     */
    public final void switchLanguage(String lang){
        new RxTask() {

            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                // The notification runs asynchronously and its result is ignored, so the switch
                // goes on without waiting for it.
                SingletonCache.getInstance(MemberInteractor.class).notifyLanguageSwitch();
            }

            @Override
            public final void onResult(Object object) {

            }
        }.execute();
        CommonUtils.resetQueryConditions();

        PlayService mPlayService = PlayManager.Holder.getInstance().service;
        // Only a player that is playing right now is shut down, and the CollectServer service is
        // stopped with it.
        if (mPlayService != null && mPlayService.isPlaying()) {
            mPlayService.shutdown();
            Intent intent =new Intent(teacherActivity, CollectServer.class);
            teacherActivity.stopService(intent);
        }
        // AppUtils.setLanguage applies the language; its return value is only logged.
        Log.e("_____srrsrr____", AppUtils.setLanguage(lang));
        saveLanguage(lang);

        // Stored under "language" in the store opened with null, before the restart.
        PrefStore.open(null).put("language", lang);

        AppRestarter.restart();

        teacherActivity.backToMainActivity();
    }
}
