/*
 * Shows the running Language Show contest for one language and period, and routes the user onward
 * from it. readIntent takes the contest keys from the intent, wires the buttons and writes the
 * fixed rule lines. onResume fetches the first page of running videos in the background. Its
 * result either forwards to LSResultsActivity or fills the screen from the "contest" object and
 * stores btnStatus, myVideoStatus and myVideoId. The main button's listener and showStatusDialog
 * read those stored fields, so that button does nothing until a fetch has succeeded.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LSlistActivity extends TalkeerBaseActivity {

    /**
     * Contest keys copied from the launching intent by readIntent and passed on as extras to the
     * results and competition screens; getStringExtra leaves them null when an extra is absent.
     */
    String contestId = "";
    String period = "";
    String languageId = "";
    String languageName = "";
    /**
     * Filled only when the server reports btnStatus MY_VIDEO; myVideoStatus picks the branch of
     * the main button's click handler, and myVideoId is handed to LSDetailActivity.
     */
    String myVideoStatus ="";
    String myVideoId ="";
    /**
     * When it holds "MyLanguageShowActivity", a result that has videos keeps the user on this
     * screen instead of forwarding, and the tag is then cleared to an empty string.
     */
    String tag ="";
    /**
     * Server state of the main button; null until the first successful fetch, and the click
     * handler puts the literal first, so a click before then matches no branch.
     */
    String btnStatus;
    JSONObject contest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lslist);

        setTitleText("Language Show");
        readIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to a running instance replaces the contest keys; the onResume that follows
        // refetches with the new values.
        readIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copied into final locals so the background request and the forwarding intent use the
        // values as they were at this resume.
        final String languageId = LSlistActivity.this.languageId;
        final String period = LSlistActivity.this.period;
        new RxTask<Object>() {
            @Override
            public void onResult(Object object) {
               Result result = (Result) object;
                // On a failed result the screen is not updated and btnStatus keeps its previous
                // value.
                if(result.success){
                    try {
                        JSONObject jsonObject= new JSONObject(result.data.toString());
                        JSONObject jsonObjectVideos =jsonObject.getJSONObject("videos");
                        // A non-empty "datas" array means the contest already has running videos;
                        // without a tag the user is sent to LSResultsActivity and this activity
                        // finishes, while the MyLanguageShowActivity tag keeps the user here and
                        // is used up.
                        if(jsonObjectVideos.getJSONArray("datas").length()>0){
                            if(StringUtil.isUsableString(tag)){
                                if(tag.equals("MyLanguageShowActivity")){
                                    tag = "";
                                }

                            }else{
                                Intent intent = new Intent(LSlistActivity.this, LSResultsActivity.class);
                                intent.putExtra("contestId", contestId);
                                intent.putExtra("period", period);
                                intent.putExtra("languageId", languageId);
                                intent.putExtra("languageName", languageName);
                                startActivity(intent);
                                // finish() does not end this method, so the contest fields below
                                // are still filled on the closing screen.
                                LSlistActivity.this.finish();
                            }
                        }
                        contest= jsonObject.getJSONObject("contest");
                        TextView textView = findViewById(R.id.languageName);
                        textView.setText(contest.getString("languageName"));
                        TextView periodS = findViewById(R.id.period);
                        // Both period labels get the same text, the server period between the di
                        // and qi strings.
                        periodS.setText(getString(R.string.di) + " " +contest.getString("period") + " "+ getString(R.string.qi));
                        TextView periods = findViewById(R.id.periods);
                        periods.setText(getString(R.string.di) + " " +contest.getString("period") + " "+ getString(R.string.qi));
                        TextView text_lans = findViewById(R.id.text_lans);
                        text_lans.setText(contest.getString("languageName") + " Language Show");

                        TextView sunject = findViewById(R.id.subjecttext);
                        sunject.setText(contest.getString("subject"));
                        // Replaces the plain text just set with a padded copy carrying the
                        // translation icon, and makes the view open the copy/translation dialog.
                        setTranslatableText(R.id.subjecttext, contest.getString("subject"));

                        TextView requirementstext = findViewById(R.id.Requirementstext);
                        requirementstext.setText(contest.getString("requirements"));
                        setTranslatableText(R.id.Requirementstext, contest.getString("requirements"));

                        // This local shadows the period field and holds the allowed video length;
                        // minDuration 30 and maxDuration 120 give "30 ~  120", which fills the
                        // placeholder of the video-length string.
                        String period = contest.getString("minDuration") + " ~  " + contest.getString("maxDuration");
                        String  videolength = String.format(getString(R.string.videolengthseconds),period );
                        setIconText(R.id.text_others1,videolength);

                        // The bonus and its USD value fill the two placeholders of the prize
                        // string, in that order.
                        String  Prize = String.format(getString(R.string.Prizeintotality), contest.getString("bonus"),contest.getString("bonusUSD"));
                        setIconText(R.id.text_others2, Prize);

                        // The end time is shown in device-local form, followed by the short name
                        // of the default time zone, with daylight saving applied when it is in
                        // effect now.
                        String  closeTime = String.format(getString(R.string.Closingtime), StringUtil.formatFullDateTime(contest.getString("endTime")),TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT) );
                        setIconText(R.id.text_others5, closeTime);

                        String  ifnaotiveLanguage = String.format(getString(R.string.IfyournativelanguageisEnglishyouarenoteligible), contest.getString("languageName"));
                        setIconText(R.id.text_others6, ifnaotiveLanguage);
                        // The eligibility line is filled but then hidden.
                        findViewById(R.id.text_others6).setVisibility(View.GONE);


                        btnStatus =jsonObject.getString("btnStatus");

                         // Only these three statuses change the label; for any other value the
                         // label stays as it was and the click handler matches no branch.
                         if(btnStatus.equals("PARTICIPATE")){
                            TextView wannabethefirs = findViewById(R.id.wannabethefirs);
                            wannabethefirs.setText(R.string.wannabethefirstcontestant);
                        } else if (btnStatus.equals("MY_VIDEO")){
                             TextView wannabethefirs = findViewById(R.id.wannabethefirs);
                             wannabethefirs.setText(R.string.myvideo);
                            // The video status and id are read only in this branch, so for other
                            // statuses they keep their defaults or earlier values.
                            myVideoStatus =jsonObject.getString("myVideoStatus");
                            myVideoId =jsonObject.getString("myVideoId");
                        }else if(btnStatus.equals("ALREADY_CLOSED")){
                             TextView wannabethefirs = findViewById(R.id.wannabethefirs);
                             wannabethefirs.setText(R.string.alreadyclosed);
                         }

                    } catch (JSONException e) {
                        // A missing key or a malformed body stops the filling at that point;
                        // whatever was already set stays on screen.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void work(Subscriber<? super Object> e) throws Throwable {
         // Requests page 1 of the running videos, ten per page, for the captured language and
         // period; the Result is emitted unchanged and judged in onResult.
         com.garvira.framework.model.Result result = SingletonCache.getInstance(MemberInteractor.class).getVideoPageByStatus("running", languageId
                 , period, "1", "10");
                e.onNext(result);
            }
        }.execute();
    }



    /**
     * Copies the contest keys and optional tag from the intent, then wires the main button, the
     * title-bar menu icon and the language picker, and writes the four fixed rule lines. It runs
     * on every onCreate and onNewIntent; setOnClickListener replaces the earlier listener instead
     * of adding a second one.
     */
    private void readIntent(Intent intent) {
        this.contestId = intent.getStringExtra("contestId");
        this.period = intent.getStringExtra("period");
        this.languageId = intent.getStringExtra("languageId");
        languageName = intent.getStringExtra("languageName");
        try{
            this.tag = intent.getStringExtra("tag");
        }catch (NullPointerException e){

        }

        findViewById(R.id.wannabethefirs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads btnStatus and myVideoStatus as left by the last successful onResume;
                // PARTICIPATE opens LSCompetitionActivity with the four contest keys.
                if("PARTICIPATE".equals(btnStatus)){
                    Intent intent = new Intent(LSlistActivity.this, LSCompetitionActivity.class);
                    intent.putExtra("contestId",contestId);
                    intent.putExtra("period", period);
                    intent.putExtra("languageId", languageId);
                    intent.putExtra("languageName", languageName);
                    startActivity(intent);
                }else if("MY_VIDEO".equals(btnStatus)){
                    // A still-running entry opens its detail page by myVideoId; each of the four
                    // known non-running statuses gets a dialog with its own message, and any other
                    // status opens MyLanguageShowActivity.
                    if(myVideoStatus.equals("STILL_RUNNING")){
                    Intent intent = new Intent(LSlistActivity.this, LSDetailActivity.class);
                    intent.putExtra("id",myVideoId);
                    startActivity(intent);
                   }else{
                       String alerdialgText ="";
                     if(myVideoStatus.equals("PENDING")){
                         alerdialgText = (getString(R.string.Entrsubmittedisubmittedes));
                         showStatusDialog(alerdialgText,myVideoStatus);
                     }else if(myVideoStatus.equals("DISAPPROVED")){
                         alerdialgText = (getString(R.string.Thevideoyousubmittedisdisapproved))
                                 + "\n" + "\n" + (getString(R.string.Youcansubmitanewvideo));
                         showStatusDialog(alerdialgText,myVideoStatus);
                     }else if(myVideoStatus.equals("BEING_TRANSCODE")){
                         alerdialgText = (getString(R.string.Thevideoyousubmittedisbeingtranscoded))
                                 + "\n" + "\n" + (getString(R.string.Thanksforyourpatience));
                         showStatusDialog(alerdialgText,myVideoStatus);
                     }else if(myVideoStatus.equals("TRANSCODE_FAIL")){
                         alerdialgText = (getString(R.string.Thetranscodingofyourvideofailed))
                                 + "\n" + "\n" + (getString(R.string.Pleasesubmitanewvideo));
                         showStatusDialog(alerdialgText,myVideoStatus);
                     }else{
                         Intent intent = new Intent(LSlistActivity.this, MyLanguageShowActivity.class);
                         startActivity(intent);
                     }
                   }
                }
            }
        });


        findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.more_whit);
        // The title-bar icon, shown with the more_whit image, opens the popup menu anchored to
        // itself.
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });

        findViewById(R.id.language_viewlslit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LSlistActivity.this, LSselectLanActivity.class));
            }
        });

        // These four rule lines do not depend on the fetched contest, so they are written here
        // rather than in onResume.
        setIconText(R.id.text_others3,getString(R.string.Talkeercontestantsvideosvarioussocialmedia));
        setIconText(R.id.text_others4,getString(R.string.Thewinnersaredecidedclosed));
        setIconText(R.id.text_others7,getString(R.string.Thecontestantinthevideomustbeyourself));
        setIconText(R.id.text_others8,getString(R.string.Showyourfaceinthevideo));
    }

    /**
     * Shows a modal dialog with message s; the parameter named btnStatus carries the video status
     * and shadows the field. For DISAPPROVED and TRANSCODE_FAIL the button shows Participateagain
     * in yellow with white text and opens LSCompetitionActivity before dismissing; for any other
     * status it only dismisses.
     */
    public void showStatusDialog(String s, final String btnStatus) {
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is installed on the window after show(), and the text and button are
        // then looked up through that same window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_lan_activity);
       ((TextView) window.findViewById(R.id.alerdialg_text)).setText(s);
        if(btnStatus.equals("DISAPPROVED") || btnStatus.equals("TRANSCODE_FAIL")){
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Participateagain);
            ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        }else{
            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));

        }


        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnStatus.equals("DISAPPROVED") || btnStatus.equals("TRANSCODE_FAIL")) {
                    Intent intent = new Intent(LSlistActivity.this, LSCompetitionActivity.class);
                    intent.putExtra("contestId", contestId);
                    intent.putExtra("period", period);
                    intent.putExtra("languageId", languageId);
                    intent.putExtra("languageName", languageName);
                    startActivity(intent);
                }
            dialog.dismiss();
            }
        });
    }

    /**
     * Opens a focusable, full-screen popup below the anchor view, 30 pixels down, whose only
     * visible entry opens MyLanguageShowActivity; tapping that entry or anywhere else on the
     * layout closes it.
     */
    public void showMoreMenu(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.home_dynamic_dialog_bg_layout
                , null);
        final PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        //设置一个空的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Of the shared popup layout only the shacr entry is shown and relabeled; the other two
        // entries are hidden.
        layout.findViewById(R.id.mycontext_feedback_shacr).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.mycontext_feedback).setVisibility(View.GONE);
        layout.findViewById(R.id.ckground_col_chatr).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.mycontext_feedback_shacr)).setText(R.string.MyLanguageShow);
        layout.findViewById(R.id.mycontext_feedback_shacr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LSlistActivity.this, MyLanguageShowActivity.class));
                popupWindow.dismiss();
            }
        });


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v, 0, 30);
    }


    /**
     * 设置带有小图标的文本
     */
    private void setIconText(int id, String text) {
        // The padding gives the icon a character to replace: "Hi" becomes " Hi " (length 4), and
        // the span over index 0 to 1 draws the leading space as the yuandianssl icon.
        SpannableString sb = new SpannableString(" " + text + " ");
        int mEnd = sb.length();
        // 创建一个 ImageSpan 对象
        Drawable drawable = ContextCompat.getDrawable(LSlistActivity.this,R.drawable.yuandianssl);
        // 设置图片的大小
        drawable.setBounds(0, 0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

        // The bounds set above give the span its drawing size; a drawable's bounds are empty by
        // default.
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        /*
            第一个参数 what ：“图像”
            第二个参数 start：开始下标
            第三个参数 end ：结束下标
            第四个参数 flags：影响了描述文本的下标的状态
        */
        sb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tv = (TextView) findViewById(id);
        tv.setText(sb);
    }

    /**
     * Like setIconText, but the translationtnew icon replaces the trailing space: " Hi " has
     * length 4, so the span covers index 3 to 4. Tapping the view opens showCopyTranslationDialog
     * with the original text, without the padding spaces.
     */
    private void setTranslatableText(int id, final String text) {
        SpannableString sb = new SpannableString(" " + text + " ");
        int mEnd = sb.length();
        // 创建一个 ImageSpan 对象
        Drawable drawable = ContextCompat.getDrawable(LSlistActivity.this,R.drawable.translationtnew);
        // 设置图片的大小
        drawable.setBounds(0, 0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        sb.setSpan(span, mEnd-1, mEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tv = (TextView) findViewById(id);
        tv.setText(sb);
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyTranslationDialog(text);
            }
        });
    }
}
