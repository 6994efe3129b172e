/*
 * Shows a dialog for contacting another member, identified by the "user_id" extra, about teaching
 * or learning a language. onResume loads that member's qualification data from the server. It then
 * either forwards straight to a pricing or appointment screen, or shows menu buttons whose clicks
 * swap between panels proces_view1 to proces_view4 in the same window. Forwarding retargets the
 * incoming intent and finishes the dialog, so the next screen gets every original extra. Opened
 * from chat, the activity also registers as an RTC event handler and, once the peer is reported
 * online, sends a call invitation and opens NewCallActivity. The fields tag, nativeLang and
 * callType are shared state read by several click and event handlers.
 */
package com.garvira.talkeer.im.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.ParamMap;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.notification.NotificationSender;
import com.garvira.talkeer.presentation.model.ItemDto;
import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.AppointmentUserActivity;
import com.garvira.talkeer.presentation.view.activity.timetab.UserTableActivity;
import com.garvira.talkeer.util.rtc.RtcEventHandler;
import com.garvira.talkeer.voip.CallStateHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Of the RtcEventHandler callbacks, only onPeerStateChanged does any work; the rest have empty
 * bodies.
 */
public class ProcessDialogActivity extends DialogActivity implements View.OnClickListener, RtcEventHandler {
    /**
     * Names the calling screen. "ChatActivity" enables the call features, and together with
     * "UserTableActivity" it chooses where forwarding goes; any other value makes the forwarding
     * branches do nothing.
     */
    String tag = "";
    /**
     * Member id of the other party, passed to every server call and used as the call peer.
     */
    String userId;
    /**
     * Language code sent by adviseTeachLang. It starts as the server's nativeLang and is replaced
     * by any language chosen in the picker.
     */
    String nativeLang = "";
    /**
     * Display name of the chosen language, set only in the picker callback and substituted into
     * tips2.
     */
    String nativeLangName = "";
    /**
     * Read from the intent only on the chat path; "1" selects a video call and any other integer
     * selects an audio call.
     */
    String callType = "";
    /**
     * Rebuilt on each online event and passed both in the invitation and to NewCallActivity, so
     * both carry the same key.
     */
    String callKey = "";
    /**
     * Highlight color for names in every panel except the menu buttons, which use white.
     */
    ColorStateList highlightColor = ColorStateList.valueOf(0xFF343434);
    /**
     * One shared bold span. A span object marks only one range in a given Spannable, so code that
     * bolds a second range in the same text creates a new StyleSpan instead.
     */
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_dialog);
        // tag may be null when the extra is absent. The check below guards it, but the
        // server-result handlers call tag.equals directly, so callers are expected to supply it.
        tag = getIntent().getStringExtra("tag");
        userId = getIntent().getStringExtra("user_id");
        if (StringUtil.isUsableString(tag) && tag.equals("ChatActivity")) {
            // This is the only place the handler is registered and the only place callType is
            // read, so callType comes from the intent before any call event can reach this
            // activity.
            getAppConfig().addEventHandler(this);
            callType = getIntent().getStringExtra("callType");
            findViewById(R.id.teachingState343).setVisibility(View.VISIBLE);
            findViewById(R.id.asdfsdfsdfds).setVisibility(View.VISIBLE);
            findViewById(R.id.callnofsfw).setVisibility(View.VISIBLE);
            // Asks for the peer's online status; the call itself is started in onPeerStateChanged
            // when an online state arrives.
            findViewById(R.id.callnofsfw).setOnClickListener(v -> getAppModule().queryPeerOnlineStatus(userId));
        }

    }

    /**
     * Set to "1" when the learning-language screen is opened from panel 4, and cleared in
     * onDestroy.
     */
    String learnLangPending = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning from another screen fetches the
        // data again and binds every click listener below again.
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> s) throws Throwable {
                s.onNext(SingletonCache.getInstance(MemberInteractor.class).checkTeachingQualificationBeforeRequest(userId));
            }

            @Override
            public void onResult(Result t) {
                // An unsuccessful result leaves the layout as it is and binds no listeners.
                if (t.success) {
                    try {
                        // Expected keys are parenterMap (with nickname, nativeLangName and
                        // nativeLang), an optional menuList, the
                        // DISABLE_RECEIVE_OTHER_SEND_LEARN_LANG_ADVISE flag, and menu0Data or
                        // menu1Data for the two buttons. A missing required key throws
                        // JSONException, which skips the rest of this setup.
                        JSONObject object = new JSONObject(t.data.toString());
                        JSONObject jsonObject = object.getJSONObject("parenterMap");
                        String nickname = jsonObject.getString("nickname");
                        String nativeName = jsonObject.getString("nativeLangName");
                        nativeLang = jsonObject.getString("nativeLang");

                        // Panels 2 to 4 start hidden, and later clicks reveal them one at a time.
                        findViewById(R.id.proces_view2).setVisibility(View.GONE);
                        findViewById(R.id.proces_view3).setVisibility(View.GONE);
                        findViewById(R.id.proces_view4).setVisibility(View.GONE);
                        // menuList is optional; without it no button text is set, but the button
                        // listeners below are still bound.
                        if (object.has("menuList")) {
                            JSONArray menuList = object.getJSONArray("menuList");
                            if (menuList.length() == 0) {
                                // With an empty menu, the dialog forwards only when this flag is
                                // "1". getString throws if the flag is missing, which skips all
                                // later setup, including the listeners.
                                if (object.getString("DISABLE_RECEIVE_OTHER_SEND_LEARN_LANG_ADVISE").equals("1")) {
                                    if (tag.equals("ChatActivity")) {
                                        // The received intent is retargeted, so the next screen
                                        // gets every extra this dialog got plus ptype "1". finish
                                        // then closes the dialog.
                                        Intent intent = getIntent();
                                        intent.setClass(ProcessDialogActivity.this, UserPriceListActivity.class);
                                        intent.putExtra("ptype", "1");
                                        startActivity(intent);
                                        finish();
                                    } else if (tag.equals("UserTableActivity")) {
                                        Intent intent = getIntent();
                                        intent.setClass(ProcessDialogActivity.this, AppointmentUserActivity.class);
                                        intent.putExtra("ptype", "1");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                findViewById(R.id.proces_view_diagiwv).setVisibility(View.VISIBLE);
                                findViewById(R.id.proces_view1).setVisibility(View.VISIBLE);
                                // When clicked, this reads parenterMap's nickname again and hands
                                // it to AppointmentCheckTask, which opens either the booking
                                // screen or openUserTable.
                                findViewById(R.id.teachingState343).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            new AppointmentCheckTask(ProcessDialogActivity.this, jsonObject.getString("nickname")).execute();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // With two or more entries, both buttons get text with the
                                // nickname in white bold; entries after the second are not shown.
                                if (menuList.length() > 1) {
                                    highlightInViewWhite(R.id.teachingState1, menuList.getString(0).toString(), nickname);
                                    highlightInViewWhite(R.id.teachingState2, menuList.getString(1).toString(), nickname);

                                } else {
                                    // A single entry goes on the second button, and the first
                                    // button and teahete_view are hidden, so only teachingState2's
                                    // listener can be reached.
                                    highlightInViewWhite(R.id.teachingState2, menuList.getString(0).toString(), nickname);
                                    findViewById(R.id.teahete_view).setVisibility(View.GONE);
                                    findViewById(R.id.teachingState1).setVisibility(View.GONE);
                                }
                            }
                        }
                        // Bound even when menuList is missing or empty. menu0Data is read only on
                        // click, so a missing key throws then and is caught below.
                        findViewById(R.id.teachingState1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject jsonObject = object.getJSONObject("menu0Data");
                                    // teacherState "2" forwards with ptype "1", as the empty-menu
                                    // case does; "1" switches to panel 2; any other value does
                                    // nothing.
                                    if (jsonObject.getString("teacherState").equals("2")) {
                                        if (tag.equals("ChatActivity")) {
                                            Intent intent = getIntent();
                                            intent.setClass(ProcessDialogActivity.this, UserPriceListActivity.class);
                                            intent.putExtra("ptype", "1");
                                            startActivity(intent);
                                            finish();
                                        } else if (tag.equals("UserTableActivity")) {
                                            Intent intent = getIntent();
                                            intent.setClass(ProcessDialogActivity.this, AppointmentUserActivity.class);
                                            intent.putExtra("ptype", "1");
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else if (jsonObject.getString("teacherState").equals("1")) {
                                        findViewById(R.id.proces_view1).setVisibility(View.GONE);
                                        findViewById(R.id.proces_view2).setVisibility(View.VISIBLE);
                                        // tips is the server's text for panel 2; the nickname and
                                        // native language name inside it are highlighted below.
                                        String tips = jsonObject.getString("tips");
                                        TextView tipsView = (TextView) findViewById(R.id.teaching_text1);
                                        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
                                        // highlights the first three occurrences of the nickname and the first two of the native language name
                                        int start1 = tips.indexOf(nickname);
                                        // Each search starts where the previous match ended, so
                                        // tips must contain the nickname at least three times and
                                        // nativeName at least twice. Otherwise indexOf gives -1
                                        // and setSpan rejects a negative start. Example: "Ann" in
                                        // "Ann asks Ann for Ann" gives ranges 0-3, 9-12 and 17-20.
                                        int end1 = nickname.length() + start1;
                                        builder.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null), start1, end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        builder.setSpan(boldSpan, start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        int start2 = tips.indexOf(nickname, end1);
                                        int end2 = nickname.length() + start2;
                                        // New span objects are used here because boldSpan already
                                        // marks the first range in this builder.
                                        builder.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(0xFF343434), null), start2, end2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        builder.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        int start3 = tips.indexOf(nickname, end2);
                                        int end3 = nickname.length() + start3;
                                        builder.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(0xFF343434), null), start3, end3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        builder.setSpan(new StyleSpan(Typeface.BOLD), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        // The native name is searched from the start again,
                                        // independent of where the nickname matches lie.
                                        int start4 = tips.indexOf(nativeName);
                                        int end4 = nativeName.length() + start4;
                                        builder.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(0xFF343434), null), start4, end4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        builder.setSpan(new StyleSpan(Typeface.BOLD), start4, end4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        int start5 = tips.indexOf(nativeName, end4);
                                        int end5 = nativeName.length() + start5;
                                        builder.setSpan(new TextAppearanceSpan(null, 0, 0, ColorStateList.valueOf(0xFF343434), null), start5, end5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                        builder.setSpan(new StyleSpan(Typeface.BOLD), start5, end5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        tipsView.setText(builder);
                                        // Opens a language picker. The chosen language rewrites
                                        // panel 2's text and becomes the value that the cancel
                                        // button sends.
                                        findViewById(R.id.Anotherlanguage).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // This ParamMap's reset override reads the chosen
                                                // ItemDto stored under "data": its key becomes the
                                                // language code and its value the display name.
                                                ParamMap param = new ParamMap() {
                                                    @Override
                                                    public void reset() {
                                                        ItemDto data = (ItemDto) get("data");
                                                        nativeLang = data.key;
                                                        nativeLangName = data.value;
                                                        // The two secondary texts are hidden, so only the
                                                        // rewritten tips2 remains.
                                                        findViewById(R.id.teaching_text3).setVisibility(View.GONE);
                                                        findViewById(R.id.teaching_text2).setVisibility(View.GONE);
                                                        String tips2 = null;

                                                        try {
                                                            // tips2 holds a [NATIVE_LANG] placeholder that is
                                                            // filled with the chosen name before highlighting.
                                                            tips2 = jsonObject.getString("tips2").replace("[NATIVE_LANG]", nativeLangName);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        String langName = nativeLangName;
                                                        TextView textView = (TextView) findViewById(R.id.teaching_text1);
                                                        SpannableStringBuilder spannable = new SpannableStringBuilder(tips2);
                                                        // Only the first occurrence of the nickname and of
                                                        // the language name is highlighted, and both must
                                                        // appear in tips2.
                                                        int nameStart = tips2.indexOf(nickname);
                                                        int nameEnd = nickname.length() + nameStart;
                                                        spannable.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null), nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        spannable.setSpan(boldSpan, nameStart, nameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        // A fresh bold span is needed because boldSpan is
                                                        // already placed on the nickname in this spannable.
                                                        StyleSpan langSpan = new StyleSpan(Typeface.BOLD);
                                                        int langStart = tips2.indexOf(langName);
                                                        int langEnd = langName.length() + langStart;
                                                        spannable.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null), langStart, langEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                                        spannable.setSpan(langSpan, langStart, langEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                        textView.setText(spannable);
                                                    }
                                                };
                                                showLanguagePicker(param);
                                            }
                                        });
                                        // Submits adviseTeachLang with the current nativeLang.
                                        // That is the picked language if the picker was used,
                                        // otherwise the server's value.
                                        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ProcessDialogActivity activity = ProcessDialogActivity.this;
                                                // Copied at click time, so a later pick does not
                                                // change a request that has already started.
                                                String langCode = nativeLang;
                                                String s = nickname;
                                                new RxTask<Result>() {
                                                    @Override
                                                    public void onResult(Result t) {
                                                        // A failed request changes nothing, leaving panel 2
                                                        // and this button ready for another try.
                                                        if (t.success) {
                                                            activity.findViewById(R.id.proces_view2).setVisibility(View.GONE);
                                                            activity.findViewById(R.id.proces_view3).setVisibility(View.VISIBLE);
                                                            // On success the dialog moves to panel 3, with the
                                                            // nickname formatted into the string resource and
                                                            // highlighted.
                                                            String tips = String.format(activity.getString(R.string.isnsfsfsotatutordyet), s);
                                                            activity.highlightInView(R.id.teachingState4, tips, s);
                                                        }
                                                    }

                                                    @Override
                                                    public void work(Subscriber<? super Result> s) throws Throwable {
                                                        s.onNext(SingletonCache.getInstance(MemberInteractor.class).adviseTeachLang(activity.userId, langCode));
                                                    }
                                                }.execute();
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        findViewById(R.id.teachingState2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Falls back to the whole response when menu1Data is absent,
                                    // so haveCommonLearnLang and the list keys may also sit at the
                                    // top level.
                                    JSONObject jsonObject = object.has("menu1Data") ?
                                            object.getJSONObject("menu1Data") : object;
                                    // haveCommonLearnLang must be an integer string. A positive
                                    // value forwards with ptype "2"; zero or below opens panel 4.
                                    if (jsonObject != null && StringUtil.isUsableString(jsonObject.getString("haveCommonLearnLang"))) {
                                        if (Integer.parseInt(jsonObject.getString("haveCommonLearnLang")) > 0) { ///可以约
                                            if (tag.equals("ChatActivity")) {

                                                Intent intent = getIntent();
                                                intent.setClass(ProcessDialogActivity.this, UserPriceListActivity.class);
                                                intent.putExtra("ptype", "2");
                                                startActivity(intent);
                                                finish();
                                            } else if (tag.equals("UserTableActivity")) {

                                                Intent intent = getIntent();
                                                intent.setClass(ProcessDialogActivity.this, AppointmentUserActivity.class);
                                                intent.putExtra("ptype", "2");
                                                startActivity(intent);
                                                finish();

                                            }

                                        } else {
                                            ProcessDialogActivity activity = ProcessDialogActivity.this;
                                            String s = nickname;

                                            // The link opens the learning-language screen without
                                            // finishing the dialog, and sets learnLangPending.
                                            activity.findViewById(R.id.preoces_view_text2).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent myIntent = new Intent(activity, MylearningLanActivity.class);
                                                    activity.startActivity(myIntent);
                                                    activity.learnLangPending = "1";
                                                }
                                            });
                                            // Absent keys leave both lists as empty arrays and
                                            // notice as "0". That leads to placeholder rows and a
                                            // hidden notice link.
                                            JSONArray partnerLearnLangList = new JSONArray();
                                            if (jsonObject.has("partnerLearnLangList")) {
                                                partnerLearnLangList = jsonObject.getJSONArray("partnerLearnLangList");
                                            }

                                            JSONArray currentLearnLangList = new JSONArray();
                                            if (jsonObject.has("currentLearnLangList")) {
                                                currentLearnLangList = jsonObject.getJSONArray("currentLearnLangList");
                                            }
                                            String notice = "0";
                                            if (jsonObject.has("notice")) {
                                                notice = jsonObject.getString("notice");
                                            }
                                            // tips is required here; if it is absent, this throws
                                            // and panel 1 stays in place.
                                            String tips = jsonObject.getString("tips");

                                            // notice "1" shows the link that sends adviseLearnLang
                                            // for the partner.
                                            if (notice.equals("1")) {
                                                activity.findViewById(R.id.preoces_view_text1).setVisibility(View.VISIBLE);
                                            } else {
                                                activity.findViewById(R.id.preoces_view_text1).setVisibility(View.GONE);
                                            }
                                            activity.findViewById(R.id.proces_view1).setVisibility(View.GONE);
                                            activity.findViewById(R.id.proces_view4).setVisibility(View.VISIBLE);


                                            activity.highlightInView(R.id.proces_view4_title, tips, s);
                                            // The title and body both highlight the nickname; the
                                            // body comes from a string resource formatted with it.
                                            activity.highlightInView(R.id.proces_view4_tipes, String.format(activity.getString(R.string.APublearninggrALesson), s), s);
                                            String partnerLearnLangText = String.format(activity.getString(R.string.abolanguagescontescontextut), s);
                                            // A separate link color plus the shared boldSpan mark
                                            // the nickname once in this link text.
                                            ColorStateList linkColor = ColorStateList.valueOf(0xFF3A7AB3);
                                            TextView tv = (TextView) activity.findViewById(R.id.preoces_view_text1);
                                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(partnerLearnLangText);
                                            int start1 = partnerLearnLangText.indexOf(s);
                                            int end1 = start1 + s.length();
                                            spannableStringBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, linkColor, null), start1, end1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                            spannableStringBuilder.setSpan(activity.boldSpan, start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            tv.setText(spannableStringBuilder);

                                            // On success, panel 4 gives way to panel 3 with its
                                            // own formatted string; a failure leaves panel 4
                                            // showing.
                                            activity.findViewById(R.id.preoces_view_text1).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    new RxTask<Result>() {
                                                        @Override
                                                        public void onResult(Result t) {
                                                            if (t.success) {
                                                                activity.findViewById(R.id.proces_view4).setVisibility(View.GONE);
                                                                activity.findViewById(R.id.proces_view3).setVisibility(View.VISIBLE);
                                                                String tips = String.format(activity.getString(R.string.isnsfsfsotnThankatutordyet), s);
                                                                activity.highlightInView(R.id.teachingState4, tips, s);
                                                            }
                                                        }

                                                        @Override
                                                        public void work(Subscriber<? super Result> s) throws Throwable {
                                                            s.onNext(SingletonCache.getInstance(MemberInteractor.class).adviseLearnLang(activity.userId));
                                                        }
                                                    }.execute();
                                                }
                                            });

                                            // Has the same effect as the outer Knowthe listener,
                                            // bound again through the captured activity.
                                            activity.findViewById(R.id.Knowthe).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    activity.finish();
                                                }
                                            });


                                            // Panel 4 lists the partner's learning languages in
                                            // process_view_1 and the user's current ones in
                                            // process_view_2.
                                            LinearLayout process_view_1 = (LinearLayout) activity.findViewById(R.id.process_view_1);
                                            // Cleared first because this listener can run many
                                            // times, and each run appends rows.
                                            process_view_1.removeAllViews();
                                            // Every partner language gets a row; an empty list
                                            // shows a single dotted placeholder labelled with the
                                            // Unspecified string.
                                            if (partnerLearnLangList.length() > 0) {
                                                for (int i = 0; i < partnerLearnLangList.length(); i++) {
                                                    View view = LayoutInflater.from(activity).inflate(R.layout.process_dialog_layout, null);
                                                    TextView langText = (TextView) view.findViewById(R.id.proce_text);
                                                    langText.setText(partnerLearnLangList.getJSONObject(i).getString("langName"));
                                                    langText.setTextColor(activity.getResources().getColor(R.color.text_color));
                                                    process_view_1.addView(view);
                                                }
                                            } else {
                                                View view = LayoutInflater.from(activity).inflate(R.layout.process_dialog_layout, null);
                                                TextView langText = (TextView) view.findViewById(R.id.proce_text);
                                                langText.setBackgroundResource(R.drawable.gray_btn_dotted);
                                                langText.setText(R.string.Unspecified);
                                                process_view_1.addView(view);
                                            }
                                            LinearLayout process_view_2 = (LinearLayout) activity.findViewById(R.id.process_view_2);
                                            process_view_2.removeAllViews();
                                            // Example: five current languages show rows for the
                                            // first three only; an empty list shows the dotted
                                            // placeholder.
                                            if (currentLearnLangList.length() > 0) {
                                                // At most three rows, one per entry.
                                                for (int i = 0; i < Math.min(3, currentLearnLangList.length()); i++) {
                                                    View view = LayoutInflater.from(activity).inflate(R.layout.process_dialog_layout, null);
                                                    TextView langText = (TextView) view.findViewById(R.id.proce_text);
                                                    langText.setText(R.string.Unspecified);
                                                    langText.setText(currentLearnLangList.getJSONObject(i).getString("langName"));
                                                    langText.setTextColor(activity.getResources().getColor(R.color.text_color));
                                                    process_view_2.addView(view);
                                                }
                                            } else {
                                                View view = LayoutInflater.from(activity).inflate(R.layout.process_dialog_layout, null);
                                                TextView langText = (TextView) view.findViewById(R.id.proce_text);
                                                langText.setBackgroundResource(R.drawable.gray_btn_dotted);
                                                langText.setText(R.string.Unspecified);
                                                process_view_2.addView(view);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        });

                        // The outer Knowthe button closes the dialog from any panel.
                        findViewById(R.id.Knowthe).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                    } catch (JSONException e) {
                        // A JSON error stops binding at that point, and listeners set before it
                        // stay in place.
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending flag and unregisters the handler. Removal runs on every path,
        // including those that never registered.
        super.onDestroy();
        learnLangPending = "";
        getAppConfig().removeEventHandler(this);
    }

    /**
     * Colors and bolds the first occurrence of keyword in content and shows the result in viewId.
     * keyword must occur in content, since a -1 index gives a negative span start that setSpan
     * rejects. Example: content "Hi Ann" with keyword "Ann" gives start 3, end 6.
     */
    public final void highlightInView(int viewId, String content, String keyword) {
        TextView tv = (TextView) findViewById(viewId);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        int start = content.indexOf(keyword);
        int end = keyword.length() + start;
        spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, highlightColor, null), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Same as highlightInView but in white, and used for the menu buttons.
     */
    public final void highlightInViewWhite(int viewId, String content, String keyword) {
        TextView tv = (TextView) findViewById(viewId);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        int start = content.indexOf(keyword);
        int end = keyword.length() + start;
        ColorStateList white = ColorStateList.valueOf(0xFFFFFFFF);
        spannableString.setSpan(new TextAppearanceSpan(null, 0, 0, white, null), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * Opens the user's timetable with nickname and mid set and an empty avatar. The dialog is not
     * finished, so it stays underneath.
     */
    public final void openUserTable(String nickname) {
        Intent intent = new Intent(ProcessDialogActivity.this, UserTableActivity.class);
        intent.putExtra("nickname", nickname);
        intent.putExtra("mid", userId);
        intent.putExtra("avatar", "");
        startActivity(intent);
    }

    /**
     * Empty, like every callback here except onPeerStateChanged.
     */
    @Override
    public final void onJoinChannelSuccess(String channelId, int uid, int elapsed) {
    }

    @Override
    public final void onLoginFailed(String userId, ErrorInfo errorInfo) {
    }

    @Override
    public final void onLocalInvitationCanceled(LocalInvitation localInvitation) {
    }

    @Override
    public final void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
    }

    @Override
    public final void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
    }

    @Override
    public final void onLoginSuccess(String userId) {
    }

    @Override
    public final void onLastmileQuality(int quality) {
    }

    /**
     * Only an online report starts a call, and an offline one is ignored. The uid argument is not
     * compared, so any online report calls userId.
     */
    @Override
    public final void onPeerStateChanged(String uid, boolean online) {
        if (online) {
            // Joins caller id, peer id, callType and the time in whole seconds. Example: member
            // "10", peer "20", type "1" at 1234567 ms gives "10-20-1-1234".
            callKey = Application.instance2.getMemberId() + "-" + userId + "-" + callType + "-" + new Date().getTime() / 1000L;
            // The invitation goes to userId, with the caller-peer id pair and callKey as its other
            // arguments.
            getAppModule().sendCallInvitation(userId, Application.instance2.getMemberId() + "-" + userId, callKey);


            JSONObject object = new JSONObject();
            try {
                // callType must parse as an integer; 1 gives sendvideo and anything else gives
                // sendaudio.
                if (Integer.parseInt(callType) == 1) {
                    object.put("type", "sendvideo");
                } else {
                    object.put("type", "sendaudio");
                }
                // date is the current time in milliseconds, as a string.
                object.put("date", "" + new Date().getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sends the notification through a task that handles no result.
            new RxTask<Void>() {
                @Override
                public void work(Subscriber<? super Void> s) throws Throwable {
                    SingletonCache.getInstance(NotificationSender.class).sendC2cVideo(userId, object.toString());
                }
            }.execute();

            // The caller flag, a price of "-1" and an empty langId are passed; content repeats
            // callKey, so the call screen uses the same key as the invitation.
            Intent intent = new Intent(this, NewCallActivity.class);
            intent.putExtra(CallStateHelper.EXTRA_IS_CALLER, true);
            intent.putExtra("mHostId", userId);
            intent.putExtra("callType", callType);
            intent.putExtra("price", "-1");
            intent.putExtra("langId", "");
            intent.putExtra("oppId", userId);
            intent.putExtra("content", callKey);
            startActivity(intent);

            // Finishing removes the dialog, so leaving the call screen does not return to it.
            finish();

        }
    }

    @Override
    public final void onUserOffline(int uid, int reason) {

    }

    @Override
    public final void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {

    }

    @Override
    public final void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {

    }

    @Override
    public final void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {

    }

    @Override
    public final void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {

    }

    @Override
    public final void onEvent(int event, Object... objects) {

    }

    /**
     * Ignored, like the other event callbacks here.
     */
    @Override
    public final void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }
}
