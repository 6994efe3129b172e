/*
 * Shows the detail of one recruited member, whose id arrives as the "memberId" intent extra.
 * onCreate starts an RxTask whose work fetches the recruit record and passes its JSON text (or
 * null on failure) to onResult. onResult parses it once and fills the avatar, name, join time,
 * source, two reward sentences and the purchase and earning totals. The reward sentences are built
 * in Chinese or English from the stored "language" preference, with the nickname and the award
 * amount styled through spans. onPause and onResume bracket the page for analytics timing.
 */
package com.garvira.talkeer.presentation.view.activity.invite;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class NewusersDetalilActivity extends TalkeerBaseActivity {
    /**
     * Replaced in onCreate by the intent extra, which is null when the caller sent no "memberId".
     */
    String memberId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newusers_detalil);
        memberId = getIntent().getStringExtra("memberId");
        // work produces the single value through the subscriber, and onResult consumes it; all
        // view updates happen in onResult.
        new RxTask<String>() {
            @Override
            public final void work(Subscriber<? super String> subscriber) throws Throwable {
                Result res = SingletonCache.getInstance(MemberInteractor.class).getRecruitDetail(memberId);
                // Failure is reported as a null value rather than through onError, so onResult
                // handles both outcomes with one check.
                if (res.success) {
                    subscriber.onNext(res.data.toString());
                } else {
                    subscriber.onNext(null);
                }
            }

            @Override
            public final void onResult(final String res) {
                // When the string is not usable, no view is touched and the layout keeps its
                // default contents.
                if (StringUtil.isUsableString(res)) {
                    try {
                        // Declared final because the avatar click listener captures it and reads
                        // "memberId" from it at click time.
                        final JSONObject object = new JSONObject(res);
                        String imageUrl = object.getString("avatar").toString();
                        Integer num = Integer.valueOf(85);
                        num = Integer.valueOf(85);
                        num = Integer.valueOf(98);
                        // The raw avatar value is turned into a loadable URL first; if the result
                        // is unusable, the load is skipped and the view keeps its default image.
                        imageUrl = MediaFiles.buildImageUrl(imageUrl);
                        if (StringUtil.isUsableString(imageUrl)) {
                            Glide.with(NewusersDetalilActivity.this).load(imageUrl).into((ImageView) findViewById(R.id.my_new_user_icon));
                        }
                        // The listener is attached even when no avatar loaded, so the icon always
                        // opens the member's introduction page, passing the id under the key "id".
                        findViewById(R.id.my_new_user_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                try {
                                    startActivity(new Intent(NewusersDetalilActivity.this, IntroductionActivity.class).putExtra("id", object.getString("memberId")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ((TextView) findViewById(R.id.my_new_user_name)).setText(object.getString("nickname"));
                        ((TextView) findViewById(R.id.my_user_time)).setText(StringUtil.formatFullDateTime(object.getString("createTime").toString()));
                        // Any value other than "invitation" is treated as the shared-page source;
                        // a missing key throws JSONException, which skips every field after this
                        // point.
                        if (object.getString("fromType").equals("invitation")) {
                            ((TextView) findViewById(R.id.my_user_type)).setText(R.string.registeredinvitationpage);
                        } else {
                            ((TextView) findViewById(R.id.my_user_type)).setText(R.string.registeredatpagesIshared);
                        }
                        String strdate="";
                        // An unusable preference falls back to "zh", and only the exact value "zh"
                        // selects the Chinese text; every other language gets the English text.
                        String locait=PrefStore.open(null).getValue("language","").toString();
                        if (!StringUtil.isUsableString(locait)) {
                            locait="zh";
                        }
                        // Formatting with Locale.US keeps '.' as the decimal separator, so the
                        // re-parse works on any device locale. Example: "0.1" becomes "0.10", then
                        // 0.1f, then 0.1f*100 prints as "10.0%".
                        float recruitBonus_float=Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat(object.getString("recruitBonus"))));
                        String recruitBonus=recruitBonus_float*100+"%";
                        // Rounded to two decimals, but the float's own string form is what appears
                        // in the text, e.g. "12.5" gives "12.50", then 12.5f, printed as "12.5".
                        float awardCount=Float.parseFloat(String.format(Locale.US, "%.2f",Float.parseFloat(object.getString("awardCount"))));
                        if (locait.equals("zh")) {
                            strdate="通过 "+object.getString("nickname")+" 的学习消费和教学收入,你能获得 "+recruitBonus+" 的奖励。";
                            SpannableStringBuilder style = new SpannableStringBuilder(strdate);
                            // A single color int wrapped as a ColorStateList for
                            // TextAppearanceSpan; the same value styles the nickname in both
                            // sentences.
                            ColorStateList color = ColorStateList.valueOf(-12105913);
                            // Two StyleSpan objects are needed because setting one span object
                            // twice on the same Spannable moves it instead of adding a second
                            // range.
                            StyleSpan span = new StyleSpan(Typeface.BOLD);
                            StyleSpan span2 = new StyleSpan(Typeface.BOLD);
                            // Offset 3 is the length of the "通过 " prefix, so the range covers
                            // exactly the nickname.
                            style.setSpan(new TextAppearanceSpan(null, 0, 0, color, null), 3, object.getString("nickname").length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // Bolds the same nickname range that was just colored.
                            style.setSpan(span, 3, object.getString("nickname").length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ((TextView) findViewById(R.id.context)).setText(style);
                            // The builder is rebuilt for the second sentence, so the offsets below
                            // refer to this new text; the nickname again starts at offset 3.
                            strdate="通过 "+object.getString("nickname")+" 学习消费和教学收入，"+"你已经总共获得奖励 "+awardCount+" 元。"+ CommonUtils.formatUsdApprox(String.valueOf(awardCount));
                            style = new SpannableStringBuilder(strdate);
                            style.setSpan(new TextAppearanceSpan(null, 0, 0, color, null), 3,
                                    object.getString("nickname").length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            // span2 bolds the nickname here because span is attached to the amount
                            // range of this same builder below.
                            style.setSpan(span2, 3, object.getString("nickname").length() + 3 , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ColorStateList colorstr=ColorStateList.valueOf(-49075);
                            // indexOf returns the first occurrence of the amount's text, so that
                            // is the range colored here and bolded next.
                            style.setSpan(new TextAppearanceSpan(null, 0, 0, colorstr, null),
                                    strdate.indexOf(String.valueOf(awardCount)),
                                    strdate.indexOf(String.valueOf(awardCount)) +String.valueOf(awardCount).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(span, strdate.indexOf(String.valueOf(awardCount)),
                                    strdate.indexOf(String.valueOf(awardCount)) + String.valueOf(awardCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ((TextView) findViewById(R.id.AlreadyearnedawardCount)).setText(style);
                        }else {
                            // The nickname comes after the bonus in English, so its start is found
                            // with indexOf instead of a fixed offset.
                            strdate="you are rewarded "+recruitBonus+" of "+object.getString("nickname")+" purchase and earning each time.";
                            SpannableStringBuilder style = new SpannableStringBuilder(strdate);
                            ColorStateList color = ColorStateList.valueOf(-12105913);
                            StyleSpan span = new StyleSpan(Typeface.BOLD);
                            int strindex = strdate.indexOf(object.getString("nickname"));
                            style.setSpan(new TextAppearanceSpan(null, 0, 0, color, null), strindex, strindex + object.getString("nickname").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(span, strindex, strindex + object.getString("nickname").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ((TextView) findViewById(R.id.context)).setText(style);
                            // The amount precedes the nickname in this sentence; each range is
                            // located separately by searching the finished string.
                            strdate="you have already been rewarded "+awardCount+" CNY"+ CommonUtils.formatUsdApprox(String.valueOf(awardCount))+" via "+object.getString("nickname")+" purchase and earning.";
                            style = new SpannableStringBuilder(strdate);
                            ColorStateList colorstr=ColorStateList.valueOf(-49075);
                            style.setSpan(new TextAppearanceSpan(null, 0, 0, colorstr, null),
                                    strdate.indexOf(String.valueOf(awardCount)),
                                    strdate.indexOf(String.valueOf(awardCount)) +String.valueOf(awardCount).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(span, strdate.indexOf(String.valueOf(awardCount)),
                                    strdate.indexOf(String.valueOf(awardCount)) + String.valueOf(awardCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            // A second bold span is required because span already covers the
                            // amount range in this builder.
                            StyleSpan span2 = new StyleSpan(Typeface.BOLD);
                            style.setSpan(new TextAppearanceSpan(null, 0, 0, color, null),
                                strdate.indexOf(object.getString("nickname")),
                                strdate.indexOf(object.getString("nickname")) + object.getString("nickname").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(span2, strdate.indexOf(object.getString("nickname")),
                                strdate.indexOf(object.getString("nickname")) + object.getString("nickname").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            ((TextView) findViewById(R.id.AlreadyearnedawardCount)).setText(style);
                        }
                        // Values below 1000 show two decimals plus the RMB label and the USD
                        // approximation; 1000 or more shows the fixed text "1000.00" with no
                        // approximation.
                        float alreadyPurchased=Float.parseFloat(object.getString("alreadyPurchased"));
                        if (alreadyPurchased<1000) {
                            String formattedPurchased=String.format("%.2f", Float.parseFloat(object.getString("alreadyPurchased")));
                            strdate = formattedPurchased+" "+getString(R.string.RMB) + CommonUtils.formatUsdApprox(object.getString("alreadyPurchased"));
                            ((TextView) findViewById(R.id.alreadyPurchased)).setText(strdate);
                        }else {
                            ((TextView) findViewById(R.id.alreadyPurchased)).setText("1000.00"+" "+getString(R.string.RMB));
                        }
                        // Same rule as the purchase total, but with a space before the USD
                        // approximation.
                        float alreadyEarned=Float.parseFloat(object.getString("alreadyEarned"));
                        if (alreadyEarned<1000) {
                            String formattedEarned=String.format("%.2f", Float.parseFloat(object.getString("alreadyEarned")));
                            strdate = formattedEarned+" "+getString(R.string.RMB) +" "+ CommonUtils.formatUsdApprox(object.getString("alreadyEarned"));
                            ((TextView) findViewById(R.id.Alreadyearned)).setText(strdate);
                        }else {
                            ((TextView) findViewById(R.id.Alreadyearned)).setText("1000.00"+" "+getString(R.string.RMB));
                        }

                    } catch (JSONException e) {
                        // The exception is only logged; fields set before the failing key stay
                        // filled and the rest keep their layout defaults.
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

	@Override
	public void onPause() 
	{
		super.onPause();
		// The page name must match the one given to onPageStart in onResume so the analytics page
		// timing pairs up.
		MobclickAgent.onPageEnd("NewusersDetalilActivity"); 	
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		MobclickAgent.onPageStart("NewusersDetalilActivity"); 
		MobclickAgent.onResume(this);
	}
}
