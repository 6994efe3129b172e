/*
 * Shows one contest of a language show and guides the user from this page to picking a video to
 * submit. onResume loads the contest page in the background and stores the button state, the
 * user's own entry status and the contest JSON in fields, which the single action button's click
 * handler reads later. Uploading runs through syncUserInfo, which fetches the profile, and then
 * proceedToUpload, which checks whether the native language is locked. If it is unlocked, the user
 * confirms or changes the language; if it is locked, storage permission is checked and the video
 * picker opens. On return the picked file's duration is measured and handed, with the contest
 * data, to the playback screen.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.ActivityHelper;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.MotherTongueActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.MediaType;
import com.garvira.talkeer.util.ToastUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Contest detail screen. It starts pickers with request codes 12 and 56, but onActivityResult
 * branches only on the result code.
 */
public class LSCompetitionActivity extends TalkeerBaseActivity {
    /**
     * Contest identity comes from the launching intent. contestId is later replaced by the
     * contest's own id from the page response. Both durations stay empty until that response is
     * parsed, and are then forwarded to the picker and the playback screen.
     */
    String contestId = "", period = "", languageId = "", languageName = "", maxDuration = "", minDuration = "";
    /**
     * Static, so every instance shares it: when it is set, the next onResume here clears it and
     * closes this activity.
     */
    public static boolean finishFlag;
    /**
     * btnStatus stays empty until the page response arrives, so the action button does nothing
     * before then. nativeLang and nativeLangId are filled from the profile in syncUserInfo and
     * shown in the language dialogs.
     */
    String tag = "", btnStatus = "", myVideoId = "", nativeLang = "", nativeLangId = "";
    /**
     * Only overwritten when the response carries myVideoStatus, so an earlier value survives a
     * later response without that key.
     */
    String myVideoStatus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lscompetition);
        // Kept in a field and reused by the permission-denied prompt, which only shows it when it
        // is not already on screen.
        dialog = new android.app.AlertDialog.Builder(LSCompetitionActivity.this).create();
        contestId = getIntent().getStringExtra("contestId");
        period = getIntent().getStringExtra("period");
        languageId = getIntent().getStringExtra("languageId");
        languageName = getIntent().getStringExtra("languageName");
        // getStringExtra returns null for a missing extra, so tag may be null; the upload check in
        // onResume tests it before comparing.
        try {
            tag = getIntent().getStringExtra("tag");
        } catch (NullPointerException e) {

        }
        setTitleText(languageName + " language show");
        // These four rules are fixed strings, so they are set once here; the rows built from
        // contest data are filled in onResume.
        setIconText(R.id.text_others3, getString(R.string.Talkeercontestantsvideosvarioussocialmedia));
        setIconText(R.id.text_others4, getString(R.string.Thewinnersaredecidedclosed));
        setIconText(R.id.text_others7, getString(R.string.Thecontestantinthevideomustbeyourself));
        setIconText(R.id.text_others8, getString(R.string.Showyourfaceinthevideo));
        findViewById(R.id.wannabethefirs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the server-provided button state. MY_VIDEO branches again on the
                // state of the user's own entry, PARTICIPATE starts the upload chain, and
                // ALREADY_CLOSED or any other value does nothing.
                if (btnStatus.equals("MY_VIDEO")) {
                    if (myVideoStatus.equals("STILL_RUNNING")) {
                        // A running entry opens its detail page by its id.
                        Intent intent = new Intent(LSCompetitionActivity.this, LSDetailActivity.class);
                        intent.putExtra("id", myVideoId);
                        startActivity(intent);
                        return;
                    } else if (myVideoStatus.equals("DISAPPROVED")) {
                        // A rejected entry or one whose transcode failed may be replaced, so it
                        // restarts the upload chain just like PARTICIPATE; onResume also labels
                        // the button as upload for these two states.
                        syncUserInfo();
                        return;
                    } else if (myVideoStatus.equals("TRANSCODE_FAIL")) {
                        syncUserInfo();
                        return;
                    } else if (myVideoStatus.equals("PENDING")) {
                        // Entries still in review or being transcoded only get an explanatory
                        // dialog and nothing else.
                        final String msg = getString(R.string.Entrsubmittedisubmittedes);
                        showInfoDialog(msg);
                        return;
                    } else if (myVideoStatus.equals("BEING_TRANSCODE")) {
                        final String msg = getString(R.string.Thevideoyousubmittedisbeingtranscoded) + "\n\n" + getString(R.string.Thanksforyourpatience);
                        showInfoDialog(msg);
                        return;
                    } else {
                        // Any other entry state opens the list of the user's own shows.
                        Intent intent = new Intent(LSCompetitionActivity.this, MyLanguageShowActivity.class);
                        startActivity(intent);
                        return;
                    }
                } else if (btnStatus.equals("PARTICIPATE")) {
                    syncUserInfo();
                    return;
                } else if (btnStatus.equals("ALREADY_CLOSED")) {
                    return;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Copied into final locals so the background worker reads the values as they are when the
        // request starts.
        final String languageId = this.languageId;
        final String period = this.period;
        new RxTask<Result>() {
            @Override
            public void work(Subscriber<? super Result> f) throws Throwable {
                // Asks for the first page of ten running videos for this language and period; the
                // same response also carries the button state and the contest description.
                final Result data = SingletonCache.getInstance(MemberInteractor.class).getVideoPageByStatus("running", languageId, period, "1", "10");
                f.onNext(data);
            }

            @Override
            public void onResult(Result result) {
                // A failed request leaves the screen and all fields as they were.
                if (result.success) {
                    try {
                        JSONObject home = new JSONObject(result.data.toString());

                        // getString throws JSONException on a missing key. That jumps to the catch
                        // below and leaves the rest of the page unfilled, including contestId and
                        // the pending-upload check.
                        btnStatus = home.getString("btnStatus");
                        if (btnStatus.equals("PARTICIPATE")) {
                            ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.Uploadmyvideo);
                        } else if (btnStatus.equals("MY_VIDEO")) {
                            ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.myvideo);
                            if (home.has("myVideoId"))
                                myVideoId = home.getString("myVideoId");
                            if (home.has("myVideoStatus"))
                                myVideoStatus = home.getString("myVideoStatus");
                            if (myVideoStatus.equals("DISAPPROVED")) {
                                ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.Uploadmyvideo);
                            } else if (myVideoStatus.equals("TRANSCODE_FAIL")) {
                                ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.Uploadmyvideo);
                            }
                        } else if (btnStatus.equals("ALREADY_CLOSED")) {
                            ((TextView) findViewById(R.id.wannabethefirs)).setText(R.string.alreadyclosed);

                        }


                        // Kept in a field because a later video pick sends it, serialized, to the
                        // playback screen.
                        contest = home.getJSONObject("contest");
                        maxDuration = contest.getString("maxDuration");
                        minDuration = contest.getString("minDuration");

                        ((TextView) findViewById(R.id.periods)).setText(getString(R.string.di) + " " + contest.getString("period") + " " + getString(R.string.qi));
                        ((TextView) findViewById(R.id.text_lans)).setText(contest.getString("languageName") + " Language Show");

                        {
                            final String subject = contest.getString("subject");
                            // Padded with a space at each end so the icon can replace the trailing
                            // one without covering text. For a subject "Hello" the span is " Hello
                            // " of length 7, and the icon covers index 6.
                            final SpannableString span = new SpannableString(" " + subject + " ");

                            // translate icon on the trailing space
                            int start = span.length();
                            final Drawable objects = ContextCompat.getDrawable(LSCompetitionActivity.this, R.drawable.translationtnew);
                            objects.setBounds(0, 0, objects.getIntrinsicWidth(), objects.getIntrinsicHeight());
                            span.setSpan(new ImageSpan(objects, ImageSpan.ALIGN_BASELINE), start - 1, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            ((TextView) findViewById(R.id.subjecttext)).setText(span);
                            // Tapping passes the unpadded subject text to
                            // showCopyTranslationDialog.
                            findViewById(R.id.subjecttext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCopyTranslationDialog(subject);

                                }
                            });
                        }
                        {
                            final String requirements = contest.getString("requirements");
                            final SpannableString span = new SpannableString(" " + requirements + " ");

                            // Same layout as the subject: the icon replaces the last of the two
                            // padding spaces.
                            int start = span.length();
                            final Drawable objects = ContextCompat.getDrawable(LSCompetitionActivity.this, R.drawable.translationtnew);
                            objects.setBounds(0, 0, objects.getIntrinsicWidth(), objects.getIntrinsicHeight());
                            span.setSpan(new ImageSpan(objects, ImageSpan.ALIGN_BASELINE), start - 1, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            ((TextView) findViewById(R.id.Requirementstext)).setText(span);
                            findViewById(R.id.Requirementstext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showCopyTranslationDialog(requirements);
                                }
                            });
                        }


                        // Fills the range placeholder with "min ~  max"; for example, 15 and 60
                        // give "15 ~  60".
                        final String text_others1 = String.format(getString(R.string.videolengthseconds), contest.getString("minDuration") + " ~  " + contest.getString("maxDuration"));
                        setIconText(R.id.text_others1, text_others1);

                        // Two format arguments: the prize amount and its USD value, both read as
                        // strings.
                        final String text_others2 = String.format(getString(R.string.Prizeintotality), contest.getString("bonus"), contest.getString("bonusUSD"));
                        setIconText(R.id.text_others2, text_others2);

                        // The zone suffix is the short name of the device's default zone, in its
                        // daylight-saving form only while daylight time is in effect (style 0 is
                        // TimeZone.SHORT).
                        final String text_others5 = String.format(getString(R.string.Closingtime), StringUtil.formatFullDateTime(contest.getString("endTime")), TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), 0));
                        setIconText(R.id.text_others5, text_others5);

                        final String text_others6 = String.format(getString(R.string.IfyournativelanguageisEnglishyouarenoteligible), contest.getString("languageName"));
                        setIconText(R.id.text_others6, text_others6);
                        // The row is filled and then hidden, so it takes no space in the layout.
                        findViewById(R.id.text_others6).setVisibility(View.GONE);

                        // The contest's own id replaces the one from the intent and is what the
                        // playback screen later receives.
                        contestId = contest.getString("id");

                        try {
                            // When the user came from MyLanguageShowActivity to upload, tag is
                            // cleared first so later resumes do not start the chain again. The
                            // chain then starts without the profile fetch, so nativeLang holds
                            // whatever syncUserInfo last stored, or is empty on a fresh screen.
                            if (StringUtil.isUsableString(tag) && tag.equals("MyLanguageShowActivity")) {
                                tag = "";
                                proceedToUpload();
                            }
                        } catch (NullPointerException e) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
        // Checked right after the request starts, so the request is already running when the
        // activity finishes. The flag is reset first so that the next instance is not closed as
        // well.
        if (finishFlag) {
            finishFlag = false;
            finish();
        }

    }

    /**
     * Builds a bulleted row. The text is padded to " text " and the bullet drawable replaces index
     * 0, so a 5-character text becomes a 7-character span with the icon in front and a plain space
     * at the end.
     */
    private void setIconText(int id, final String text) {
        final SpannableString span = new SpannableString(" " + text + " ");

        // bullet icon on the leading space
        int start = span.length();
        final Drawable objects = ContextCompat.getDrawable(LSCompetitionActivity.this, R.drawable.yuandianssl);
        objects.setBounds(0, 0, objects.getIntrinsicWidth(), objects.getIntrinsicHeight());
        span.setSpan(new ImageSpan(objects, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(id)).setText(span);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // native language picked
        if (resultCode == 565) {

            String nativeLang = data.getStringExtra("nativeLang");
            String nativeLangId = data.getStringExtra("nativeLangId");
            if (StringUtil.isUsableString(nativeLang)) {
                showNativeLangConfirm(nativeLangId, nativeLang);
            }
            return;
        }
        // Any other successful result, whatever its request code, is read as a video pick: a list
        // of file paths under selectedPaths.
        if (resultCode == RESULT_OK) {
            try {
                // Unchecked cast. Null data or a missing list throws NullPointerException, which
                // is caught below so the result is ignored.
                List<String> selectedPaths = (List<String>) data.getSerializableExtra("selectedPaths");
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String path = selectedPaths.get(i);
                    if (StringUtil.isUsableString(path)) {
                        // A fresh player is made per path only to read the duration. finally
                        // always releases it, including when prepare throws.
                        MediaPlayer mp = new MediaPlayer();
                        try {
                            mp.setDataSource(path);
                            mp.prepare();
                            int duration = mp.getDuration();
                            duration = mp.getDuration();
                            // getDuration gives milliseconds, or -1 when the length is unknown.
                            // Only a positive value continues, truncated to whole seconds; for
                            // example, 45800 ms becomes 45.
                            if (duration > 0) {
                                duration = duration / 1000;
                                // Each valid path opens its own playback screen with the length in
                                // seconds as a string, the duration limits and the contest JSON.
                                Intent intent1 = new Intent(this, LSPlayVideoActivity.class);
                                intent1.putExtra("path", path);
                                intent1.putExtra("lengs", String.valueOf(duration));
                                intent1.putExtra("contestId", contestId);
                                intent1.putExtra("period", period);
                                intent1.putExtra("languageId", languageId);
                                intent1.putExtra("languageName", languageName);
                                intent1.putExtra("maxDuration", maxDuration);
                                intent1.putExtra("minDuration", minDuration);
                                intent1.putExtra("jsonObject", contest.toString());
                                startActivity(intent1);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            mp.release();
                        }
                    }
                }
            } catch (NullPointerException e) {

            }
        }
    }

    JSONObject contest;
    AlertDialog dialog;

    /**
     * Asks the user to confirm the language before it is saved. quxiaos only closes the dialog,
     * centesnsr reopens the language picker with request 12, and queren saves the language through
     * changeLang.
     */
    public final void showNativeLangConfirm(final String nativeLangId, final String nativeLang) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        // Cannot be dismissed by tapping outside, so the user must press one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        // The layout is set on the window after show(), so it replaces the content AlertDialog
        // installs when first shown.
        window.setContentView(R.layout.ls_alertdialog_activity);

        final String text = String.format(getString(R.string.Yournativconfirmingelanguageissetas), nativeLang);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);


        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        window.findViewById(R.id.centesnsr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivityForResult(new Intent(LSCompetitionActivity.this, MotherTongueActivity.class), 12);
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                new RxTask<Result>() {
                    @Override
                    public void work(Subscriber<? super Result> f) throws Throwable {
                        // Saves the chosen id on the server. On success the thank-you dialog names
                        // the language; on failure the server's data is shown as a toast.
                        final Result result = SingletonCache.getInstance(MemberInteractor.class).changeLang(nativeLangId);
                        f.onNext(result);
                    }

                    @Override
                    public void onResult(Result result) {
                        if (result.success) {
                            final String text = String.format(getString(R.string.ShThanksowyourfaceinthevideo), nativeLang);
                            showInfoDialog(text);
                        } else {
                            ToastUtils.showLongToast(result.data.toString());
                        }
                    }
                }.execute();
            }
        });
    }

    /**
     * Single-button notice: the cancel button is hidden, and the relabelled confirm button only
     * closes the dialog.
     */
    public final void showInfoDialog(final String msg) {

        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);


        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(msg);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setGravity(Gravity.LEFT);

        window.findViewById(R.id.quxiaos).setVisibility(View.GONE);

        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));


        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public final void syncUserInfo() {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> f) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getProfile();
                f.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(final String jsonStr) {

                if (StringUtil.isUsableString(jsonStr)) {
                    try {
                        JSONObject userJson = new JSONObject(jsonStr);
                        nativeLangId = userJson.getString("nativeLangId");
                        nativeLang = userJson.getString("nativeLang");

                        //lock or not

                        proceedToUpload();
                    } catch (JSONException e) {

                    }
                }
                super.onResult(jsonStr);
            }
        }.execute();
    }

    /**
     * Second step of the upload chain: the server's lock status decides between confirming the
     * native language and opening the video picker.
     */
    public final void proceedToUpload() {
        new RxTask<Result>() {

            @Override
            public void work(Subscriber<? super Result> f) throws Throwable {
                final Result s = SingletonCache.getInstance(MemberInteractor.class).getLangLockStatus();
                f.onNext(s);
            }

            @Override
            public void onResult(final Result result) {
                if (result.success) {
                    final String status = result.data.toString();
                    // Only the exact string "false" counts as unlocked; any other value, such as
                    // "true", goes to the upload branch.
                    if (status.equals("false")) {
                        //not locked
                        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(LSCompetitionActivity.this).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        final Window window = dialog.getWindow();
                        window.setContentView(R.layout.alertdialog_activity);


                        // Names the language stored by syncUserInfo, or an empty name if that has
                        // not run on this screen.
                        final String text = String.format(getString(R.string.Yournativelanguageissetas), nativeLang);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
                        ((TextView) window.findViewById(R.id.alerdialg_text)).setGravity(Gravity.LEFT);

                        (((TextView) window.findViewById(R.id.quxiaos))).setText(getString(R.string.yes));
                        ((TextView) window.findViewById(R.id.quxiaos)).setTextColor(getResources().getColor(R.color.text_color));

                        ((TextView) window.findViewById(R.id.queren)).setText(R.string.nsso);
                        ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));


                        // The left button, relabelled yes, leads to the confirm dialog that saves
                        // this language.
                        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                showNativeLangConfirm(nativeLangId, nativeLang);
                            }
                        });
                        // The right button lets the user choose a different language instead.
                        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                startActivityForResult(new Intent(LSCompetitionActivity.this, MotherTongueActivity.class), 12);

                            }
                        });
                    } else {
                        //language locked, proceed to upload
                        if (hasStoragePermission()) {
                            // Request 56; the picker gets the duration limits, and the picked
                            // paths are read back in onActivityResult.
                            Intent intent = new Intent(LSCompetitionActivity.this, MediaListActivity.class);
                            intent.putExtra("type", MediaType.VIDEO);
                            intent.putExtra("tag", "LSCompetitionActivity");
                            intent.putExtra("maxDuration", maxDuration);
                            intent.putExtra("minDuration", minDuration);
                            LSCompetitionActivity.this.startActivityForResult(intent, 56);
                        } else {

                            // Only write storage is requested. The answer arrives in
                            // onRequestPermissionsResult, which opens the same picker on success.
                            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            //需要重新申请权限.
                            ActivityCompat.requestPermissions(LSCompetitionActivity.this, permissions, 100);
                        }
                    }
                } else {
                    ToastUtils.showLongToast(result.data.toString());
                }
            }
        }.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) return;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when every
        // counted permission was granted.
        int grantSum = 0;
        // Results are handled the same way for any request code. For example, write storage
        // granted (0) and phone state denied (-1) give a sum of 0, because phone state is skipped,
        // so the picker opens.
        for (int i = 0; i < permissions.length; i++) {
            Log.e("_________permissionspermissions__________________", requestCode + "_______________" + permissions[i] + "_____________" + grantResults[i]);
            // phone state is not required here
            if (!permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                grantSum = grantSum + grantResults[i];
            }

        }
        if (grantSum == 0) {
            // Same picker launch as the locked-language branch of proceedToUpload.
            Intent intent = new Intent(this, MediaListActivity.class);
            intent.putExtra("type", MediaType.VIDEO);
            intent.putExtra("tag", "LSCompetitionActivity");
            intent.putExtra("maxDuration", maxDuration);
            intent.putExtra("minDuration", minDuration);
            startActivityForResult(intent, 56);
        } else {
            //permission denied

            final String text = getString(R.string.Sharemydsdsddsdspage);

            // Reuses the dialog made in onCreate and shows it only when hidden, so a repeated
            // denial refills the one open dialog instead of stacking a second.
            dialog.setCanceledOnTouchOutside(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            final Window window = dialog.getWindow();
            window.setContentView(R.layout.alertdialog_activity);


            ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);

            window.findViewById(R.id.quxiaos).setVisibility(View.GONE);

            ((TextView) window.findViewById(R.id.queren)).setText(R.string.Knowthe);
            ((TextView) window.findViewById(R.id.queren)).setTextColor(getResources().getColor(R.color.text_color));


            window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acknowledging runs ActivityHelper for this activity and then closes the
                    // screen, so a denied permission ends the visit.
                    dialog.dismiss();
                    new ActivityHelper(LSCompetitionActivity.this).execute();
                    finish();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }
}
