/*
 * Editor for question text that hands its result back through setResult with code 199 and the
 * read_context extra. It starts from the context extra when that text is usable. A TextWatcher
 * keeps a count against the 2000-character limit, shown in red above it. Save returns the text
 * when it is usable and at most 2000 characters, returns an empty string when it is not usable,
 * and stays open with a toast when it is too long. Leaving with usable text asks for confirmation
 * through showConfirmDialog, whose give-up message 99999 is handled by handler.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class InputQuestionActivity extends TalkeerBaseActivity {

    EditText contentEdit;
    TextView lengthText;
    String contextText = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InputQuestionActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InputQuestionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_question);
        // May be null when the extra is absent; isUsableString decides whether it fills the field.
        contextText = this.getIntent().getStringExtra("context");

        contentEdit = (EditText) findViewById(R.id.input_read_me);
        if (StringUtil.isUsableString(contextText)) {
            contentEdit.setText(contextText);
        }

        lengthText = (TextView) findViewById(R.id.input_read_me_context_leng);
        // The watcher is added after the prefill, so the prefilled text is not counted until the
        // first edit.
        contentEdit.addTextChangedListener(textWatcher);
        // Usable text opens the confirm dialog. Otherwise the caller gets code 199 with an empty
        // read_context at once.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isUsableString(contentEdit.getText().toString())) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), handler);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputQuestionActivity.this.finish();
                }

            }
        });
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString();
                if (StringUtil.isUsableString(content)) {
                    // The upper bound is inclusive: 2000 characters are returned, while 2001 keep
                    // the screen open with a toast.
                    if (content.length() < 2001) {
                        Intent intent = new Intent();
                        intent.putExtra("read_context", content);
                        setResult(199, intent);
                        InputQuestionActivity.this.finish();
                        KeyboardUtil.hideKeyboard(contentEdit);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.Upto2000characters));
                    }
                } else {
                    // Unusable text is treated like a cleared field, so an empty read_context goes
                    // back.
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputQuestionActivity.this.finish();
                }
            }
        });
    }

    /**
     * onTextChanged stores the latest text, and afterTextChanged, which Android calls after it for
     * the same edit, sizes the counter from that text.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            // For example, 1999 characters show 1999/2000 in grey, while 2001 show 2001/2000 in
            // red.
            if (text.length() < 2001) {
                lengthText.setText(text.length() + "/2000");
                lengthText.setTextColor(InputQuestionActivity.this.getResources().getColor(R.color.text_color_huise));
            } else {
                lengthText.setText(text.length() + "/2000");
                lengthText.setTextColor(InputQuestionActivity.this.getResources().getColor(R.color.red));
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Follows the same rule as the title back button, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtil.isUsableString(contentEdit.getText().toString())) {
                showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), handler);
            } else {
                Intent intent = new Intent();
                intent.putExtra("read_context", "");
                setResult(199, intent);
                InputQuestionActivity.this.finish();
                KeyboardUtil.hideKeyboard(contentEdit);
            }
        }
        return false;
    }

    // cancel sends 99998, giving up sends 99999
    @Override
    public final void showConfirmDialog(String message, final Handler resultHandler) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Outside taps don't close the dialog. The custom layout is set after show() so that it
        // replaces the default content.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        ((TextView) window.findViewById(R.id.alerdialg_text)).setText(message);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No case in handler matches 99998, so cancelling only closes the dialog and the
                // draft stays.
                resultHandler.sendEmptyMessage(99998);
            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                resultHandler.sendEmptyMessage(99999);
            }
        });
    }

    /**
     * Only the give-up code is handled: it returns an empty read_context with code 199, closes the
     * screen and hides the keyboard.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99999:
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputQuestionActivity.this.finish();
                    KeyboardUtil.hideKeyboard(contentEdit);
                    break;
            }
        }
    };
}
