/*
 * Edits the user's personal description. onCreate loads the "desc" entry of the "user_info"
 * PrefStore into the input, and a TextWatcher keeps a live "N/1000" counter. The title-bar submit
 * button saves the text. Submitting unchanged text, or changed text that the server accepts,
 * finishes with result code 199 and the text in the "context" extra. Leaving by the back key or
 * the title back button goes through confirmLeave, which asks for confirmation when the input
 * holds changed text.
 */
package com.garvira.talkeer.presentation.view.activity.My.Myfragment;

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
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class EditPersonalinformationActivity extends TalkeerBaseActivity implements View.OnClickListener {

    EditText infoInput;
    String originalInfo;
    TextView lengthCounter;

    /**
     * The counter measures the raw, untrimmed text, while onClick limits the trimmed text: 1000
     * letters plus a trailing space show a red "1001/1000" yet still pass the submit check.
     */
    TextWatcher infoWatcher = new TextWatcher() {
        private int selectionEnd;
        private CharSequence text;
        private int selectionStart;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;

        }

        @Override
        public void afterTextChanged(Editable s) {

            selectionStart = infoInput.getSelectionStart();
            selectionEnd = infoInput.getSelectionEnd();


            // Up to 1000 chars the counter is grey and from 1001 it turns red; the text itself is
            // never cut.
            if (text.length() < 1001) {
                lengthCounter.setText(text.length() + "/1000");
                lengthCounter.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                lengthCounter.setText(text.length() + "/1000");
                lengthCounter.setTextColor(getResources().getColor(R.color.red));
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditPersonalinformationActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed to confirmLeave so it takes the same path as the title back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();

        }
        return false;
    }


    public void confirmLeave() {

        final String about = infoInput.getText().toString();
        // Text that CommonUtils.isUsableString rejects skips both checks and closes the screen
        // without setting a result.
        if (CommonUtils.isUsableString(about)) {
            // This compares the untrimmed text, so adding only a trailing space counts as a change
            // here and brings up the dialog.
            if (about.equals(originalInfo))  {
                Intent data = new Intent();
                data.putExtra("context", originalInfo);
                // Leaving with the original text sets the same code 199 and "context" extra that a
                // save sets.
                setResult(199, data);
                finish();
            } else {
                showGiveUpDialog(getString(R.string.Contentwithoutsavingwhethertogiveup));
                return;
            }

        }

        finish();

    }

    private void showGiveUpDialog(String text) {
        final AlertDialog dialog = new AlertDialog.Builder(EditPersonalinformationActivity.this).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown, and that layout would overwrite a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(text);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving up finishes without setResult, so the caller gets RESULT_CANCELED and the
                // local "desc" is untouched.
                EditPersonalinformationActivity.this.finish();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditPersonalinformationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personalinformation);
        infoInput = (EditText) findViewById(R.id.edit_information);
        infoInput.addTextChangedListener(infoWatcher);
        lengthCounter = (TextView) findViewById(R.id.edit_text_lengs);
        CommonUtils.setHintWithSize(infoInput, getString(R.string.Pleaseenteryourpersonaldescription));
        ((TextView) findViewById(R.id.title_text)).setText(R.string.Editpersonalinformation);
        findViewById(R.id.persona_reset_next).setOnClickListener(this);
        // After this line originalInfo is a non-null String, which onClick relies on when it calls
        // equals on it.
        originalInfo = PrefStore.open("user_info").get2("desc","").toString();
        if (CommonUtils.isUsableString(originalInfo)) {
            infoInput.setText(originalInfo);
            infoInput.setSelection(infoInput.getText().length());
        }
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        findViewById(R.id.title_layout_save).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_save:
                // The text is trimmed before comparing and saving, so "  hello " is sent and
                // stored as "hello", and a stored "hello" with spaces added around it counts as
                // unchanged.
                final String text = infoInput.getText().toString().trim();
                if (!originalInfo.equals(text)) {
                    // Only the upper bound is checked: 1001 or more trimmed chars show the toast
                    // and nothing is sent.
                    if (text.length() >= 1001) {
                        ToastUtils.showLongToastFromResource( R.string.Atleast10charactersatmost1000characters);

                    } else {
                        new RxTask() {
                            @Override
                            public void work(Subscriber subscriber) throws Throwable {
                                // onResult saves locally and returns 199 only if the update
                                // succeeded.
                                Result result = SingletonCache.getInstance(MemberInteractor.class).updateProfile("desc" , text);
                                // Only the success flag reaches onResult, so a failed update shows
                                // nothing and leaves the screen open.
                                subscriber.onNext(result.success);
                            }

                            @Override
                            public void onResult(Object o) {
                                // Boolean.TRUE.equals also treats a null value as failure.
                                if (!Boolean.TRUE.equals(o)) {
                                    return;
                                }
                                PrefStore.open("user_info").put("desc", text);
                                Intent data = new Intent();
                                data.putExtra("context", text);
                                setResult(199, data);
                                finish();
                            }
                        }.execute();
                    }
                } else {
                    // Unchanged text skips the request but still returns code 199 with the trimmed
                    // text as "context".
                    Intent data = new Intent();
                    data.putExtra("context", text);
                    setResult(199, data);
                    finish();
                }
                break;
        }
    }
}
