/*
 * Screen where the user reads a post and types a translation of it. onCreate binds the views and
 * starts TranslationLoadTask, which fills the source text, the language prompt and the images. The
 * title's save button validates the input and starts TranslationSubmitTask. Both tasks read and
 * write this activity's package-private fields directly: the input, the six image views, dynamicId
 * and canSubmit. The title back button and the back key both go through confirmLeave, which asks
 * for confirmation before discarding non-empty input.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class UpdateTanslationActivity extends TalkeerBaseActivity {
    /**
     * Package-private so the load and submit tasks can focus it and control its keyboard.
     */
    EditText translationInput;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    ImageView imageFive;
    /**
     * Six slots that TranslationLoadTask fills by image index 0 to 5.
     */
    ImageView imageSex;
    /**
     * Static and shared across instances; TranslationSubmitTask sets it false after a successful
     * submit.
     */
    public static boolean shouldRefresh = true;
    String dynamicId;
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateTanslationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_tanslation);
        // The "id" extra is passed to both tasks; it is null when the starting intent lacks it.
        dynamicId = getIntent().getStringExtra("id");
        translationInput = (EditText) findViewById(R.id.update_tanslation);
        StringUtil.setHintWithSize(translationInput, getString(R.string.Thenthetranslationandcommentary));
        setTitle(R.string.translationss);

        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block repeated taps. It is re-enabled below for empty input,
                // or by TranslationSubmitTask on failure.
                findViewById(R.id.title_layout_save).setEnabled(false);
                String content = translationInput.getText().toString();
                if (StringUtil.isUsableString(content)) {
                    // A second guard alongside the disabled button: only one submit runs until
                    // TranslationSubmitTask.onResult sets canSubmit back to true.
                    if (canSubmit) {
                        canSubmit = false;
                        new TranslationSubmitTask(UpdateTanslationActivity.this, content).execute();
                    }
                } else {
                    findViewById(R.id.title_layout_save).setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Translationcantbeempty));
                }
            }
        });
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        // The image views must be assigned before the load task starts, because its onResult
        // writes into them.
        imageOne = (ImageView) findViewById(R.id.read_image_one);
        imageTwo = (ImageView) findViewById(R.id.read_image_two);
        imageThree = (ImageView) findViewById(R.id.read_image_three);
        imageFour = (ImageView) findViewById(R.id.read_image_four);
        imageFive = (ImageView) findViewById(R.id.read_image_five);
        imageSex = (ImageView) findViewById(R.id.read_image_sex);
        new TranslationLoadTask(this).execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();
        }
        // Returns false for every key and never calls super, so the back key's only effect here is
        // confirmLeave.
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Shown again on every resume, as well as when loading finishes.
        KeyboardUtil.showKeyboard(translationInput);
        MobclickAgent.onPageStart("UpdateTanslationActivity");
        MobclickAgent.onResume(this);
    }

    private void confirmLeave() {
        // Text that StringUtil counts as unusable, such as empty input, closes the screen without
        // asking.
        if (StringUtil.isUsableString(translationInput.getText().toString())) {
            showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), exitHandler);
        } else {
            finish();
        }
    }

    // Sends 99998 to the handler when cancelled and 99999 when the user confirms giving up.
    @Override
    public final void showConfirmDialog(String message, final Handler handler) {
        // The custom layout is set after show(), because AlertDialog installs its default content
        // when first shown and would replace an earlier layout.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Touching outside does not dismiss the dialog, so a tap on one of its two buttons is
        // needed to send a message.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99998);
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99999);
            }
        });
    }

    /**
     * Only 99999 closes the screen; 99998 from cancel is ignored, so the user stays with the input
     * intact.
     */
    Handler exitHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99999) {
                finish();
            }
        }
    };
    /**
     * True when idle; false from the moment a submit starts until its result arrives.
     */
    boolean canSubmit = true;
}
