/*
 * Shows one lesson booking record and redraws its detail screen from the record's numeric status
 * and from whether the signed-in member is the record's sender (sid) or receiver (rid). onCreate
 * works out the record id from intent extras, an embedded extraMap JSON string or a data URI, then
 * asks the presenter to show its opening dialogs. onResume asks the presenter to load the record
 * each time the screen returns. showContractDetails parses the JSON text it is handed and fills
 * every view. It is the only place that assigns contractJson, which the menu, cancel, complaint
 * and completion handlers all read afterwards. Those handlers open the cancellation, complaint,
 * rating and booking screens, or call presenter dialogs, passing the record id and the other
 * party's id and nickname.
 */
package com.garvira.talkeer.presentation.view.activity.timetab;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.util.DateUtil;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.ContractDetailsBinding;
import com.garvira.talkeer.presentation.booking.ContractDetailsPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.LogUtil;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity typed on its presenter and its generated data-binding class. getViewModel() and
 * getBinding() return the instances assigned in onCreate.
 */
public class ContractdetailsActivity extends TalkeerBaseActivity<ContractDetailsPresenter, ContractDetailsBinding>

{
    /**
     * Parsed booking record. It is null until showContractDetails succeeds, and each successful
     * call replaces it. Every click handler and public action below reads it, so none of them may
     * run before the first record has been shown.
     */
    public JSONObject contractJson;
    /**
     * Booking id that is sent to the presenter and passed to every screen opened from here. It can
     * become null when the intent has no "id" extra, because getStringExtra returns null for a
     * missing key.
     */
    public String contractId = "";
    /**
     * Title text view. It receives the title chosen by showContractDetails only after the whole
     * status switch has run.
     */
    TextView titleView;
    /**
     * Bottom button whose visible label doubles as state. Its click handler compares the label
     * with the withdraw string to choose between opening the cancellation screen and showing the
     * decline dialog.
     */
    TextView cancelButton;
    /**
     * Size handed to the red amount spans. It stays 0 in this class, and TextAppearanceSpan only
     * changes the text size when the value is above 0, so those spans recolour the amount but keep
     * the view's own size.
     */
    int textSize = 0;
    /**
     * Path of the other party's avatar, chosen in showContractDetails and turned into a full URL
     * by MediaFiles.buildImageUrl before loading.
     */
    String avatarUrl = "";
    /**
     * Id of the other party, read when the nickname or the avatar is tapped, so a later reload
     * that changes it also changes where those taps lead.
     */
    public String otherUserId = "";
    String extraText = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before the binding receives it on the following lines;
        // otherwise setViewModel would be handed null.
        this.viewModel = new ContractDetailsPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contractdetails);
        getBinding().setViewModel(getViewModel());


        // First source: a plain "id" extra. A missing extra gives null, which the fallbacks below
        // test in different ways.
        contractId = getIntent().getStringExtra("id");

        // Second source, tried when the id is null or not usable by StringUtil's test. The
        // "extraMap" extra is a JSON object text whose "id" key holds the record id.
        if (!StringUtil.isUsableString(contractId)) {
            String extraMapJson = getIntent().getStringExtra("extraMap");
            if (StringUtil.isUsableString(extraMapJson)) {
                try {
                    JSONObject extraMap = new JSONObject(extraMapJson);
                    // getString throws JSONException when the key is absent. The catch only prints
                    // it, so contractId keeps its previous value and the URI fallback may still
                    // run.
                    contractId = extraMap.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        titleView = (TextView) findViewById(R.id.receiveachatinvitation);
        // Third source, tried only when the id is still exactly null; an empty string does not
        // reach it. getDataString returns null when the intent carries no URI, and the catch
        // absorbs the NullPointerException that the call on null raises.
        if (contractId == null) {
            String dataString = getIntent().getDataString();
            try {
                if (dataString.indexOf("appointment") != -1) {
                    // Takes every character after the first "?id=". For example, a data string
                    // ending in "appointment?id=42" yields "42". The "appointment" test only
                    // decides whether the URI is read at all.
                    contractId = dataString.substring(dataString.indexOf("?id=") + 4, dataString.length());
                }
            } catch (NullPointerException e) {

            }

        }
        cancelButton = (TextView) findViewById(R.id.cancel);
        ((ImageView) findViewById(R.id.title_layout_image_view)).setImageResource(R.drawable.my_more);

        // The title-bar image, set to the "more" icon just above, opens the status-dependent popup
        // menu anchored under itself.
        findViewById(R.id.title_layout_image_view).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });




        // whileDialog calls the presenter's showPromptDialog before showlessoDialog, so the two
        // dialogs are requested in that order on every creation.
        new whileDialog(this).execute();
        getViewModel().showlessoDialog();
    }

    /**
     * Builds a full-screen popup whose single action label and behaviour depend on the status and
     * the member's role. It reads contractJson, so it needs a record already shown; the icon is
     * made visible only for statuses 0 and 4.
     */
    public void showMoreMenu(View view) {
        // Inflated with a null parent because the view becomes the popup's own content and has no
        // container in the activity's hierarchy.
        View convertView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_dynamic_dialog_bg_layout, null);
        final PopupWindow p = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty background drawable is set because, on older platform versions, a PopupWindow
        // only dismisses on outside touches and the back key when it has a background.
        p.setBackgroundDrawable(new BitmapDrawable());
        try {
            // Status "0" with the member as sender labels the action as withdraw, and as declined
            // for anyone else. Status "4" labels it as cancel lesson. Any other status keeps the
            // layout's own label. A JSONException leaves the label unchanged and the popup is
            // still shown.
            if (contractJson.getString("status").equals("0")) {//被邀请
                if (contractJson.getString("sid").equals(Application.instance2.getMemberId())) {
                    ((TextView) convertView.findViewById(R.id.mycontext_feedback)).setText(R.string.withdraw);
                } else {
                    ((TextView) convertView.findViewById(R.id.mycontext_feedback)).setText(R.string.declined);
                }
            } else if (contractJson.getString("status").equals("4")) {
                ((TextView) convertView.findViewById(R.id.mycontext_feedback)).setText(R.string.CancelLesson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        convertView.findViewById(R.id.home_shielding).setVisibility(View.GONE);
        convertView.findViewById(R.id.home_dynamic_shielding).setVisibility(View.VISIBLE);
        // Re-reads the status at tap time instead of capturing the label, so the branch taken
        // always matches the record currently held in contractJson.
        convertView.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (contractJson.getString("status").equals("0")) {//被邀请
                        // The sender of a pending invitation withdraws it through the cancellation
                        // screen. The extras carry the id, status and sid, plus the other party
                        // chosen by the rid test below.
                        if (contractJson.getString("sid").equals(Application.instance2.getMemberId())) {
                            Intent intent = new Intent(ContractdetailsActivity.this, CancellationActivity.class);
                            intent.putExtra("id", contractId);
                            try {
                                intent.putExtra("status", contractJson.getString("status"));
                                intent.putExtra("sid", contractJson.getString("sid"));
                                // When the member is the receiver, the other party is the sender,
                                // and the reverse. user_id and user_name always name the member
                                // who is not signed in here.
                                if (contractJson.getString("rid").toString().equals(Application.instance2.getMemberId())) {
                                    intent.putExtra("user_id", contractJson.getString("sid").toString());
                                    intent.putExtra("user_name", contractJson.getString("sNickname").toString());
                                } else {
                                    intent.putExtra("user_id", contractJson.getString("rid").toString());
                                    intent.putExtra("user_name", contractJson.getString("rNickname").toString());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        } else {

                            // The receiver of a pending invitation declines instead. The presenter
                            // shows a confirmation dialog with the record id.
                            getViewModel().showDeclineDialog(getString(R.string.Suretodeclineheinvitation), contractId);

                        }

                    } else if (contractJson.getString("status").equals("4")) {

                        // Status "4" is an accepted, upcoming lesson. "begin" is compared with
                        // Date.getTime(), so it must be epoch milliseconds; a non-numeric value
                        // throws NumberFormatException, which the JSONException catch does not
                        // handle.
                        final long begin = Long.parseLong(contractJson.getString("begin"));
                        final Date date = new Date();
                        final long currentDate = date.getTime();

                        // Without a usable cancelLimitMessage from the presenter, nothing happens
                        // here except closing the popup.
                        if (StringUtil.isUsableString(getViewModel().cancelLimitMessage)){
                            // The limit is parsed as a float of milliseconds and cast to int. A
                            // value above Integer.MAX_VALUE saturates to that maximum instead of
                            // wrapping.
                            int s = (int) Float.parseFloat(getViewModel().cancelLimitMessage);
                            // Inside the limit the lesson cannot be cancelled, and an alert names
                            // the window instead. Example: a limit of 7200000 ms with the lesson
                            // starting in 3600000 ms gives 3600000 <= 7200000, so the alert shows
                            // formatShortDuration("7200"). A lesson three hours away goes to
                            // oNcancels.
                            if((begin - currentDate) <= s){
                                // Integer division turns milliseconds into whole seconds before
                                // the value is handed over as a string. For example, 7200000
                                // becomes "7200".
                                String times = StringUtil.formatShortDuration(s / 1000 + "");
                                String str = ContractdetailsActivity.this.getString(R.string.beclessonause)+" "+times+" ";
                                getViewModel().showAlert(str);


                            }else{
                                oNcancels(v);
                            }
                            LogUtil.logError("_______limit_lesson_cannot_becancelled_______",StringUtil.formatShortDuration(s/1000+"")+"______"+s+"_____"+getViewModel().cancelLimitMessage);

                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every branch, including after a JSONException, so the popup always
                // closes after a tap on the action.
                p.dismiss();
            }
        });
        // Taps on the dimmed area outside the action reach the root view and close the popup
        // without doing anything.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p.dismiss();
            }
        });
        // A focusable popup takes key events, so the back key closes the popup before it can reach
        // the activity.
        p.setFocusable(true);
        // Shown 26 pixels below the anchor, with no horizontal offset.
        p.showAsDropDown(view, 0, 26);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ContractdetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ContractdetailsActivity");
        MobclickAgent.onResume(this);
        // The reload runs on each resume, so changes made on the cancellation, complaint or rating
        // screens show up without restarting this activity.
        new ContractdetailsActivity.phoneHandlier(ContractdetailsActivity.this).execute();
        // CancellationActivity.active is a shared static flag. When it is false this screen resets
        // it to true and finishes, so the reset happens only once per false state and the next
        // screen resumed sees true.
        if (!CancellationActivity.active) {
            CancellationActivity.active = true;
            finish();
        }
    }

    /**
     * Parses the record text and fills the views. The common header comes first (dates,
     * counterpart, avatar), then one branch per status code "0" to "16", then the remark, title
     * and the cancel and accept buttons. Any JSONException skips everything after the failing
     * call, including the title and button listeners.
     */
    public final void showContractDetails(String contractText) {
        // Text that is null or unusable is ignored, and the previous contractJson and views stay
        // as they were.
        if (!StringUtil.isUsableString(contractText)) {
            return;
        }
        try {
            LogUtil.logError("__rs______rs___", contractText);

            // The record is replaced before any view is touched, so handlers see the new record
            // even if a later getString throws.
            contractJson = new JSONObject(contractText);
            // Filled by the matching status branch and applied to the title at the end. A status
            // outside "0"–"16" leaves it empty, and status 15 never reaches the title.
            String titleTexts = "";
            ((TextView) findViewById(R.id.begins)).setText(StringUtil.formatLocalizedDate(contractJson.getString("begin")));
            ((TextView) findViewById(R.id.end)).setText(StringUtil.formatLocalizedDate(contractJson.getString("end")));
            String status = contractJson.getString("status");

            // True for every studyType other than "COOPERATIVE_TEACHING". The false case is the
            // one that the branches below label with the practice-together texts and where they
            // hide the language name.
            boolean studyType = !contractJson.getString("studyType").equals("COOPERATIVE_TEACHING");// 判断导师课或者学习课


            if(!studyType){
                getBinding().yuanyiPlayView.setVisibility(View.GONE);
            }

            // True when the member is not the sender, which is the receiver's view of the record.
            // Several branches below test rid or sid directly instead of using this flag.
            boolean is_flag = !contractJson.getString("sid").toString().equals(Application.instance2.getMemberId());
            // Both nicknames are kept as locals for the text builders. Status 16 overwrites
            // nice_sid later, and that change only affects the reason lines built after it.
            String nice_sid = contractJson.getString("sNickname").toString();
            String nice_rid = contractJson.getString("rNickname").toString();


            // Picks the other party: the sender when the member is not the sender, otherwise the
            // receiver. The id, the displayed nickname and the avatar path all come from the same
            // side.
            if (is_flag) {
                otherUserId = contractJson.getString("sid").toString();
                ((TextView) findViewById(R.id.received_nickname)).setText(contractJson.getString("sNickname").toString());
                avatarUrl = contractJson.getString("sAvatar").toString();
            } else {
                otherUserId = contractJson.getString("rid").toString();
                ((TextView) findViewById(R.id.received_nickname)).setText(contractJson.getString("rNickname").toString());
                avatarUrl = contractJson.getString("rAvatar").toString();
            }

            Integer w = 100;
            Integer h = 100;
            Integer size = 100;
            // The avatar path is turned into a loadable URL before Glide loads it asynchronously
            // into the round avatar view.
            String imageUrl = MediaFiles.buildImageUrl(avatarUrl);
            Glide.with(this)
                    .load(imageUrl)
                    .into(((ImageView) findViewById(R.id.received_iconss)));


            // The nickname and the avatar both open the other party's profile. otherUserId is read
            // when the tap happens, not when the listener is created.
            findViewById(R.id.received_nickname).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ContractdetailsActivity.this, IntroductionActivity.class);
                    intent.putExtra("id", otherUserId);
                    startActivity(intent);
                }
            });
            findViewById(R.id.received_iconss).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ContractdetailsActivity.this, IntroductionActivity.class);
                    intent.putExtra("id", otherUserId);
                    startActivity(intent);
                }
            });

            // Status "0" is a pending invitation. The receiver sees accept and decline with
            // payment details, and the sender sees a withdraw option.
            if (status.equals("0")) {

                findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);

                if (is_flag) {
                    // The receiver is asked to check the lesson times. The presenter receives both
                    // raw begin and end values.
                    getViewModel().showLessonTime(contractJson.getString("begin"), contractJson.getString("end"));
                    titleTexts = getString(R.string.AnInvitationforATutoringLesson);//一对一
                    cancelButton.setText(R.string.declined);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyou);
                    getBinding().inviteToTeach.setText(R.string.Peterinvitesyoutotutor);
                    getBinding().cancelButton.setVisibility(View.GONE);
                    getBinding().langNameText.setText(contractJson.getString("langName"));
                    // Fee text is the formatted amount followed by the currency label. The next
                    // view shows an approximate USD figure computed from the same formatted
                    // amount.
                    getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                    getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                    getBinding().remarkText.setText(contractJson.getString("remark"));
                    getBinding().makeTypeText.setText(R.string.Youhavenotacceptedyet);
                    if (studyType){//导师课
                        getBinding().commissionText.setVisibility(View.VISIBLE);
                        // commissionRate is a fraction scaled to a percentage and truncated by the
                        // int cast. For example, "0.2" gives 20 and "0.155" gives 15.
                        float commission = Float.parseFloat(contractJson.getString("commissionRate")) * 100;
                        getBinding().commissionText.setText(getString(R.string.Talkeerwillcharge)+ " " + ((int) commission) + getString(R.string.ascommission));

                        String formatUsdNumber = CommonUtils.formatUsdNumber(StringUtil.formatMoney(contractJson.getString("fee")));

                        String studyIncome = getString(R.string.issfsdfdfdfdf)+" " + contractJson.getString("sNickname") + " " + getString(R.string.viaarn)+" " + StringUtil.formatMoney(contractJson.getString("fee")) + " "+getString(R.string.RMB)+CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))) ;

                        // The presenter receives the full tip text plus the nickname, amount and
                        // USD figure, separately from the text.
                        getViewModel().showBookingTips(studyIncome,contractJson.getString("sNickname"),
                               StringUtil.formatMoney(contractJson.getString("fee")),formatUsdNumber);
                        getBinding().bookingTipsView.setVisibility(View.VISIBLE);
                        getBinding().costFreeOfCharge.setVisibility(View.GONE);

                    }else{//学习课
                        // Practice-together invitation: free of charge, no language row, and the
                        // invitation line names the language inside a sentence.
                        getBinding().costFreeOfCharge.setVisibility(View.VISIBLE);
                        titleTexts = getString(R.string.AnInvitationforAPracticeTogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        String langTips = getString(R.string.invitesyotopractice) +" " + contractJson.getString("langName") +" " + getString(R.string.together);
                        getBinding().inviteToTeach.setText(langTips);
                        String payTips = getString(R.string.issfsdfdfdfdf)+" " + contractJson.getString("sNickname") + " " + getString(R.string.icchatfeatureofTalkeerApp);

                        getViewModel().showBookingTips(payTips,contractJson.getString("sNickname"),"","");
                        getBinding().bookingTipsView.setVisibility(View.VISIBLE);
                    }

                    findViewById(R.id.aftertheinvitationyou11r).setVisibility(View.VISIBLE);
                    // Padded with two spaces at each end so the first and last characters can be
                    // replaced by icons without covering text. A 10-character resource text
                    // becomes 14 characters, with icon spans at [0,1) and [13,14).
                    final String afterTheInvitation = "  "+getString(R.string.iAftersclosed)+"  ";
                    // 文字首尾各放一个图标
                    SpannableStringBuilder builder = new SpannableStringBuilder(afterTheInvitation);
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.yuandianssl);
                    // An ImageSpan draws nothing until the drawable has bounds, so the intrinsic
                    // size is applied first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    Drawable drawableTwo = ContextCompat.getDrawable(this, R.drawable.translationtnew);
                    drawableTwo.setBounds(0, 0, drawableTwo.getIntrinsicWidth(), drawableTwo.getIntrinsicHeight());
                    ImageSpan imageSpanTwo = new ImageSpan(drawableTwo, ImageSpan.ALIGN_BASELINE);
                    int lengthTwo = afterTheInvitation.length();

                    // The last character is covered by the second icon. lengthTwo is the padded
                    // length, so the span is exactly the final trailing space.
                    builder.setSpan(imageSpanTwo, lengthTwo - 1, lengthTwo, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    ((TextView) findViewById(R.id.aftertheinvitationyou11r)).setText(builder);

                    findViewById(R.id.aftertheinvitationyou11r).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // showCopyTranslationDialog receives the padded text, including the spaces
                            // the icons sit on.
                            showCopyTranslationDialog(afterTheInvitation);
                        }
                    });

                } else {//发出了一个邀请
                    // The sender's pending invitation: the accept controls and the congratulations
                    // block are hidden, and the bottom button becomes withdraw.
                    getBinding().willingToPays.setText(R.string.Youwouldliketopay);
                    titleTexts = getString(R.string.AnInvitationfoATutoringLesson);//一对一
                    findViewById(R.id.accept).setVisibility(View.GONE);
                    findViewById(R.id.congracted_layout).setVisibility(View.GONE);
                    getBinding().langNameText.setText(contractJson.getString("langName"));
                    getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                    getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                    getBinding().remarkText.setText(contractJson.getString("remark"));
                    cancelButton.setText(R.string.withdraw);
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().makeTypeText.setText(nice_rid + " " + getString(R.string.hasnotacceptedyet));
                    // A separate "cancels" view offers the same withdraw path as the bottom
                    // button, with the same extras.
                    findViewById(R.id.cancels).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(ContractdetailsActivity.this, CancellationActivity.class);
                            intent.putExtra("id", contractId);
                            try {
                                intent.putExtra("status", contractJson.getString("status"));//约课状态
                                intent.putExtra("sid", contractJson.getString("sid"));
                                if (contractJson.getString("rid").toString().equals(Application.instance2.getMemberId())) {
                                    intent.putExtra("user_id", contractJson.getString("sid").toString());
                                    intent.putExtra("user_name", contractJson.getString("sNickname").toString());
                                } else {
                                    intent.putExtra("user_id", contractJson.getString("rid").toString());
                                    intent.putExtra("user_name", contractJson.getString("rNickname").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    });

                    // A practice-together invitation overrides the tutoring title and hides the
                    // language row set just above.
                    if (!studyType) {
                        titleTexts = getString(R.string.AnInvitationPracticeogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Youinvitetsopractices) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }

                    // The tip names the receiver twice. The presenter is given the receiver's
                    // nickname both as the name and in the amount slot, with an empty USD figure.
                    String tipsContent = getString(R.string.issf)+" " + contractJson.getString("rNickname") + " " + getString(R.string.acceptsyourlessoninvitationwith) +" "+ contractJson.getString("rNickname") + " " + getString(R.string.icchatfeatureofTalkeerApp);
                    getViewModel().showBookingTips(tipsContent,contractJson.getString("rNickname"),contractJson.getString("rNickname"),"");
                    getBinding().bookingTipsView.setVisibility(View.VISIBLE);

                }

            } else if (status.equals("1")) {
                if (contractJson.getString("rid").toString().equals(Application.instance2.getMemberId())) {
                    titleTexts = getString(R.string.AnInvitationforATutoringLesson);
                    getBinding().textTipsOne.setText(contractJson.getString("sNickname") + " " + getString(R.string.withdrewtheinvitationsss));
                    getBinding().makeTypeText.setText(getString(R.string.Hasbeen) + " " + contractJson.getString("sNickname") + " " + getString(R.string.withdrewtheinvitation));
                    getBinding().willingToPays.setText(getString(R.string.Wouldliketopayyou));
                    if (!studyType) {
                        titleTexts = getString(R.string.AnInvitationforAPracticeTogetherLesson);
                        getBinding().makeTypeText.setText(nice_sid + " " + getString(R.string.withdrewtheinvitatio));
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Invitespractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }

                } else {
                    titleTexts = getString(R.string.AnInvitationfoATutoringLesson);
                    getBinding().makeTypeText.setText(getString(R.string.Youwithdrewitss));
                    getBinding().willingToPays.setText(getString(R.string.Yodliketopay));
                    getBinding().textTipsOne.setText(getString(R.string.Youwithdrewit));
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    if (!studyType) {
                        titleTexts = getString(R.string.AnInvitationPracticeogetherLesson);
                        getBinding().makeTypeText.setText(getString(R.string.Youalreadywithdrew));
                        getBinding().textTipsOne.setText(getString(R.string.Youalreadywithdrew));
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Youinvitetopractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }

                }
                // Shared details, set after the role branch. The language row's text is set even
                // when the practice branch has hidden that row.
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));

                // Hides the congratulations block and shows the reason area, filled from the
                // record's "desc".
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息
                getBinding().contractedView6.setVisibility(View.VISIBLE);
                getBinding().textTipsOne.setVisibility(View.VISIBLE);
                getBinding().complaintsReasons.setVisibility(View.VISIBLE);
                getBinding().complaintsReasons.setText(contractJson.getString("desc"));

            } else if (status.equals("2")) {//拒绝
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));

                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().willingToPays.setText(R.string.Youwouldliketopay);
                    getBinding().makeTypeText.setText(contractJson.getString("rNickname") + " " + getString(R.string.declineds));
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    titleTexts = getString(R.string.AnInvitationfoATutoringLesson);
                    if (!studyType) {
                        titleTexts = getString(R.string.AnInvitationPracticeogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().makeTypeText.setText(contractJson.getString("rNickname") + " " + getString(R.string.alreadydeclined));
                        getBinding().inviteToTeach.setText(getString(R.string.Youinvitetopractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }
                } else {
                    getBinding().makeTypeText.setText(R.string.Youdeclined);
                    titleTexts = getString(R.string.AnInvitationforATutoringLesson);
                    if (!studyType) {
                        titleTexts = getString(R.string.AnInvitationforAPracticeTogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Invitespractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }


                }
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息

            } else if (status.equals("3")) {//邀请已过期
                findViewById(R.id.accept).setVisibility(View.GONE);
                if (contractJson.getString("rid").toString().equals(Application.instance2.getMemberId())) {
                    cancelButton.setText(R.string.cancel);
                    titleTexts = getString(R.string.AnInvitationforATutoringLessonsss);
                    getBinding().makeTypeText.setText(R.string.YouhadnotacceptedAndtheinvitationexpired);
                    if (!studyType) {
                        titleTexts = getString(R.string.AnInvitationforAPracticeTogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Invitespractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }

                } else {
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    titleTexts = getString(R.string.ATutoringLessonInvitationsss);
                    if (!studyType) {
                        titleTexts = getString(R.string.AnInvitationPracticeogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Youinvitetopractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }
                    getBinding().makeTypeText.setText(nice_rid + " " + getString(R.string.hadnotacceptedyetButtheinvitationexpiredalready));

                }
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息

            } else if (status.equals("4")) {
                titleTexts = getString(R.string.ATutoringLesson);
                findViewById(R.id.title_layout_image_view).setVisibility(View.VISIBLE);
                getBinding().makeTypeText.setText(getString(R.string.Willstartin)+" " + DateUtil.formatDurationHoursMinutes(contractJson.getString("begin")));
                // The receiver's view. A tutoring lesson shows the payment tip with fee and USD
                // figure, and a practice lesson shows the free-chat tip and the receiver-specific
                // countdown text.
                if (contractJson.getString("rid").equals(Application.instance2.getMemberId())) {
                    getBinding().cancelContractView.setText(R.string.CancelLesson);
                    if (studyType) {
                        String views_text = CommonUtils.formatUsdNumber(StringUtil.formatMoney(contractJson.getString("fee")));
                        String costText = getString(R.string.PleaseloginalkeerAppontimeusingTalkeer)+" " + contractJson.getString("sNickname") + " " + getString(R.string.viaarn)+" " + StringUtil.formatMoney(contractJson.getString("fee")) + " " +getString(R.string.RMB)+ CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee")));

                        getViewModel().showBookingTips(costText,contractJson.getString("sNickname"), StringUtil.formatMoney(contractJson.getString("fee")), views_text);
                        getBinding().bookingTipsView.setVisibility(View.VISIBLE);

                    } else {
                        String costText = getString(R.string.icchatfeatureofTalkeerApp);
                        titleTexts = getString(R.string.AnInvitationorAPracticeTogetherLesson);
                        getBinding().makeTypeText.setText(getString(R.string.YoualreadyacceptedWillstartin)+" " + DateUtil.formatDurationHoursMinutes(contractJson.getString("begin")));
                        getBinding().langNameText.setVisibility(View.GONE);
                        String cont = getString(R.string.Invitespractice)+" " + contractJson.getString("langName") + " " + getString(R.string.together);
                        getBinding().inviteToTeach.setText(cont);

                        String bookingTips =  getString(R.string.PleaselogintoTalkeerAppintimeandstartthelessonwith)+" " + contractJson.getString("sNickname") +" "+ costText;
                        getViewModel().showBookingTips(bookingTips,contractJson.getString("sNickname"),"","");
                        getBinding().bookingTipsView.setVisibility(View.VISIBLE);


                    }

                } else {
                    // The sender's view: the invitation line, cancel-lesson label and payment
                    // wording, with practice overrides, and a tip naming the receiver.
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息
                    getBinding().cancelContractView.setText(R.string.CancelLessonsss);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                    if (!studyType) {
                        titleTexts = getString(R.string.APracticeTogetherLessons);
                        getBinding().makeTypeText.setText(nice_rid + " " +getString(R.string.alreadyacceptedWillstartin)+" " + DateUtil.formatDurationHoursMinutes(contractJson.getString("begin")));
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Youinvitetopractice)+" " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }


                    String costText = getString(R.string.PleaselogintoTalkeerAppintimeandstartthelessonwith)+" " + contractJson.getString("rNickname") +" "+ getString(R.string.icchatfeatureofTalkeerApp);

                    getViewModel().showBookingTips(costText,contractJson.getString("rNickname"),"","");
                    getBinding().bookingTipsView.setVisibility(View.VISIBLE);



                }
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息

            } else if (status.equals("5")) {//被取消了
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));

                if (!contractJson.getString("rid").equals(Application.instance2.getMemberId())) {
                    titleTexts = getString(R.string.ATutoringLessosans);
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().makeTypeText.setText(R.string.youcancelled);
                    getBinding().textTipsOne.setText(R.string.youcancelled);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                    if (!studyType) {
                        titleTexts = getString(R.string.APracticeTogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Youinvitetopractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }

                } else {
                    titleTexts = getString(R.string.ATutoringLessons);
                    getBinding().makeTypeText.setText(contractJson.getString("sNickname") +" "+ getString(R.string.cancelled));
                    getBinding().textTipsOne.setText(contractJson.getString("sNickname") +" "+ getString(R.string.cancelled));

                    if (!studyType) {
                        titleTexts = getString(R.string.APracticeTogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Invitespractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }

                }
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息
                // The cancellation reason block is made visible and filled from "desc".
                getBinding().contractedView6.setVisibility(View.VISIBLE);//取消原因
                getBinding().textTipsOne.setVisibility(View.VISIBLE);
                getBinding().complaintsReasons.setVisibility(View.VISIBLE);
                getBinding().complaintsReasons.setText(contractJson.getString("desc"));

            } else if (status.equals("6")) {//被取消了
                titleTexts = getString(R.string.ATutoringLesson);
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                if (contractJson.getString("rid").equals(Application.instance2.getMemberId())) {
                    getBinding().makeTypeText.setText(R.string.youcancelled);
                    getBinding().textTipsOne.setText(R.string.youcancelled);

                    if (!studyType) {
                        titleTexts = getString(R.string.APracticeTogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Invitespractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }


                } else {
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().makeTypeText.setText(contractJson.getString("rNickname") +" "+ getString(R.string.cancelled));
                    getBinding().textTipsOne.setText(contractJson.getString("rNickname") +" "+ getString(R.string.cancelled));

                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                    if (!studyType) {
                        titleTexts = getString(R.string.APracticeTogetherLesson);
                        getBinding().langNameText.setVisibility(View.GONE);
                        getBinding().inviteToTeach.setText(getString(R.string.Youinvitetopractice) + " " + contractJson.getString("langName") + " " + getString(R.string.together));
                    }

                }
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息
                getBinding().contractedView6.setVisibility(View.VISIBLE);
                getBinding().textTipsOne.setVisibility(View.VISIBLE);

                getBinding().complaintsReasons.setVisibility(View.VISIBLE);
                String reasons = contractJson.getString("desc");
                // An unusable reason is replaced by an empty string, so the reason view is shown
                // blank instead of showing the raw value.
                if (StringUtil.isUsableString(reasons)) getBinding().complaintsReasons.setText(reasons);
                else getBinding().complaintsReasons.setText("");

            } else if (status.equals("7")) {//请您确认完成

                titleTexts = getString(R.string.ATutoringLesson);
                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().makeTypeText.setText(R.string.Pleaseconfirmcompletion);
                    getBinding().complaintsViews.setVisibility(View.VISIBLE);
                    getBinding().complaintsDivider.setVisibility(View.VISIBLE);//分割线
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                    getBinding().textTpissText.setVisibility(View.VISIBLE);
                    String payTips = getString(R.string.Ifyoudidnotsubmitacomplaintonthelessonwithin) +" " + contractJson.getString("commentPeriodTime") +" "+ getString(R.string.hoursafterthelessonendsdone);
                    getBinding().textTpissText.setText(payTips);

                } else {
                    // The resource text is a format pattern, and commentPeriodTime is substituted
                    // into it before the sender's nickname is prefixed.
                    String time = String.format(getString(R.string.submicertifdsdsisdssdsdscatet), contractJson.getString("commentPeriodTime"));
                    String tipText = getString(R.string.Awaiting)+" " + contractJson.getString("sNickname") +" "+ getString(R.string.toconfirmcsdsdsdsompletion)+" " + time  ;
                    getBinding().makeTypeText.setText(tipText);

                }
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息
            } else if (status.equals("8")) {
                titleTexts = getString(R.string.ATutoringLesson);
                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().makeTypeText.setText(R.string.Closesssd);
                    getBinding().contactText7.setText(getString(R.string.Youpaid) +" "+ StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                } else {
                    getBinding().makeTypeText.setText(R.string.Alreadyclosed);
                    getBinding().contactText7.setText(nice_sid+" "+ getString(R.string.paisd)+" " + StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                }

                getBinding().contactText5.setVisibility(View.VISIBLE);
                getBinding().contactView1.setVisibility(View.VISIBLE);
                getBinding().contactText5.setText(getString(R.string.Alreadyclosed));
                getBinding().contactText7.setVisibility(View.VISIBLE);//付款信息

                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息

            } else if (status.equals("9")) {//完成评价
                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().makeTypeText.setText(R.string.Youalreadyconfirmedcompletion);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setText(R.string.Youalreadyconfirmedcompletion);
                    getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                    // The paid text put here is replaced by the comment two steps later, so the
                    // comment is the text that stays visible.
                    getBinding().complaintsReasons.setText(getString(R.string.Youpaid)+" " + StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));

                    getBinding().ratingBar.setRating(Float.parseFloat(contractJson.getString("stars")));
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                    getBinding().complaintsReasons.setText(contractJson.getString("comment"));
                } else {
                    getBinding().makeTypeText.setText(nice_sid+" "+ getString(R.string.toconfirmcsdsdsdsdsdsompletion));
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setText(nice_sid + " " + getString(R.string.paisd) +" "+ StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                    getBinding().ratingBar.setRating(Float.parseFloat(contractJson.getString("stars")));
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                    getBinding().complaintsReasons.setText(contractJson.getString("comment"));
                }
                titleTexts = getString(R.string.ATutoringLesson);
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee")) +" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息

            } else if (status.equals("10")) {//投诉
                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {

                    getBinding().makeTypeText.setText(getString(R.string.youalreadycomplainedAwaitingresponsefrom)+" " + nice_rid+" "+ getString(R.string.Responsesss));
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    String responseOne = "";

                    // Reason codes map to lines. Codes "0", "1" and "2" each add the receiver's
                    // nickname, a reason and a newline, code "3" adds the network text with no
                    // newline, and any other code is skipped. For example, ["0","3"] gives "<nick>
                    // late\n<network text>".
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray reasonTypeContents = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < reasonTypeContents.length(); i++) {
                            if (reasonTypeContents.getString(i).equals("0")) {
                                responseOne = responseOne + nice_rid + " " + getString(R.string.late)+ "\n";
                            } else if (reasonTypeContents.getString(i).equals("1")) {
                                responseOne = responseOne + nice_rid + " " + getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (reasonTypeContents.getString(i).equals("2")) {
                                responseOne = responseOne + nice_rid + " " + getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (reasonTypeContents.getString(i).equals("3")) {
                                responseOne = responseOne + getString(R.string.Thequalityofthenetworkispoor) + "";
                            }
                        }
                    }
                    // Free-text reason content is appended after a newline, below the coded
                    // reasons.
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        responseOne = responseOne + "\n" + contractJson.getString("reasonContent");
                    }
                    // A complaint shows the rating bar fixed at one star, whatever the record
                    // holds.
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(getString(R.string.Youcomplained));
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setText(responseOne);//具体的投诉内容
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);

                    // Complaint images fill five fixed views by index, so the simgs entries map
                    // one-to-one onto contractdImg1 to contractdImg5.
                    if (StringUtil.isUsableString(contractJson.getString("simgs"))) {

                        JSONArray reasonImagesContentsimgs = contractJson.getJSONArray("simgs");
                        if (reasonImagesContentsimgs.length() > 0) {
                            getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                            getBinding().complaintsLayout.setVisibility(View.VISIBLE);//投诉图片


                            ImageView[] imageViews = {getBinding().contractdImg1, getBinding().contractdImg2, getBinding().contractdImg3, getBinding().contractdImg4, getBinding().contractdImg5};
                            final ArrayList<String> imageUrls = new ArrayList<String>();
                            for (int i = 0; i < reasonImagesContentsimgs.length(); i++) {
                                String image = reasonImagesContentsimgs.getString(i);
                                // Each path is resolved to a full URL. The list keeps the same
                                // order as the views, so index i in the list matches view i.
                                image = MediaFiles.resolveImageUrl(image);
                                imageUrls.add(image);
                                Glide.with(this)
                                        .load(image)
                                        .into(imageViews[i]);
                                // The view's position is stored as a tag, keyed by a resource id
                                // as tag keys must be. The click reads it back and opens the
                                // preview on that image within the whole list.
                                imageViews[i].setTag(R.string.about,i);
                                 imageViews[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int index = Integer.parseInt(v.getTag(R.string.about).toString());
                                        previewImages(imageUrls,index);
                                    }
                                });

                            }
                        }
                    }
                    // The offered amount is highlighted. The span starts after the prefix and its
                    // space and ends where the currency label starts. With a 25-character prefix
                    // and "50.00", the span is [26,32), which covers the amount and its trailing
                    // space.
                    String willingPayTip = (getString(R.string.Nowyouwouldliketopay))+" " +StringUtil.formatMoney(contractJson.getString("willingPay")) +" "+getString(R.string.RMB);
                    SpannableStringBuilder spannerString = new SpannableStringBuilder(willingPayTip);
                    TextAppearanceSpan textAppearanceSpanTipTwo = new TextAppearanceSpan(null, Typeface.NORMAL, textSize, ColorStateList.valueOf(0xFFFF404D), null);
                    spannerString.setSpan(textAppearanceSpanTipTwo, ((getString(R.string.Nowyouwouldliketopay)).length() + 1), willingPayTip.indexOf(getString(R.string.RMB)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannerString);

                    // The sender has nothing to answer, so the accept and reject buttons are
                    // hidden.
                    getBinding().complaintsViews.setVisibility(View.GONE);
                } else {
                    getBinding().makeTypeText.setText(nice_sid+" "+ getString(R.string.complained));
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    getBinding().complaintsViews.setVisibility(View.VISIBLE);
                    getBinding().complaintsDivider.setVisibility(View.VISIBLE);
                    // The labels written here are the state that Oncomplaints and Oncomplete test.
                    // "Do not accept" sends the complaint screen into reply mode, and "accept"
                    // makes completion call the presenter.
                    getBinding().complaintsView.setText(R.string.DoNotAccept);
                    getBinding().completeView.setText(R.string.accept);

                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " +getString(R.string.late) + "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " + getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " + getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor) + "";
                            }
                        }
                    }
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价

                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(nice_sid+" "+ getString(R.string.complained));
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setText(response);//具体的投诉内容
                    String payWillingPay = nice_sid + " " + getString(R.string.NowImwillingtopay)+" " + StringUtil.formatMoney(contractJson.getString("willingPay")) +" "+getString(R.string.RMB)+" "+getString(R.string.Now);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan amountSpan = new TextAppearanceSpan(null, Typeface.NORMAL, textSize, ColorStateList.valueOf(0xFFFF404D), null);
                    // The span start skips the nickname, the phrase and the two separating spaces,
                    // hence the +2. With a 4-character nickname and a 20-character phrase, the
                    // amount starts at 26.
                    spannPayWillingPay.setSpan(amountSpan, ((nice_sid).length() + (getString(R.string.NowImwillingtopay)).length() + 2), payWillingPay.indexOf(getString(R.string.RMB)), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);

                }
                titleTexts = getString(R.string.ATutoringLesson);
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee"))+" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息


            } else if (status.equals("11")) {
                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().makeTypeText.setText(getString(R.string.Clossedsss));
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().complaintsView.setText(R.string.DoNotAccept);
                    getBinding().completeView.setText(R.string.accept);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);

                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " + getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " + getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " + getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor) + "\n";
                            }
                        }
                    }
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }
                    // The assembled reason text is logged under a fixed tag.
                    Log.e("____serser______", response);


                    Log.e("____serser______", response);

                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(getString(R.string.Youcomplained));
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setText(response);//具体的投诉内容
                    if (StringUtil.isUsableString(contractJson.getString("simgs"))) {

                        JSONArray reasonImagesContentsimgs = contractJson.getJSONArray("simgs");
                        if (reasonImagesContentsimgs.length() > 0) {
                            getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                            getBinding().complaintsLayout.setVisibility(View.VISIBLE);//投诉图片


                            ImageView[] imageViews = {getBinding().contractdImg1, getBinding().contractdImg2, getBinding().contractdImg3, getBinding().contractdImg4, getBinding().contractdImg5};
                            final ArrayList<String> imageUrls = new ArrayList<String>();
                            for (int i = 0; i < reasonImagesContentsimgs.length(); i++) {
                                String image = reasonImagesContentsimgs.getString(i);
                                image = MediaFiles.resolveImageUrl(image);
                                imageUrls.add(image);
                                Glide.with(this)
                                        .load(image)
                                        .into(imageViews[i]);
                                imageViews[i].setTag(R.string.about,i);

                                imageViews[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int index = Integer.parseInt(v.getTag(R.string.about).toString());
                                        previewImages(imageUrls,index);
                                    }
                                });

                            }
                        }
                    }

                    String payWillingPay =(getString(R.string.Nowyouwouldliketopay))+ " " +StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    // A text size of 0 keeps the view's size, the same effect as the textSize
                    // field, so this span changes only the colour.
                    TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannPayWillingPay.setSpan(redSpan, (getString(R.string.Nowyouwouldliketopay)).length() + 1, (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);

                    String tipsText = nice_rid+" "+ getString(R.string.failetorespondwithin)+" " + contractJson.getString("responsePeriodTime") +" "+ getString(R.string.complainssssed)+"\n";
                    SpannableStringBuilder spannerB = new SpannableStringBuilder(tipsText);
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFF343434), null);
                    // The receiver's nickname at the start of the notice gets a dark colour; the
                    // span covers exactly its characters.
                    spannerB.setSpan(textAppearanceSpan, 0, (nice_rid).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText3.setVisibility(View.VISIBLE);
                    getBinding().contactText3.setText(spannerB);

                    String contactNickName = getString(R.string.Itistakenas) + " " +nice_rid+ " "+getString(R.string.accepttheproposalofyou);
                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setText(contactNickName);


                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    String isPersonPay = getString(R.string.Youpaid) + " " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isPersonPay);
                    TextAppearanceSpan textAppearanceSpanTipsOne = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    // The span start is found by searching for the formatted amount. indexOf
                    // returns the first match, so the highlight begins at the first place those
                    // characters appear.
                    spannFlagFee.setSpan(textAppearanceSpanTipsOne, isPersonPay.indexOf(StringUtil.formatMoney(contractJson.getString("willingPay"))), (isPersonPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);

                } else {
                    getBinding().makeTypeText.setText(getString(R.string.Closedsss));
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    getBinding().complaintsDivider.setVisibility(View.VISIBLE);//分割线
                    getBinding().complaintsView.setText(R.string.DoNotAccept);
                    getBinding().completeView.setText(R.string.accept);
                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " + getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " + getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " +getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor)  +"";
                            }

                        }
                    }
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }

                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(nice_sid +" "+ getString(R.string.complained));
                    getBinding().textTipsOne.setText(response);//具体的投诉内容
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    String payWillingPay = nice_sid + " " + getString(R.string.NowImwillingtopay)+" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannPayWillingPay.setSpan(redSpan, (nice_sid).length() + (getString(R.string.NowImwillingtopay)).length() + 2, (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);


                    // The receiver's notice joins the missed-deadline sentence and the "taken as
                    // accepted" sentence with a newline into one view.
                    String tipsText = getString(R.string.youfailedtorespondwithin)+ " " + contractJson.getString("responsePeriodTime") +" "+ getString(R.string.hoursafterss)+" " + nice_sid+" "+ getString(R.string.compldfsdfained)+"\n";
                    String payThanResponse =tipsText+ getString(R.string.Itistakenasyou)+ " " +nice_sid+ " "+getString(R.string.Paymentplanssss);
                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setText(payThanResponse);


                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    String isPersonPay = nice_sid+" "+ getString(R.string.paisd)+" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isPersonPay);
                    TextAppearanceSpan textAppearanceSpanTipsOne = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannFlagFee.setSpan(textAppearanceSpanTipsOne, isPersonPay.indexOf(StringUtil.formatMoney(contractJson.getString("willingPay"))), (isPersonPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);
                }

                titleTexts = getString(R.string.ATutoringLesson);
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee"))+" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息


            } else if (status.equals("12")) {

                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().makeTypeText.setText(R.string.Closedsss);
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " + getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " + getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " + getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor);
                            }
                        }
                    }
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(getString(R.string.Youcomplained));
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }
                    getBinding().textTipsOne.setText(response);//具体的投诉内容


                    // Here the gallery depends on the raw text of "simgs" being longer than five
                    // characters, instead of the usable-string test the other complaint branches
                    // apply.
                    if (contractJson.getString("simgs").length() > 5) {

                        JSONArray reasonImagesContentsimgs = contractJson.getJSONArray("simgs");
                        if (reasonImagesContentsimgs.length() > 0) {
                            getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                            getBinding().complaintsLayout.setVisibility(View.VISIBLE);//投诉图片

                            ImageView[] imageViews = {getBinding().contractdImg1, getBinding().contractdImg2, getBinding().contractdImg3, getBinding().contractdImg4, getBinding().contractdImg5};
                            final ArrayList<String> imageUrls = new ArrayList<String>();
                            for (int i = 0; i < reasonImagesContentsimgs.length(); i++) {
                                String image = reasonImagesContentsimgs.getString(i);
                                image = MediaFiles.resolveImageUrl(image);
                                imageUrls.add(image);
                                Glide.with(this)
                                        .load(image)
                                        .into(imageViews[i]);
                                imageViews[i].setTag(R.string.about,i);
                                 imageViews[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int index = Integer.parseInt(v.getTag(R.string.about).toString());
                                        previewImages(imageUrls,index);
                                    }
                                });

                            }
                        }
                    }

                    String payWillingPay = (getString(R.string.Nowyouwouldliketopay))+" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " " +getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan textAppearanceSpanssts = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);

                    spannPayWillingPay.setSpan(textAppearanceSpanssts, (getString(R.string.Nowyouwouldliketopay).length() + 1), (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);


                    // The closing notice goes in the fourth contact row, separated from the
                    // complaint block by the contact divider.
                    getBinding().contactText4.setVisibility(View.VISIBLE);
                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    getBinding().contactText4.setText(R.string.Closedsss);


                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    String isFee = (getString(R.string.Youpaid) )+" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isFee);
                    TextAppearanceSpan textAppearanceSpanTips = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannFlagFee.setSpan(textAppearanceSpanTips, isFee.indexOf(StringUtil.formatMoney(contractJson.getString("willingPay"))), (isFee.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);

                } else {
                    getBinding().makeTypeText.setText(R.string.Closedsss);
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " +getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " +getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " +getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor);
                            }

                        }
                    }
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }


                    getBinding().textTipsZero.setVisibility(View.VISIBLE);

                    getBinding().textTipsZero.setText(nice_sid +" "+ getString(R.string.complained));
                    getBinding().textTipsOne.setText(response);//具体的投诉内容
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    String payWillingPay =nice_sid +" "+ getString(R.string.NowImwillingtopay) +" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, textSize, ColorStateList.valueOf(0xFFFF404D), null);
                    spannPayWillingPay.setSpan(redSpan, (nice_sid).length() + (getString(R.string.NowImwillingtopay)).length() + 2, (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);


                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setText(getString(R.string.Youacceptedtheproposalof) + " " + nice_sid+" " + getString(R.string.Paymentplan));




                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    String isPersonPay = nice_sid + " " +getString(R.string.paid)+" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isPersonPay);
                    TextAppearanceSpan textAppearanceSpanTipsOne = new TextAppearanceSpan(null, Typeface.NORMAL, textSize, ColorStateList.valueOf(0xFFFF404D), null);
                    spannFlagFee.setSpan(textAppearanceSpanTipsOne, isPersonPay.indexOf(StringUtil.formatMoney(contractJson.getString("willingPay"))), (isPersonPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);

                }
                titleTexts = getString(R.string.ATutoringLesson);
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee"))+" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息


            } else if (status.equals("13")) {
                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().makeTypeText.setText( nice_rid +" "+getString(R.string.respondedAwaitingalkeerpeopletoarbitrate));
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);

                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);

                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " + getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " + getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " +getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor);
                            }

                        }
                    }
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(getString(R.string.Youcomplained));
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);

                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }

                    getBinding().textTipsOne.setText(response);//具体的投诉内容
                    if (StringUtil.isUsableString(contractJson.getString("simgs"))) {

                        JSONArray reasonImagesContentsimgs = contractJson.getJSONArray("simgs");
                        if (reasonImagesContentsimgs.length() > 0) {
                            getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                            getBinding().complaintsLayout.setVisibility(View.VISIBLE);//投诉图片

                            ImageView[] imageViews = {getBinding().contractdImg1, getBinding().contractdImg2, getBinding().contractdImg3, getBinding().contractdImg4, getBinding().contractdImg5};
                            final ArrayList<String> imageUrls = new ArrayList<String>();
                            for (int i = 0; i < reasonImagesContentsimgs.length(); i++) {
                                String image = reasonImagesContentsimgs.getString(i);
                                image = MediaFiles.resolveImageUrl(image);
                                imageUrls.add(image);
                                Glide.with(this)
                                        .load(image)
                                        .into(imageViews[i]);

                                imageViews[i].setTag(R.string.about,i);
                                imageViews[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int index = Integer.parseInt(v.getTag(R.string.about).toString());
                                        previewImages(imageUrls,index);
                                    }
                                });

                            }
                        }
                    }
                    // The prefix already ends with a space, so the span start is the prefix length
                    // plus one, which is where the amount begins.
                    String payWillingPay = (getString(R.string.Nowyouwouldliketopay) + " ") + StringUtil.formatMoney(contractJson.getString("willingPay")) + " " +getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannPayWillingPay.setSpan(redSpan, (getString(R.string.Nowyouwouldliketopay)).length() + 1, (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);
                    getBinding().contactText4.setVisibility(View.VISIBLE);
                    String contactNickname = contractJson.getString("rNickname") + " " +getString(R.string.responded);
                    getBinding().contactText4.setText(contactNickname);
                    getBinding().contactText5.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setText(contractJson.getString("responseContent"));
                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    // The receiver's proposed amount, "needPay", is highlighted. Its start is
                    // found by searching for the formatted amount inside the sentence.
                    String isPersonPay = contractJson.getString("rNickname") + " " + getString(R.string.proposesyoushouldpay)+" " + StringUtil.formatMoney(contractJson.getString("needPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isPersonPay);
                    TextAppearanceSpan textAppearanceSpanTipsOne = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannFlagFee.setSpan(textAppearanceSpanTipsOne, isPersonPay.indexOf(StringUtil.formatMoney(contractJson.getString("needPay"))), (isPersonPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);

                } else {
                    getBinding().makeTypeText.setText( getString(R.string.AwaitingTalkeerpeopletoarbitrate));
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    String response = "";
                    // On the receiver side the reasons view is made visible only inside this
                    // check. It is shown again unconditionally after the text is built.
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        getBinding().textTipsOne.setVisibility(View.VISIBLE);

                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid +" "+ getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid+" "+ getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response +nice_rid+" "+ getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor)  +"";
                            }

                        }
                    }
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }

                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(nice_sid +" "+ getString(R.string.complained));
                    getBinding().textTipsOne.setText(response);//具体的投诉内容
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);

                    String payWillingPay = nice_sid+" " + getString(R.string.Wouldliketopayyou) +" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannPayWillingPay.setSpan(redSpan, (nice_sid).length() + (getString(R.string.Wouldliketopayyou)).length() + 2, (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);


                    getBinding().contactText4.setVisibility(View.VISIBLE);
                    getBinding().contactText4.setText(R.string.Youresponded);
                    getBinding().contactText5.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setText(contractJson.getString("responseContent"));
                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    // The receiver's own proposal sentence ends with an "at least" suffix. The
                    // highlight still ends at the first occurrence of the currency label.
                    String isPersonPay =getString(R.string.Youpropose)+" "+ nice_sid + " " + getString(R.string.shouldpay)+" " + StringUtil.formatMoney(contractJson.getString("needPay")) + " "+getString(R.string.RMB)+" "+getString(R.string.atleast);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isPersonPay);
                    TextAppearanceSpan textAppearanceSpanTipsOne = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannFlagFee.setSpan(textAppearanceSpanTipsOne, isPersonPay.indexOf(StringUtil.formatMoney(contractJson.getString("needPay"))), (isPersonPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);
                }
                titleTexts = getString(R.string.ATutoringLesson);
                getBinding().langNameText.setText(contractJson.getString("langName"));
                getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee"))+" "+getString(R.string.RMB));
                getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息


            } else if (status.equals("14")) {//最终仲裁结果
                titleTexts = getString(R.string.ATutoringLessons);
                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息
                    getBinding().langNameText.setText(contractJson.getString("langName"));
                    getBinding().inviteToTeach.setText(R.string.Youinvitedtotutor);

                    getBinding().feeText.setText( StringUtil.formatMoney(contractJson.getString("fee"))+" "+getString(R.string.RMB));
                    getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                    getBinding().remarkText.setText(contractJson.getString("remark"));

                    getBinding().makeTypeText.setText( getString(R.string.ArbitrationResult));
                    getBinding().willingToPays.setText(R.string.Wouldliketopayyous);
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " + getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " +getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " +getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor);
                            }

                        }
                    }
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }

                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(getString(R.string.Youcomplained));
                    getBinding().textTipsOne.setText(response);

                    if (StringUtil.isUsableString(contractJson.getString("simgs"))) {

                        JSONArray reasonImagesContentsimgs = contractJson.getJSONArray("simgs");
                        if (reasonImagesContentsimgs.length() > 0) {
                            getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                            getBinding().complaintsLayout.setVisibility(View.VISIBLE);//投诉图片


                            ImageView[] imageViews = {getBinding().contractdImg1, getBinding().contractdImg2, getBinding().contractdImg3, getBinding().contractdImg4, getBinding().contractdImg5};
                            final ArrayList<String> imageUrls = new ArrayList<String>();
                            for (int i = 0; i < reasonImagesContentsimgs.length(); i++) {
                                String image = reasonImagesContentsimgs.getString(i);
                                image = MediaFiles.resolveImageUrl(image);
                                imageUrls.add(image);
                                Glide.with(this)
                                        .load(image)
                                        .into(imageViews[i]);
                                imageViews[i].setTag(R.string.about,i);
                                 imageViews[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int index = Integer.parseInt(v.getTag(R.string.about).toString());
                                        previewImages(imageUrls,index);
                                    }
                                });

                            }
                        }
                    }
                    String payWillingPay = (getString(R.string.Nowyouwouldliketopay)) + " " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannPayWillingPay.setSpan(redSpan, (getString(R.string.Nowyouwouldliketopay)).length() + 1, (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);




                    String contactNickname = contractJson.getString("rNickname") + " " +getString(R.string.responded);
                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    getBinding().contactText5.setVisibility(View.VISIBLE);
                    getBinding().contactText4.setVisibility(View.VISIBLE);
                    getBinding().contactText4.setText(contactNickname);
                    getBinding().contactText5.setText(contractJson.getString("responseContent"));
                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    String isPersonPay = contractJson.getString("rNickname") + " " + getString(R.string.proposesyoushouldpay)+" " + StringUtil.formatMoney(contractJson.getString("needPay")) +" "+ getString(R.string.RMB);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isPersonPay);
                    TextAppearanceSpan textAppearanceSpanTipsOne = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannFlagFee.setSpan(textAppearanceSpanTipsOne, isPersonPay.indexOf(StringUtil.formatMoney(contractJson.getString("needPay"))), (isPersonPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);


                    getBinding().contactView0.setVisibility(View.VISIBLE);
                    getBinding().contactText8.setVisibility(View.VISIBLE);
                    getBinding().contactText9.setVisibility(View.VISIBLE);
                    // The ruled amount is highlighted from just after the paid prefix and its
                    // space up to the currency label.
                    String contractNickNames = getString(R.string.Youpaid) + " "  + StringUtil.formatMoney(contractJson.getString("arbitrationPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannNicker = new SpannableStringBuilder(contractNickNames);
                    TextAppearanceSpan textAppearanceSpanTipsOnes = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannNicker.setSpan(textAppearanceSpanTipsOnes, (getString(R.string.Youpaid)).length() + 1, (contractNickNames.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText9.setText(spannNicker);


                } else {
                    getBinding().ratingBar.setRating(1);
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                    getBinding().congratulationsLayout.setVisibility(View.GONE);
                    getBinding().langNameText.setText(contractJson.getString("langName"));

                    getBinding().feeText.setText(StringUtil.formatMoney(contractJson.getString("fee"))+" "+getString(R.string.RMB));
                    getBinding().textTpistsText.setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(contractJson.getString("fee"))));
                    getBinding().remarkText.setText(contractJson.getString("remark"));

                    getBinding().makeTypeText.setText( getString(R.string.ArbitrationResult));
                    getBinding().contractedView6.setVisibility(View.VISIBLE);
                    String response = "";
                    if (StringUtil.isUsableString(contractJson.getString("reasonType"))) {
                        JSONArray jsonArrays = contractJson.getJSONArray("reasonType");
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            if (jsonArrays.getString(i).equals("0")) {
                                response = response + nice_rid + " " +getString(R.string.late)+ "\n";
                            } else if (jsonArrays.getString(i).equals("1")) {
                                response = response + nice_rid + " " + getString(R.string.Attitudeisverypoor) + "\n";
                            } else if (jsonArrays.getString(i).equals("2")) {
                                response = response + nice_rid + " " +getString(R.string.hadbadlanguageskills) + "\n";
                            } else if (jsonArrays.getString(i).equals("3")) {
                                response = response + getString(R.string.Thequalityofthenetworkispoor);
                            }

                        }
                    }
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setVisibility(View.VISIBLE);
                    getBinding().textTipsZero.setText(nice_sid +" "+ getString(R.string.complained));


                    if (StringUtil.isUsableString(contractJson.getString("reasonContent"))) {
                        response = response + "\n" + contractJson.getString("reasonContent");
                    }


                    getBinding().textTipsOne.setText(response);

                    String payWillingPay = nice_sid+" " + getString(R.string.Wouldliketopayyou) +" " + StringUtil.formatMoney(contractJson.getString("willingPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannPayWillingPay = new SpannableStringBuilder(payWillingPay);
                    TextAppearanceSpan redSpan = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    // The nickname length plus one, the phrase length plus one gives the same
                    // start as the +2 used elsewhere: the first character of the amount.
                    spannPayWillingPay.setSpan(redSpan, (nice_sid).length()+1 + (getString(R.string.Wouldliketopayyou)).length() + 1, (payWillingPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().willingToPay.setVisibility(View.VISIBLE);
                    getBinding().willingToPay.setText(spannPayWillingPay);






                    getBinding().contactText4.setVisibility(View.VISIBLE);
                    getBinding().contactText4.setText(R.string.Youresponded);
                    getBinding().contactView1.setVisibility(View.VISIBLE);
                    // The receiver's response text is shown only when usable. Otherwise its row
                    // stays in the layout's default visibility.
                    if (StringUtil.isUsableString(contractJson.getString("responseContent"))) {
                        getBinding().contactText5.setVisibility(View.VISIBLE);
                        getBinding().contactText5.setText(contractJson.getString("responseContent"));
                    }

                    getBinding().contactText7.setVisibility(View.VISIBLE);
                    String isPersonPay = getString(R.string.Youpropose) +" "+ nice_sid  + " " + getString(R.string.shouldpay)+" " + StringUtil.formatMoney(contractJson.getString("needPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannFlagFee = new SpannableStringBuilder(isPersonPay);
                    TextAppearanceSpan textAppearanceSpanTipsOne = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    spannFlagFee.setSpan(textAppearanceSpanTipsOne, isPersonPay.indexOf(StringUtil.formatMoney(contractJson.getString("needPay"))), (isPersonPay.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText7.setText(spannFlagFee);





                    getBinding().contactView0.setVisibility(View.VISIBLE);
                    getBinding().contactText8.setVisibility(View.VISIBLE);
                    getBinding().contactText9.setVisibility(View.VISIBLE);
                    String contractNickNames = nice_sid+" "+ getString(R.string.paid) +" "+ StringUtil.formatMoney(contractJson.getString("arbitrationPay")) + " "+getString(R.string.RMB);
                    SpannableStringBuilder spannNicker = new SpannableStringBuilder(contractNickNames);
                    TextAppearanceSpan textAppearanceSpanTipsOnes = new TextAppearanceSpan(null, Typeface.NORMAL, 0, ColorStateList.valueOf(0xFFFF404D), null);
                    // The start skips the sender's nickname, the "paid" phrase and two spaces,
                    // landing on the ruled amount.
                    spannNicker.setSpan(textAppearanceSpanTipsOnes, (nice_sid).length() + (getString(R.string.paid)).length() + 2, (contractNickNames.indexOf(getString(R.string.RMB))), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    getBinding().contactText9.setText(spannNicker);

                }
            } else if (status.equals("15")) {//关闭再定一个课
                finish();
                startActivity(new Intent(this, NewbookingActivity.class).putExtra("id", contractId));

            } else if (status.equals("16")) {//等待您确认完成
                titleTexts = getString(R.string.APracticeTogetherLesson);
                getBinding().makeTypeText.setText(R.string.ThislessonalreadyendedPleaseonfirmcompletion);
                getBinding().remarkText.setText(contractJson.getString("remark"));
                getBinding().congratulationsLayout.setVisibility(View.GONE);//隐藏约课信息

                if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                    String langName = getString(R.string.Youinvitetopractice)+" " + contractJson.getString("langName") + " " + getString(R.string.together);
                    getBinding().inviteToTeach.setText(langName);
                } else {
                    String langName = getString(R.string.Invitespractice)+" "  + contractJson.getString("langName") +" "+ getString(R.string.together);
                    getBinding().inviteToTeach.setText(langName);
                }


                // "commentPeriodDate" is the end of the comment window in epoch milliseconds,
                // compared with the current time further down.
                long stringDate = Long.parseLong(contractJson.getString("commentPeriodDate"));
                Date date = new Date();
                long currentDate = date.getTime();
                // No star rating yet. Any usable complaint field (reason types, reason text or
                // images) means a complaint was already filed, and the buttons are hidden.
                if (!StringUtil.isUsableString(contractJson.getString("evaStars"))) {
                    if (StringUtil.isUsableString(contractJson.getString("evaReasonType")) || StringUtil.isUsableString(contractJson.getString("evaReasonContent")) || StringUtil.isUsableString(contractJson.getString("evaImgs"))) {//已评论投诉过
                        getBinding().complaintsViews.setVisibility(View.GONE);
                        getBinding().evaluationLayout.setVisibility(View.VISIBLE);
                        getBinding().remarkText.setVisibility(View.GONE);//备注信息
                        getBinding().noteText.setVisibility(View.GONE);//备注
                        getBinding().makeTypeText.setText(R.string.Youalreadycomplained);
                        getBinding().textTipsOne.setVisibility(View.VISIBLE);
                        getBinding().ratingBar.setRating(1);
                        getBinding().ratingBar.setVisibility(View.VISIBLE);//评价
                        // The reason text starts with a newline, and the full text is prefixed
                        // with the complained message and another newline. The reasons therefore
                        // appear after a blank line.
                        String responses = "\n";
                        if (StringUtil.isUsableString(contractJson.getString("evaReasonType"))) {
                            JSONArray jsonArrays = contractJson.getJSONArray("evaReasonType");
                            // For the sender the reason lines should name the receiver, so the
                            // local sender nickname is swapped for the receiver's before the loop.
                            if (contractJson.getString("sid").toString().equals(Application.instance2.getMemberId())) {
                                nice_sid = nice_rid;
                            }
                            for (int i = 0; i < jsonArrays.length(); i++) {
                                if (jsonArrays.getString(i).equals("0")) {
                                    responses = responses + nice_sid + " " + getString(R.string.late)+ "\n";
                                } else if (jsonArrays.getString(i).equals("1")) {
                                    responses = responses + nice_sid + " " +getString(R.string.Attitudeisverypoor)+ "\n";
                                } else if (jsonArrays.getString(i).equals("2")) {
                                    responses = responses + nice_sid + " " +getString(R.string.hadbadlanguageskills)+ "\n";
                                } else if (jsonArrays.getString(i).equals("3")) {
                                    responses = responses + getString(R.string.Thequalityofthenetworkispoor);
                                }
                            }
                        }
                        getBinding().textTipsOne.setVisibility(View.VISIBLE);
                        if (StringUtil.isUsableString(contractJson.getString("evaReasonContent"))) {
                            responses = responses + "\n" + contractJson.getString("evaReasonContent");
                        }

                        getBinding().textTipsOne.setText(getString(R.string.Youalreadycomplained)+"\n" + responses);//具体的投诉内容


                    } else {
                        getBinding().complaintsDivider.setVisibility(View.VISIBLE);
                        getBinding().complaintsViews.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A rating exists, so the evaluation block, the stars parsed from "evaStars"
                    // and the comment "evaComment" are shown, and the remark views are hidden.
                    getBinding().evaluationLayout.setVisibility(View.VISIBLE);
                    getBinding().remarkText.setVisibility(View.GONE);//备注信息
                    getBinding().noteText.setVisibility(View.GONE);//备注
                    getBinding().textTipsOne.setVisibility(View.VISIBLE);
                    getBinding().textTipsOne.setText(R.string.Youalreadyconfirmedcompletion);
                    getBinding().makeTypeText.setText(R.string.Youalreadyconfirmedcompletion);
                    getBinding().ratingBar.setRating(Float.parseFloat(contractJson.getString("evaStars")));
                    getBinding().ratingBar.setVisibility(View.VISIBLE);//评价

                    getBinding().complaintsReasons.setVisibility(View.VISIBLE);//评论的内容
                    getBinding().complaintsReasons.setText(contractJson.getString("evaComment"));
                    // After the comment window closes, the complaint and complete buttons are
                    // hidden and the state line switches to the ended text.
                    if (currentDate < stringDate) {
                        if (!StringUtil.isUsableString(contractJson.getString("evaStars")))
                            getBinding().complaintsViews.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().complaintsViews.setVisibility(View.GONE);
                        getBinding().makeTypeText.setText(R.string.Thegameisoversss);
                    }
                }

            }
            // Runs after every status branch and overrides the remark text any branch set. An
            // unusable remark shows the "none" string.
            String remark = contractJson.getString("remark");
            if (StringUtil.isUsableString(remark))
                getBinding().remarkText.setText(remark);
            else getBinding().remarkText.setText(R.string.None);
            titleView.setText(titleTexts);

            // The bottom button's action follows its label at tap time. The withdraw label opens
            // the cancellation screen with the same extras as the menu. Any other label, such as
            // declined or cancel, shows the decline dialog.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (cancelButton.getText().toString().equals(getString(R.string.withdraw))) {
                        Intent intent = new Intent(ContractdetailsActivity.this, CancellationActivity.class);
                        intent.putExtra("id", contractId);
                        try {
                            intent.putExtra("status", contractJson.getString("status"));
                            intent.putExtra("sid", contractJson.getString("sid"));
                            if (contractJson.getString("rid").toString().equals(Application.instance2.getMemberId())) {
                                intent.putExtra("user_id", contractJson.getString("sid").toString());
                                intent.putExtra("user_name", contractJson.getString("sNickname").toString());
                            } else {
                                intent.putExtra("user_id", contractJson.getString("rid").toString());
                                intent.putExtra("user_name", contractJson.getString("rNickname").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        getViewModel().showDeclineDialog(getString(R.string.Suretodeclineheinvitation),contractId);
                    }

                }
            });
            // Accepting requires a usable login user in the TIM instant-messaging SDK. The
            // phone-binding check then replies through a Handler, and only message code 100 goes
            // on to the presenter's accept dialog.
            findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (StringUtil.isUsableString(TIMManager.getInstance().getLoginUser().toString())) {
                        // The no-argument Handler binds to the looper of the thread that creates
                        // it. Created inside a click listener, it delivers handleMessage on the
                        // main thread.
                        checkPhoneBinding(new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 100){
                                    getViewModel().showRaidContractDialog(contractId);
                                }
                            }
                        });
                    }

                }
            });
        } catch (JSONException e) {
            // A missing key or a malformed value ends the method here, leaving the views filled up
            // to that point and the listeners after it unset.
            e.printStackTrace();
        }

    }

    /**
     * 取消
     */
    public void oNcancels(View view) {
        // Opens the cancellation screen for the current record with the id, sid, status and the
        // other party. It is reached from the menu when the lesson is outside the cancel limit,
        // and needs contractJson to be set.
        Intent intent = new Intent(ContractdetailsActivity.this, CancellationActivity.class);
        intent.putExtra("id", contractId);
        try {
            intent.putExtra("sid", contractJson.getString("sid"));
            intent.putExtra("status", contractJson.getString("status"));
            // When the member is not the receiver, the other party is the receiver; otherwise it
            // is the sender.
            if (!contractJson.getString("rid").equals(Application.instance2.getMemberId())) {
                intent.putExtra("user_id", contractJson.getString("rid"));
                intent.putExtra("user_name", contractJson.getString("rNickname").toString());
            } else {
                intent.putExtra("user_id", contractJson.getString("sid"));
                intent.putExtra("user_name", contractJson.getString("sNickname").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * 投诉
     */
    public void Oncomplaints(View view) {
        // The "do not accept" label, set in complaint statuses, opens the complaint screen in
        // reply mode. It passes the sender as the other party when the member is the receiver, the
        // "DoNotAccept" marker, and an empty studyType.
        if (getBinding().complaintsView.getText().toString().equals(getString(R.string.DoNotAccept))) {
            Intent mIntent = new Intent(this, ComplaintsActivity.class);
            mIntent.putExtra("id", contractId);
            try {
                // The fee is passed already formatted by StringUtil.formatMoney, not as the
                // record's raw value.
                mIntent.putExtra("fee", StringUtil.formatMoney(contractJson.getString("fee")));

                if (contractJson.getString("rid").equals(Application.instance2.getMemberId())) {
                    mIntent.putExtra("rNickname", contractJson.getString("sNickname"));
                    mIntent.putExtra("rid", contractJson.getString("sid"));
                } else {
                    mIntent.putExtra("rNickname", contractJson.getString("rNickname"));
                    mIntent.putExtra("rid", contractJson.getString("rid"));
                }
                mIntent.putExtra("DoNotAccept", "DoNotAccept");
                mIntent.putExtra("studyType", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            startActivity(mIntent);
        } else {
            // Any other label opens a new complaint against the other party, chosen by the sid
            // test, with an empty marker and the record's studyType.
            Intent mIntent = new Intent(this, ComplaintsActivity.class);
            mIntent.putExtra("id", contractId);
            try {
                mIntent.putExtra("fee", StringUtil.formatMoney(contractJson.getString("fee")));
                if (contractJson.getString("sid").equals(Application.instance2.getMemberId())) {
                    mIntent.putExtra("rNickname", contractJson.getString("rNickname"));
                    mIntent.putExtra("rid", contractJson.getString("rid"));
                } else {
                    mIntent.putExtra("rNickname", contractJson.getString("sNickname"));
                    mIntent.putExtra("rid", contractJson.getString("sid"));
                }
                mIntent.putExtra("DoNotAccept", "");
                mIntent.putExtra("studyType", contractJson.getString("studyType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(mIntent);
        }
    }

    /**
     * 确认完成
     */
    public void Oncomplete(View view) {
        // The "accept" label finishes the lesson through the presenter, provided an
        // instant-messaging login user exists. Status "10" passes false as the last argument, and
        // every other status passes true.
        if (getBinding().completeView.getText().toString().equals(getString(R.string.accept))) {
            if (StringUtil.isUsableString(TIMManager.getInstance().getLoginUser().toString())) {
                try {
                    if (contractJson.getString("status").equals("10")) {
                        getViewModel().completeLesson(contractJson.getString("sid"), contractId, false);

                    } else {
                        getViewModel().completeLesson(contractJson.getString("sid"), contractId, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {//评论
            // Any other label opens the rating screen for the other party, with their id and
            // nickname under the "user_id" and "sNickname" keys and the lesson's studyType.
            Intent mIntent = new Intent(this, CompleteOrderActivity.class);
            mIntent.putExtra("id", contractId);
            try {
                if (contractJson.getString("sid").equals(Application.instance2.getMemberId())) {
                    mIntent.putExtra("user_id", contractJson.getString("rid"));
                    mIntent.putExtra("sNickname", contractJson.getString("rNickname"));
                } else {
                    mIntent.putExtra("user_id", contractJson.getString("sid"));
                    mIntent.putExtra("sNickname", contractJson.getString("sNickname"));
                }
                mIntent.putExtra("studyType", contractJson.getString("studyType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(mIntent);
        }
    }


    /**
     * 每次回到页面时重新加载约课详情
     */
    class phoneHandlier {
        private ContractdetailsActivity mActivity;

        public phoneHandlier(ContractdetailsActivity activity){
            mActivity = activity;
        }

        /**
         * Reads contractId at call time, so the id that onCreate resolved is the one sent to the
         * presenter.
         */
        void execute() {
            mActivity.getViewModel().loadContractDetails(mActivity.contractId);
        }
    }

    /**
     * 页面创建时的提示
     */
    public class whileDialog {
        private ContractdetailsActivity mActivity;


        public whileDialog(ContractdetailsActivity activity){
            mActivity = activity;
        }

        /**
         * Delegates to the presenter's showPromptDialog without arguments; the dialog's content is
         * decided there.
         */
        void execute() {
            mActivity.getViewModel().showPromptDialog();
        }
    }
}
