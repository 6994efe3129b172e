/*
 * Lets the user compose a public invitation in one of three modes kept in `mode`, choose a
 * language and a time window through child screens, enter a fee and a note, and pass everything to
 * ConfirmInvitaionActivity. onCreate wires the listeners, selects mode 0, and starts three
 * background RxTask requests: one fills the commission text, one stores the USD rate in the static
 * DynamicPresenter2.usdRate, and one loads the lowest lesson price into minFee and the fee field.
 * onActivityResult fills landId, landName, beginTime and endTime, and the submit and back-key
 * handlers read them. Switching tabs calls clearInputs before the mode setter so earlier
 * selections do not carry over to the new mode. In mode 1, picking a language first checks the
 * teaching state in the user's profile.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 发布一个公开邀请
 */
public class SendInvitaionActivity extends TalkeerBaseActivity implements View.OnClickListener {

    /**
     * Sent as the string "type" extra to each child screen and to confirmation. Submit skips the
     * minimum-fee check only when it is 2.
     */
    int mode = 0;   //0 找导师 1 是导师 2 练习
    /**
     * Filled only by onActivityResult and cleared by clearInputs, and an empty string means
     * nothing is chosen yet. endTime has no initializer, so it stays null until clearInputs runs
     * or a time result arrives.
     */
    String landId = "", landName = "", beginTime = "", endTime;
    /**
     * Lowest lesson price as text, set by the teachers-config request. While it fails the
     * isUsableString check, submit in modes 0 and 1 returns without showing any message.
     */
    String minFee = "";
    /**
     * Intent extra read at the end of onCreate to pick the starting mode.
     */
    String tag = "";
    EditText moneyEdit;

    /**
     * Tab labels that resetTabColors and the mode setters recolor to mark the selected mode.
     */
    TextView seekTutorView, tutorView, practiceView;

    /**
     * Builds the screen in a fixed order. Views and tab fields are looked up first, then the
     * default mode is applied, then the watcher is attached, and the intent tag can override the
     * mode last. The three network tasks run independently, so their results may arrive in any
     * order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_invitaion);
        setTitle(R.string.PublishAPublicInvitation);
        // work() fetches the appointment system info and hands the Result to onResult. On success
        // the data is parsed as JSON and its CommissionRate is placed between two localized
        // phrases. On failure the data is shown as a long toast.
        new RxTask() {

            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {
                    String tips = result.data.toString();
                    if (StringUtil.isUsableString(tips)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data.toString());
                            TextView textView = (TextView) findViewById(R.id.text_tips);
                            String tip1 = getString(R.string.Talkeerwillcharge);
                            String tip2 = getString(R.string.ascommission);

                            // For example, if CommissionRate is "5", the text becomes tip1 + " 5 "
                            // + tip2. A missing key throws JSONException, which is printed and
                            // leaves text_tips unchanged.
                            String text = tip1 + " " + jsonObject.getString("CommissionRate") + " " + tip2;
                            textView.setText(text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getAppointmentSysInfo());
            }
        }.execute();
        seekTutorView = (TextView) findViewById(R.id.SeekATutor);
        tutorView = (TextView) findViewById(R.id.ITutor);
        practiceView = (TextView) findViewById(R.id.Practicetogethers);

        seekTutorView.setOnClickListener(this);
        tutorView.setOnClickListener(this);
        practiceView.setOnClickListener(this);

        findViewById(R.id.Itutors_view).setOnClickListener(this);
        findViewById(R.id.Time_layout).setOnClickListener(this);
        findViewById(R.id.text_submit).setOnClickListener(this);
        moneyEdit = ((EditText) findViewById(R.id.edit_money));
        ((EditText) findViewById(R.id.edit_none)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ScrollView sc = ((ScrollView) findViewById(R.id.send_scr));
                    sc.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    ScrollView sc = ((ScrollView) findViewById(R.id.send_scr));
                    sc.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        findViewById(R.id.edit_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ScrollView) findViewById(R.id.send_scr)).fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        // Must come after the three tab views are found, because resetTabColors and the mode
        // setter recolor them.
        setSeekTutorMode();
        // The watcher is attached only after the default mode is set. text_tips1 is then filled
        // for "0" directly, because the still-empty field has fired no change yet.
        moneyEdit.addTextChangedListener(textWatcher);
        ((TextView) findViewById(R.id.text_tips1)).setText(CommonUtils.formatUsdApprox("0"));
        // Parses USDRate as a float into a static field of DynamicPresenter2, so the value
        // outlives this activity. A failed request leaves the field as it was.
        new RxTask() {
            @Override
            public void onResult(Object o) {
                Result result = (Result) o;
                if (result.success) {

                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        DynamicPresenter2.usdRate=Float.parseFloat(jsonObject.getString("USDRate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
            }
        }.execute();
        // Loads the lowest per-lesson price into minFee. Writing it to the fee field also triggers
        // textWatcher, which refreshes the USD estimate. If the response arrives late, it replaces
        // whatever the user has typed.
        new RxTask() {

            @Override
            public void onResult(Object o) {
                Result r = (Result) o;
                if (r.success) {
                    try {
                        JSONObject jsonA = new JSONObject(r.data.toString());
                        LogUtil.logError("________jsonA________",jsonA.toString());
                        if (jsonA.has("lowest_cost_per_lesson_price")) {
                            minFee = jsonA.getString("lowest_cost_per_lesson_price");
                            if (StringUtil.isUsableString(minFee)) {
                                moneyEdit.setText(minFee);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
            }
        }.execute();
        // Tags "1" and "2" both open the screen in mode 1 through setTeachMode, and "0" clears and
        // reselects mode 0. Any other value keeps the default set earlier by setSeekTutorMode.
        tag = getIntent().getStringExtra("tag");
        if (StringUtil.isUsableString(tag)) {
            if (tag.equals("2")) {
                clearInputs();
                setTeachMode();
            } else if (tag.equals("0")) {
                clearInputs();
                setSeekTutorMode();

            } else if (tag.equals("1")) {
                clearInputs();
                setTeachMode();
            }
        }
    }

    /**
     * Built in a field initializer before onCreate runs, so it only looks up text_tips1 when a
     * change fires. It rewrites the USD estimate after every edit of the fee field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            try {

                // A NullPointerException from the lookup or the formatter is swallowed, leaving
                // the previous estimate in place.
                TextView textView = (TextView) findViewById(R.id.text_tips1);
                textView.setText(CommonUtils.formatUsdApprox(e.toString()));
            } catch (NullPointerException e1) {
            }
        }
    };

    /**
     * 显示提示
     */
    private void showTipMessage(final String tipMessage) {
        // 设置文本
        final SpannableString spannableString = new SpannableString(" " + tipMessage + " ");
        // The spaces added at both ends give the icons characters to replace. For the message "Hi"
        // the string is " Hi " with length 4, so the translation icon covers index 3 up to 4 and
        // the dot icon covers index 0 up to 1.
        int length = spannableString.length();
        // 设置文本图标
        Drawable smile = ContextCompat.getDrawable(this, R.drawable.translationtnew);
        // ImageSpan draws the drawable at its bounds, so without setBounds the icon would have
        // zero size and not appear.
        smile.setBounds(0, 0, smile.getIntrinsicWidth(), smile.getIntrinsicHeight());
        spannableString.setSpan(new ImageSpan(smile, ImageSpan.ALIGN_BASELINE), length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable smile1 = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
        smile1.setBounds(0, 0, smile1.getIntrinsicWidth(), smile1.getIntrinsicHeight());
        spannableString.setSpan(new ImageSpan(smile1, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.send_tipes1)).setText(spannableString);
        // Re-registered on every call, so a click always opens the copy/translation dialog with
        // the latest message, passed without the padding spaces.
        findViewById(R.id.send_tipes1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyTranslationDialog(tipMessage);
            }
        });
    }

    /**
     * Ends the analytics page and session begun in onResume under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendInvitaionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SendInvitaionActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Dispatches every click registered in onCreate. Tab clicks clear inputs before switching
     * modes, and the submit, language and time rows start child screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.SeekATutor:
                clearInputs();
                setSeekTutorMode();
                break;
            // Checks run in this order: a language must be chosen, then a time window, then the
            // fee floor except in mode 2. Each failure shows its own message and returns before
            // confirmation starts.
            case R.id.text_submit:
                if (StringUtil.isUsableString(landId)) {
                    if (StringUtil.isUsableString(beginTime)) {
                        String money = (((EditText) findViewById(R.id.edit_money)).getText().toString());
                        String none = (((EditText) findViewById(R.id.edit_none)).getText().toString());
                        // An empty fee is treated as "0", both for the floor comparison and for
                        // the "money" extra.
                        if (!StringUtil.isUsableString(money)) {
                            money = "0";
                        }
                        if (mode != 2) {
                            if (StringUtil.isUsableString(minFee)) {
                                // Both values are compared as decimal numbers. For example, with a
                                // floor of "50", an empty fee field becomes "0" and 0 < 50 shows
                                // the floor dialog. A fee of "60.5" passes on to confirmation.
                                float minfee = Float.parseFloat(minFee);
                                float fee = Float.parseFloat(money);
                                if (fee < minfee) {
                                    showDialog(getString(R.string.Thecoursefeeshalnotbelowerthans) + " " + minFee + " " + getString(R.string.RMB));
                                    return;
                                }
                            } else {
                                // While the floor has not loaded, submit in modes 0 and 1 simply
                                // does nothing.
                                return;
                            }
                        }
                        // Passes the collected fields to confirmation with request code 4. A
                        // result code of 200 from it finishes this screen in onActivityResult.
                        Intent intent = new Intent(SendInvitaionActivity.this, ConfirmInvitaionActivity.class);
                        intent.putExtra("type", "" + mode);
                        intent.putExtra("money", money);
                        intent.putExtra("none", none);
                        intent.putExtra("begin", beginTime);
                        intent.putExtra("end", endTime);
                        intent.putExtra("land_id", landId);
                        intent.putExtra("land_name", landName);
                        startActivityForResult(intent, 4);
                    } else {
                        ToastUtils.showLongToastFromResource(R.string.Pleaseselectatimeunit);
                        return;
                    }
                } else {
                    // Chooses the empty-language message by mode: mode 1 asks for a teaching
                    // language, and the other modes ask for a learning language.
                    if (mode == 1) {
                        ToastUtils.showLongToastFromResource(R.string.Teachinglanguagecannotbeempty);
                    } else {
                        ToastUtils.showLongToastFromResource(R.string.Learningalanguagecantbeempty);
                    }
                    return;
                }
                break;
            // Proceeds only when checkPhoneBinding reports message code 100. In mode 1 the profile
            // is fetched first so the teaching state can decide what happens next.
            case R.id.Itutors_view:
                checkPhoneBinding(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 100) {
                            if (mode == 1) {
                                new RxTask() {

                                    @Override
                                    public void onResult(Object o) {
                                        Result r = (Result) o;
                                        if (r.success) {
                                            try {

                                                JSONObject jsonObject = new JSONObject(r.data.toString());
                                                // teachingState "2", or a profile without that key,
                                                // opens the language picker. "1" offers a dialog to
                                                // apply as a tutor, and "3" shows a closed-until
                                                // notice. Any other value does nothing.
                                                if (jsonObject.has("teachingState")) {
                                                    if (jsonObject.getString("teachingState").equals("2")) {
                                                        Intent intent = new Intent(SendInvitaionActivity.this, SelectLearnLanActivity.class);
                                                        intent.putExtra("type", "" + mode);
                                                        intent.putExtra("tag", "SendInvitaionActivity");
                                                        startActivityForResult(intent, 987);
                                                    } else if (jsonObject.getString("teachingState").equals("1")) {
                                                        final String string = getString(R.string.tutoringtutoring);
                                                        final AlertDialog dialog = new AlertDialog.Builder(SendInvitaionActivity.this, R.style.newdialgsss).create();
                                                        dialog.setCanceledOnTouchOutside(false);
                                                        dialog.show();
                                                        final Window window = dialog.getWindow();
                                                        window.setContentView(R.layout.alertdialog_activity);
                                                        TextView textView = ((TextView) window.findViewById(R.id.alerdialg_text));
                                                        textView.setText(string);
                                                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Iwanttobeatutor);
                                                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                                // Checks whether a tutor application was already
                                                                // sent. Data "0" opens AuditTeacherActivity, and any
                                                                // other value shows the already-submitted dialog. A
                                                                // failed request also opens AuditTeacherActivity.
                                                                new RxTask() {

                                                                    @Override
                                                                    public void onResult(Object o) {
                                                                        Result result = (Result) o;
                                                                        if (result.success) {
                                                                            if (result.data.toString().equals("0")) {
                                                                                SendInvitaionActivity.this.startActivity(new Intent(SendInvitaionActivity.this, AuditTeacherActivity.class));
                                                                            } else {
                                                                                String string = getString(R.string.Youalreadysubmittedapplicationpossible);
                                                                                showDialog(string);
                                                                            }
                                                                            LogUtil.logError("______getMsggetMsg________", result.data.toString());
                                                                        } else {
                                                                            SendInvitaionActivity.this.startActivity(new Intent(SendInvitaionActivity.this, AuditTeacherActivity.class));
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void work(Subscriber subscriber) throws Throwable {
                                                                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply());
                                                                    }
                                                                }.execute();
                                                            }
                                                        });
                                                    } else if (jsonObject.getString("teachingState").equals("3")) {
                                                        // getJSONObject throws JSONException when
                                                        // teachingQulification is absent. That exception is
                                                        // caught below and no dialog appears, and the same
                                                        // happens when closeUntilTime is missing.
                                                        JSONObject jsonObject1 = jsonObject.getJSONObject("teachingQulification");
                                                        if (jsonObject1.has("closeUntilTime")) {
                                                            String string = jsonObject1.getString("closeUntilTime");
                                                            // Formats the closing time with
                                                            // StringUtil.formatFullDateTime and inserts it into
                                                            // the localized template.
                                                            final String needTimeTip = String.format(getString(R.string.automaticallyautomatutoringtically), StringUtil.formatFullDateTime(string));
                                                            final AlertDialog dialog = new AlertDialog.Builder(SendInvitaionActivity.this, R.style.newdialgsss).create();
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            dialog.show();
                                                            final Window window = dialog.getWindow();
                                                            window.setContentView(R.layout.alertdialog_activity);
                                                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(needTimeTip);
                                                            ((TextView) window.findViewById(R.id.alerdialg_text)).setGravity(Gravity.LEFT);
                                                            ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
                                                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    dialog.dismiss();

                                                                }
                                                            });
                                                            ((TextView) window.findViewById(R.id.queren)).setText("客服");
                                                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    // Opens customer chat only when the static
                                                                    // MycontextActivity.customerId passes the check. The
                                                                    // dialog is dismissed in either case.
                                                                    if (StringUtil.isUsableString(MycontextActivity.customerId)) {
                                                                        Intent intent = new Intent(SendInvitaionActivity.this, CustomerIMActivity.class);
                                                                        intent.putExtra("memberId", MycontextActivity.customerId);
                                                                        SendInvitaionActivity.this.startActivity(intent);
                                                                    }
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                } else {
                                                    Intent intent = new Intent(SendInvitaionActivity.this, SelectLearnLanActivity.class);
                                                    intent.putExtra("type", "" + mode);
                                                    intent.putExtra("tag", "SendInvitaionActivity");
                                                    startActivityForResult(intent, 987);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void work(Subscriber subscriber) throws Throwable {
                                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getProfile());
                                    }
                                }.execute();
                            } else {
                                // Modes 0 and 2 go straight to the language picker. Its result
                                // code 1199 stores the language, and result code 987 chains on to
                                // the time picker.
                                Intent intent = new Intent(SendInvitaionActivity.this, SelectLearnLanActivity.class);
                                intent.putExtra("type", "" + mode);
                                intent.putExtra("tag", "SendInvitaionActivity");
                                startActivityForResult(intent, 987);
                            }
                        }
                    }
                });
                break;
            case R.id.ITutor:
                clearInputs();
                setTeachMode();
                break;
            // Practice mode is configured inline rather than through a setter. The fee row is
            // hidden, so the fee usually stays empty, and submit skips the floor check for mode 2.
            case R.id.Practicetogethers:
                clearInputs();
                mode = 2;
                findViewById(R.id.Time_lssayout).setVisibility(View.VISIBLE);
                findViewById(R.id.Icharge_view).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.Itutors)).setText(R.string.Ilearn);
                findViewById(R.id.text_tips_view).setVisibility(View.GONE);
                findViewById(R.id.text_tips).setVisibility(View.VISIBLE);
                resetTabColors();
                practiceView.setTextColor(getResources().getColor(R.color.startblue_bg));
                findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.startblue_bg));
                ((TextView) findViewById(R.id.send_types1)).setText(R.string.Iamseekingapartnertopracticealanguagetogether);
                showTipMessage(getString(R.string.AfterthisPublicInvitationispublishedthe));
                break;
            // Opens the time picker with the current mode. Its result code 199 carries the begin
            // and end values.
            case R.id.Time_layout:
                Intent intent = new Intent(this, SelectTimeTabActivity.class);
                intent.putExtra("type", "" + mode);
                startActivityForResult(intent, 987);
                break;
        }
    }

    /**
     * Resets every user selection and both text fields, and clearing the fee field also refreshes
     * the USD estimate. mode and minFee are left unchanged.
     */
    private void clearInputs() {
        landId = "";
        landName = "";
        ((TextView) findViewById(R.id.text_langName)).setText(R.string.nottochoose);
        beginTime = "";
        endTime = "";
        ((TextView) findViewById(R.id.send_tiems)).setText(R.string.nottochoose);
        ((EditText) findViewById(R.id.edit_money)).setText("");
        ((TextView) findViewById(R.id.edit_none)).setText("");
    }

    /**
     * Intercepts the back key. If the fee, language id, begin time and note are all empty, their
     * concatenation is empty and the screen closes at once. For example, a note of "hi" alone
     * triggers the discard dialog. Returns false for every key without calling super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String money = (((EditText) findViewById(R.id.edit_money)).getText().toString());
            String none = (((EditText) findViewById(R.id.edit_none)).getText().toString());
            if (StringUtil.isUsableString(money + landId + beginTime + none)) {
                final String string = getString(R.string.Noreleasesureyouwanttogiveup);
                final AlertDialog dialog = new AlertDialog.Builder(SendInvitaionActivity.this, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                final Window window = dialog.getWindow();
                window.setContentView(R.layout.alertdialog_activity);
                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(string);
                window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() { // 取消
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {  //确认
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
        return false;
    }


    /**
     * Shows a message with only the acknowledge button, because the cancel button is hidden. The
     * dialog cannot be dismissed by touching outside it.
     */
    public final void showDialog(final String messaage) {
        final AlertDialog dialog = new AlertDialog.Builder(SendInvitaionActivity.this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView textView = ((TextView) window.findViewById(R.id.alerdialg_text));
        textView.setText(messaage);
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches on resultCode, not requestCode, so child screens signal their outcome through the
     * code they return. data is read without a null check for codes 1199 and 199.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1199) {
            String langId = data.getStringExtra("langId");
            String langName = data.getStringExtra("langName");
            // Only the name is checked, and the id is stored as returned, even if it is empty.
            if (StringUtil.isUsableString(langName)) {
                landName = langName;
                landId = langId;
                ((TextView) findViewById(R.id.text_langName)).setText(langName);
            }
        } else if (resultCode == 199) {
            String start = data.getStringExtra("begin");
            String end = data.getStringExtra("end");
            if (StringUtil.isUsableString(start) && StringUtil.isUsableString(end)) {
                beginTime = start;
                endTime = end;
                // Builds two lines, the localized "from" word with the formatted start and then
                // the "reach" word with the formatted end.
                String timeString = getString(R.string.frosm) + " " + StringUtil.formatFullDateTime(start) + "\n" + getString(R.string.reach) + " " + StringUtil.formatFullDateTime(end);
                ((TextView) findViewById(R.id.send_tiems)).setText(timeString);
            }
        } else if (resultCode == 987) {
            // A 987 result from the language picker opens the time picker right away, so language
            // and time are chosen in one flow.
            Intent intent = new Intent(this, SelectTimeTabActivity.class);
            intent.putExtra("type", "" + mode);
            startActivityForResult(intent, 987);
        } else if (resultCode == 200) {
            finish();
        }
    }

    /**
     * 设置寻找导师模式
     */
    private void setSeekTutorMode() {
        // Mode 0 shows the fee row with the pay label and hides the time row. text_tips is made
        // INVISIBLE, so it keeps its layout space without showing.
        mode = 0;
        resetTabColors();
        findViewById(R.id.Time_lssayout).setVisibility(View.GONE);
        findViewById(R.id.Icharge_view).setVisibility(View.VISIBLE);
        findViewById(R.id.text_tips_view).setVisibility(View.VISIBLE);
        findViewById(R.id.text_tips).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.Itutors)).setText(R.string.Ilearn);
        ((TextView) findViewById(R.id.Icharge)).setText(R.string.IwouldliketopayNote);
        seekTutorView.setTextColor(getResources().getColor(R.color.startblue_bg));
        findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.startblue_bg));
        ((TextView) findViewById(R.id.send_types1)).setText(R.string.Iamseekingatutortoearnalanguage);
        showTipMessage(getString(R.string.AfterthisPublicInvitationispublished));
    }

    /**
     * 设置自己是导师模式
     */
    private void setTeachMode() {
        // Mode 1 shows the fee row with the charge label and makes the commission text visible. It
        // also swaps the heading and tip to the tutoring versions.
        mode = 1;
        resetTabColors();
        findViewById(R.id.Time_lssayout).setVisibility(View.GONE);
        findViewById(R.id.text_tips_view).setVisibility(View.VISIBLE);
        findViewById(R.id.Icharge_view).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.Icharge)).setText(R.string.Icharge);
        findViewById(R.id.text_tips).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.Itutors)).setText(R.string.Itutors);
        tutorView.setTextColor(getResources().getColor(R.color.startblue_bg));
        findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.startblue_bg));
        ((TextView) findViewById(R.id.send_types1)).setText(R.string.Iwantutoralanguage);
        showTipMessage(getString(R.string.AfterthisPublicInvitation));
    }

    /**
     * 重置Tab选中颜色
     */
    private void resetTabColors() {
        // Clears the highlight from all three tabs and their underline views so that a mode setter
        // can mark exactly one.
        seekTutorView.setTextColor(getResources().getColor(R.color.text_color));
        tutorView.setTextColor(getResources().getColor(R.color.text_color));
        practiceView.setTextColor(getResources().getColor(R.color.text_color));

        findViewById(R.id.view1).setBackgroundColor(getResources().getColor(R.color.transparent));
        findViewById(R.id.view2).setBackgroundColor(getResources().getColor(R.color.transparent));
        findViewById(R.id.view3).setBackgroundColor(getResources().getColor(R.color.transparent));
    }

}
