/*
 * Shows one public invitation, fetched by the "id" extra of the launching intent, and offers the
 * actions that fit the viewer and the invitation's status. loadDetail fills the screen and the
 * shared fields orderJson, ownerId, languageId and languageName; the bottom button handler, the
 * more menu and openAcceptScreen read these later, so those actions depend on a finished load. The
 * bottom button goes through checkPhoneBinding to phoneHandler. For the owner's paused invitation
 * it checks for a schedule clash and then calls checkPublish. For someone else's published
 * invitation it checks the viewer's tutor or learner languages before opening
 * ConfirmAcceptActivity, or it opens a booking screen. checkPublish and showAlertDialog form a
 * loop: the server's code picks a follow-up dialog, and a successful republish reloads the detail,
 * while learnLanguageIds is reloaded on every resume and after a successful add.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.SelectTouringActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.BookingOrderActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Registers itself in onCreate as the click listener for both the title-bar image and the bottom
 * button, and onClick tells them apart by view id. Every MemberInteractor call runs inside an
 * anonymous RxTask. Its work emits one value and its onResult updates the screen. Fields written
 * in one callback are therefore read by later user actions, not further down the same method.
 */
public class InvitaionDetailActivity extends TalkeerBaseActivity implements View.OnClickListener{
    /**
     * Id of the invitation this screen acts on. It starts as the launching intent's "id" extra and
     * is replaced by checkPublish after a successful republish. The suspend action, the accept
     * screen and the next republish therefore all use the invitation currently shown.
     */
    String invitationId = "";
    /**
     * Null until the first successful loadDetail result arrives. The bottom button handler does
     * nothing while it is null; the menu and openAcceptScreen dereference it without a check,
     * so these actions assume the detail has loaded.
     */
    JSONObject orderJson;
    /**
     * memberId of the invitation's author, written by loadDetail. loadDetail, phoneHandler and
     * showMoreMenu compare it with Application.instance2.getMemberId(). That comparison decides
     * between the owner paths (republish, suspend) and the visitor paths (accept, book).
     */
    String ownerId = "";
    /**
     * Teaching state from the viewer's profile. Only the SEEK_A_TUTOR check in phoneHandler writes
     * it, and it is read in that same callback to choose between "1", "2" and "3". Any other
     * value, or a profile without it, leads to no dialog.
     */
    String teachingState = "";
    /**
     * Id of the invitation's language, copied from orderJson by loadDetail. The SEEK_A_TUTOR check
     * compares it with each langId in the viewer's teachLangs. The I_TUTOR check reads its own
     * copy from orderJson instead.
     */
    String languageId = "";
    /**
     * Display name of the invitation's language, set by loadDetail. It becomes the first word of
     * the prompt built with the isnotyourTutoringlanguageyet string.
     */
    String languageName = "";
    /**
     * langId of each language the viewer is learning, kept in server order with any duplicates.
     * loadLearnLanguages replaces it on every onResume and after a successful add. The I_TUTOR
     * check reads it, and the add request extends a copy of it.
     */
    List<String> learnLanguageIds = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitaion_detail);
        // getStringExtra returns null when the extra is absent, and that value goes to loadDetail
        // unchanged. setContentView has already run at this point, which the detail callback needs
        // because it looks up its views by id.
        invitationId = getIntent().getStringExtra("id");
        loadDetail(invitationId);
        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);
        findViewById(R.id.title_layout_image_view).setOnClickListener(this);
        findViewById(R.id.Itexttutor).setOnClickListener(this);
        // Fetches the USD rate into the static DynamicPresenter2.usdRate, a value that is shared
        // beyond this screen. A failed request, or a response without a string "USDRate", leaves
        // the previous value in place; a JSONException is printed. This request and the detail
        // request run independently, so their results can arrive in either order.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getUsdRate();
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object obj) {
                Result result = (Result) obj;
                if (result.success) {
                    try {
                        // result.data is parsed again from its string form, and the "USDRate" text
                        // becomes a float; for example "6.9" becomes 6.9f.
                        DynamicPresenter2.usdRate = Float.parseFloat(new JSONObject(result.data.toString()).getString("USDRate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id: the title image opens the more menu, and the bottom button
        // starts the phone check. Clicks from any other view reach no case and do nothing.
        switch (v.getId()) {
            case R.id.title_layout_image_view:
                showMoreMenu(v);
                break;
            case R.id.Itexttutor:
                // The bottom action does not run here. phoneHandler is handed to the inherited
                // checkPhoneBinding, and the action starts only when that handler receives message
                // 100.
                checkPhoneBinding(phoneHandler);
                break;
        }
    }

    /**
     * Runs the bottom button action. Only two combinations act: an owner looking at a PAUSE
     * invitation gets the republish flow, and a visitor looking at a PUBLISH invitation gets a
     * flow picked by type. Every other status and owner combination, every message other than
     * 100, and a button press before the detail has loaded are ignored. A JSONException anywhere
     * at this level is printed and the action is dropped.
     */
    Handler phoneHandler = new Handler() {
        // The Handler's no-argument constructor binds it to the looper of the thread that builds
        // the activity. Its messages therefore run on that thread, which is where the dialogs and
        // views below are touched.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100 && orderJson != null) {
                try {
                    String status = orderJson.getString("status");
                    // Only the owner gets a dialog in this branch; a visitor pressing the button
                    // on a paused invitation gets nothing. For the owner the button shows
                    // Republish, a label set by loadDetail.
                    if (status.equals("PAUSE")) {
                        if (ownerId.equals(Application.instance2.getMemberId())) {//公开邀约暂停 republish
                            String message = getString(R.string.SuretorepublishthePublicInvitation);
                            AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                            // Outside taps do not close the confirmation, but the back key still
                            // cancels it because the dialog stays cancelable. The cancel button is
                            // hidden just below, which leaves Republish as the only button.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            // The custom layout goes on the dialog's window after show(), because
                            // AlertDialog installs its own content when it is first shown and
                            // would replace a layout set earlier. Every dialog in this class
                            // follows the same order.
                            Window alertWindow = dialog.getWindow();
                            alertWindow.setContentView(R.layout.alertdialog_activity);
                            ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                            ((TextView) alertWindow.findViewById(R.id.quxiaos)).setVisibility(View.GONE);
                            String code = "1";
                            if ("1".equals(code)) {
                                ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Republish);
                            }
                            ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                            // Before republishing, checks whether the viewer already has a lesson
                            // booked in the invitation's time window. It reads begin and end at
                            // tap time and asks for the schedules in that range. It then either
                            // shows the clash dialog or calls checkPublish.
                            alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("1".equals(code)) {
                                        try {
                                            // If begin or end is missing, the read throws; the
                                            // outer catch prints the exception, no request is
                                            // sent, and the confirmation still closes.
                                            String start = orderJson.getString("begin");
                                            String end = orderJson.getString("end");
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    // The first argument is passed as an empty string,
                                                    // and start and end are the invitation's own begin
                                                    // and end strings, passed exactly as received.
                                                    Result result = SingletonCache.getInstance(MemberInteractor.class).getSchedulesInRange("", start, end);
                                                    subscriber.onNext(result);
                                                }

                                                @Override
                                                public void onResult(Object obj) {
                                                    Result result = (Result) obj;
                                                    if (result.success) {
                                                        try {
                                                            JSONObject publishJson = new JSONObject(result.data.toString());
                                                            // A response without an "sList" key counts as having
                                                            // no clash, and the republish goes ahead.
                                                            if (publishJson.has("sList")) {
                                                                JSONArray array = publishJson.getJSONArray("sList");
                                                                // Scans every entry and keeps the last one whose
                                                                // status is "4". With statuses "1", "4", "4" the
                                                                // third entry is chosen. Entries with any other
                                                                // status are ignored.
                                                                JSONObject scheduleJson = null;
                                                                for (int i = 0; i < array.length(); i++) {
                                                                    JSONObject object = array.getJSONObject(i);
                                                                    if (object.getString("status").equals("4")) {
                                                                        scheduleJson = object;
                                                                    }
                                                                }
                                                                // No matching entry means no clash, so the republish
                                                                // request is sent directly.
                                                                if (scheduleJson == null) {
                                                                    checkPublish(invitationId);
                                                                } else {
                                                                    try {
                                                                        JSONObject object = scheduleJson;
                                                                        // The other party is the sender (sid, sAvatar)
                                                                        // unless the sender is the viewer; in that case the
                                                                        // receiver fields (rid, rAvatar) are used.
                                                                        String otherId = object.getString("sid");
                                                                        String otherAvtar = object.getString("sAvatar");
                                                                        if (otherId.equals(Application.instance2.getMemberId())) {
                                                                            otherId = object.getString("rid");
                                                                            otherAvtar = object.getString("rAvatar");
                                                                        }
                                                                        // A separate variable that is never reassigned.
                                                                        // otherId is reassigned above, and the avatar click
                                                                        // listener can only capture an effectively final
                                                                        // local.
                                                                        String otherId1 = otherId;

                                                                        String message = getString(R.string.Forthistimeunityoualreadyhavealessonscheduled);
                                                                        // Id of the clashing schedule, passed later as "id"
                                                                        // to ContractdetailsActivity from the confirm
                                                                        // button.
                                                                        String scheduleId = object.getString("id");

                                                                        AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                                                                        dialog.setCanceledOnTouchOutside(false);
                                                                        dialog.show();

                                                                        Window alertWindow = dialog.getWindow();
                                                                        alertWindow.setContentView(R.layout.user_alertdialog_activity);

                                                                        Integer width = 100;
                                                                        Integer height = 100;
                                                                        Integer scal_width = 100;
                                                                        // buildImageUrl turns the stored avatar path into a
                                                                        // URL. The image is loaded only when the result is a
                                                                        // usable string; otherwise the view keeps whatever
                                                                        // the layout gives it.
                                                                        String imageUrl22 = MediaFiles.buildImageUrl(otherAvtar);
                                                                        ((TextView) alertWindow.findViewById(R.id.Itsalreadyappointment)).setText(message);
                                                                        if (message.equals(getString(R.string.Forthistimeunityoualreadyhavealessonscheduled)))
                                                                            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Goandview);
                                                                        else
                                                                            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Knowthe);
                                                                        if (CommonUtils.isUsableString(imageUrl22))
                                                                            Glide.with(InvitaionDetailActivity.this).load(imageUrl22).into((ImageView) alertWindow.findViewById(R.id.user_alerd_images));
                                                                        // Tapping the avatar opens IntroductionActivity for
                                                                        // the other party. The clash dialog stays open
                                                                        // behind it.
                                                                        alertWindow.findViewById(R.id.user_alerd_images).setOnClickListener(new View.OnClickListener(){
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                startActivity(new Intent(InvitaionDetailActivity.this, IntroductionActivity.class).putExtra("id", otherId1));
                                                                            }
                                                                        });
                                                                        // The confirm button closes the dialog and opens
                                                                        // ContractdetailsActivity for the clashing schedule.
                                                                        // The republish request is not sent on this path.
                                                                        alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                dialog.dismiss();
                                                                                if (message.equals(getString(R.string.Forthistimeunityoualreadyhavealessonscheduled))) {
                                                                                    startActivity(new Intent(InvitaionDetailActivity.this, ContractdetailsActivity.class).putExtra("id", scheduleId));
                                                                                }
                                                                            }
                                                                        });
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                }
                                                            } else {
                                                                checkPublish(invitationId);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            // A response that cannot be parsed is also treated
                                                            // as no clash, so checkPublish still runs. Only a
                                                            // failed request stops the republish, and it shows
                                                            // result.data as a toast.
                                                            checkPublish(invitationId);
                                                        }
                                                    } else
                                                        ToastUtils.showLongToast(result.data.toString());
                                                }
                                            }.execute();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Closes the confirmation as soon as the task has started. The
                                    // schedule result arrives later and opens its own dialog or
                                    // calls checkPublish.
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else if (status.equals("PUBLISH")) {
                        // Visitors only. For the owner of a published invitation loadDetail keeps
                        // the bottom button hidden.
                        if (!ownerId.equals(Application.instance2.getMemberId())) {//公开邀约发布，不是我的
                            // Each of the three types leads to a different check or screen; any
                            // other type does nothing.
                            String type = orderJson.getString("type");
                            if (type.equals("SEEK_A_TUTOR")) {
                                // For SEEK_A_TUTOR the viewer's profile is fetched, and its
                                // teachingState picks one of three dialogs or the accept screen. A
                                // failed profile request, or a profile without teachingState, ends
                                // without any feedback.
                                new RxTask() {
                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        SingletonCache.getInstance(MemberInteractor.class);
                                        Result result = MemberInteractor.getProfile();
                                        subscriber.onNext(result);
                                    }

                                    @Override
                                    public void onResult(Object obj) {
                                        Result result = (Result) obj;
                                        if (result.success) {
                                            try {
                                                JSONObject json = new JSONObject(result.data.toString());
                                                if (json.has("teachingState")) {
                                                    teachingState = json.getString("teachingState");
                                                    // State "2" looks for languageId among teachLangs. A
                                                    // match opens the accept screen; otherwise a dialog
                                                    // offers to add the language.
                                                    if (teachingState.equals("2")) {
                                                        JSONObject object = json.getJSONObject("teachingQulification");
                                                        JSONArray jsArray = object.getJSONArray("teachLangs");
                                                        boolean isTutoringLanguage = false;
                                                        // Scans every teachLangs entry, comparing the ids as
                                                        // strings. For example, with langIds "3" and "7" and
                                                        // a languageId of "7", the flag ends true.
                                                        for (int i = 0; i < jsArray.length(); i++) {
                                                            JSONObject langJson = jsArray.getJSONObject(i);
                                                            String langId = langJson.getString("langId");
                                                            if (langId.equals(languageId)) {
                                                                isTutoringLanguage = true;
                                                            }
                                                        }
                                                        if (isTutoringLanguage) {
                                                            openAcceptScreen();
                                                        } else {
                                                            // The prompt starts with languageName, which
                                                            // loadDetail sets together with languageId.
                                                            String message = languageName + " " + getString(R.string.isnotyourTutoringlanguageyet);
                                                            AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            dialog.show();
                                                            Window alertWindow = dialog.getWindow();
                                                            alertWindow.setContentView(R.layout.alertdialog_activity);
                                                            ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                                                            alertWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Add);
                                                            ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                                                            alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // The Add button opens SelectTouringActivity with
                                                                    // the tag "MyTeacherContextActivity" and then closes
                                                                    // the prompt.
                                                                    startActivity(new Intent(InvitaionDetailActivity.this, SelectTouringActivity.class).putExtra("tag", "MyTeacherContextActivity"));
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                    } else if (teachingState.equals("1")) {
                                                        String message = getString(R.string.tutoringtutoring);
                                                        AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                                                        dialog.setCanceledOnTouchOutside(false);
                                                        dialog.show();

                                                        Window alertWindow = dialog.getWindow();
                                                        alertWindow.setContentView(R.layout.alertdialog_activity);
                                                        ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                                                        alertWindow.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                                        ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Iwanttobeatutor);
                                                        ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                                                        alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // The apply state decides the next step. A "0" opens
                                                                // AuditTeacherActivity, any other value shows a
                                                                // notice with one Knowthe button, and a failed
                                                                // request also opens AuditTeacherActivity.
                                                                new RxTask() {
                                                                    @Override
                                                                    public void work(Subscriber subscriber) throws Throwable {
                                                                        SingletonCache.getInstance(MemberInteractor.class);
                                                                        Result applyResult = MemberInteractor.getTeacherApplyState();
                                                                        subscriber.onNext(applyResult);
                                                                    }

                                                                    @Override
                                                                    public void onResult(Object obj) {
                                                                        Result applyResult = (Result) obj;
                                                                        if (applyResult.success) {
                                                                            // "0" means no tutor application has been submitted yet
                                                                            if (applyResult.data.toString().equals("0")) {
                                                                                startActivity(new Intent(InvitaionDetailActivity.this, AuditTeacherActivity.class));
                                                                            } else {
                                                                                String message = getString(R.string.Youalreadysubmittedapplicationpossible);
                                                                                AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                                                                                dialog.setCanceledOnTouchOutside(false);
                                                                                dialog.show();
                                                                                Window alertWindow = dialog.getWindow();
                                                                                alertWindow.setContentView(R.layout.alertdialog_activity);
                                                                                ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                                                                                ((TextView) alertWindow.findViewById(R.id.quxiaos)).setVisibility(View.GONE);
                                                                                ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Knowthe);
                                                                                alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        dialog.dismiss();
                                                                                    }
                                                                                });
                                                                            }
                                                                            LogUtil.debug("______getMsggetMsg________", applyResult.data.toString());
                                                                        } else {
                                                                            startActivity(new Intent(InvitaionDetailActivity.this, AuditTeacherActivity.class));
                                                                        }
                                                                    }
                                                                }.execute();
                                                                // The prompt closes as soon as the apply-state
                                                                // request starts; the result then opens the next
                                                                // screen or dialog by itself.
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    } else if (teachingState.equals("3")) {
                                                        JSONObject object = json.getJSONObject("teachingQulification");
                                                        if (object.has("closeUntilTime")) {
                                                            String closeUntilTime = object.getString("closeUntilTime");
                                                            String formattedClosedTime = com.garvira.talkeer.util.CommonUtils.formatFullDateTime(closeUntilTime);
                                                            String formattedMessage = getString(R.string.automaticallyautomatutoringtically);

                                                            // String.format puts the formatted time into the
                                                            // placeholder in the resource text. If the text has
                                                            // no placeholder the time does not appear, because
                                                            // unused arguments are ignored.
                                                            String message = String.format(formattedMessage, formattedClosedTime);
                                                            AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            dialog.show();
                                                            Window alertWindow = dialog.getWindow();
                                                            alertWindow.setContentView(R.layout.alertdialog_activity);
                                                            ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                                                            ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setGravity(Gravity.LEFT);
                                                            ((TextView) alertWindow.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
                                                            // In this dialog the left button is relabelled
                                                            // Knowthe and only closes the dialog; the right
                                                            // button leads to the customer chat.
                                                            alertWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            ((TextView) alertWindow.findViewById(R.id.queren)).setText("客服");
                                                            alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // MycontextActivity.customerId is a static field set
                                                                    // outside this screen. When it is not a usable
                                                                    // string no chat opens, and the dialog closes in
                                                                    // either case.
                                                                    if (com.garvira.talkeer.util.CommonUtils.isUsableString(MycontextActivity.customerId)) {
                                                                        Intent intent = new Intent(InvitaionDetailActivity.this, CustomerIMActivity.class);
                                                                        intent.putExtra("memberId", MycontextActivity.customerId);
                                                                        startActivity(intent);
                                                                    }
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.execute();
                            } else if (type.equals("I_TUTOR")) {
                                // For I_TUTOR the invitation's language must be among
                                // learnLanguageIds. This local languageId, read from orderJson,
                                // hides the field of the same name.
                                String languageId = orderJson.getString("languageId");
                                boolean alreayldueUsed = false;
                                // Tests membership against learnLanguageIds as last loaded. If the
                                // reload started in onResume has not finished yet, the list can
                                // still be empty or stale, and the add prompt appears.
                                for (int i = 0; i < learnLanguageIds.size(); i++) {
                                    if (learnLanguageIds.get(i).equals(languageId)) {
                                        alreayldueUsed = true;
                                    }
                                }
                                if (alreayldueUsed) {
                                    // A viewer already learning this language goes straight to the
                                    // accept screen.
                                    openAcceptScreen();
                                } else {
                                    // Joins two resource strings around the invitation's language
                                    // name, with single spaces between them.
                                    String message = getString(R.string.YouhavenaddedChineseyet) + " " + orderJson.getString("language") + " " + getString(R.string.isnoyoulearninglanguageyetWanttoadditasyourlearninglanguage);
                                    AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                    Window alertWindow = dialog.getWindow();
                                    alertWindow.setContentView(R.layout.alertdialog_activity);
                                    ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                                    ((TextView) alertWindow.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
                                    alertWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Add);
                                    ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                                    alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Builds the new list from a copy of learnLanguageIds
                                            // plus this language. The field itself changes only
                                            // through the reload after the server accepts the
                                            // list. The language was not in the list when this
                                            // prompt was built, so this step adds no duplicate.
                                            List<String> lids = new ArrayList<>();
                                            for (int i = 0; i < learnLanguageIds.size(); i++) {
                                                lids.add(learnLanguageIds.get(i));
                                            }
                                            lids.add(languageId);
                                            new RxTask() {
                                                @Override
                                                public void work(Subscriber subscriber) throws Throwable {
                                                    SingletonCache.getInstance(MemberInteractor.class);
                                                    // resetLearnLangs sends the whole list of languages,
                                                    // not just the new id.
                                                    Result uploadResult = MemberInteractor.resetLearnLangs(lids);
                                                    subscriber.onNext(uploadResult);
                                                }

                                                @Override
                                                public void onResult(Object obj) {
                                                    Result uploadResult = (Result) obj;
                                                    // On success the list is reloaded, so the next
                                                    // button press finds the language and opens the
                                                    // accept screen. The toast is the only feedback
                                                    // here; the accept screen does not open now.
                                                    if (uploadResult.success) {
                                                        ToastUtils.showLongToastFromResource(R.string.Addedsuccessfully);
                                                        loadLearnLanguages();
                                                    } else {
                                                        // When result.message is "0001013", a dialog leads
                                                        // to MylearningLanActivity. Any other failure shows
                                                        // result.data as a toast.
                                                        if (uploadResult.message.equals("0001013")) {
                                                            String message = getString(R.string.Sorryyoualreadyhavelearninglanguages);
                                                            AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            dialog.show();

                                                            Window alertWindow = dialog.getWindow();
                                                            alertWindow.setContentView(R.layout.alertdialog_activity);
                                                            ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                                                            alertWindow.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                                            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Ilearningalanguage);
                                                            ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                                                            alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    startActivity(new Intent(InvitaionDetailActivity.this, MylearningLanActivity.class));
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                        } else
                                                            ToastUtils.showLongToast(uploadResult.data.toString());
                                                    }
                                                }
                                            }.execute();
                                            // The add prompt closes as soon as the request starts.
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } else if (type.equals("PRACTICE_TOGETHER")) {
                                // PRACTICE_TOGETHER opens the booking screen directly, with no
                                // language check. BookingOrderActivity gets the invitation's
                                // begin, end, nickname, author memberId, language name and
                                // language id. It also gets the fixed values iflearning false,
                                // strmoney "0" and an empty str_reason.
                                Intent intent = new Intent(InvitaionDetailActivity.this, BookingOrderActivity.class);
                                try {
                                    intent.putExtra("begin", orderJson.getString("begin"));
                                    intent.putExtra("names", orderJson.getString("nickname"));
                                    intent.putExtra("end", orderJson.getString("end"));
                                    intent.putExtra("user_id", orderJson.getString("memberId"));
                                    intent.putExtra("iflearning", false);
                                    intent.putExtra("strmoney", "0");
                                    intent.putExtra("str_reason", "");
                                    intent.putExtra("str_lan", orderJson.getString("language"));
                                    intent.putExtra("str_lan_id", orderJson.getString("languageId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Starts even when a field was missing. The catch above only
                                // prints the exception, so the activity opens with the extras that
                                // were put before the failed read.
                                startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the learning languages each time the screen comes back to the front, for example
        // after MylearningLanActivity. The I_TUTOR check then sees changes made elsewhere.
        loadLearnLanguages();
        // Analytics page start under the simple class name, paired with the page end in onPause.
        MobclickAgent.onPageStart(InvitaionDetailActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Opens ConfirmAcceptActivity with the invitation id and the whole detail as a JSON string, so
     * that screen works from the same data shown here. The SEEK_A_TUTOR and I_TUTOR checks call it
     * once their condition holds.
     */
    public final void openAcceptScreen() {
        Intent intent = new Intent(InvitaionDetailActivity.this, ConfirmAcceptActivity.class);
        intent.putExtra("id", invitationId);
        intent.putExtra("json", orderJson.toString());
        // Started for a result with request code 4.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(InvitaionDetailActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Builds a new popup on each tap, sized to its content and anchored under the tapped view. The
     * send-invitation and my-invitations items are always shown. The suspend item is set up only
     * for the owner of a published invitation.
     */
    public void showMoreMenu(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older platform versions a PopupWindow closes on an outside touch only when it has a
        // background drawable, so an empty BitmapDrawable is set. setFocusable further down also
        // lets the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        popupView.findViewById(R.id.mycontext_serr).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.ckground_col_chatr).setVisibility(View.VISIBLE);
        // For the owner of a PUBLISH invitation the suspend item and the views around it are
        // shown. In every other case their visibility is left as the layout sets it. A missing
        // status is printed, and the menu still opens.
        if (ownerId.equals(Application.instance2.getMemberId())) {
            try {
                String status = orderJson.getString("status");
                if (status.equals("PUBLISH")) {
                    popupView.findViewById(R.id.mycontext_feedbackjb).setVisibility(View.VISIBLE);
                    ((TextView) popupView.findViewById(R.id.mycontext_feedbackjb)).setText(R.string.SuspendthisPublicInvitation);
                    popupView.findViewById(R.id.ckground_coljb).setVisibility(View.VISIBLE);
                    popupView.findViewById(R.id.home_shieldingjb).setVisibility(View.GONE);
                    popupView.findViewById(R.id.home_dynamic_shieldingjb).setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        popupView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.GONE);
        ((TextView) popupView.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.Wannapracticeortutorlanguage);
        ((TextView) popupView.findViewById(R.id.mycontext_serr)).setText(R.string.AllPublicInvitationIpublished);
        // Opens SendInvitaionActivity and closes the popup.
        popupView.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitaionDetailActivity.this, SendInvitaionActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        popupView.findViewById(R.id.mycontext_serr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitaionDetailActivity.this, MainActivity.class);
                // If a MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
                // activities above it, this screen included. starttype carries the name of the
                // InvitaionDetailActivity constant.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.InvitaionDetailActivity.name());
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Suspend asks for confirmation first. The popup closes at once while the confirmation
        // stays open.
        popupView.findViewById(R.id.mycontext_feedbackjb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = getString(R.string.SuretosuspendthisPublicInvitation);
                AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                Window alertWindow = dialog.getWindow();
                alertWindow.setContentView(R.layout.alertdialog_activity);
                ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
                ((TextView) alertWindow.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
                alertWindow.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Suspend);
                ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes invitationId at the moment of the tap and uses that value for the
                        // background work.
                        String id = invitationId;
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                SingletonCache.getInstance(MemberInteractor.class);
                                Result result = MemberInteractor.pausePublicAppointment(id);
                                subscriber.onNext(result);
                            }

                            @Override
                            public void onResult(Object obj) {
                                Result result = (Result) obj;
                                if (result.success) {
                                    // A successful suspend closes this screen. On failure
                                    // result.data is shown and the screen stays open.
                                    InvitaionDetailActivity.this.finish();
                                } else
                                    ToastUtils.showLongToast(result.data.toString());
                            }
                        }.execute();
                        dialog.dismiss();
                    }
                });
                popupWindow.dismiss();
            }
        });
        // A tap on the popup's root view, outside any item that has its own listener, closes the
        // popup.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        // Shows the popup below the title image, shifted 26 pixels down from the anchor's bottom
        // edge.
        popupWindow.showAsDropDown(view, 0, 26);
    }

    /**
     * Fetches the invitation, fills the screen from it and sets the shared fields that the button
     * handler and menu read. On a failed request result.data is shown as a toast, and the views
     * and fields keep their previous state. It runs at start and after each successful
     * checkPublish, rewriting the views that its branches touch.
     */
    public final void loadDetail(String id) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.getPublicAppointmentDetail(id);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object obj) {
                Result result = (Result) obj;
                if (result.success) {
                    try {
                        // orderJson is replaced before any field is read. If a field below is
                        // missing, the JSONException stops the rendering: orderJson already holds
                        // the new data, while fields set further on, such as ownerId, keep their
                        // previous values.
                        orderJson = new JSONObject(result.data.toString());
                        String face_icon_path = orderJson.getString("avatar");
                        Integer width = 100;
                        Integer height = 100;
                        Integer scal_width = 100;
                        String imageUrl = MediaFiles.buildImageUrl(face_icon_path);
                        // Glide loads the avatar into img_iconss asynchronously, tied to this
                        // activity.
                        Glide.with(InvitaionDetailActivity.this).load(imageUrl).into((ImageView) findViewById(R.id.img_iconss));
                        String nickname = orderJson.getString("nickname");
                        String language = orderJson.getString("language");
                        languageName = language;
                        ((TextView) findViewById(R.id.textView13)).setText(nickname);
                        String nativeLang = getString(R.string.Mothertongues) + " " + orderJson.getString("nativeLang");
                        languageId = orderJson.getString("languageId");
                        SpannableStringBuilder nation = new SpannableStringBuilder(nativeLang);
                        StyleSpan b = new StyleSpan(Typeface.BOLD);

                        // csl2 is the one colour used for every emphasized label on this screen.
                        ColorStateList csl2 = ColorStateList.valueOf(-12105913);
                        // Both spans cover the Mothertongues label and the space after it. A
                        // 7-character label gives the range 0 to 8, so only the language value
                        // keeps the view's default style. The TextAppearanceSpan passes size 0,
                        // which keeps the text size and changes only the colour; the StyleSpan
                        // makes the range bold.
                        nation.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), 0, getString(R.string.Mothertongues).length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        nation.setSpan(b, 0, getString(R.string.Mothertongues).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ((TextView) findViewById(R.id.textView14)).setText(nation);

                        // begin and end are each formatted by formatLocalizedDate and shown on two
                        // lines, begin first.
                        String time = com.garvira.talkeer.util.CommonUtils.formatLocalizedDate(orderJson.getString("begin")) + "\n" + com.garvira.talkeer.util.CommonUtils.formatLocalizedDate(orderJson.getString("end"));
                        ((TextView) findViewById(R.id.text_time)).setText(time);

                        String text = orderJson.getString("remark");
                        ((TextView) findViewById(R.id.text_context)).setText(text);
                        String type = orderJson.getString("type");
                        String title = "";
                        String reword = "";
                        // The type picks the title and, for the two paid types, a reward line.
                        // SEEK_A_TUTOR uses the Wouldliketopay wording and I_TUTOR the Wouldcharge
                        // wording. PRACTICE_TOGETHER has no reward line, and an unknown type
                        // leaves both the title and the reward empty.
                        if (type.equals("SEEK_A_TUTOR")) {
                            String fee = com.garvira.talkeer.util.CommonUtils.formatMoney(orderJson.getString("fee"));
                            String rate = "";
                            rate = CommonUtils.formatUsdApprox(fee);
                            // reword is the label, a space, the formatted fee, a space, the RMB
                            // label, and then the text from formatUsdApprox with no separator
                            // added.
                            reword = getString(R.string.Wouldliketopay) + " " + fee + " " + getString(R.string.RMB) + rate;
                            title = getString(R.string.Learns) + " " + language;
                        } else if (type.equals("I_TUTOR")) {
                            String fee = com.garvira.talkeer.util.CommonUtils.formatMoney(orderJson.getString("fee"));
                            String rate = "";
                            rate = CommonUtils.formatUsdApprox(fee);
                            reword = getString(R.string.Wouldcharge) + " " + fee + " " + getString(R.string.RMB) + rate;
                            title = getString(R.string.tutors) + " " + language;
                        } else if (type.equals("PRACTICE_TOGETHER")) {
                            title = getString(R.string.Practicetogethers) + " " + language;
                        }
                        // Emphasizes the text before the fee. With the label "Would like to pay"
                        // and the fee "50.00", indexOf finds the fee at 17, so the spans cover 0
                        // to 17, the label and its space. The fee is formatted again the same way
                        // so that the search string matches what was inserted. When reword is
                        // empty the view keeps its earlier text.
                        if (com.garvira.talkeer.util.CommonUtils.isUsableString(reword)) {
                            SpannableStringBuilder nation2 = new SpannableStringBuilder(reword);
                            String fee = com.garvira.talkeer.util.CommonUtils.formatMoney(orderJson.getString("fee"));
                            int index = reword.indexOf(fee);
                            nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            nation2.setSpan(b, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ((TextView) findViewById(R.id.Wouldliketopay)).setText(nation2);
                        }
                        // setTitleText receives the plain title, which is empty for an unknown
                        // type.
                        setTitleText(title);
                        // Applies the same emphasis to the title line, with the spans ending where
                        // the language name first appears. For example, "Learns French" gives the
                        // range 0 to 7.
                        if (com.garvira.talkeer.util.CommonUtils.isUsableString(title)) {
                            SpannableStringBuilder nation2 = new SpannableStringBuilder(title);
                            int index = title.indexOf(orderJson.getString("language"));
                            nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            nation2.setSpan(b, 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ((TextView) findViewById(R.id.textView15)).setText(nation2);
                        }
                        // The visibility below depends on owner and status together. Status values
                        // other than PAUSE and PUBLISH, plus ESTABLISH for visitors, change no
                        // visibility.
                        String status = orderJson.getString("status");
                        ownerId = orderJson.getString("memberId");
                        // For the owner, the tip and the button are hidden first. A paused
                        // invitation then brings the button back as Republish along with the
                        // suspended banner; a published one shows neither.
                        if (ownerId.equals(Application.instance2.getMemberId())) {//公开邀约发布,是我的
                            findViewById(R.id.invitain_text_tipes).setVisibility(View.GONE);
                            findViewById(R.id.Itexttutor).setVisibility(View.GONE);
                            if (status.equals("PAUSE")) {//已暂停，重发
                                findViewById(R.id.suspended).setVisibility(View.VISIBLE);
                                findViewById(R.id.suspended_view).setVisibility(View.VISIBLE);
                                findViewById(R.id.Itexttutor).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.Itexttutor)).setText(R.string.Republish);
                            } else if (status.equals("PUBLISH")) {
                                findViewById(R.id.suspended).setVisibility(View.GONE);
                                findViewById(R.id.suspended_view).setVisibility(View.GONE);
                            }
                        } else {
                            // For a visitor, a paused invitation shows the suspended banner and
                            // leaves the button as the layout sets it. The button handler ignores
                            // presses in that state.
                            if (status.equals("PAUSE")) {//已暂停
                                findViewById(R.id.suspended).setVisibility(View.VISIBLE);
                                findViewById(R.id.suspended_view).setVisibility(View.VISIBLE);
                            } else if (status.equals("PUBLISH")) {//见tips
                                findViewById(R.id.invitain_text_tipes).setVisibility(View.VISIBLE);
                                findViewById(R.id.suspended).setVisibility(View.GONE);
                                findViewById(R.id.suspended_view).setVisibility(View.GONE);
                                // For a visitor of a published invitation, the button text, the
                                // tip sentence and the free-of-charge notice depend on the type.
                                // The tip names the author twice, and both mentions are
                                // emphasized.
                                if (type.equals("SEEK_A_TUTOR")) {
                                    ((TextView) findViewById(R.id.Itexttutor)).setText(getString(R.string.Iwouldliketotutor) + " " + nickname);
                                    title = nickname + " " + getString(R.string.isseekingatutortolearn) + " " + language + " " + getString(R.string.Couldyoututor) + " " + nickname + " " + getString(R.string.ma);
                                    SpannableStringBuilder nation2 = new SpannableStringBuilder(title);
                                    StyleSpan b2 = new StyleSpan(Typeface.BOLD);
                                    nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    nation2.setSpan(b2, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    // lastIndexOf finds the second mention of the nickname, as
                                    // long as the closing resource text does not contain it. The
                                    // span covers that name and the space after it; with the
                                    // nickname "Ann" at 40 the range is 40 to 44.
                                    int start = title.lastIndexOf(nickname);
                                    nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), start, start + nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    nation2.setSpan(b, start, start + nickname.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                    ((TextView) findViewById(R.id.invitain_text_tipes)).setText(nation2);

                                    // The free-of-charge notice is hidden for the two paid types
                                    // and shown only for PRACTICE_TOGETHER.
                                    findViewById(R.id.Costfreeofcharge).setVisibility(View.GONE);
                                } else if (type.equals("I_TUTOR")) {
                                    ((TextView) findViewById(R.id.Itexttutor)).setText(getString(R.string.Invitessss) + " " + nickname + " " + getString(R.string.totutorme));
                                    title = nickname + " " + getString(R.string.wantstotutor) + " " + language + " " + getString(R.string.Doyouwant) + " " + nickname + " " + getString(R.string.totutoryou);
                                    SpannableStringBuilder nation2 = new SpannableStringBuilder(title);
                                    StyleSpan b2 = new StyleSpan(Typeface.BOLD);
                                    nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    nation2.setSpan(b2, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    int start = title.lastIndexOf(nickname);
                                    nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), start, start + nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    nation2.setSpan(b, start, start + nickname.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                                    ((TextView) findViewById(R.id.invitain_text_tipes)).setText(nation2);
                                    findViewById(R.id.Costfreeofcharge).setVisibility(View.GONE);
                                } else if (type.equals("PRACTICE_TOGETHER")) {
                                    ((TextView) findViewById(R.id.Itexttutor)).setText(getString(R.string.Iwanttopracticetogetherwith) + " " + nickname + " " + getString(R.string.Practicetogether));
                                    title = nickname + " " + getString(R.string.isseekingapartnertopractice) + " " + language + " " + getString(R.string.togetherWannapracdticetogeterhwith) + " " + nickname + " " + getString(R.string.Practicetogethesssr);

                                    findViewById(R.id.Costfreeofcharge).setVisibility(View.VISIBLE);

                                    SpannableStringBuilder nation2 = new SpannableStringBuilder(title);
                                    StyleSpan b2 = new StyleSpan(Typeface.BOLD);
                                    nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    nation2.setSpan(b2, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    int start = title.lastIndexOf(nickname);
                                    nation2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl2, null), start, start + nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    nation2.setSpan(b, start, start + nickname.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                    ((TextView) findViewById(R.id.invitain_text_tipes)).setText(nation2);
                                }
                            } else if (status.equals("ESTABLISH")) {
                                findViewById(R.id.Itexttutor).setVisibility(View.GONE);
                            }
                        }
                        // The avatar click reads memberId from orderJson at tap time, so after a
                        // reload it opens the author who was loaded most recently.
                        findViewById(R.id.img_iconss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    startActivity(new Intent(InvitaionDetailActivity.this, IntroductionActivity.class).putExtra("id", orderJson.getString("memberId")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    ToastUtils.showLongToast(result.data.toString());
            }
        }.execute();
    }

    /**
     * Sends the republish request for id, and on success hands over to loadDetail. On failure the
     * code in result.message picks the dialog that showAlertDialog builds. Codes not handled here
     * show result.data as a toast.
     */
    public final void checkPublish(final String id) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class);
                Result result = MemberInteractor.republishAppointment(id);
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object obj) {
                Result result = (Result) obj;
                if (result.success) {
                    // The id republished becomes the screen's, so the menu acts on what it shows.
                    invitationId = id;
                    loadDetail(id);
                } else {
                    // Codes 0006012 and 0006013 pass result.token as the target invitation for the
                    // View and Republish buttons. 0006014 shows result.data as its message.
                    // 0006010 and 0006006 use fixed texts and no target.
                    String code = result.message.toString();
                    if (code.equals("0006012")) {
                        showAlertDialog(getString(R.string.YoualreadypublishedanidenticalPublicInvitationAnditisstilllisted), code, result.token.toString());
                    } else if (code.equals("0006013")) {
                        showAlertDialog(new StringBuilder().append(getString(R.string.YoualreadypublishedanidenticalPublicInvitationButtwasalreadysuspended)).append("\n\n").append(getString(R.string.Wanttorepublishit)).toString(), code, result.token.toString());
                    } else if (code.equals("0006014")) {
                        showAlertDialog(result.data.toString(), code, "");
                    } else if (result.message.equals("0006010")) {
                        showAlertDialog(getString(R.string.Thistimeunitalreadyexpired), "0006010", "");
                    } else if (code.equals("0006006")) {
                        showAlertDialog(getString(R.string.Forthisimeunityouwillunavailableasyouset), "0006006", "");
                    } else
                        ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    /**
     * Shows a dialog whose button label and action both depend on code. Only 0006013 also shows
     * the second button, relabelled View. Codes not listed keep the layout's default button text,
     * and that button only closes the dialog. targetId is used by 0006012 and 0006013 and is empty
     * for the others.
     */
    public final void showAlertDialog(String message, final String code, final String targetId) {
        AlertDialog dialog = new AlertDialog.Builder(InvitaionDetailActivity.this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window alertWindow = dialog.getWindow();
        alertWindow.setContentView(R.layout.alertdialog_activity);
        ((TextView) alertWindow.findViewById(R.id.alerdialg_text)).setText(message);
        ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        alertWindow.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        if (code.equals("0006014"))
        {
            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Changetime);
        } else if (code.equals("0006012"))//已经发布未暂停
        {
            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.View);
        } else if (code.equals("0006010"))//时间已过
        {
            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Knowthe);
        } else if (code.equals("0006006"))//不可发布
        {
            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.View);
        } else if (code.equals("0006013"))//发布过已暂停 重发
        {
            // 0006013 shows both buttons and a second line of text. View opens the target
            // invitation in a new instance of this screen, and Republish, restyled as the main
            // button, calls checkPublish on the target.
            alertWindow.findViewById(R.id.quxiaos).setVisibility(View.VISIBLE);
            ((TextView) alertWindow.findViewById(R.id.quxiaos)).setText(R.string.View);
            ((TextView) alertWindow.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
            ((TextView) alertWindow.findViewById(R.id.quxiaos)).setBackgroundResource(R.drawable.edit_text_bgs);
            ((TextView) alertWindow.findViewById(R.id.quxiaos)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(InvitaionDetailActivity.this, InvitaionDetailActivity.class);
                    // Concatenating with an empty string makes the extra a String.
                    in.putExtra("id", "" + targetId);
                    startActivity(in);
                }
            });
            ((TextView) alertWindow.findViewById(R.id.alerdialg_textsss)).setText(getString(R.string.Wanttorepublishit));
            ((TextView) alertWindow.findViewById(R.id.alerdialg_textsss)).setVisibility(View.VISIBLE);
            alertWindow.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
            ((TextView) alertWindow.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
            ((TextView) alertWindow.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Republish);
        } else if (code.equals("0000000"))
        {
            ((TextView) alertWindow.findViewById(R.id.queren)).setText(R.string.Knowthe);
        }
        // Confirm actions by code: 0006014 finishes with result code 987, 0006012 opens the target
        // invitation, 0006006 opens MyTimeTableActivity, and 0006013 republishes the target.
        // 0000000 finishes with result code 200. Any other code, including 0006010, only closes
        // the dialog.
        alertWindow.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code.equals("0006014"))
                {
                    Intent intent = new Intent();
                    setResult(987, intent);
                    finish();
                } else if (code.equals("0006012"))
                {
                    Intent in = new Intent(InvitaionDetailActivity.this, InvitaionDetailActivity.class);
                    in.putExtra("id", "" + targetId);
                    startActivity(in);
                } else if (code.equals("0006006"))//不可发布
                {
                    startActivity(new Intent(InvitaionDetailActivity.this, MyTimeTableActivity.class));
                } else if (code.equals("0006013"))
                {
                    // Republishes the suspended identical invitation, which this screen then shows.
                    checkPublish(targetId);
                } else if (!code.equals("0006013") && code.equals("0000000"))
                {
                    Intent intent = new Intent();
                    setResult(200, intent);
                    finish();
                }
                // The dialog is dismissed after whichever action ran, including after finish().
                dialog.dismiss();
            }
        });
    }

    /**
     * Reloads the viewer's learning languages into learnLanguageIds. The list changes only when
     * the string passes isUsableString and parses as a JSON array.
     */
    final void loadLearnLanguages() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).listLangLearn("");
                // A failed request emits an empty string instead of the data, so onResult receives
                // a String in both cases.
                subscriber.onNext(result.success ? result.data.toString() : "");
            }

            @Override
            public void onResult(Object obj) {
                String ss1 = (String) obj;
                if (com.garvira.talkeer.util.CommonUtils.isUsableString(ss1)) {
                    try {
                        JSONArray array = new JSONArray(ss1);
                        // The list is cleared only after the array has parsed, so a malformed body
                        // keeps the previous list. An entry without langId stops the fill partway,
                        // leaving only the entries added before it.
                        learnLanguageIds.clear();
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject langJson = array.getJSONObject(i);
                                String langId = langJson.getString("langId");
                                learnLanguageIds.add(langId);
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
                // The string is then passed on to the base RxTask onResult.
                super.onResult(ss1);
            }
        }.execute();
    }
}
