/*
 * Shows one tutoring-lesson proposal, found by the "id" intent extra, and lets the viewer act on
 * it. onCreate starts a request for the USD exchange rate and stores it in a static field on
 * DynamicPresenter2. onResume fetches the proposal detail on every resume and fills the views from
 * its JSON. The layout depends on role. When the proposal's memberId is the signed-in member, it
 * shows the proposed tutor and hides the action button. Otherwise it shows the proposer and, while
 * pending, a button that opens BookingOrderActivity. ALREADY_INVITED redirects to
 * ContractdetailsActivity in both roles.
 */
package com.garvira.talkeer.presentation.view.activity.publicinvitation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.BookingOrderActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.ContractdetailsActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ProposalDetailActivity extends TalkeerBaseActivity {
    /**
     * Set from the "id" extra in onCreate, which gives null when the extra is absent; onResume
     * sends it to getProposalDetail.
     */
    String proposalId = "";
    String extraText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposal_detail);
        setTitle(R.string.AProposalforATutoringLesson);

        proposalId = getIntent().getStringExtra("id");

        // The rate is fetched inside RxTask.work and handed to onResult through onNext; this
        // request and the detail request in onResume are started separately, and nothing here
        // orders them.
        new RxTask() {
            @Override
            public void work(Subscriber s) throws Throwable {
                s.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
            }

            @Override
            public void onResult(Object o) {
                Result state = (Result) o;
                if (state.success) {
                    try {
                        // Expects data to hold JSON with a string "USDRate"; bad JSON or a missing
                        // key throws JSONException, which is printed and leaves the previous
                        // static rate in place.
                        JSONObject jsonObject = new JSONObject(state.data.toString());
                        String usdRate = jsonObject.getString("USDRate");
                        // Static, so the parsed rate is shared with every reader of
                        // DynamicPresenter2.usdRate for the life of the process.
                        DynamicPresenter2.usdRate = Float.parseFloat(usdRate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the Umeng page timing and session begun in onResume; both pairs must use the same
        // page name.
        MobclickAgent.onPageEnd("ProposalDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Final local, so the background work sends the id as it stood when this resume began.
        final String id = proposalId;
        new RxTask() {
            @Override
            public void work(Subscriber s) throws Throwable {
                // Runs on every resume, so returning from IntroductionActivity or
                // BookingOrderActivity refetches and redraws the proposal.
                s.onNext(SingletonCache.getInstance(MemberInteractor.class).getProposalDetail(id));
            }

            @Override
            public void onResult(Object o) {
                Result state = (Result) o;
                if (state.success) {
                    String result = state.data.toString();
                    // Parsing happens only when StringUtil.isUsableString accepts the text;
                    // otherwise the views keep whatever they showed before.
                    if (StringUtil.isUsableString(result)) {
                        try {
                            // Each getString below throws JSONException on a missing key, which
                            // jumps to the catch at the end and leaves the remaining views
                            // unfilled.
                            JSONObject object = new JSONObject(result);
                            //预约日期时间段
                            ((TextView) findViewById(R.id.begins)).setText(StringUtil.formatLocalizedDate(object.getString("begin")));
                            ((TextView) findViewById(R.id.end)).setText(StringUtil.formatLocalizedDate(object.getString("end")));
                            String teachNickname = object.getString("teachNickname");
                            String status = object.getString("status");

                            // Equal ids mean the signed-in member made this proposal, so the
                            // tutor's avatar and nickname are shown and the submit button is
                            // hidden.
                            if (object.getString("memberId").equals(Application.instance2.getMemberId())) {
                                findViewById(R.id.text_sunbmit).setVisibility(View.GONE);

                                String iamg = object.getString("teachAvatar");
                                Integer width = 100;
                                Integer height = 100;
                                Integer size = 100;
                                String avatar2 = MediaFiles.buildImageUrl(iamg);
                                Glide.with(ProposalDetailActivity.this).load(avatar2)
                                        .into((ImageView) findViewById(R.id.received_iconss));

                                // The listener keeps the parsed object and reads teachMemberId
                                // only when tapped, then opens that member's IntroductionActivity.
                                findViewById(R.id.received_iconss).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            startActivity(new Intent(ProposalDetailActivity.this, IntroductionActivity.class)
                                                    .putExtra("id", object.getString("teachMemberId")));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Only PENDING_RESPONSE and EXPIRE set the maketype text; any
                                // other status leaves it as it was.
                                if (status.equals("PENDING_RESPONSE")) {
                                    ((TextView) findViewById(R.id.maketype))
                                            .setText(teachNickname + " " + getString(R.string.hasnotaccepteyet));
                                } else if (status.equals("EXPIRE")) {
                                    ((TextView) findViewById(R.id.maketype)).setText(teachNickname + " " + getString(R.string.hasnotacceptedyetButtheproposalexpiredalready));
                                } else if (status.equals("ALREADY_INVITED")) {
                                    // finish() only marks the activity to close; the rest of this
                                    // method still runs and fills the views before it goes.
                                    finish();
                                    startActivity(new Intent(ProposalDetailActivity.this, ContractdetailsActivity.class)
                                            .putExtra("id", object.getString("appointmentId")));
                                }
                                ((TextView) findViewById(R.id.received_nickname)).setText(teachNickname);
                                // Worked example: with tutor "Li" and language "French", str is
                                // the prefix plus " Li French"; the spans start at the prefix
                                // length, so they cover the leading space, the nickname and the
                                // language.
                                String str = getString(R.string.Youproposetotutorsss) + " " + teachNickname + " " + object.getString("language");
                                SpannableStringBuilder spStr = new SpannableStringBuilder(str);
                                ColorStateList mBlueColor = ColorStateList.valueOf(0xff474747);
                                StyleSpan style = new StyleSpan(Typeface.BOLD);  //加粗
                                int main_textview_len = getString(R.string.Youproposetotutorsss).length();
                                // EXCLUSIVE_INCLUSIVE lets the colour grow over text inserted at
                                // the span's end but not at its start; the bold span below uses
                                // the opposite flags.
                                spStr.setSpan(new TextAppearanceSpan(null, 0, 0, mBlueColor, null), main_textview_len, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                spStr.setSpan(style, main_textview_len, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                ((TextView) findViewById(R.id.Inviteyoutoteach)).setText(spStr);
                                ((TextView) findViewById(R.id.Willingtopays)).setText(R.string.Youchargesss);
                                ((TextView) findViewById(R.id.fee)).setText(StringUtil.formatMoney(object.getString("fee")) + " " + getString(R.string.RMB));
                                ((TextView) findViewById(R.id.text_tips111)).setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(object.getString("fee"))));
                            } else {

                                // Recipient view: another member made the proposal, so that
                                // member's avatar and nickname are shown.
                                ColorStateList mBlueColor = ColorStateList.valueOf(0xff474747);
                                StyleSpan style = new StyleSpan(Typeface.BOLD);  //加粗

                                String iamg = object.getString("avatar");
                                Integer width = 100;
                                Integer height = 100;
                                Integer size = 100;
                                String avatar2 = MediaFiles.buildImageUrl(iamg);
                                Glide.with(ProposalDetailActivity.this).load(avatar2)
                                        .into((ImageView) findViewById(R.id.received_iconss));

                                // Only PENDING_RESPONSE shows the submit button; EXPIRE hides it,
                                // and any other status leaves its visibility as the layout or an
                                // earlier resume set it.
                                if (status.equals("PENDING_RESPONSE")) {
                                    findViewById(R.id.text_sunbmit).setVisibility(View.VISIBLE);
                                    String str = getString(R.string.Ifyouacceptthisproposapleasesendlessoninvitationto) + " " + object.getString("nickname");
                                    SpannableStringBuilder spStr = new SpannableStringBuilder(str);
                                    // The +1 skips the space after the prefix, so only the
                                    // proposer's nickname is styled; for a 40-character prefix and
                                    // nickname "Ann", the span runs from 41 up to 44.
                                    spStr.setSpan(new TextAppearanceSpan(null, 0, 0, mBlueColor, null),
                                            getString(R.string.Ifyouacceptthisproposapleasesendlessoninvitationto).length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    spStr.setSpan(style, getString(R.string.Ifyouacceptthisproposapleasesendlessoninvitationto).length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                    ((TextView) findViewById(R.id.maketype)).setText(spStr);
                                } else if (status.equals("EXPIRE")) {
                                    findViewById(R.id.text_sunbmit).setVisibility(View.GONE);
                                    ((TextView) findViewById(R.id.maketype)).setText(getString(R.string.youhadnotacceptedyetButtheproposalexpiredalready));
                                } else if (status.equals("ALREADY_INVITED")) {
                                    finish();
                                    startActivity(new Intent(ProposalDetailActivity.this, ContractdetailsActivity.class)
                                            .putExtra("id", object.getString("appointmentId")));
                                }
                                ((TextView) findViewById(R.id.received_nickname)).setText(object.getString("nickname"));
                                //提案者昵称 + 邀请语言
                                String str = object.getString("nickname") + " " + getString(R.string.proposestotutoryou) + " " + object.getString("language");
                                SpannableStringBuilder spStr = new SpannableStringBuilder(str);
                                //改变邀请语言的颜色
                                int start = str.lastIndexOf(object.getString("language"));
                                // start comes from lastIndexOf, which finds the trailing language
                                // even when the nickname contains the same word, because str
                                // always ends with the language; e.g. nickname "English Fan" with
                                // language "English" still marks only the last word.
                                spStr.setSpan(new TextAppearanceSpan(null, 0, 0, mBlueColor, null), start, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                // 加粗邀请语言
                                spStr.setSpan(style, start, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                //加粗显示邀请人昵称
                                StyleSpan stylesss = new StyleSpan(Typeface.BOLD);  //加粗
                                // A second StyleSpan is created because attaching the same span
                                // object again would move it instead of adding a second bold
                                // range.
                                spStr.setSpan(new TextAppearanceSpan(null, 0, 0, mBlueColor, null), 0, object.getString("nickname").length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                spStr.setSpan(stylesss, 0, object.getString("nickname").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                ((TextView) findViewById(R.id.Inviteyoutoteach)).setText(spStr);
                                ((TextView) findViewById(R.id.Willingtopays)).setText(R.string.Youaretopay);

                                ((TextView) findViewById(R.id.fee)).setText(StringUtil.formatMoney(object.getString("fee")) + " " + getString(R.string.RMB));
                                ((TextView) findViewById(R.id.text_tips111)).setText(CommonUtils.formatUsdApprox(StringUtil.formatMoney(object.getString("fee"))));

                                // Set on each resume, replacing the previous listener; tapping
                                // opens BookingOrderActivity prefilled from the parsed proposal.
                                findViewById(R.id.text_sunbmit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(ProposalDetailActivity.this, BookingOrderActivity.class);
                                        try {
                                            intent.putExtra("begin", object.getString("begin"));
                                            intent.putExtra("names", object.getString("nickname"));
                                            intent.putExtra("end", object.getString("end"));
                                            intent.putExtra("user_id", object.getString("memberId"));
                                            intent.putExtra("iflearning", true);
                                            String strmoney = StringUtil.formatMoney(object.getString("fee"));
                                            // Drops the fractional part rather than rounding: a
                                            // formatted fee of "150.50" is sent as "150".
                                            if (strmoney.indexOf(".") != -1) {
                                                strmoney = strmoney.substring(0, strmoney.indexOf("."));
                                            }
                                            // Falls back to "0" when StringUtil.isUsableString
                                            // rejects the truncated text.
                                            intent.putExtra("strmoney", !StringUtil.isUsableString(strmoney) ? "0" : strmoney);
                                            intent.putExtra("str_reason", "");
                                            intent.putExtra("str_lan", object.getString("language"));
                                            intent.putExtra("str_lan_id", object.getString("languageId"));
                                            intent.putExtra("publicInvitationId", object.getString("publicInvitationId"));
                                            intent.putExtra("invitationProposalId", object.getString("id"));
                                            startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.execute();
        // Called right after the detail request is started, not after it finishes.
        MobclickAgent.onPageStart("ProposalDetailActivity"); //统计页面
        MobclickAgent.onResume(this);
    }
}
