/*
 * Shows the rules of one Language Show contest period and a single action button whose meaning is
 * set by the server. onCreate reads contest, period and language identifiers from the Intent,
 * decorates the fixed rule lines, wires the button, then runs an RxTask that fetches running
 * videos for that language and period. The response fills the period, title, subject, requirements
 * and rule lines, and sets btnStatus, myVideoId and myVideoStatus, which the button's click
 * handler reads later. Until that response arrives btnStatus is null and taps do nothing;
 * showDialog and setLeadingIcon are helpers for the status popups and the bulleted lines.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 说明：比赛规则
 *
 */
public class LSRulesActivity extends TranslationActivity {

    /**
     * Contest object from the last successful response; null until then.
     */
    JSONObject contest;
    String contestId = "";
    String period = "";
    String languageId = "";
    /**
     * Empty defaults let the equals checks in the click handler run before or without a response;
     * myVideoId and myVideoStatus are only overwritten when the response carries them, while the
     * first four fields are replaced in onCreate by Intent extras, which are null when absent.
     */
    String myVideoId = "";
    String languageName = "";
    String myVideoStatus = "";
    /**
     * Button mode from the response: PARTICIPATE, MY_VIDEO, ALREADY_CLOSED or any other value; it
     * stays null until the fetch succeeds, and the click handler treats null as a no-op.
     */
    String btnStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsrules);
        {   // 读取 Intent 传入的参数
            // Extras are read once; they become the query parameters of the fetch below and are
            // forwarded unchanged to the competition and ranking screens.
            contestId = getIntent().getStringExtra("contestId");
            period = getIntent().getStringExtra("period");
            languageId = getIntent().getStringExtra("languageId");
            languageName = getIntent().getStringExtra("languageName");
        }
        { //ui处理
            {   // 给其中4个小项添加前缀图标与文本内容
                // These four lines have fixed text, so they are decorated now; the other rule
                // lines wait for the contest data.
                setLeadingIcon(R.id.text_others3, getString(R.string.Talkeercontestantsvideosvarioussocialmedia));
                setLeadingIcon(R.id.text_others4, getString(R.string.Thewinnersaredecidedclosed));
                setLeadingIcon(R.id.text_others7, getString(R.string.Thecontestantinthevideomustbeyourself));
                setLeadingIcon(R.id.text_others8, getString(R.string.Showyourfaceinthevideo));
            }
        }
        {

            // One button with several actions: the handler branches on btnStatus and, for
            // MY_VIDEO, on myVideoStatus, both assigned in onResult.
            findViewById(R.id.wannabethefirs).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps made before the response arrives or after a failed request,
                    // when btnStatus was never assigned.
                    if (btnStatus == null) {
                        return;
                    }
                    if (btnStatus.equals("PARTICIPATE")) {    //  立即参赛
                        startActivity(new Intent(LSRulesActivity.this, LSCompetitionActivity.class)   // 传参 跳转到比赛页面
                                .putExtra("contestId", contestId)
                                .putExtra("period", period)
                                .putExtra("languageId", languageId)
                                .putExtra("languageName", languageName)
                        );
                    } else if (btnStatus.equals("MY_VIDEO")) {    //  我的视频
                        // STILL_RUNNING opens the submitted video's detail screen by its id.
                        if (myVideoStatus.equals("STILL_RUNNING")) {
                            startActivity(new Intent(LSRulesActivity.this, LSDetailActivity.class)
                                    .putExtra("id", myVideoId)
                            );
                        } else if (myVideoStatus.equals("PENDING")) {    // 弹框
                            // PENDING and BEING_TRANSCODE popups only close, while DISAPPROVED and
                            // TRANSCODE_FAIL get a button that also reopens the competition
                            // screen, as decided in showDialog.
                            String msg = getString(R.string.Entrsubmittedisubmittedes);
                            showDialog(msg, myVideoStatus);
                        } else if (myVideoStatus.equals("DISAPPROVED")) { // 弹框
                            String msg = getString(R.string.Thevideoyousubmittedisdisapproved) + "\n\n" + getString(R.string.Youcansubmitanewvideo);
                            showDialog(msg, myVideoStatus);
                        } else if (myVideoStatus.equals("BEING_TRANSCODE")) {    //  弹框
                            String msg = getString(R.string.Thevideoyousubmittedisbeingtranscoded) + "\n\n" + getString(R.string.Thanksforyourpatience);
                            showDialog(msg, myVideoStatus);
                        } else if (myVideoStatus.equals("TRANSCODE_FAIL")) {    // 弹框
                            String msg = getString(R.string.Thetranscodingofyourvideofailed) + "\n\n" + getString(R.string.Pleasesubmitanewvideo);
                            showDialog(msg, myVideoStatus);
                        } else {    //  跳转我的 LANGUAGE SHOW
                            // Reached for any other status, including the empty default when the
                            // response had no myVideoStatus.
                            startActivity(new Intent(LSRulesActivity.this, MyLanguageShowActivity.class));
                        }
                    } else {                            // 其他状态 弹框
                        // Branch for ALREADY_CLOSED and any unknown status: a popup offering this
                        // period's ranking, the Language Show tab screen, or cancel.
                        final AlertDialog dialog2 = new AlertDialog.Builder(LSRulesActivity.this, R.style.newdialgsss).create();
                        // The dialog is shown before setContentView is called on its window, and
                        // its views are then looked up through that window.
                        dialog2.show();
                        Window window2 = dialog2.getWindow();
                        window2.setContentView(R.layout.match_detail_end_dialog);
                        // 本届奖励
                        window2.findViewById(R.id.alerdialg_title).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                                // Passes languageId, period and languageName but no json extra, so
                                // the ranking screen fetches its own data.
                                startActivity(new Intent(LSRulesActivity.this, LS_Ranking_Activity.class)
                                        .putExtra("languageId", languageId)
                                        .putExtra("period", period)  // 第几届
                                        .putExtra("languageName", languageName)
                                );
                            }
                        });
                        window2.findViewById(R.id.alerdialg_title_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                                Intent intent = new Intent(LSRulesActivity.this, LanguageShowTabActivity.class);
                                startActivity(intent);
                            }
                        });
                        // 取消
                        window2.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });

                    }
                }
            });
        }
        {
            // Requests page 1 with 10 running entries; besides the videos, the response holds the
            // contest metadata and the button state used below.
            new RxTask() {
                @Override
                public void work(Subscriber s) throws Throwable {

                    s.onNext(SingletonCache.getInstance(MemberInteractor.class).getVideoPageByStatus("running", languageId, period, "1", "10"));
                }

                @Override
                public void onResult(Object o) {
                    Result result = (Result) o;
                    // On failure nothing is updated, so the screen keeps its static text and
                    // btnStatus stays null.
                    if (result.success) {

                        try {
                            // Any missing key throws JSONException, which stops the rest of this
                            // block; views set before it keep their values and later ones,
                            // including the button, stay untouched.
                            JSONObject jsonObject = new JSONObject(result.data.toString());
                            contest = jsonObject.getJSONObject("contest");

                            {
                                //第几届
                                String periodText = getString(R.string.di) + " " + contest.getString("period") + " " + getString(R.string.qi);
                                ((TextView) findViewById(R.id.period)).setText(periodText);
                            }
                            { // Arabic Language Show
                                ((TextView) findViewById(R.id.text_lans)).setText(contest.getString("languageName") + " Language Show");
                            }
                            final String subject = contest.getString("subject");
                            {
                                // subject
                                ((TextView) findViewById(R.id.subjecttext)).setText(contest.getString("subject"));
                                { // 末尾添加翻译图标
                                    // Pads with spaces so the trailing space can be replaced by
                                    // the translation icon; for subject "Hi" the string is " Hi ",
                                    // length 4, and the span covers index 3 to 4.
                                    SpannableString spannableString = new SpannableString(" " + subject + " ");
                                    int start = spannableString.length();
                                    Drawable bitmapDrawable = ContextCompat.getDrawable(LSRulesActivity.this, R.drawable.translationtnew);
                                    // An ImageSpan draws its drawable within its bounds, so they
                                    // are set to the intrinsic size to keep the icon at its
                                    // natural dimensions.
                                    bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BASELINE);
                                    // Replaces the last character, the trailing space, with the
                                    // icon; the setText after it replaces the plain subject text
                                    // set just above.
                                    spannableString.setSpan(imageSpan, start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ((TextView) findViewById(R.id.subjecttext)).setText(spannableString);
                                    // Tapping anywhere on the text, not only the icon, opens the
                                    // translation dialog with the unpadded subject.
                                    findViewById(R.id.subjecttext).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showTranslationDialog(subject);
                                        }
                                    });
                                }
                            }
                            // requirements
                            final String requirements = contest.getString("requirements");
                            {
                                ((TextView) findViewById(R.id.Requirementstext)).setText(contest.getString("requirements"));
                                { // 末尾添加翻译图标
                                    // Same icon and tap-to-translate treatment as the subject,
                                    // applied to the requirements text.
                                    SpannableString spannableString = new SpannableString(" " + requirements + " ");
                                    int start = spannableString.length();
                                    Drawable bitmapDrawable = ContextCompat.getDrawable(LSRulesActivity.this, R.drawable.translationtnew);
                                    bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
                                    ImageSpan imageSpan = new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BASELINE);
                                    spannableString.setSpan(imageSpan, start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ((TextView) findViewById(R.id.Requirementstext)).setText(spannableString);
                                    findViewById(R.id.Requirementstext).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showTranslationDialog(requirements);
                                        }
                                    });
                                }
                            }
                            {// 视频长度minDuration~maxDuration秒
                                // Both durations go into one format argument as "min ~  max"; for
                                // example 15 and 60 give "15 ~  60".
                                String videoLength = String.format(getString(R.string.videolengthseconds), contest.getString("minDuration") + " ~  " + contest.getString("maxDuration"));
                                setLeadingIcon(R.id.text_others1, videoLength);
                            }
                            { // 奖金bonus元/USDbonusUSD
                                // The format takes two arguments in order: the bonus and the
                                // bonusUSD values as the server returned them.
                                String bonus = String.format(getString(R.string.Prizeintotality), contest.getString("bonus"), contest.getString("bonusUSD"));
                                setLeadingIcon(R.id.text_others2, bonus);
                            }
                            { // 截止时间与时区
                                // The end time is formatted by CommonUtils and paired with the
                                // device's short time zone name, using the daylight name when
                                // daylight time is in effect at this moment.
                                String closeTime = String.format(getString(R.string.Closingtime), CommonUtils.formatFullDateTime(contest.getString("endTime")), TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT));
                                setLeadingIcon(R.id.text_others5, closeTime);
                            }
                            { // 母语报名资格说明
                                // Built from the contest language name, then the view is set to
                                // GONE on the next line, so this text is not displayed.
                                String menergine = String.format(getString(R.string.IfyournativelanguageisEnglishyouarenoteligible), contest.getString("languageName"));
                                setLeadingIcon(R.id.text_others6, menergine);
                            }
                            findViewById(R.id.text_others6).setVisibility(View.GONE);
                            //  判断按钮类型
                            {
                                // Read from the top level of the response, not from contest; an
                                // unknown value leaves the button text from the layout but still
                                // sends taps to the closed-contest popup.
                                btnStatus = jsonObject.getString("btnStatus");
                                if (btnStatus.equals("PARTICIPATE")) {
                                    ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.Participate);
                                } else if (btnStatus.equals("MY_VIDEO")) {
                                    ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                                    // myVideoId and myVideoStatus are only read in MY_VIDEO mode;
                                    // when absent they keep their empty defaults, which the click
                                    // handler sends to MyLanguageShowActivity.
                                    if (jsonObject.has("myVideoId")) {
                                        myVideoId = jsonObject.getString("myVideoId");
                                    }
                                    if (jsonObject.has("myVideoStatus")) {
                                        myVideoStatus = jsonObject.getString("myVideoStatus");
                                    }
                                } else if (btnStatus.equals("ALREADY_CLOSED")) {
                                    ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Shows a status message popup that tapping outside does not close; status chooses the
     * button's label and style and what a tap does.
     */
    public final void showDialog(final String msg, final String status) {
        final AlertDialog dialog2 = new AlertDialog.Builder(LSRulesActivity.this, R.style.newdialgsss).create();
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
        Window window2 = dialog2.getWindow();
        window2.setContentView(R.layout.alertdialog_lan_activity);      //设置弹出框加载的布局
        ((TextView) window2.findViewById(R.id.alerdialg_text)).setText(msg);
        // DISAPPROVED and TRANSCODE_FAIL let the user submit again, so the button gets the
        // participate label on a yellow background; other statuses get an acknowledge label in the
        // normal text color.
        if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
            ((TextView) window2.findViewById(R.id.queren)).setText(R.string.Participateagain);
            ((TextView) window2.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
            ((TextView) window2.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        } else {
            ((TextView) window2.findViewById(R.id.queren)).setText(R.string.Knowthe);
            ((TextView) window2.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));
        }
        // The status is checked again at tap time to decide whether to open the competition
        // screen; the dialog is dismissed in both cases.
        window2.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("DISAPPROVED") || status.equals("TRANSCODE_FAIL")) {
                    startActivity(new Intent(LSRulesActivity.this, LSCompetitionActivity.class)   // 传参 跳转到比赛页面
                            .putExtra("contestId", contestId)
                            .putExtra("period", period)
                            .putExtra("languageId", languageId)
                            .putExtra("languageName", languageName)
                    );
                }
                dialog2.dismiss();
            }
        });
    }

    /**
     * Puts a bullet icon before the text: the padded string " text " has its first character, the
     * leading space, replaced by the icon; for "A" the string is " A " and the span covers index 0
     * to 1.
     */
    private void setLeadingIcon(int textViewId, String text) {
        SpannableString span1 = new SpannableString(" " + text + " ");
        int start = span1.length();
        Drawable bitmapDrawable = ContextCompat.getDrawable(LSRulesActivity.this, R.drawable.yuandianssl);
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BASELINE);
        /**参数1：含有图片占位符span1
         * 参数2：占位符开始的位置（载入图片会替换掉该占位符）
         * 参数3：占位符结束的位置
         * 参数4：span的应用标志  SPAN_EXCLUSIVE_EXCLUSIVE——span前后都不包括,
         *                       SPAN_INCLUSIVE_INCLUSIVE——包括span前后
         */
        span1.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(textViewId)).setText(span1);
    }

}
