/*
 * Builds an Android screen for inviting new users, with two tabs, "invite friends" and "share
 * contents", that swap colors, indicators, panels and a hint text by hand. onCreate starts two
 * background tasks: one stores a USD rate in a static field of DynamicPresenter2, and one fetches
 * a recruit figure and fills the earnings texts from it. Several texts end in an inline icon, and
 * tapping them opens showCopyTranslationDialog with a longer combined text. The submit button
 * shares an invitation, and the title action and both "check list" texts open
 * NewusersListActivity. onResume and onPause report the page to Umeng analytics as a matched
 * start/end pair.
 */
package com.garvira.talkeer.presentation.view.activity.invite;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class InviteTabActivity extends TalkeerBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invite_tab);
        // Cache the current USD rate
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getUsdRate());
            }
            @Override
            public void onResult(Result result) {
                if (result.success) {
                    try {
                        // Writes a static field that other code can read. If the request fails or
                        // the JSON lacks "USDRate", the field keeps whatever value it had before.
                        DynamicPresenter2.usdRate = Float.parseFloat(new JSONObject(result.data.toString()).getString("USDRate"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();

        // Reuses the title bar's save slot as a link to the referred-users list.
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_layout_save)).setText(R.string.NewusersIreferred);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteTabActivity.this, NewusersListActivity.class));
            }
        });
        findViewById(R.id.invitefriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectInviteTab();
            }
        });
        // This switches to the share tab. The submit button is hidden here and only comes back
        // through selectInviteTab.
        findViewById(R.id.Sharecontents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView)findViewById(R.id.Sharecontents)).setTextColor(getResources().getColor(R.color.yellow));
                ((TextView)findViewById(R.id.invitefriends)).setTextColor(getResources().getColor(R.color.text_color));
                findViewById(R.id.invite_view_1).setBackgroundColor(getResources().getColor(R.color.transparent));
                findViewById(R.id.invite_view_2).setBackgroundColor(getResources().getColor(R.color.yellow));
                findViewById(R.id.submit).setVisibility(View.GONE);
                findViewById(R.id.intite_tab_1).setVisibility(View.GONE);
                findViewById(R.id.intite_tab_2).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.ClickthebuttonInviteFriends)).setText(R.string.ShareTalkeerpagestovariosdsdsdsdsdussocialmedia);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "avatar" preference, or "" when absent, is passed as the recruiter
                // argument of the invitation share.
                String recruiter = PrefStore.open("user_info").get2("avatar", "").toString();
                shareContentWithImage("", "", "InviteTabActivity", recruiter, Constants.FeedType.invitation.name());
            }
        });
        // Sets the initial tab state, so the screen opens on the invite tab with the submit button
        // shown.
        selectInviteTab();
        // Load the reward rate and fill in the earnings texts
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getRecruitInfo();
                // Passing null on failure makes the isUsableString check in onResult skip the text
                // update, leaving the layout's default texts.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
            @Override
            public void onResult(String usdRateStr) {
                if (CommonUtils.isUsableString(usdRateStr)) {
                    // Despite the parameter name, this value comes from getRecruitInfo, not from
                    // the USD rate task. A string that is not a number makes parseFloat throw.
                    float usdRate = Float.parseFloat(usdRateStr);
                    // Example: a value of 0.05 gives money = 100.0 and moneyInt = 100, which is
                    // put into the per-user earnings sentence.
                    float money = 2000f * usdRate;
                    int moneyInt = (int) money;
                    // The whole-number amount fills the string's placeholder, and the unrounded
                    // float is passed to formatUsdApprox and appended after it.
                    String moneyString = String.format(getString(R.string.OneachnewuseryourefertoTalkeeryoucanearnupto100CNY), moneyInt + "") + CommonUtils.formatUsdApprox(String.valueOf(money));
                    ((TextView) findViewById(R.id.Oneachnewuseryourefs)).setText(moneyString);
                    ((TextView) findViewById(R.id.Oneachnewuseryouref)).setText(moneyString);

                    String moneyStr2 = getString(R.string.Eachtimetheusermakepurchaseforlearninglanguages);
                    // The same value is shown as a percentage, truncated toward zero by the cast:
                    // 0.05 gives "5%", while 0.155 gives 15.5, which becomes "15%".
                    int moneyInt2 = (int) (usdRate * 100);
                    moneyStr2 = String.format(moneyStr2, moneyInt2 + "%", CommonUtils.formatUsdNumber("1000"));
                    ((TextView) findViewById(R.id.Eachtimetheuser)).setText(moneyStr2);
                    ((TextView) findViewById(R.id.Eachtimetheusers)).setText(moneyStr2);

                    String moneyStr3 = getString(R.string.Eachtimetheuserearnmoneytutoringlanguages);
                    moneyStr3 = String.format(moneyStr3, moneyInt2 + "%", CommonUtils.formatUsdNumber("1000"));
                    // Kept final so both click listeners below can capture it. It joins the
                    // purchase and tutoring sentences for the dialog text.
                    final String showText3 = moneyStr2+"\n\n"+moneyStr3;
                    // The extra trailing space is the character that the ImageSpan replaces with
                    // the icon, so the sentence itself is not covered.
                    SpannableString sp = new SpannableString(moneyStr3 + " ");
                    int length = sp.length();
                    Drawable drawable = ContextCompat.getDrawable(InviteTabActivity.this, R.drawable.translationtnew);
                    // ImageSpan sizes itself from the drawable's bounds, so without setBounds the
                    // icon would take no space.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    sp.setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ((TextView) findViewById(R.id.Eachtimetheuserearnmo)).setText(sp);
                    ((TextView) findViewById(R.id.Eachtimetheuserearnmos)).setText(sp);
                    // These two listeners are only attached after the recruit info loads
                    // successfully, so on failure these texts do nothing when tapped.
                    findViewById(R.id.Eachtimetheuserearnmo).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the earnings text at click time, so it includes the computed
                            // amount once the task has filled it in.
                            String text = getString(R.string.Referfriendsandgetrewardcash)+"\n\n"+((TextView) findViewById(R.id.Oneachnewuseryouref)).getText().toString()+"\n\n"+showText3;
                            showCopyTranslationDialog(text);
                        }
                    });
                    findViewById(R.id.Eachtimetheuserearnmos).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = getString(R.string.Refsharepagesanytime)+"\n\n"+showText3;
                            showCopyTranslationDialog(text);
                        }
                    });
                }
            }
        }.execute();
        String str = getString(R.string.ChecktheNewusersIreferredlistregularly);
        SpannableStringBuilder showText = new SpannableStringBuilder(str);
        // Opaque ARGB color used only for the highlighted label.
        final ColorStateList ncs = ColorStateList.valueOf(0xff026394);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The label must occur inside the sentence. Otherwise indexOf returns -1 and setSpan
        // rejects the negative start.
        int idx = str.indexOf(getString(R.string.NewusersIreferred));
        // A null family, zero style and zero size leave those attributes unchanged, so this span
        // only recolors the label. A separate StyleSpan makes it bold.
        showText.setSpan(new TextAppearanceSpan(null, 0, 0, ncs, null), idx, idx+getString(R.string.NewusersIreferred).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        showText.setSpan(bss, idx, idx+getString(R.string.NewusersIreferred).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.ChecktheNewusersI1)).setText(showText);
        ((TextView) findViewById(R.id.ChecktheNewusersI1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteTabActivity.this, NewusersListActivity.class));
            }
        });
        ((TextView) findViewById(R.id.ChecktheNewusersI)).setText(showText);
        ((TextView) findViewById(R.id.ChecktheNewusersI)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteTabActivity.this, NewusersListActivity.class));
            }
        });

        // Same trailing-icon technique as the tutoring sentence. One SpannableString is set on
        // both Cashoutanytime and anytimeandasoftenasyou.
        SpannableString sp = new SpannableString(getString(R.string.Cashoutanytimeandasoftenasyoulike) + " ");
        int length = sp.length();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.translationtnew);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        sp.setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.Cashoutanytime)).setText(sp);


        // Joins the three step sentences under a heading. Both cash-out texts open the dialog with
        // this same text.
        final String showText2 = getString(R.string.Stepstogo)+"\n\n"+
                        getString(R.string.ClickthebuttonInviteFriends)+"\n\n"+
                        getString(R.string.ChecktheNewusersIreferredlistregularly)+"\n\n"+
                        getString(R.string.Cashoutanytimeandasoftenasyoulike);
        findViewById(R.id.Cashoutanytime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyTranslationDialog(showText2);
            }
        });

        ((TextView)findViewById(R.id.anytimeandasoftenasyou)).setText(sp);
        findViewById(R.id.anytimeandasoftenasyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyTranslationDialog(showText2);
            }
        });

        // The share tab's own text, with its own drawable instance but the same icon resource.
        SpannableString sp2 = new SpannableString(getString(R.string.ShareTalkeerpagestovarioussocialmedia) + " ");
        int length2 = sp2.length();
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.translationtnew);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        ImageSpan span2 = new ImageSpan(drawable2, ImageSpan.ALIGN_BASELINE);
        sp2.setSpan(span2, length2 - 1, length2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.ShareTalkeerpagestov)).setText(sp2);
        findViewById(R.id.ShareTalkeerpagestov).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earnings line is read at click time. Before the recruit task fills it, it
                // holds whatever text the layout defines.
                String text = getString(R.string.ReferfriendsbysharingTalkeerpagesanytime)+"\n\n"+((TextView) findViewById(R.id.Oneachnewuseryouref)).getText().toString()+"\n\n"+
                        getString(R.string.ShareTalkeerpagestovarioussocialmedia);
                showCopyTranslationDialog(text);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page before the session pause, the reverse of the order used in
        // onResume.
        MobclickAgent.onPageEnd("InviteTabActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page before resuming the session, so each visible stretch of the screen is
        // timed as one page view.
        MobclickAgent.onPageStart("InviteTabActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * The inverse of the share tab listener in onCreate: it swaps text colors and indicator
     * backgrounds, shows the submit button and the first panel, hides the second panel and
     * restores the hint text. It is used for the initial state and for taps on the invite tab.
     */
    final void selectInviteTab() {
        ((TextView)findViewById(R.id.Sharecontents)).setTextColor(getResources().getColor(R.color.text_color));
        ((TextView)findViewById(R.id.invitefriends)).setTextColor(getResources().getColor(R.color.yellow));
        findViewById(R.id.invite_view_1).setBackgroundColor(getResources().getColor(R.color.yellow));
        findViewById(R.id.invite_view_2).setBackgroundColor(getResources().getColor(R.color.transparent));
        findViewById(R.id.submit).setVisibility(View.VISIBLE);
        findViewById(R.id.intite_tab_1).setVisibility(View.VISIBLE);
        findViewById(R.id.intite_tab_2).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.ClickthebuttonInviteFriends)).setText(R.string.ClickthebuttonInviteFriends);
    }
}
