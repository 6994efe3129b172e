/*
 * Shows a language suggestion sent by another member, either to teach or to learn, chosen by the
 * "tag" extra, with the sender's avatar, name and a sentence built from the "contentJson" extra.
 * onCreate fills the views for the two known tags and wires both buttons. The primary button
 * either checks the user's tutor status through syncUserInfo or opens the learning-language
 * screen. The secondary one asks for confirmation before disableSuggestions turns that suggestion
 * type off. Every click and result handler reads tag again to pick texts and request types, so it
 * must be set before any of them run.
 */
package com.garvira.talkeer.presentation.view.activity.Contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.presentation.view.activity.teacher.AuditTeacherActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SuggestActivity  extends TalkeerBaseActivity {
    /**
     * Filled from the intent extras "id", "contentJson" and "tag" at the start of onCreate; the
     * empty defaults hold only until then.
     */
    String targetId="";
    String contentJson="",tag="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        targetId = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        contentJson = getIntent().getStringExtra("contentJson");
        // Only the two tags handled here fill the avatar, name and sentence; any other tag keeps
        // the layout's own texts, but the click listeners below are still attached.
        if (tag.equals("adviceTeachLanguageNotification")){
            ((TextView)findViewById(R.id.Iwanttobeatutor)).setText(R.string.Iwanttobeatutor);
            ((TextView)findViewById(R.id.Stopreceivingsuggestionstotutorlanguages)).setText(R.string.Stopreceivingsuggestionstotutorlanguages);

            try {
                // Each getString on this object throws JSONException for a missing key. That jumps
                // to the catch below and skips the rest of this branch, while views already set
                // keep their values.
                final JSONObject json= new JSONObject(contentJson);
                String url=json.getString("currentMemberAvatar");

                // When the resolved avatar URL is not usable, a bundled drawable is loaded
                // instead, so the icon still gets an image.
                String img = MediaFiles.resolveImageUrl(url);
                if (StringUtil.isUsableString(img)){
                    Glide.with(SuggestActivity.this)
                            .load(img)
                            .into((ImageView) findViewById(R.id.suggest_icon));
                }else {
                    Glide.with(SuggestActivity.this)
                            .load(R.drawable.chan_icons)
                            .into((ImageView) findViewById(R.id.suggest_icon));
                }

                String langText="";
                // languageConfig maps a language id to a comma-separated pair: index 1 is used
                // when the app language is "en", and index 0 for "zh" and any other language. For
                // a value "A,B", English shows "B" and every other setting shows "A". If
                // languageConfig is null, langText stays empty.
                if (StringUtil.isUsableString(json.getString("langId"))){
                    String langId=json.getString("langId");
                    if (DynamicPresenter2.languageConfig!=null){
                        String[] lang = new String[]{"", ""};
                        try {
                            // If the id is absent from the config, the exception is caught and
                            // lang keeps its two empty strings, so langText ends up empty.
                            lang = DynamicPresenter2.languageConfig.getString(langId).split(",");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An unset or unusable language preference is treated as "zh".
                        String language = PrefStore.getStore(null).get2("language", "").toString();
                        if (!StringUtil.isUsableString(language)) {
                            language = "zh";
                        }
                        if (language.equals("en")){
                            langText=lang[1];
                        }else if (language.equals("zh")){
                            langText=lang[0];
                        }else {
                            langText=lang[0];
                        }
                    }
                }
                // The sentence is the name, a space, the suggestion text, a space and the
                // language; the span offsets below are computed on this string.
                String Text= json.getString("currentMemberName").toString()+" "+getString(R.string.suggestthatyouteach)+" "+langText;

                ColorStateList colorStateList = ColorStateList.valueOf(0xFF343434);
                ((TextView)findViewById(R.id.suggest_name)).setText(json.getString("currentMemberName"));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // Each newline becomes a single space, so the length is unchanged and offsets
                // taken from Text still line up with ssb.
                SpannableStringBuilder ssb = new SpannableStringBuilder(Text.replace("\n", " "));
                // The name fills the first characters, so for a 3-character name both spans cover
                // 0 to 3: one bold, one with a single fixed color.
                ssb.setSpan(styleSpan, 0, json.getString("currentMemberName").toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), 0, json.getString("currentMemberName").toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                StyleSpan spangreen = new StyleSpan(Typeface.BOLD);
                ColorStateList colorgreen = ColorStateList.valueOf(0xFF343434);
                // Finds the first occurrence of the language text. If it is 5 characters long and
                // first found at 20, the spans cover 20 to 25. With an empty langText, indexOf
                // returns 0 and both spans are empty.
                int start=Text.indexOf(langText);
                int end=langText.length()+start;
                ssb.setSpan(spangreen, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextAppearanceSpan(null, 0, 0, colorgreen, null), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView)findViewById(R.id.sugeess)).setText(ssb);

                // json is final so this listener can read the sender's id when tapped; a missing
                // "currentMemberId" is caught and nothing opens.
                findViewById(R.id.suggest_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(SuggestActivity.this, IntroductionActivity.class).putExtra("id", json.getString("currentMemberId").toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if (tag.equals("adviceLearnLanguageNotification")){
            ((TextView)findViewById(R.id.Iwanttobeatutor)).setText(R.string.Ilearningalanguage);
            ((TextView)findViewById(R.id.Stopreceivingsuggestionstotutorlanguages)).setText(R.string.paiLearningLearningsd);

            try {
                final JSONObject json= new JSONObject(contentJson);
                String url=json.getString("currentMemberAvatar");

                String img = MediaFiles.resolveImageUrl(url);
                if (StringUtil.isUsableString(img)){
                    Glide.with(SuggestActivity.this)
                            .load(img)
                            .into((ImageView) findViewById(R.id.suggest_icon));
                }else {
                    Glide.with(SuggestActivity.this)
                            .load(R.drawable.chan_icons)
                            .into((ImageView) findViewById(R.id.suggest_icon));
                }
                // The learning sentence has no language part, so only the name is styled.
                String Text= json.getString("currentMemberName").toString()+" "+getString(R.string.learninglearninglearning);

                ColorStateList colorStateList = ColorStateList.valueOf(0xFF343434);
                ((TextView)findViewById(R.id.suggest_name)).setText(json.getString("currentMemberName"));
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                SpannableStringBuilder ssb = new SpannableStringBuilder(Text.replace("\n", " "));
                ssb.setSpan(styleSpan, 0, json.getString("currentMemberName").toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextAppearanceSpan(null, 0, 0, colorStateList, null), 0, json.getString("currentMemberName").toString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ((TextView)findViewById(R.id.sugeess)).setText(ssb);

                findViewById(R.id.suggest_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(SuggestActivity.this, IntroductionActivity.class).putExtra("id", json.getString("currentMemberId").toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Only the teaching tag checks the profile first; every other tag, unknown ones included,
        // goes straight to the learning-language screen.
        findViewById(R.id.Iwanttobeatutor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.equals("adviceTeachLanguageNotification")){
                    syncUserInfo();
                }else {
                    startActivity(new Intent(SuggestActivity.this, MylearningLanActivity.class));
                }

            }
        });

        findViewById(R.id.Stopreceivingsuggestionstotutorlanguages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation text depends on the tag; with any other tag this button does
                // nothing.
                if(tag.equals("adviceTeachLanguageNotification")){
                    String string =getString(R.string.Areyousurenottoreceivesuggestions);
                    showConfirmDialog(string);
                }else if(tag.equals("adviceLearnLanguageNotification")){
                    String string =getString(R.string.remindsremindsreminds);
                    showConfirmDialog(string);
                }

            }
        });

    }
    /**
     * Builds a two-button dialog on the shared alertdialog_activity layout. The button labelled
     * with the confirm text dismisses the dialog and disables suggestions for the current tag; the
     * other one only dismisses.
     */
    public final void showConfirmDialog(
            String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(SuggestActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // show() runs before the window content is replaced, so the dialog installs its own layout
        // first and then has it swapped for the custom one.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView tv = (TextView) window.findViewById(R.id.alerdialg_text);
        tv.setText(msg);
        ((TextView)window.findViewById(R.id.quxiaos)).setText(R.string.Sure);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The teaching tag disables teaching advice; any other tag disables learning
                // advice.
                if(tag.equals("adviceTeachLanguageNotification")){
                    disableSuggestions("DISABLE_RECEIVE_OTHER_SEND_TEACH_LANG_ADVISE");
                }else {
                    disableSuggestions("DISABLE_RECEIVE_OTHER_SEND_LEARN_LANG_ADVISE");
                }

            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.cancel);
        ((TextView) window.findViewById(R.id.queren)).setBackgroundResource(R.drawable.yellow_btn_bg);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.white));
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Single-button variant of the same layout: the second button is hidden and the remaining one
     * only dismisses.
     */
    public final void showInfoDialog(
            int msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(SuggestActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView tv = (TextView) window.findViewById(R.id.alerdialg_text);
        tv.setText(msg);
        ((TextView)window.findViewById(R.id.quxiaos)).setText(R.string.Knowthe);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setVisibility(View.GONE);


    }
    /**
     * Sends the disable request with the given type through the member interactor. A failed Result
     * ends quietly; a successful one shows the info dialog that matches the tag.
     */
    public final void disableSuggestions(String type){
        new RxTask<Result>(){

            @Override
            public void work(Subscriber<? super Result> s) throws Throwable{
                s.onNext(SingletonCache.getInstance(MemberInteractor.class).disableAdvise(type));
            }
            @Override
            public void onResult(Result result){
                if (!result.success){
                    return;
                }
                if (tag.equals("adviceTeachLanguageNotification")){
                    showInfoDialog(R.string.Youreceivesuggestionstutoranguages);
                }else {

                    showInfoDialog(R.string.Youearninglanguages);
                }
            }
        }.execute();
    }
    /**
     * Overrides the base activity's method and loads the profile. When teachingState is "1", it
     * asks whether a teaching application was already sent: status "0" opens the application
     * screen, and any other status shows the already-submitted notice. Any other teachingState
     * shows the already-a-tutor notice.
     */
    @Override
    public final void syncUserInfo() {
        new RxTask<String>(){

            @Override
            public void work(Subscriber<? super String> s) throws Throwable{
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                // A failed profile call emits null, which onResult skips.
                s.onNext(result.success ? result.data.toString() : null);
            }
            @Override
            public void onResult(String json){
                if (StringUtil.isUsableString(json)){
                    try {
                        JSONObject jsond = new JSONObject(json);
                        String teachingState=jsond.getString("teachingState");
                        if (teachingState.equals("1")){
                            new RxTask<Result>(){

                                @Override
                                public void work(Subscriber<? super Result> s) throws Throwable{
                                    s.onNext(SingletonCache.getInstance(MemberInteractor.class).hasSentTeachingApply());
                                }
                                @Override
                                public void onResult(Result result){
                                    // A failed check shows nothing.
                                    if (result.success){
                                        String status=result.data.toString();
                                        if (status.equals("0")){
                                            startActivity(new Intent(SuggestActivity.this, AuditTeacherActivity.class));
                                        }else {
                                            showInfoDialog(R.string.Youalreadysubmittedapplicationpossible);
                                        }
                                    }

                                }
                            }.execute();
                        }else {
                            showInfoDialog(R.string.Youarealreadytutor);
                        }
                    } catch (JSONException e) {
                        // a malformed profile is ignored
                    }
                }

                // Hands the same value on to RxTask's own onResult after the handling above,
                // whether or not the profile was usable.
                super.onResult(json);
            }
        }.execute();
    }
}
