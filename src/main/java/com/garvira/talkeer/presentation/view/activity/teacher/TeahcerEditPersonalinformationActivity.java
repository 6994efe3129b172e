/*
 * Lets a teacher edit a profile description, preloaded from the "user_info" preference store under
 * "desc", with a live character counter fed by a text watcher. Saving sends the trimmed text to
 * the member interactor's profile update inside an RxTask; on success the preference is rewritten,
 * result code 199 carries the text back under "context", and the screen closes. Leaving by the
 * title back button or the back key goes through confirmExit, which compares the field with
 * savedDescription to choose between a discard dialog and closing. savedDescription is read once
 * in onCreate and is the reference for both the save and the exit checks.
 */
package com.garvira.talkeer.presentation.view.activity.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class TeahcerEditPersonalinformationActivity extends TalkeerBaseActivity implements View.OnClickListener {
    EditText descriptionInput;
    TextView lengthCounter;
    /**
     * Snapshot of the stored description taken in onCreate; it is not refreshed, since a
     * successful save closes the screen.
     */
    String savedDescription;
    /**
     * Android calls onTextChanged before afterTextChanged for each edit, so the sequence kept in
     * text is current by the time the counter reads it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence text;

        private int selectionStart;
        private int selectionEnd;

        public final void afterTextChanged(Editable editable) {
            selectionStart = descriptionInput.getSelectionStart();
            selectionEnd = descriptionInput.getSelectionEnd();

            // Counter turns red once the 1000 character limit is exceeded
            if (text.length() < 1001) {
                // The counter counts untrimmed text: at 1000 characters it shows "1000/1000" in
                // grey, and the 1001st character moves it to the red branch.
                lengthCounter.setText(text.length() + "/1000");
                lengthCounter.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                lengthCounter.setText(text.length() + "/1000");
                lengthCounter.setTextColor(getResources().getColor(R.color.red));
            }
        }


        public final void onTextChanged(CharSequence charSequence, int ii, int i1, int i2) {
            this.text = charSequence;
        }

        public final void beforeTextChanged(CharSequence charSequence, int ii, int i1, int i2) {
        }

    };


    @Override
    public void onResume()
    {
        super.onResume();
        // The page name must match the one in onPause so the Umeng page session opens and closes
        // under the same key.
        MobclickAgent.onPageStart("EditPersonalinformationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("EditPersonalinformationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personalinformation);
        descriptionInput = ((EditText) findViewById(R.id.edit_information));
        ((TextView) findViewById(R.id.Shallnotexceedcsssharacters)).setText(R.string.Shallnotexceedcsssharacters);
        // The watcher is attached before the stored text is set below, so the preloaded
        // description also fills the counter.
        descriptionInput.addTextChangedListener(textWatcher);
        lengthCounter = (TextView) findViewById(R.id.edit_text_lengs);
        StringUtil.setHint(descriptionInput,this.getString(R.string.Pleaseenteryourpersonaldescription));
        ((TextView) findViewById(R.id.title_text)).setText(R.string.Editpersonalinformation);
        findViewById(R.id.persona_reset_next).setOnClickListener(this);
        // The same store and key are written back in onResult after a successful update.
        savedDescription = PrefStore.open("user_info").get("desc", "").toString();
        boolean hasDescription = StringUtil.isNotEmpty(savedDescription);
        if (hasDescription) {
            descriptionInput.setText(savedDescription);
            // Puts the caret after the preloaded text so typing continues at its end.
            descriptionInput.setSelection(descriptionInput.getText().length());
        } else {
            descriptionInput.setText("");
        }
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.save);
        findViewById(R.id.title_layout_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_save: {
                // Surrounding whitespace is dropped, so "  hi  " is sent and stored as "hi".
                final String text = descriptionInput.getText().toString().trim();
                // Preferences are written only after the update succeeds. Unchanged text skips the
                // length check and still goes to the upload.
                if (!savedDescription.equals(text)) {
                    // The limit applies to the trimmed length, so 998 letters plus 3 trailing
                    // spaces pass here although the counter shows 1001 in red.
                    if (text.length() > 1000) {
                        ToastUtils.showLongToastFromResource(R.string.Atleast20charactersupto1000characterss);
                        return;
                    }
                }

                // The profile update runs in work. Result code 199 with the trimmed text under
                // "context" reaches the caller only after the update succeeded.
                new RxTask() {
                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        subscriber.onNext(SingletonCache
                                .getInstance(MemberInteractor.class)
                                .updateProfile("desc", text).success);
                    }

                    @Override
                    public void onResult(Object obj) {
                        // Any result other than Boolean.TRUE, including a failed update, leaves
                        // the screen open with no message and the preferences untouched.
                        if (!Boolean.TRUE.equals(obj)) {
                            return;
                        }
                        PrefStore.open("user_info").put("desc", text);
                        Intent intents = new Intent();
                        intents.putExtra("context", text);
                        setResult(199, intents);
                        finish();
                    }
                }.execute();
                break;
            }
        }
    }

    // Asks before discarding unsaved edits, otherwise closes the screen
    public final void confirmExit() {
        // Untrimmed text is compared here while save compares trimmed text, so added trailing
        // spaces count as an unsaved change.
        String text = descriptionInput.getText().toString();
        // An empty field skips the comparison and closes without setting a result, even when a
        // description was stored.
        if (StringUtil.isNotEmpty(text)) {
            if (!text.equals(savedDescription)) {
                showConfirmDialog(this.getString(R.string.Contentwithoutsavingwhethertogiveup));
                return;
            } else {
                // Unchanged text is handed back with code 199, the same code a successful save
                // uses.
                Intent intent = new Intent();
                intent.putExtra("context", savedDescription);
                setResult(199, intent);
                finish();
            }
        }
        finish();
    }

    private void showConfirmDialog(String title) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Touching outside does not dismiss, so the user has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is applied after show(), so it replaces the content AlertDialog sets
        // up when shown.
        window.setContentView(R.layout.alertdialog_activity);

        TextView title_text = (TextView) window.findViewById(R.id.alerdialg_text);
        title_text.setText(title);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Giving up closes the screen without a result, so neither the server nor the
                // preferences see the edits.
                TeahcerEditPersonalinformationActivity.this.finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * The back key goes through the same unsaved-changes check as the title back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }
}
