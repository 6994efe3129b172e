/*
 * Shows a confirmation screen for an invitation that arrives as a JSON extra, and sends it only
 * after a chain of server checks. For type SEEK_A_TUTOR it sends a tutoring proposal, and for
 * I_TUTOR it sends a paid lesson invitation and shows how much wallet money will be frozen. The
 * confirm button calls weAcceptAppointment with the other member's id. If that finds no status "4"
 * record, checkScheduleConflict repeats the call with an empty id, and only if that also finds
 * none does submitInvitation create the proposal or invitation. Server codes in Result.message
 * choose the dialog that follows, and showAlertDialog maps each code to a button label and a
 * destination screen. Fields hold the parsed invitation and values that asynchronous replies fill
 * in later.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import com.garvira.talkeer.im.event.MessageNotifier;
import com.garvira.talkeer.im.manager.ConnectionManager;
import com.garvira.talkeer.im.voice.NewTypeMessage;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.Chat.M2mMsgActivity;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ProfessorTabActivity;
import com.garvira.talkeer.presentation.view.activity.pay.TopupActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.InvitationsActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.MyTimeTableActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Confirmation screen. It also calls showTranslationDialog, which this class does not declare, on
 * the tip lines it builds.
 */
public class ConfirmAcceptActivity extends TranslationActivity {

    String invitationId = "";
    /**
     * Parsed from the "json" extra. Every method here reads its keys (begin, end, fee, type,
     * nickname, language, memberId, id, languageId, avatar, commissionRate). It stays null if the
     * extra cannot be parsed.
     */
    JSONObject invitationJson;
    /**
     * Hold the status "4" record found by the latest scan. Each scan sets its field back to null
     * before looping, so a match from an earlier tap of the confirm button is not reused.
     */
    JSONObject matchedSchedule = null,matchedRecord = null;
    /**
     * lowestPrice is filled by the getTeachersCfgLimit reply and stays "" until then, or when the
     * key is absent. contractId is set from the extra of a 0006001 reply and read later by the
     * View button in showAlertDialog.
     */
    String lowestPrice="",contractId = "";
    public JSONArray invitations = new JSONArray();
    /**
     * Copy of the invitation's "type". It chooses the branches in onCreate, checkScheduleConflict
     * and submitInvitation. For a type other than SEEK_A_TUTOR or I_TUTOR, submitInvitation starts
     * no request.
     */
    String invitationType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_accept);
        invitationId = getIntent().getStringExtra("id");
        try {
            // A JSONException here is only printed. Setup then continues with invitationJson left
            // unset.
            invitationJson = new JSONObject(getIntent().getStringExtra("json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // Requests the USD rate separately from the rest of setup. On success the "USDRate" string
        // is parsed as a float into the static DynamicPresenter2.usdRate, so the value outlives
        // this activity. A failed request or bad JSON leaves whatever value was already there.
        new RxTask<Object>(){

            @Override
            public void work(Subscriber<? super Object> subscriber) throws Throwable {

                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
            }

            @Override
            public void onResult(Object  resultobj) {
                Result result = (Result) resultobj;
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        DynamicPresenter2.usdRate = Float.parseFloat(jsonObject.getString("USDRate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

        // One try covers all the reads that follow. A missing key throws JSONException and skips
        // the rest of the block, including the confirm button's listener near its end, so the
        // button then has no click handler.
        try {
            String money = invitationJson.getString("fee");
            invitationType = invitationJson.getString("type");
            String nickname = invitationJson.getString("nickname");
            String language = invitationJson.getString("language");

            String message = "";

            // SEEK_A_TUTOR means the user offers to tutor the other member. The frozen-fund block
            // is hidden because only the I_TUTOR branch fills it.
            if (invitationType.equals("SEEK_A_TUTOR")) {
                findViewById(R.id.aftertheinvitationyour_view).setVisibility(View.GONE);
                message = getString(R.string.Youproposetotutor) + " " + nickname + " " + language + " ?";
                // When CommonUtils.isUsableString rejects the fee, "0" is displayed instead. The
                // amount is shown formatted in RMB, followed by an approximate USD figure.
                if (! CommonUtils.isUsableString(money)) {
                    money = "0";
                }
                ((TextView) findViewById(R.id.alerdialg_text_money)).setText(getString(R.string.Youcharge) + " " + CommonUtils.formatMoney(money) +
                        " " + getString(R.string.RMB)+ com.garvira.talkeer.util.CommonUtils.formatUsdApprox(CommonUtils.formatMoney(money))
                );
                // The rate is a fraction scaled to a percentage and then cut to an int for
                // display. For example, "0.1" gives about 10.0, shown as 10.
                float commission = Float.parseFloat(invitationJson.getString("commissionRate")) * 100;

                ((TextView) findViewById(R.id.commission)).setText(getString(R.string.Talkeerwillcharge) + " " + (int)commission + " " + getString(R.string.ascommission));
                // The nickname is passed as both teacher_name and tutor, and the message holds it
                // three times. The teacher lookups style the first and last occurrences, and the
                // tutor search starts after the first, so it styles the middle one.
                showBookingTips(getString(R.string.issf) + " " + nickname + " " + getString(R.string.acceptsyourproposal) + " " + nickname + " " + getString(R.string.willsendyoualessoninvitation) + " "
                        + nickname + " " + getString(R.string.featurTalkeerTalkeere) , nickname, nickname);

            } else if (invitationType.equals("I_TUTOR")) {
                // Declared final so the anonymous RxTask below can capture them.
                final String begin = invitationJson.getString("begin");
                final String end = invitationJson.getString("end");

                // Asks for frozen-fund details for the same time range. The reply array is read as
                // entries that each carry a "fee", and the largest of those fees is compared with
                // this invitation's fee.
                new RxTask<Object>(){

                    @Override
                    public void work(Subscriber<? super Object> subscriber) throws Throwable {

                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getFreezeDetail(begin, end));
                    }

                    @Override
                    public void onResult(Object  resultobj) {
                        Result result = (Result) resultobj;
                        if (result.success) {
                            try {
                                final JSONArray array = new JSONArray(result.data.toString());
                                // Example: invitation fee 300 with entries of 100 and 200 gives
                                // max 200, so the extra 100 is shown as newly frozen. With a fee
                                // of 150, the fee is not above max, and the whole block is set to
                                // INVISIBLE.
                                if (array.length() > 0) {
                                    int max = 0;
                                    // Both this fee and each entry's fee must be integer strings,
                                    // because they go through Integer.parseInt.
                                    int feefs = Integer.parseInt(invitationJson.getString("fee"));

                                    // Linear scan for the largest entry fee. Starting from 0 means
                                    // negative fees never raise the maximum.
                                    for (int i = 0; i < array.length(); i++) {
                                        int fee = Integer.parseInt(array.getJSONObject(i).getString("fee"));
                                        if (fee > max) {
                                            max = fee;
                                        }
                                    }
                                    // Only a fee above what is already frozen adds a frozen
                                    // amount. feeff is that difference.
                                    if (feefs > max) {
                                        int feeff = feefs - max;
                                        // The "already frozen" line appears only when some earlier
                                        // amount exists. When max is 0 it is hidden, and only the
                                        // extra-amount line shows.
                                        if (max > 0) {
                                            SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.Uptonowforthistimeunityoualreadyhave) + " " + CommonUtils.formatMoney(String.valueOf(max)) +
                                                    " " + getString(R.string.CNYfrozenfortutoringlessoninvitationsyousent));
                                            // The dot drawable replaces the first character of the
                                            // text through an ImageSpan over range 0 to 1.
                                            Drawable mDrawable = ContextCompat.getDrawable(ConfirmAcceptActivity.this, R.drawable.yuandianssl);
                                            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                                            ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
                                            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                            ((TextView) findViewById(R.id.aftertheinvitationyour)).setText(spannableString);
                                            findViewById(R.id.aftertheinvitationyour).setVisibility(View.VISIBLE);
                                        } else {
                                            findViewById(R.id.aftertheinvitationyour).setVisibility(View.GONE);
                                        }
                                        // The frozen-fund row becomes visible and tappable. A tap
                                        // opens InvitationsActivity with the whole reply array
                                        // serialized under "jsar".
                                        findViewById(R.id.Frozenfund).setVisibility(View.VISIBLE);
                                        ((TextView) findViewById(R.id.Frozenfunds)).setText(ConfirmAcceptActivity.this.getString(R.string.Afterthisinvitationissentanextraamountof) + " " + CommonUtils.formatMoney(feeff + "")
                                                + " " +ConfirmAcceptActivity.this. getString(R.string.CNYofyourTalkeerwalletwillbefrozen));


                                        findViewById(R.id.Frozenfunds).setVisibility(View.VISIBLE);
                                        findViewById(R.id.Frozenfund).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(ConfirmAcceptActivity.this, InvitationsActivity.class).putExtra("jsar", array.toString()));

                                            }
                                        });
                                    } else {
                                        findViewById(R.id.aftertheinvitationyour_view).setVisibility(View.INVISIBLE);
                                    }

                                } else {
                                    // No frozen entries for this range, so the whole invitation
                                    // fee is reported as the amount to be frozen. The line appears
                                    // only when the fee is positive.
                                    int feefs = Integer.parseInt(invitationJson.getString("fee"));
                                    if (feefs > 0) {
                                        Log.e("____________", feefs + "__________fs1____");
                                        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.aftertheinvitationyourTalkeerwallet) + " " + CommonUtils.formatMoney(String.valueOf(feefs)) +
                                                " " + getString(R.string.Theyuanwillbefrozenuntiltheofferends));
                                        Drawable mDrawable = ContextCompat.getDrawable(ConfirmAcceptActivity.this, R.drawable.yuandianssl);
                                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                                        ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
                                        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                        ((TextView) findViewById(R.id.aftertheinvitationyour)).setText(spannableString);
                                        findViewById(R.id.aftertheinvitationyour).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(R.id.aftertheinvitationyour).setVisibility(View.GONE);
                                    }
                                }



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // On failure, result.data is shown as the toast text.
                            ToastUtils.showLongToast(result.data.toString());
                        }
                    }
                }.execute();

                // The I_TUTOR headline reads the nickname and language again from the JSON, not
                // from the locals above. The button label is changed to "send invitation".
                message = getString(R.string.Invite) + " " + invitationJson.getString("nickname") + " " + getString(R.string.Toteachyou) + " " + invitationJson.getString("language") + "                            ";

                ((TextView) findViewById(R.id.booking_text_learning_type)).setText(R.string.Aninvitationtoteachingclass);
                ((TextView) findViewById(R.id.alerdialg_text_money)).setText(getString(R.string.Youwouldliketopay) + " " + CommonUtils.formatMoney(money) + " " + getString(R.string.RMB) +
                        com.garvira.talkeer.util.CommonUtils.formatUsdApprox(CommonUtils.formatMoney(money)));
                ((TextView) findViewById(R.id.queren)).setText(R.string.Sendinvitation);
                // The tutor argument is "", so showBookingTips styles only the first and last
                // occurrences of the nickname, which this message contains twice.
                showBookingTips(getString(R.string.issf) + " " + nickname + " " +getString(R.string.acceptsyourlessoninvitationwith) + " " + nickname + " " + getString(R.string.icchatfeatureofTalkeerApp), nickname, "");
                findViewById(R.id.aftertheinvitationyou11r).setVisibility(View.VISIBLE);

                // Two spaces pad each side of the text. The ImageSpans below replace the first and
                // last characters, which leaves one space between each icon and the words.
                final String hint = "  " + getString(R.string.iAftersclosed) +"  ";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(hint);

                // Dot icon over index 0, the first padding space.
                Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Translate icon over the last padding space, at hint.length() - 1.
                Drawable mDrawable1 = ContextCompat.getDrawable(this, R.drawable.translationtnew);
                mDrawable1.setBounds(0, 0, mDrawable1.getIntrinsicWidth(), mDrawable1.getIntrinsicHeight());
                ImageSpan imageSpan1 = new ImageSpan(mDrawable1, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan1, hint.length() - 1, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ((TextView) findViewById(R.id.aftertheinvitationyou11r)).setText(spannableString);

                // A tap opens the translation dialog with the padded hint text.
                findViewById(R.id.aftertheinvitationyou11r).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTranslationDialog(hint);
                    }
                });
            } else if (invitationType.equals("PRACTICE_TOGETHER")) {

            }
            ((TextView) findViewById(R.id.alerdialg_text)).setText(message);
            ((TextView) findViewById(R.id.alerdialg_text_time)).setText(getString(R.string.frosm) + " " + CommonUtils.formatLocalizedDate(invitationJson.getString("begin")) + "\n" +
                    getString(R.string.reach) + " " + CommonUtils.formatLocalizedDate(invitationJson.getString("end")));

            // The confirm button starts the check chain. A match in this call's rList shows a
            // conflict about the other member. Otherwise checkScheduleConflict runs, which either
            // shows a conflict or calls submitInvitation.
            findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {


                        final String begin = invitationJson.getString("begin");
                        final String end = invitationJson.getString("end");
                        // Cleared before each request so the scan below reflects only this reply.
                        matchedRecord = null;
                        new RxTask<Object>(){

                            @Override
                            public void work(Subscriber<? super Object> subscriber) throws Throwable {

                                // Passes the invitation's memberId with the time range. Only the
                                // rList part of the reply is examined here.
                                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).weAcceptAppointment(invitationJson.getString("memberId"), begin, end));
                            }

                            @Override
                            public void onResult(Object  resultobj) {
                                Result result = (Result) resultobj;
                                if (result.success) {

                                    String temp= result.data.toString();
                                    // Replies of five characters or fewer are not parsed. They go
                                    // straight to checkScheduleConflict, just like a reply without
                                    // rList.
                                    if(temp.length()>5){

                                    try {
                                        JSONObject jsonObject=new JSONObject(temp);
                                        if(jsonObject.has("rList")){
                                            final  JSONArray jsonArray =jsonObject.getJSONArray("rList");

                                            // Every entry is checked. When several have status
                                            // "4", the last one is kept.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject matchedReco = jsonArray.getJSONObject(i);
                                                if (matchedReco.getString("status").equals("4")) {
                                                    matchedRecord = matchedReco;
                                                }
                                            }

                                            // No status "4" record, so the next check runs with
                                            // the same begin and end.
                                            if (matchedRecord == null) {
                                                try {
                                                    checkScheduleConflict(invitationJson.getString("begin"), invitationJson.getString("end"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {

                                                    String receiver, avatar;
                                                    String myId = invitationJson.getString("memberId");
                                                    String myAvatar = invitationJson.getString("avatar");

                                                    // Chooses the party of the record that is not the
                                                    // invitation's member. If that member is the sender,
                                                    // the receiver's id and avatar are used, and
                                                    // otherwise the sender's.
                                                    if (myId.equals(matchedRecord.getString("sid"))) {
                                                        receiver = matchedRecord.getString("rid");
                                                        avatar = matchedRecord.getString("rAvatar");
                                                    } else {
                                                        receiver = matchedRecord.getString("sid");
                                                        avatar = matchedRecord.getString("sAvatar");
                                                    }

                                                    String msg = getString(R.string.Forthistimeunitsssss)+" " + invitationJson.getString("nickname") + " " + getString(R.string.alreadyhasalessonscheduledssss);
                                                    // contractId is passed as "", and the message
                                                    // differs from the one showConflictDialog compares
                                                    // with. So this dialog's button only dismisses and
                                                    // opens no contract.
                                                    showConflictDialog(msg, "", receiver, avatar);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }else {
                                            try {
                                                checkScheduleConflict(invitationJson.getString("begin"), invitationJson.getString("end"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        try {
                                            checkScheduleConflict(invitationJson.getString("begin"), invitationJson.getString("end"));
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }


                }else{
                                        try {
                                            checkScheduleConflict(invitationJson.getString("begin"), invitationJson.getString("end"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // A failed request ends the chain here, with result.data as
                                    // the toast text.
                                    ToastUtils.showLongToast(result.data.toString());
                                }
                            }
                        }.execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The back control and the cancel control both close the screen without sending anything.
        findViewById(R.id.booling_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmAcceptActivity.this.finish();
            }
        });


        findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                   finish();



            }
        });
        // Loads the lowest lesson price, independently of the other requests. The 0006020 dialog
        // in submitInvitation shows this value, so it shows "" if that dialog appears before this
        // reply arrives or the key is missing.
        new RxTask<Object>(){

            @Override
            public void work(Subscriber<? super Object> subscriber) throws Throwable {

                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachersCfgLimit());
            }

            @Override
            public void onResult(Object  resultobj) {
                Result result = (Result) resultobj;
                if (result.success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        // The whole config reply is written to the error log.
                        LogUtil.logError("________jsonA________",jsonObject.toString());
                        if (jsonObject.has("lowest_cost_per_lesson_price")){
                            lowestPrice =jsonObject.getString("lowest_cost_per_lesson_price");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

    }

    /**
     * Ends the analytics page view and session begun in onResume. The page name must match the one
     * given to onPageStart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConfirmAcceptActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Starts the analytics page view that onPause closes, using the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConfirmAcceptActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Shows the tip block. It colours and bolds the first and last occurrences of teacher_name,
     * and the first tutor occurrence after the first teacher match when tutor is usable. It puts a
     * dot icon at the start and a translate icon at the end, and a tap translates the text.
     */
    private void showBookingTips(String message, String teacher_name, String tutor) {
        // The leading and trailing spaces give the two ImageSpans a character each to replace, so
        // no word of the message is covered by an icon.
        final String fmessage = " " + message + " ";
        findViewById(R.id.booking_tips_view).setVisibility(View.VISIBLE);

        // A packed ARGB colour int, turned into a single-colour ColorStateList for the
        // TextAppearanceSpans.
        int colorId = -12105913;
        ColorStateList teacher_color = ColorStateList.valueOf(colorId);
        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fmessage);
        StyleSpan redSpan3 = new StyleSpan(Typeface.BOLD);//加粗

        // Each caller builds the message with this name inside, so indexOf finds it. The span end
        // adds 1, so the styling also covers the character after the name. Example: in " If Ann ",
        // indexns is 4 and indexe is 4+3+1 = 8, covering "Ann ".
        int indexns = fmessage.indexOf(teacher_name);
        int indexe = teacher_name.length() + indexns + 1;

        spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, teacher_color, null), indexns, indexe, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(redSpan3, indexns, indexe, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // When the name occurs only once, the last match equals the first, and the same range is
        // styled a second time with no visible change.
        int last_indexns = fmessage.lastIndexOf(teacher_name);
        int last_indexe = teacher_name.length() + last_indexns + 1;
        spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, teacher_color, null), last_indexns, last_indexe, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(ss, last_indexns, last_indexe, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // The search starts at indexe, so the first occurrence already styled as teacher is
        // skipped. With three occurrences this reaches the middle one.
        if (CommonUtils.isUsableString(tutor)) {
            StyleSpan tutor_span = new StyleSpan(Typeface.BOLD);//加粗
            int tutor_indexns = fmessage.indexOf(tutor, indexe);
            int tutor_indexe = tutor.length() + tutor_indexns + 1;
            spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, teacher_color, null), tutor_indexns, tutor_indexe, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(tutor_span, tutor_indexns, tutor_indexe, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Translate icon over the trailing padding space.
        Drawable mDrawable1 = ContextCompat.getDrawable(this, R.drawable.translationtnew);
        mDrawable1.setBounds(0, 0, mDrawable1.getIntrinsicWidth(), mDrawable1.getIntrinsicHeight());
        ImageSpan imageSpan1 = new ImageSpan(mDrawable1, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan1, fmessage.length() - 1, fmessage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Dot icon over the leading padding space at index 0.
        Drawable mDrawable = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(R.id.booking_text_tips)).setText(spannableString);
        // The translation dialog gets the padded text, including the surrounding spaces.
        findViewById(R.id.booking_text_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTranslationDialog(fmessage);
            }
        });
    }


    /**
     * Second check. It repeats weAcceptAppointment with an empty member id and the same range,
     * then scans the sList part of the reply. A status "4" record shows a conflict dialog that
     * links to that record's id, and anything else leads to submitInvitation.
     */
    public void checkScheduleConflict(final String begin, final String end) {

        Log.e("______________","_________TimetableWaitconfirm");

        // Reset so that only this reply decides the outcome.
        matchedSchedule = null;
       new RxTask<Object>(){

           @Override
           public void work(Subscriber<? super Object> subscriber) throws Throwable {

               subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).weAcceptAppointment("",begin,end));
           }

           @Override
           public void onResult(Object  resultobj) {
               Result result = (Result) resultobj;
               if (result.success) {
                   try {
                       JSONObject jsonObject = new JSONObject(result.data.toString());

                       if(jsonObject.has("sList")){
                           JSONArray jsonArray= jsonObject.getJSONArray("sList");

                           // As in the first check, the last status "4" entry wins when there are
                           // several.
                           for (int i = 0; i < jsonArray.length(); i++) {
                               JSONObject reco = jsonArray.getJSONObject(i);
                               if (reco.getString("status").equals("4")) {
                                   matchedSchedule = reco;
                               }
                           }

                           // No match, so the invitation or proposal is created.
                           if (matchedSchedule == null) {
                               submitInvitation();
                           } else {
                               JSONObject jsonObject1 = matchedSchedule;
                               try {
                                   String user_id = null, avatar = null;
                                   String myId = jsonObject1.getString("sid");
                                   String senderAvatar = jsonObject1.getString("sAvatar");

                                   // Compares the record's sender with the logged-in member from
                                   // Application.instance2. The dialog shows whichever party is
                                   // not the current member. For example, if sid equals the
                                   // current id, it uses rid and rAvatar.
                                   if (myId.equals(Application.instance2.getMemberId())) {
                                       user_id = jsonObject1.getString("rid");
                                       avatar = jsonObject1.getString("rAvatar");
                                   } else {
                                       user_id = myId;
                                       avatar = senderAvatar;
                                   }

                                   // This string is the exact text that showConflictDialog
                                   // compares with. So this dialog labels its button "go and view"
                                   // and opens ContractdetailsActivity with the record's id.
                                   String msg ="";
                                   if (invitationType.equals("SEEK_A_TUTOR")) {
                                       msg = getString(R.string.Forthistimeunityoualreadyhavealessonscheduled);
                                   }else{
                                       msg = getString(R.string.Forthistimeunityoualreadyhavealessonscheduled);
                                   }
                                   showConflictDialog(msg, jsonObject1.getString("id"), user_id, avatar);

                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                           }
                       }else{
                           // A reply without sList counts as no conflict.
                           submitInvitation();
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                       submitInvitation();
                   }
               } else {
                   // A failed request stops the chain and shows result.data.
                   ToastUtils.showLongToast(result.data.toString());
               }
           }
       }.execute();
    }

    // No conflicting lesson was found: send the proposal or the lesson invitation
    private void submitInvitation() {
        // The proposal path runs three steps in sequence. createProposal takes the invitation id,
        // getProposalDetail takes that reply's data, and the detail is then sent as an IM message.
        // Any failure shows a dialog chosen by its code, or else a toast.
        if (invitationType.equals("SEEK_A_TUTOR")) {
            try {
                final String proposalId = invitationJson.getString("id");

                new RxTask<Object>(){

                    @Override
                    public void work(Subscriber<? super Object> subscriber) throws Throwable {

                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createProposal(proposalId));
                    }

                    @Override
                    public void onResult(Object  resultobj) {
                        Result result = (Result) resultobj;
                        if (result.success) {
                            // The data from createProposal becomes the argument of the detail
                            // request.
                            final String proposalData = result.data.toString();
                            new RxTask<Object>() {
                                @Override
                                public void work(Subscriber<? super Object> subscriber) throws Throwable {
                                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getProposalDetail(proposalData));
                                }

                                @Override
                                public void onResult(Object resultobj) {
                                    Result result = (Result) resultobj;
                                    if (result.success){
                                        Log.e("_______onNext________",result.data.toString());

                                        try {

                                            // memberId and the detail JSON are copied into final
                                            // locals so the nested send task can capture them.
                                            final String memberId = invitationJson.getString("memberId");
                                            final String  finalRes=result.data.toString();

                                            new RxTask<Void>(){

                                                @Override
                                                public void work(Subscriber<? super Void> subscriber) throws Throwable {

                                                    // Opens a C2C conversation with memberId and sends a
                                                    // message of content type proposal that carries the
                                                    // detail JSON, using the sender's SendMsgCallback2.
                                                    // The same message is then passed to
                                                    // MessageNotifier.
                                                    NotificationSender sender = SingletonCache.getInstance(NotificationSender.class);
                                                    ConnectionManager.getInstance();
                                                    TIMConversation conversation = ConnectionManager.getConversation(TIMConversationType.C2C, memberId);
                                                    NewTypeMessage newTypeMessage =new NewTypeMessage(Constants.ContentType.proposal.name(),finalRes);
                                                    conversation.sendMessage(newTypeMessage.getMessage(), sender.new SendMsgCallback2());
                                                    MessageNotifier.getInstance().dispatchMessage(newTypeMessage.getMessage());
                                                }
                                            }.execute();

                                            // The success dialog is shown right after the send
                                            // task is started. Code "0000000" makes its button
                                            // open the chat with this member.
                                            showAlertDialog(getString(R.string.Sentsuccessfullyss), "0000000");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }else

                                    {
                                        ToastUtils.showLongToast(result.data.toString());
                                    }
                                }
                            }.execute();
                        } else if (result.message.equals("0006015")) {
                            try {
                                String tip = getString(R.string.YouhavenaddedChineseyet) + " " + invitationJson.getString("language") + " "
                                        + getString(R.string.isnotyourtutoringlanguageyetWanttoadditasyourtutoringlanguage);
                                final String code = "0006015";
                                final AlertDialog dialog = new AlertDialog.Builder(ConfirmAcceptActivity.this,R.style.newdialgsss).create();
                                // Touching outside does not close it. Only the two buttons dismiss
                                // it.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.alertdialog_activity);
                                ((TextView) window.findViewById(R.id.alerdialg_text)).setText(tip);
                                ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
                                window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                if (code.equals("0006015")) {
                                    ((TextView) window.findViewById(R.id.queren)).setText(R.string.Add);
                                }
                                ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                                window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if (code.equals("0006015")) {
                                            try {
                                                final String languageId = invitationJson.getString("languageId");
                                                final String level = "0";
                                                new RxTask<Object>() {
                                                    @Override
                                                    public void work(Subscriber<? super Object> subscriber) throws Throwable {
                                                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).addTeachingLanguage(languageId, CommonUtils.toInt(level)));
                                                    }

                                                    @Override
                                                    public void onResult(Object resultobj) {
                                                        Result result = (Result) resultobj;
                                                        if (result.success) {
                                                            ToastUtils.showShortToast(R.string.Addsuccess);
                                                        } else if (result.message.toString().equals("0001013")) {
                                                            final AlertDialog languageDialog = new AlertDialog.Builder(ConfirmAcceptActivity.this, R.style.newdialgsss).create();
                                                            languageDialog.setCanceledOnTouchOutside(false);
                                                            languageDialog.show();
                                                            Window window = languageDialog.getWindow();
                                                            window.setContentView(R.layout.alertdialog_activity);
                                                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(getString(R.string.Sorryyoualreadyhavetutoringlanguages));
                                                            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                                                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Mytutoringlanguage);
                                                            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                                                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    startActivity(new Intent(ConfirmAcceptActivity.this, ProfessorTabActivity.class));
                                                                    languageDialog.dismiss();
                                                                }
                                                            });
                                                        } else {
                                                            ToastUtils.showLongToast(result.data.toString());
                                                        }
                                                    }
                                                }.execute();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (result.message.equals("0006006")) {
                            // Known codes go to showAlertDialog, which sets the button label and
                            // action from the code passed as the second argument.
                            showAlertDialog(getString(R.string.Forthisimeunityouwillunavailableasyouset), "0006006");
                        } else if (result.message.equals("0006009")) {
                            try {
                                showAlertDialog(getString(R.string.Forthistimeunitss) + " " + invitationJson.getString("nickname").toString() + " "
                                        + getString(R.string.willbebusyassesssssst), "0006009");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (result.message.equals("0006010")) {
                            showAlertDialog(getString(R.string.Thistimeunitalreadyexpired), "0006010");
                        } else if (result.message.equals("0006021")) {
                            // tip stays null if "nickname" is missing. The TextView then shows no
                            // text, and the dialog is still built.
                            String tip = null;
                            try {
                                tip = getString(R.string.Youalreadysent) + " " + invitationJson.getString("nickname") + " "
                                        + getString(R.string.thesameessonproposal);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // result.extra holds the id of the proposal already sent. The View
                            // button opens ProposalDetailActivity with it.
                            final String sentProposalId = result.extra.toString();
                            final AlertDialog dialog = new AlertDialog.Builder(ConfirmAcceptActivity.this, R.style.newdialgsss).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(tip);
                            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.View);
                            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(ConfirmAcceptActivity.this, ProposalDetailActivity.class).putExtra("id", sentProposalId));
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            ToastUtils.showLongToast(result.data.toString());
                        }
                    }
                }.execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (invitationType.equals("I_TUTOR")) {
            // The lesson invitation path sends begin, end, the fixed type "PAYMENT_TEACHING",
            // languageId, the formatted fee, memberId and the invitation id. Empty strings fill
            // the two remaining arguments. If the call succeeds, the invitation detail is fetched
            // and then sent to the member.
            new RxTask<Object>(){

                @Override
                public void work(Subscriber<? super Object> subscriber) throws Throwable {

                    subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).createAppointmentWithInvitation(invitationJson.getString("begin"), invitationJson.getString("end"), "PAYMENT_TEACHING",
                            invitationJson.getString("languageId"), CommonUtils.formatMoney(invitationJson.getString("fee")), "",
                            invitationJson.getString("memberId"), invitationJson.getString("id"), ""));
                }

                @Override
                public void onResult(Object  resultobj) {
                    Result result = (Result) resultobj;
                    if (result.success) {
                        // The data from createAppointmentWithInvitation is the argument of
                        // getInvitationDetail.
                        final String contractData = result.data.toString();
                        try {
                            final String memberId = invitationJson.getString("memberId");
                            new RxTask<Object>() {
                                @Override
                                public void work(Subscriber<? super Object> subscriber) throws Throwable {
                                    Result detail = SingletonCache.getInstance(MemberInteractor.class).getInvitationDetail(contractData);
                                    // A failed detail request yields null, and then nothing is
                                    // sent. The success dialog is shown either way.
                                    subscriber.onNext(detail.success ? detail.data.toString() : null);
                                }

                                @Override
                                public void onResult(Object resultobj) {
                                    // A failed detail request yields null.
                                    final String invitationData = (String) resultobj;
                                    new RxTask<Void>() {
                                        @Override
                                        public void work(Subscriber<? super Void> subscriber) throws Throwable {
                                            if (invitationData != null) SingletonCache.getInstance(NotificationSender.class).sendLessonInvitation(memberId, invitationData);
                                        }
                                    }.execute();
                                    showAlertDialog(getString(R.string.Sentsuccessfullyss), "0000000");
                                }
                            }.execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (result.message.equals("0006006")) {
                        // Codes 0006006, 0006010 and 0006009 go to showAlertDialog. It picks the
                        // label and the optional navigation for each code.
                        showAlertDialog(getString(R.string.Forthisimeunityouwillunavailableasyouset), "0006006");
                    } else if (result.message.toString().equals("0006001")) {
                        try {
                            // The dialog is shown before contractId is set. This is fine because
                            // showAlertDialog reads contractId only when its View button is
                            // tapped. The id is the first entry of the JSON array in result.extra.
                            showAlertDialog(getString(R.string.Youalreadysentalessoninvitationto) + " " + invitationJson.getString("nickname") + " "
                                    + getString(R.string.forthistimeunitYoucouldnotsendinvitationonceagain), "0006001");
                            contractId = new JSONArray(result.extra.toString()).getJSONObject(0).getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (result.message.equals("0006010")) {
                        showAlertDialog(getString(R.string.Thistimeunitalreadyexpired), "0006010");
                    } else if (result.message.equals("0006009")) {
                        try {
                            showAlertDialog(getString(R.string.Forthistimeunitss) + " " + invitationJson.getString("nickname").toString() + " "
                                    + getString(R.string.willbebusyassesssssst), "0006009");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (result.message.equals("0009001")) {
                        try {
                            String tip = getString(R.string.Sorryhefreeamountofyourwalletinotenough) + " "
                                    + CommonUtils.formatMoney(invitationJson.getString("fee")) + " " + getString(R.string.RMB);
                            final AlertDialog dialog = new AlertDialog.Builder(ConfirmAcceptActivity.this).create();
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
                            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(tip);
                            window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                    startActivity(new Intent(ConfirmAcceptActivity.this, TopupActivity.class));
                                }
                            });
                            ((TextView) window.findViewById(R.id.quxiaos)).setText(R.string.Back);
                            ((TextView) window.findViewById(R.id.queren)).setText(R.string.AddMoney);
                            window.findViewById(R.id.quxiaos).setBackgroundResource(R.drawable.gray_text_bg);
                            window.findViewById(R.id.queren).setBackgroundResource(R.drawable.yellow_btn_bg);
                            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
                            ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (result.message.equals("0006020")) {
                        // The minimum fee comes from lowestPrice, which the getTeachersCfgLimit
                        // request in onCreate fills.
                        String tip = getString(R.string.Thecoursefeeshalnotbelowerthans) + " " + lowestPrice + " " + getString(R.string.RMB);
                        final AlertDialog dialog = new AlertDialog.Builder(ConfirmAcceptActivity.this, R.style.newdialgsss).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(tip);
                        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Codes not listed above show result.data as a long toast.
                        ToastUtils.showLongToast(result.data.toString());
                    }
                }
            }.execute();

        } else if (invitationType.equals("PRACTICE_TOGETHER")) {

        }
    }

    /**
     * Conflict dialog with the other member's avatar. The button label and action depend on
     * whether message equals the scheduled-lesson string. Tapping the avatar opens
     * IntroductionActivity for memberId.
     */
    public void showConflictDialog(final String message, final String contractId,final String memberId,String avatar_url) {

        final AlertDialog dialog = new AlertDialog.Builder(ConfirmAcceptActivity.this,R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.user_alertdialog_activity);
        Integer margin = 100;
        Integer imageWidth = 100;
        Integer imageHeight = 100;

        // The avatar path is expanded by MediaFiles.buildImageUrl. Glide loads it only when
        // CommonUtils.isUsableString accepts the result, and otherwise the layout's image stays.
        String imagePath = MediaFiles.buildImageUrl(avatar_url);

        ((TextView) window.findViewById(R.id.Itsalreadyappointment)).setText(message);
        // Only checkScheduleConflict passes this exact string, together with a real record id. The
        // weAcceptAppointment path passes another text and "", so its button reads "got it".
        if (message.equals(getString(R.string.Forthistimeunityoualreadyhavealessonscheduled))) {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Goandview);
        } else {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        }

        if (CommonUtils.isUsableString(imagePath)) {
            Glide.with(ConfirmAcceptActivity.this).load(imagePath).into(((ImageView) window.findViewById(R.id.user_alerd_images)));

        }

        window.findViewById(R.id.user_alerd_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ConfirmAcceptActivity.this, IntroductionActivity.class).putExtra("id",memberId));
            }
        });
        // The dialog closes first. Only for the scheduled-lesson message does the button open
        // ContractdetailsActivity with contractId. For the other message it only closes the
        // dialog.
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (message.equals(getString(R.string.Forthistimeunityoualreadyhavealessonscheduled))) {
                    startActivity(new Intent(ConfirmAcceptActivity.this, ContractdetailsActivity.class).putExtra("id", contractId));
                }
            }
        });
    }


    /**
     * One-button dialog whose code picks both the label and the action. "0000000", "0006010" and
     * "0006009" show "got it", and "0006006" and "0006001" show "view". Any other code keeps the
     * layout's default label.
     */
    public void showAlertDialog(final String message, final String code) {
        AlertDialog dialog = new AlertDialog.Builder(ConfirmAcceptActivity.this,R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);

        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        // The cancel button is hidden, so the confirm button is the only way to close it, because
        // touches outside are ignored.
        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        if (code.equals("0000000")) {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        } else if (code.equals("0006006")) {
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.View);
        }else if(code.equals("0006001")){
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.View);
        }else if(code.equals("0006010")){
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        } else if(code.equals("0006009")){
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        }
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        // A final reference that the anonymous listener below can capture.
        final AlertDialog finalDialog = dialog;
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (code.equals("0000000")) {
                        // Code "0000000": this screen finishes and the chat with the invitation's
                        // member opens in its place.
                        finish();
                        // 聊天
                        startActivity(new Intent(ConfirmAcceptActivity.this, M2mMsgActivity.class).putExtra("memberId", invitationJson.getString("memberId")));
                    } else if (code.equals("0006006")) {
                        // Code "0006006": this screen finishes and MyTimeTableActivity opens.
                        finish();
                        startActivity(new Intent(ConfirmAcceptActivity.this, MyTimeTableActivity.class));
                    }else if (code.equals("0006001")) {
                        // Code "0006001": this screen finishes and ContractdetailsActivity opens
                        // with the contractId that the 0006001 reply set.
                        finish();
                        startActivity(new Intent(ConfirmAcceptActivity.this, ContractdetailsActivity.class).putExtra("id", contractId));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs for every code after any navigation. For codes without a destination it is
                // the button's only effect.
                finalDialog.dismiss();
            }
        });
    }
}
