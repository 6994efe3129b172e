/*
 * Lets a member review and finish language setup. Three buttons open the mother-tongue,
 * learning-language and professor-tab screens, and "Doitnexttime" just closes. "complete" calls
 * setMemberInit on a background RxTask and, on success, shows a one-button dialog that finishes
 * the activity. Each resume asks the member interactor whether languages are locked; when they are
 * not, it loads the profile and shows the native language with its name enlarged, and when they
 * are, it hides that text and its edit button. Failed results change nothing on screen.
 */
package com.garvira.talkeer.presentation.view.activity.My;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.MotherTongueActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ProfessorTabActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.LearninglanguageActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SetLanguageActivity extends TalkeerBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);
        findViewById(R.id.setlan_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetLanguageActivity.this, MotherTongueActivity.class));
            }
        });
        findViewById(R.id.my_lea_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetLanguageActivity.this, LearninglanguageActivity.class));
            }
        });

        findViewById(R.id.my_xx_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetLanguageActivity.this, ProfessorTabActivity.class));
            }
        });
        findViewById(R.id.Doitnexttime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxTask<Result>() {

                    @Override
                    public void work(Subscriber<? super Result> subscriber) throws Throwable {
                        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).setMemberInit());
                    }

                    @Override
                    public void onResult(Result result) {

                        if (result.success) {

                            // The body is two localized sentences separated by a blank line.
                            String text = getString(R.string.Thanksforfinishingsettingupyourlanguageskills)+"\n\n"+
                            getString(R.string.Pleaserememberthatyoucanreditthesettinganytimeatyourpersonalprofilepage);
                             final SetLanguageActivity activity = SetLanguageActivity.this;
                           final  AlertDialog finalAlertDialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                            // Outside touches cannot close the dialog; its confirm button
                            // dismisses it and finishes the activity.
                            finalAlertDialog.setCanceledOnTouchOutside(false);
                            // show() comes before the window content is replaced, because the
                            // AlertDialog installs its own layout when first shown and would
                            // overwrite content set earlier.
                            finalAlertDialog.show();

                            Window window = finalAlertDialog.getWindow();
                            window.setContentView(R.layout.alertdialog_activity);
                            // The divider and the cancel button are hidden, so only the confirm
                            // button remains, relabelled with the R.string.Knowthe text.
                            window.findViewById(R.id.alerdialog_line).setVisibility(View.GONE);
                            ((TextView)window.findViewById(R.id.alerdialg_title)).setText(R.string.Suretosubmit);
                            ((TextView)window.findViewById(R.id.alerdialg_title)).setTextSize(20);
                            ((TextView)window.findViewById(R.id.alerdialg_text)).setText(text);
                            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);
                            ((TextView)window.findViewById(R.id.queren)).setText(R.string.Knowthe);
                            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finalAlertDialog.dismiss();
                                    activity.finish();
                                }
                            });
                        }
                    }
                }.execute();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetLanguageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lock check and profile load run again on every resume rather than once in onCreate.
        new RxTask<Result>() {

            @Override
            public void work(Subscriber<? super Result> subscriber) throws Throwable {
                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getLangLockStatus());
            }

            @Override
            public void onResult(Result result) {

                if (result.success) {
                    // The flag is compared as the string "false"; any other value, including
                    // "true", takes the hide branch.
                    if (result.data.toString().equals("false")) {
                        new RxTask<String>() {

                            @Override
                            public void work(Subscriber<? super String> subscriber) throws Throwable {
                                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                                // A failed profile read emits null instead of the profile JSON.
                                subscriber.onNext(result.success ? result.data.toString() : null);
                            }

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onResult(String s) {
                                if (CommonUtils.isUsableString(s)) {
                                    try {
                                        // 对 json 进行解析
                                        JSONObject jo = new JSONObject(s);
                                        // A missing "nativeLang" key throws JSONException, which
                                        // is swallowed, so the text view keeps its previous
                                        // content.
                                        String language = jo.getString("nativeLang");
                                        ColorStateList colorStateList = ColorStateList.valueOf(0xff343434);

                                        String P = getString(R.string.IS) +
                                                " " + language + " " +
                                                getString(R.string.yournativelanguage);


                                        SpannableStringBuilder style = new SpannableStringBuilder(P);
                                        // The language name's size is a fraction of the screen
                                        // width in pixels, with integer division: a
                                        // 1080-pixel-wide display gives 1080 / 17 = 63.
                                        int Height = getWindowManager().getDefaultDisplay().getWidth() / 17;
                                        // The span starts at the first space in P and covers that
                                        // space plus the language name, so it matches the name
                                        // only when the R.string.IS text has no space; with a
                                        // 2-character prefix and "English", the span runs from 2
                                        // to 2 + 7 + 1 = 10, covering " English".
                                        style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Height, colorStateList, null), P.indexOf(" "), P.indexOf(" ") + language.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        ((TextView) findViewById(R.id.tab_item_backgroud)).setText(style);
                                    } catch (JSONException e) {
                                    }
                                }
                                // Called whether or not the text was set.
                                super.onResult(s);
                            }
                        }.execute();
                    } else {
                        // setlan_edit is the button that opens MotherTongueActivity, so that
                        // screen cannot be reached from here while the languages are locked.
                        findViewById(R.id.tab_item_backgroud).setVisibility(View.GONE);
                        findViewById(R.id.setlan_edit).setVisibility(View.GONE);
                    }
                }
            }
        }.execute();
        MobclickAgent.onPageStart("SetLanguageActivity");
        MobclickAgent.onResume(this);
    }
}
