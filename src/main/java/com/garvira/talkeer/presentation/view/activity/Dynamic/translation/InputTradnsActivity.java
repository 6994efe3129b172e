/*
 * Lets the user edit a block of text against a counter limit of 2000 characters and returns it to
 * the caller with result code 199 in the extra "read_context". Text passed in as "sendEditContext"
 * is preloaded, and a TextWatcher refreshes the counter on every change. Save returns the current
 * text. The title back button and the hardware back key ask for confirmation when text is present,
 * and otherwise return an empty string. The confirmation dialog reports the user's choice to
 * resultHandler, which closes the screen with an empty result only for the give-up message.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.translation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

public class InputTradnsActivity extends TalkeerBaseActivity {

    EditText editText;
    TextView countText;
    String editContext = "";

    /**
     * Receives the dialog's choice. 99999 (give up) returns an empty "read_context" with code 199
     * and closes the screen. Any other code, such as 99998 from the cancel button, is ignored, so
     * editing continues.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 99999) {
                Intent intent = new Intent();
                intent.putExtra("read_context", "");
                setResult(199, intent);
                InputTradnsActivity.this.finish();
                KeyboardUtil.hideKeyboard(editText);
            }
        }
    };

    /**
     * Analytics page start and resume are paired with the page end and pause calls in onPause,
     * under the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InputTradnsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InputTradnsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_tradns);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.save);
        setTitle(R.string.Editetext);
        editContext = getIntent().getStringExtra("sendEditContext");
        editText = (EditText) findViewById(R.id.input_read_me);
        // The watcher is attached before the preset text is set, so setText below triggers
        // afterTextChanged and the counter shows the initial length at once.
        editText.addTextChangedListener(textWatcher);
        countText = (TextView) findViewById(R.id.input_read_me_context_leng);
        // The extra is null when absent; it is only written into the box when
        // CommonUtils.isUsableString accepts it.
        if (CommonUtils.isUsableString(editContext)) {
            editText.setText(editContext);
        }
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save returns whatever the box holds, without confirmation, even when it is
                // empty.
                String edit = editText.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("read_context", edit);
                setResult(199, intent);
                InputTradnsActivity.this.finish();
                KeyboardUtil.hideKeyboard(editText);
            }
        });
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With text present, the user is asked before discarding, and the screen stays
                // open until give up is chosen. With no text, the screen closes at once with an
                // empty result.
                if (CommonUtils.isUsableString(editText.getText().toString())) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputTradnsActivity.this.finish();
                    KeyboardUtil.hideKeyboard(editText);
                }
            }
        });
    }

    /**
     * Handles the hardware back key the same way as the title back button. Other keys fall through
     * the switch with no action, and the method returns false in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (CommonUtils.isUsableString(editText.getText().toString())) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputTradnsActivity.this.finish();
                    KeyboardUtil.hideKeyboard(editText);
                }
                break;
        }

        return false;
    }

    TextWatcher textWatcher = new TextWatcher() {

        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the whole current text so afterTextChanged can read its length.
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // Lengths up to 2000 show in grey and 2001 or more in red. For example, 2000
            // characters give "2000/2000" in grey and 2001 give "2001/2000" in red.
            if (lastText.length() < 2001) {
                countText.setText(lastText.length() + "/2000");
                countText.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                countText.setText(lastText.length() + "/2000");
                countText.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    /**
     * Uses the custom alertdialog_activity layout and ignores touches outside the dialog. Each
     * button dismisses the dialog before messaging the handler: cancel (quxiaos) sends 99998 and
     * give up (queren) sends 99999.
     */
    @Override
    public final void showConfirmDialog(String info, Handler handler) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown first so the custom layout set on its window is not replaced when
        // the dialog builds its own content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(info);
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
}
