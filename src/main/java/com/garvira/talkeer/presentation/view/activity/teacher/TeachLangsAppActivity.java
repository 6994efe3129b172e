/*
 * Shows the detail screen for a teaching-profile review notification, picking the heading and body
 * from the "tag" intent extra. The "lanid" and "text" extras mean different things per tag. For a
 * language application, "lanid" is a key into DynamicPresenter2.languageConfig and "text" is the
 * body. For a certificate, "text" is JSON with the certificate name, issuer and image URL, and
 * "lanid" is the body. For avatar and intro-video tags, "lanid" is the body. Two click listeners
 * then open customer-service chat and offer copy/translate on the shown body text.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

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
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicPresenter2;
import com.garvira.talkeer.presentation.view.activity.My.CustomerIMActivity;
import com.garvira.talkeer.presentation.view.activity.My.MycontextActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.ImageActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachLangsAppActivity extends TalkeerBaseActivity {

    /**
     * Set from intent extras in onCreate, so the empty defaults are replaced by whatever
     * getStringExtra returns.
     */
    String languageId = "";
    String extraText = "";
    ColorStateList textColor = ColorStateList.valueOf(0xFF343434);
    /**
     * One span instance is enough because only one tag branch runs per onCreate.
     */
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    String notificationTag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_langs_app);
        languageId = getIntent().getStringExtra("lanid");
        extraText = getIntent().getStringExtra("text");
        notificationTag = getIntent().getStringExtra("tag");
        // A tag matching none of the four names leaves the layout's own texts in place.
        if (StringUtil.isNotEmpty(notificationTag)) {
            if (notificationTag.equals("teachingDataTeachLangsApplyFailNotification")) {
                if (StringUtil.isNotEmpty(languageId)) {
                    String text = "";
                    if (DynamicPresenter2.languageConfig != null) {
                        try {
                            // Entry holds the language names separated by a comma: index 1 for "en", index 0 otherwise
                            String[] keys = DynamicPresenter2.languageConfig.getString(languageId).split(",");
                            // The UI language comes from preferences and falls back to "zh" when
                            // empty. Only "en" selects the second name; every other language
                            // selects the first. For an entry "A,B", "en" shows B and "zh" shows
                            // A.
                            String language = PrefStore.open(null).get("language", "").toString();
                            if (!StringUtil.isNotEmpty(language)) {
                                language = "zh";
                            }
                            if (language.equals("en")) {
                                text = keys[1];
                            } else {
                                text = keys[0];
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    if(StringUtil.isNotEmpty(text)) {
                        String setText = getString(R.string.Yournewtutoringlanguageisapproved) + text;

                        // The prefix length is the start offset, so both spans cover only the
                        // appended name. For a 10-character prefix and the name "French", they run
                        // from 10 to 16. Replacing "\n" with a space keeps the length, so these
                        // offsets still match.
                        int a = getString(R.string.Yournewtutoringlanguageisapproved).length();
                        SpannableStringBuilder style = new SpannableStringBuilder(setText.replace("\n", " "));
                        style.setSpan(boldSpan, a, setText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, textColor, null), a, setText.length(), 0x22);
                        ((TextView) findViewById(R.id.teahc_lante)).setText(style);
                        ((TextView) findViewById(R.id.teahc_text)).setText(extraText);
                    }
                }
            } else if (notificationTag.equals("teachingDataCertificateApplyFailNotification")) {
                String name = "";
                if (StringUtil.isNotEmpty(extraText)) {
                    try {
                        // cerName is optional, but a missing cerIssuer or url throws into the
                        // catch. The name is already captured by then, while the views that follow
                        // the failing call stay hidden.
                        JSONObject json = new JSONObject(extraText);
                        if (json.has("cerName"))
                            name = json.getString("cerName");
                        findViewById(R.id.text_conerser).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.text_conerser)).setText(json.getString("cerIssuer"));
                        findViewById(R.id.teaer_images).setVisibility(View.VISIBLE);
                        Glide.with(this).load(MediaFiles.resolveUrl(json.getString("url"))).into(((ImageView) findViewById(R.id.teaer_images)));
                        // The click handler reads the URL again from the captured JSON and opens
                        // it full screen in ImageActivity.
                        findViewById(R.id.teaer_images).setOnClickListener(v -> {
                            try {
                                startActivity(new Intent(TeachLangsAppActivity.this, ImageActivity.class).putExtra("key", "2").putExtra("url", json.getString("url")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Built even when extraText is empty or is not valid JSON. The name is then empty,
                // so both spans cover zero characters and only the prefix shows.
                String setText1 = getString(R.string.Yournewcertifiatedisapprovedisapproved) + name;

                int a = getString(R.string.Yournewcertifiatedisapprovedisapproved).length();
                SpannableStringBuilder style = new SpannableStringBuilder(setText1.replace("\n", " "));
                style.setSpan(boldSpan, a, setText1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, textColor, null), a, setText1.length(), 0x22);
                ((TextView) findViewById(R.id.teahc_lante)).setText(style);
                ((TextView) findViewById(R.id.teahc_text)).setText(languageId);
            } else if (notificationTag.equals("teachingDataAvatarApplyFailNotification")) {
                ((TextView) findViewById(R.id.teahc_lante)).setText(R.string.Yournewavdisapprovedatarisapprovsssssed);
                ((TextView) findViewById(R.id.teahc_text)).setText(languageId);
            } else if (notificationTag.equals("teachingDataIntroVideoApplyFailNotification")) {
                ((TextView) findViewById(R.id.teahc_lante)).setText(R.string.Yournewselfintroductionvideoisapproved);
                ((TextView) findViewById(R.id.teahc_text)).setText(languageId);
            }
        }

        LogUtil.log("_____________________", languageId + "_______________" + extraText);

        // customerId is a static field filled by MycontextActivity. While it is empty, a toast is
        // shown instead of opening the chat.
        findViewById(R.id.chatsercsr).setOnClickListener(v -> {
            if (StringUtil.isNotEmpty(MycontextActivity.customerId)) {
                Intent intent = new Intent(this, CustomerIMActivity.class);
                intent.putExtra("memberId", MycontextActivity.customerId);
                this.startActivity(intent);
            } else {
                ToastUtils.show(R.string.Thereisnoonlinecustomerservice);
            }
        });
        // Reads whatever body the chosen branch put into teahc_text, so copy/translate follows the
        // tag. An empty body opens no dialog.
        findViewById(R.id.teahc_text_views).setOnClickListener(v -> {
            String text = ((TextView) findViewById(R.id.teahc_text)).getText().toString();
            if (StringUtil.isNotEmpty(text)) {
                showCopyTranslationDialog(text);
            }
        });
    }
}
