/*
 * Lets the user edit a block of text, pre-filled from the "sendEditContext" extra, and returns it
 * to the caller as the "read_context" extra with result code 199. A counter under the field tracks
 * the length against a 2000-character limit. Submitting returns the text only when it is 2000
 * characters or fewer. Leaving with unsaved text goes through a confirmation dialog, whose buttons
 * post message codes to resultHandler, which ends the activity with an empty result.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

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
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class InputReadMeContextActivity extends TalkeerBaseActivity {
    EditText contentEdit;
    TextView countView;

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired: onPageStart here must be matched by onPageEnd with the
        // same name in onPause.
        MobclickAgent.onPageStart("InputReadMeContextActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InputReadMeContextActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_read_me_context);
        setTitle(R.string.Readafterme);
        // Optional pre-fill; it is applied only when CommonUtils.isUsableString accepts it.
        String inputReadMeString = getIntent().getStringExtra("sendEditContext");
        contentEdit = (EditText) findViewById(R.id.input_read_me);
        if (CommonUtils.isUsableString(inputReadMeString)) {
            contentEdit.setText(inputReadMeString);
        }
        countView = (TextView) findViewById(R.id.input_read_me_context_leng);
        // Attached after the pre-fill, so the counter first updates on the next edit rather than
        // for the pre-filled text.
        contentEdit.addTextChangedListener(countWatcher);
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With text present, leaving needs confirmation; otherwise the activity finishes
                // at once with an empty "read_context".
                if (CommonUtils.isUsableString(contentEdit.getText().toString())) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
                } else {
                    Intent i = new Intent();
                    i.putExtra("read_context", "");
                    setResult(199, i);
                    finish();
                }
            }
        });
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String inputRedaMe = contentEdit.getText().toString();
                // Text rejected by isUsableString is returned as an empty string instead of an
                // error. A length of 2000 passes the check below, while 2001 shows a toast and
                // keeps the screen open.
                if (CommonUtils.isUsableString(inputRedaMe)) {
                    if (inputRedaMe.length() < 2001) {
                        Intent i = new Intent();
                        i.putExtra("read_context", inputRedaMe);
                        setResult(199, i);
                        finish();
                    } else {
                        ToastUtils.showLongToast(getString(R.string.Upto2000characters));
                    }
                } else {
                    Intent i = new Intent();
                    i.putExtra("read_context", "");
                    setResult(199, i);
                    finish();
                }
            }
        });

    }

    /**
     * 是否取消发表
     */
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 99999 comes from the give-up button and discards the text. The cancel button's 99998
            // matches nothing here, so the dialog just closes and editing continues.
            if (msg.what == 99999) {

                Intent i = new Intent();
                i.putExtra("read_context", "");
                setResult(199, i);
                finish();

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same exit rule as the title back button: confirm when text is present, otherwise
            // return an empty result.
            if (CommonUtils.isUsableString(contentEdit.getText().toString())) {
                showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
            } else {
                Intent i = new Intent();
                i.putExtra("read_context", "");
                setResult(199, i);
                finish();
            }
        }
        // Returns false for every key, including back, so no key event is reported as handled
        // here.
        return false;
    }

    /**
     * 判断退出界面
     *
     * @param text
     */
    @Override
    public final void showConfirmDialog(String text, final Handler handler) {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown, which would override a layout set earlier.
        builder.show();

        Window window = builder.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = (TextView) window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(text);

        // 为按钮绑定点击事件监听器
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭alert对话框架

                builder.dismiss();
                // Cancel only dismisses the dialog; resultHandler ignores this code.
                handler.sendEmptyMessage(99998);

            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭alert对话框架

                builder.dismiss();
                // Give-up: resultHandler finishes the activity with an empty result.
                handler.sendEmptyMessage(99999);
            }
        });

    }

    /**
     * 监听输入框的当前字数的变化
     */
    TextWatcher countWatcher = new TextWatcher() {

        // Latest text from onTextChanged, which afterTextChanged reads for the count.
        private CharSequence text;
        private int selectionEnd;
        private int selectionStart;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            // Grey up to the limit and red beyond it: 2000 characters shows "2000/2000" in grey,
            // while 2001 shows "2001/2000" in red.
            if (text.length() < 2001) {
                countView.setText(text.length() + "/2000");
                countView.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                countView.setText(text.length() + "/2000");
                countView.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };
}
