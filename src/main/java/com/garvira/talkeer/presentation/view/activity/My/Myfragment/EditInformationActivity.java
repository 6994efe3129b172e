/*
 * Shows and edits the user's profile screen. Each onResume starts a LockStatusTask and a
 * LoadProfileTask, and the loaded profile JSON comes back through applyUserInfo. That method fills
 * the text fields, the sex buttons, the voice intro and the hobby, work and education lists, and
 * mirrors several values into the user_info preferences. Most onX click handlers only open another
 * editing screen, while sex and birthday changes go out at once through saveUser to the
 * presenter's login call. The voice intro is played by the AudioPlayer, with voiceTimer driving
 * the seek bar and icon animation, and deletion goes through a confirm dialog that posts to
 * handler.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widget.curved.WheelDatePicker;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.DynamicDetailedBindingBase;
import com.garvira.talkeer.presentation.d.a.g.recording.ClearAudioTask;
import com.garvira.talkeer.presentation.d.a.g.recording.ClearVideoTask;
import com.garvira.talkeer.presentation.d.a.g.recording.EditInformationPresenter;
import com.garvira.talkeer.presentation.d.a.g.recording.LockStatusTask;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.EditFormActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.MotherTongueActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.AddEducationActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.AddWorkActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.EducationListActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.HobbyActivity;
import com.garvira.talkeer.presentation.view.activity.My.work.WorkListActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.pay.ProfessorTabActivity;
import com.garvira.talkeer.presentation.view.activity.pay.mylearning.MylearningLanActivity;
import com.garvira.talkeer.presentation.view.widget.ObtainPickerDialog;
import com.garvira.talkeer.util.ActivityLauncher;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.audio.AudioPlayer;
import com.garvira.talkeer.util.audio.PlaybackListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑信息
 */
public class EditInformationActivity extends TalkeerBaseActivity<EditInformationPresenter, DynamicDetailedBindingBase> {
    public ObtainPickerDialog loadingDialog;
    /**
     * URL of the voice intro, set by applyUserInfo only when the profile's second value is above
     * 0; onPaySenond plays it and onAudiojieshao passes it on.
     */
    public String audioUrl = "";
    /**
     * Length of the voice intro as read from the profile's second field, shown formatted and
     * passed to the recording screen.
     */
    public String audioSeconds = "";
    /**
     * Plays the voice intro; its playing flag decides in onPaySenond and onPause whether a stop is
     * needed.
     */
    AudioPlayer recorder;
    /**
     * Last profile object passed to applyUserInfo; AgeConfirmListener reads it, and it stays null
     * until the first load succeeds.
     */
    JSONObject userInfo = null;
    /**
     * Birthday picker dialog; each onAge call replaces it with a new one, and both age listeners
     * dismiss whichever is current.
     */
    AlertDialog ageDialog;
    /**
     * Date string from the wheel, written only by BirthdayWheelListener.onWheelSelected and saved
     * by AgeConfirmListener.
     */
    String birthday = "";
    /**
     * Education entries in the last loaded profile; onAdddonece uses it for its 10-entry cap.
     */
    int educationCount = 0;
    /**
     * Work entries in the last loaded profile, used by onAddWork for the same cap.
     */
    int workCount = 0;
    /**
     * Picks what handler clears for message 99999; within this class only onDeletesecond sets it,
     * always to true.
     */
    boolean deleteVoiceFlag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before binding because setDetailedModel on the next lines reads
        // getViewModel().
        viewModel = new EditInformationPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_information);
        getBinding().setDetailedModel(getViewModel());
        // Created here so that onPause can test recorder.playing even when nothing was played.
        recorder = new AudioPlayer();
        loadingDialog = new ObtainPickerDialog(this);
        setTitle(R.string.Editprofile);
    }

    public void onDescribe(View view) {
        ActivityLauncher.launchActivity(this, EditPersonalinformationActivity.class, null, false);
    }

    public void onUserName(View view) {
        ActivityLauncher.launchActivity(this, EditNameActivity.class, null, false);
    }

    public void onLocated(View view) {
        ActivityLauncher.launchActivity(this, LiveActivity.class, null, false);
    }

    public void onFrom(View view) {
        ActivityLauncher.launchActivity(this, EditFormActivity.class, null, false);
    }

    public void onMothertongue(View view) {
        // Visibility of dynamicDetailedImage serves as the check for whether the native language
        // may still be edited; otherwise a one-button tip is shown.
        if (getBinding().dynamicDetailedImage.getVisibility() == View.VISIBLE) {
            ActivityLauncher.launchActivity(this, MotherTongueActivity.class, null, false);
        } else {
            showTip(getString(R.string.YournativelanguagecanNOTbechanged));
        }
    }

    public void onProfessors(View view) {
        startActivity(new Intent(this, ProfessorTabActivity.class));
    }

    public void onLearning(View view) {
        startActivity(new Intent(this, MylearningLanActivity.class));

    }

    public void onStareWork(View view) {
        startActivity(new Intent(this, WorkListActivity.class));
    }

    public void onStareEducati(View view) {
        startActivity(new Intent(this, EducationListActivity.class));
    }


    public void onProfess(View view) {
        startActivity(new Intent(this, HobbyActivity.class));
    }

    /**
     * Shows a one-button message: the cancel view quxiaos is hidden, and the confirm view is
     * relabelled and only dismisses. The window content is set after show() because an AlertDialog
     * builds its own content when first shown, which would replace a layout set earlier. Touching
     * outside does not close it.
     */
    private void showTip(String str) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dre = dialog.getWindow();
        dre.setContentView(R.layout.alertdialog_activity);
        TextView text = (TextView) dre.findViewById(R.id.alerdialg_text);
        text.setText(str);
        TextView queren = (TextView) dre.findViewById(R.id.queren);
        queren.setText(R.string.Knowthe);
        dre.findViewById(R.id.quxiaos).setVisibility(View.GONE);
        dre.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void onAdddonece(View view) {
        // Caps education entries at 10: with educationCount 9 the add screen opens, and with 10
        // the tip appears. The count comes from the last profile load and is 0 before one arrives.
        if (educationCount < 10) {
            startActivity(new Intent(this, AddEducationActivity.class));
        } else {
            showTip(getString(R.string.Maxeducationexperiences));
        }


    }

    public void onAddWork(View view) {
        // Same 10-entry cap for work, using workCount from the last profile load.
        if (workCount < 10) {
            startActivity(new Intent(this, AddWorkActivity.class));
        } else {
            showTip(getString(R.string.Maxworkingexperiences));
        }


    }


    public void onHobby(View view) {
        startActivity(new Intent(this, HobbyActivity.class));
    }


    /**
     * Only message 99999 is handled; other codes are ignored. When deleteVoiceFlag is true it
     * clears the voice through ClearAudioTask, otherwise the video through ClearVideoTask.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 99999:
                    if (deleteVoiceFlag) {
                        new ClearAudioTask(getViewModel(), "", "0").execute();
                    } else {
                        new ClearVideoTask(getViewModel(), "").execute();

                    }

                    break;


            }


        }

        ;


    };

    public void onDeletesecond(View view) {
        // Set before the dialog opens so that handler takes the voice branch when message 99999
        // arrives.
        deleteVoiceFlag = true;
        showConfirmDialog(getString(R.string.Suretodeletethevoice), handler);


    }

    /**
     * Playback toggle: a tap while playing stops the player. Otherwise it loads audioUrl into the
     * player and hooks voiceTimer to the player's prepare and completion callbacks.
     */
    public void onPaySenond(View view) {
        if (recorder == null) {
            recorder = new AudioPlayer();
        }
        if (recorder.playing) {
            recorder.stop();
        } else {

            recorder.filePath = audioUrl;
            recorder.setCallback(new PlaybackListener() {
                @Override
                public void onPrepared() {
                    // Timer ticks begin only after the player reports it is prepared, and
                    // completion ends them.
                    voiceTimer.start();
                }

                @Override
                public void onCompletion() {
                    // onFinish is called by hand to reset the seek bar and icon, because
                    // CountDownTimer.cancel() does not run it.
                    voiceTimer.onFinish();
                    voiceTimer.cancel();
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and the timer when the screen leaves the foreground; cancel() skips
        // onFinish, so the seek bar keeps its last state.
        if (recorder.playing) {
            recorder.stop();
        }
        voiceTimer.cancel();

        // Closes the analytics page opened in onResume; the page name must match the onPageStart
        // string.
        MobclickAgent.onPageEnd("EditInformationActivity");
        MobclickAgent.onPause(this);

    }

    public void onAudiojieshao(View view) {
        Intent mong = new Intent(this, MyRecordingActivity.class);
        // Passes the voice URL and length from the last profile load under the audio and second
        // extras.
        mong.putExtra("audio", audioUrl);
        mong.putExtra("second", audioSeconds);
        startActivity(mong);
    }


    @Override
    public void onResume() {
        // Runs on every resume, so changes made in screens opened from here are reloaded on
        // return; applyUserInfo runs only when LoadProfileTask gets a usable response.
        new LockStatusTask(getViewModel()).execute();
        MobclickAgent.onPageStart("EditInformationActivity");
        MobclickAgent.onResume(this);

        new LoadProfileTask(EditInformationActivity.this).execute();

        super.onResume();
    }


    /**
     * Runs up to 60 s with a tick every 800 ms while the voice plays; each tick refreshes the seek
     * bar from the player and re-attaches its listener.
     */
    CountDownTimer voiceTimer = new CountDownTimer(60 * 1000, 800) {
        @Override
        public void onTick(long mms) {

            getBinding().dynamicDetailedSeekBar.setVisibility(View.VISIBLE);
            getBinding().dynamicDetailedSeekBar.setMax(recorder.getDuration());
            getBinding().dynamicDetailedSeekBar.setProgress(recorder.getCurrentPosition());
            getBinding().dynamicDetailedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user seek, so the setProgress calls in onTick do not feed
                    // back into seekTo.
                    if (fromUser)
                        recorder.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            // The icon cycles through three frames by whole seconds left: 59400 ms gives 59, and
            // 59 % 3 = 2 picks ac_; 58600 gives 58 and ac9; 57800 gives 57 and ac8.
            int senn = (int) (mms / 1000);
            if (senn % 3 == 0) {
                getBinding().dynamicDetailedImageThree.setImageResource(R.drawable.ac8);
            }
            if (senn % 3 == 1) {
                getBinding().dynamicDetailedImageThree.setImageResource(R.drawable.ac9);

            }
            if (senn % 3 == 2) {
                getBinding().dynamicDetailedImageThree.setImageResource(R.drawable.ac_);
            }
        }

        @Override
        public void onFinish() {
            // Restores the idle look; onCompletion also calls this directly before cancelling the
            // timer.
            getBinding().dynamicDetailedSeekBar.setVisibility(View.GONE);
            getBinding().dynamicDetailedImageThree.setImageResource(R.drawable.voices);

        }
    };

    public void onProfesDFD(View view) {
        startActivity(new Intent(this, MySpeckActivity.class));
    }

    /**
     * Copies one string field from the profile into both the user_info preferences and a TextView.
     * A missing key changes neither. A present value that CommonUtils.isUsableString rejects is
     * still stored but clears the text. JSON errors are printed and swallowed.
     */
    static void setJsonText(TextView textView, String n, JSONObject jsonObject) {
        try {

            if (jsonObject.has(n)) {
                String desc = jsonObject.getString(n).toString();
                PrefStore.open("user_info").put(n, desc);
                if (CommonUtils.isUsableString(desc)) {
                    textView.setText(desc);
                } else {
                    textView.setText("");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onMan(View view) {
        // Sends sex 0 right away and paints the man button as selected, using the same colours
        // applyUserInfo uses for a loaded 0, so the two places must be kept alike.
        saveUser("sex", "0");
        getBinding().manButton.setTextColor(getResources().getColor(R.color.white));
        getBinding().womanButton.setTextColor(getResources().getColor(R.color.yellow));

        getBinding().manButton.setBackgroundResource(R.drawable.yellow_btn_on);
        getBinding().womanButton.setBackgroundResource(R.drawable.white_bg_text);
    }

    public void onWoMan(View view) {
        // Mirror of onMan for sex 1.
        saveUser("sex", "1");
        getBinding().manButton.setTextColor(getResources().getColor(R.color.yellow));
        getBinding().womanButton.setTextColor(getResources().getColor(R.color.white));

        getBinding().manButton.setBackgroundResource(R.drawable.white_bg_text);
        getBinding().womanButton.setBackgroundResource(R.drawable.yellow_btn_on);
    }

    /**
     * Sends one profile field through the presenter's login call. Any exception is swallowed, and
     * callers such as onMan and AgeConfirmListener have already updated the screen.
     */
    void saveUser(String key, String value) {
        try {
            Log.e("____setUser___", key + "_____________________" + value);
            getViewModel().login(key, value);
        } catch (Exception e) {

        }
    }

    /**
     * Picker padding is one seventh of the screen width and its text size half that, fixed when
     * the activity is constructed: a 1080 px screen gives 154 px padding and 77 px text.
     */
    private int horizontalPadding = ScreenUtils.getScreenWidth() / 7;
    private int textSize = horizontalPadding / 2;
    private int itemSpace = 102;

    /**
     * 选择年龄
     *
     * @param view
     */
    public void onAge(View view) {
        // A fresh dialog is built on each call; as in showTip, show() runs before setContentView
        // so the wheel layout is not replaced.
        ageDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
        ageDialog.setCanceledOnTouchOutside(false);
        View girl_father_layout = LayoutInflater.from(this).inflate(R.layout.data_wheel_view, null);
        ageDialog.show();
        ageDialog.setContentView(girl_father_layout);
        Window dialogWindow = ageDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Button cancelButton = (Button) girl_father_layout.findViewById(R.id.wheel_cancel);
        Button confirmButton = (Button) girl_father_layout.findViewById(R.id.wheel_confirm);
        WheelDatePicker userWhereView = (WheelDatePicker) girl_father_layout.findViewById(R.id.user_whereview);
        userWhereView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        userWhereView.setTextColor(getResources().getColor(R.color.text_color_huises));
        userWhereView.setCurrentTextColor(getResources().getColor(R.color.startblue_bg));
        userWhereView.setLabelColor(0xff7774b7);
        userWhereView.setTextSize(textSize);
        userWhereView.setItemSpace(itemSpace);


        // Starts the wheel at the saved birthday, split on '-' into year, month and day:
        // 1995-03-08 gives 1995, 3, 8. With no usable saved value it starts at 2000, 12, 20.
        String birthdayInfo = PrefStore.open("user_info").get2("birthday", "").toString();
        if (CommonUtils.isUsableString(birthdayInfo)) {
            String bd[] = birthdayInfo.split("-");
            userWhereView.setCurrentDate(Integer.parseInt(bd[0]), Integer.parseInt(bd[1]), Integer.parseInt(bd[2]));
        } else {
            userWhereView.setCurrentDate(2000, 12, 20);
        }
        // Full display width and bottom gravity make the dialog span the bottom edge of the
        // screen.
        ageDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        // This listener is the only writer of birthday, which AgeConfirmListener then saves; the
        // buttons stay disabled while the wheel scrolls.
        userWhereView.setOnWheelChangeListener(new BirthdayWheelListener(this, cancelButton, confirmButton));
        cancelButton.setOnClickListener(new AgeCancelListener(this));//取消按钮的单击监听事件
        confirmButton.setOnClickListener(new AgeConfirmListener(this));

    }


    /**
     * Fills the whole screen from one profile object and keeps that object in userInfo. Each
     * section reads its own key and skips itself when that key is absent or unusable, so a partial
     * profile fills what it can. JSON errors are printed, not thrown. Most values come from the
     * JSON, but teachLangs and teachingState are read back from the user_info preferences.
     */
    void applyUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
        String sex = null;
        try {
            // getString throws on a missing key, leaving sex null so the unselected style below is
            // used.
            sex = userInfo.getString("sex");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isUsableString(sex)) {
            PrefStore.open("user_info").put("sex", sex);
            // 0 selects man and 1 woman; any other value, like a missing one, leaves both buttons
            // unselected.
            if (sex.equals("0")) {
                getBinding().manButton.setTextColor(getResources().getColor(R.color.white));
                getBinding().womanButton.setTextColor(getResources().getColor(R.color.yellow));

                getBinding().manButton.setBackgroundResource(R.drawable.yellow_btn_on);
                getBinding().womanButton.setBackgroundResource(R.drawable.white_bg_text);
            } else if (sex.equals("1")) {
                getBinding().manButton.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().womanButton.setTextColor(getResources().getColor(R.color.white));

                getBinding().manButton.setBackgroundResource(R.drawable.white_bg_text);
                getBinding().womanButton.setBackgroundResource(R.drawable.yellow_btn_on);
            } else {
                getBinding().manButton.setTextColor(getResources().getColor(R.color.yellow));
                getBinding().womanButton.setTextColor(getResources().getColor(R.color.yellow));

                getBinding().manButton.setBackgroundResource(R.drawable.white_bg_text);
                getBinding().womanButton.setBackgroundResource(R.drawable.white_bg_text);
            }

        } else {
            getBinding().manButton.setTextColor(getResources().getColor(R.color.yellow));
            getBinding().womanButton.setTextColor(getResources().getColor(R.color.yellow));

            getBinding().manButton.setBackgroundResource(R.drawable.white_bg_text);
            getBinding().womanButton.setBackgroundResource(R.drawable.white_bg_text);
        }
        //获取简介
        setJsonText(getBinding().dynamicDetailedTitle, "desc", userInfo);
        setJsonText(getBinding().dynamicDetailedTextZ, "nickname", userInfo);
        setJsonText(getBinding().nativeLangText, "nativeLang", userInfo);

        String teachLangs = PrefStore.open("user_info").get2("teachLangs", "").toString();
        if (CommonUtils.isUsableString(teachLangs)) {
            // The first and last characters are dropped, e.g. a stored [A, B] shows as A, B.
            getBinding().teachLangsText.setText(teachLangs.substring(1, teachLangs.length() - 1));

        }
        String teachingState = PrefStore.open("user_info").get2("teachingState", "").toString();
        if (CommonUtils.isUsableString(teachingState)) {
            // Only teachingState 2 shows the teaching section and loads the spoken languages; any
            // other or missing value hides it.
            if (teachingState.equals("2")) {
                getBinding().dynamicDetailedLayoutOne.setVisibility(View.VISIBLE);
                new LoadSpeakLangsTask(EditInformationActivity.this).execute();
            } else {
                getBinding().dynamicDetailedLayoutOne.setVisibility(View.GONE);
            }
        } else {
            getBinding().dynamicDetailedLayoutOne.setVisibility(View.GONE);
        }

        //来自
        setJsonText(getBinding().fromAreaText, "fromArea", userInfo);
        //住在
        setJsonText(getBinding().atAreaText, "atArea", userInfo);

        //现在在学
        String learnLangs = null;
        try {
            learnLangs = userInfo.getString("learnLangs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isUsableString(learnLangs)) {
            // Drops the first and last characters and every double quote, so ["en","fr"] shows as
            // en,fr.
            getBinding().learnLangsText.setText(learnLangs.substring(1, learnLangs.length() - 1).replaceAll("\"", ""));
        }
        try {
            // The raw value goes through TimeFormatter.formatDateFromMillis for both the text and
            // the preference that onAge later splits on '-'; an unusable value clears both.
            if (CommonUtils.isUsableString(userInfo.getString("birthday"))) {
                getBinding().birthdayText.setText(TimeFormatter.formatDateFromMillis(userInfo.getString("birthday")));
                PrefStore.open("user_info").put("birthday", TimeFormatter.formatDateFromMillis(userInfo.getString("birthday")));
            } else {
                PrefStore.open("user_info").put("birthday", "");
                getBinding().birthdayText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        try {
            audioSeconds = userInfo.getString("second").toString();
        } catch (JSONException e) {
            e.printStackTrace();

        }
        if (CommonUtils.isUsableString(audioSeconds)) {
            // The voice row shows only when second parses to a count above 0, e.g. 15 shows it
            // with the formatted length and 0 hides it.
            if (Integer.parseInt(audioSeconds) > 0) {
                try {
                    audioUrl = MediaFiles.toDownloadUrl(userInfo.getString("audio"));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                getBinding().audioLayout.setVisibility(View.VISIBLE);
                getBinding().audioSecondsText.setText(CommonUtils.formatElapsedTime("" + audioSeconds));
            } else {
                getBinding().audioLayout.setVisibility(View.GONE);
            }

        } else {
            getBinding().audioLayout.setVisibility(View.GONE);
        }

        String hobbyTopics = null;
        try {
            hobbyTopics = userInfo.getString("hobbyTopics").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isUsableString(hobbyTopics)) {
            try {
                // hobbyTopics is itself JSON array text, and each element's topicText becomes one
                // tag. The flow is cleared first because every resume reloads the profile and
                // would otherwise repeat the tags.
                JSONArray jsonArray = new JSONArray(hobbyTopics);
                getBinding().dynamicDetailedFlowOne.removeAllViews();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(j);
                    View flowlayout = LayoutInflater.from(this).inflate(R.layout.text_view_layout, null);
                    TextView textViewtitle = (TextView) flowlayout.findViewById(R.id.text_view_layout_s);
                    textViewtitle.setText(jsonObj.getString("topicText"));
                    getBinding().dynamicDetailedFlowOne.addView(flowlayout);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String workExperiences = null;
        try {
            workExperiences = userInfo.getString("workExperiences");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isUsableString(workExperiences)) {
            try {
                JSONArray array = new JSONArray(workExperiences);
                // Counted before drawing so that onAddWork's cap matches the list; without a
                // workExperiences value the count keeps its earlier value.
                workCount = array.length();
                getBinding().dynamicDetailedFlowFour.removeAllViews();
                for (int j = 0; j < array.length(); j++) {

                    View flowlayout = LayoutInflater.from(this).inflate(R.layout.flow_work_view_layout, null);
                    flowlayout.findViewById(R.id.flow_work_view_type_icons);

                    TextView textViewtitle = (TextView) flowlayout.findViewById(R.id.flow_work_view_title_);
                    JSONObject jsonObj = array.getJSONObject(j);
                    // Names are drawn at screen width / 22 px, so a 1080 px screen gives 49 px.
                    // The span starts after the prefix, so with a 3-char prefix and an 8-char name
                    // only indices 3 up to 11 (exclusive) are styled.
                    int height = ScreenUtils.getScreenWidth() / 22;
                    ColorStateList colorStateList = ColorStateList.valueOf(0xff343434);
                    // isLeave 0 picks the current prefix R.string.is, and any other value the past
                    // prefix R.string.Onceinthe.
                    if (jsonObj.getString("isLeave").toString().equals("0")) {


                        String str = getString(R.string.is) + jsonObj.getString("companyName");
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, height, colorStateList, null);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                        Log.e("_______tit________", getString(R.string.is).length() + "_________________________" + str.length());
                        if (CommonUtils.isUsableString(str))
                            ssb.setSpan(textAppearanceSpan, getString(R.string.is).length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        textViewtitle.setText(ssb);
                    } else {

                        String str = getString(R.string.Onceinthe) + jsonObj.getString("companyName");
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, height, colorStateList, null);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                        if (CommonUtils.isUsableString(str))
                            ssb.setSpan(textAppearanceSpan, getString(R.string.Onceinthe).length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        textViewtitle.setText(ssb);

                    }
                    TextView textViewshuoming = (TextView) flowlayout.findViewById(R.id.text_view_layout_s);
                    textViewshuoming.setText(jsonObj.getString("mainResp"));
                    getBinding().dynamicDetailedFlowFour.addView(flowlayout);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String educationExperiences = null;
        try {
            educationExperiences = userInfo.getString("educationExperiences");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isUsableString(educationExperiences)) {
            try {
                JSONArray array = new JSONArray(educationExperiences);
                getBinding().dynamicDetailedFlowTwo.removeAllViews();
                // Counted for onAdddonece's cap; kept from the previous load if
                // educationExperiences is missing.
                educationCount = array.length();
                for (int j = 0; j < array.length(); j++) {

                    View flowlayout = LayoutInflater.from(this).inflate(R.layout.flow_work_view_layout, null);
                    flowlayout.findViewById(R.id.flow_work_view_type_icons);

                    TextView textViewtitle = (TextView) flowlayout.findViewById(R.id.flow_work_view_title_);
                    // isFinish 0 picks the R.string.is prefix and any other value
                    // R.string.Onceinthe, styled the same way as the work rows.
                    JSONObject jsonObj = array.getJSONObject(j);
                    //是否完成
                    if (jsonObj.getString("isFinish").toString().equals("0")) {

                        String str = getString(R.string.is) + jsonObj.getString("schoolName");
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, ScreenUtils.getScreenWidth() / 22, ColorStateList.valueOf(0xff343434), null);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                        Log.e("_______tit________", getString(R.string.is).length() + "_________________________" + str.length());
                        if (CommonUtils.isUsableString(str))
                            ssb.setSpan(textAppearanceSpan, getString(R.string.is).length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                        textViewtitle.setText(ssb);
                    } else {

                        String str = getString(R.string.Onceinthe) + jsonObj.getString("schoolName");
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, ScreenUtils.getScreenWidth() / 22, ColorStateList.valueOf(0xff343434), null);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                        if (CommonUtils.isUsableString(str))
                            ssb.setSpan(textAppearanceSpan, getString(R.string.Onceinthe).length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        textViewtitle.setText(ssb);
                    }


                    TextView textViewshuoming = (TextView) flowlayout.findViewById(R.id.text_view_layout_s);
                    // Education rows show briefInfo where work rows show mainResp.
                    textViewshuoming.setText(jsonObj.getString("briefInfo"));

                    getBinding().dynamicDetailedFlowTwo.addView(flowlayout);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
