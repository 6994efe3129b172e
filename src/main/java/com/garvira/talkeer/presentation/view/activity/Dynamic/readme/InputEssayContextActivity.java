/*
 * Lets the user type essay text and returns it to the caller with result code 199 under the
 * "read_context" extra. The "context" extra prefills the box, and a TextWatcher keeps a count
 * label in step with edits. Submit returns the text, or an empty string when
 * CommonUtils.isUsableString rejects it. The title back button and the hardware back key ask for
 * confirmation through showConfirmDialog when text is present. The dialog reports the choice to
 * resultHandler as a message, and only the give-up message closes the screen.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.readme;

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
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * 名称:InputEssayContextActivity 。
 * 描述:这是输入文章内容界面 。
 */
public class InputEssayContextActivity extends TalkeerBaseActivity {


    EditText inputEditText;
    TextView lengthText;
    /**
     * Holds the "context" extra, which is null when the caller sends none, so it is checked before
     * use in onCreate.
     */
    String essayContext = "";

    /**
     * Receives the dialog's choice: 99999 comes from the give-up button and ends the screen with
     * an empty result, while 99998 from the other button falls through and leaves the editor open.
     */
    Handler resultHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 99999) {
                Intent intent = new Intent();
                intent.putExtra("read_context", "");
                setResult(199, intent);
                InputEssayContextActivity.this.finish();
            }
        }
    };
    /**
     * 显示已输入字数,超过3000字时变为红色
     */
    TextWatcher textWatcher = new TextWatcher() {

        // Set in onTextChanged, which the framework calls before afterTextChanged, so it already
        // holds the new text when the label is updated.
        private CharSequence text;// 输入的字符
        private int selectionStart;
        private int selectionEnd;

        @Override
        public final void afterTextChanged(Editable v) {
            selectionStart = inputEditText.getSelectionStart();
            selectionEnd = inputEditText.getSelectionEnd();
            // Lengths 0 to 3000 show in grey and 3001 or more in red; for example, 3001 characters
            // show "3001/3000" in red. The submit button checks the same limit.
            if (text.length() < 3001) {

                lengthText.setText(text.length() + "/3000");
                lengthText.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                lengthText.setText(text.length() + "/3000");
                lengthText.setTextColor(getResources().getColor(R.color.red));
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count,
                                            int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before,
                                        int count) {
            text = s;

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InputEssayContextActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InputEssayContextActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_read_me_context2);
        setTitle(R.string.Editessay);
        essayContext = getIntent().getStringExtra("context");

        inputEditText = (EditText) findViewById(R.id.input_read_me);
        if (CommonUtils.isUsableString(essayContext)) {
            inputEditText.setText(essayContext);
        }
        lengthText = (TextView) findViewById(R.id.input_read_me_context_leng);
        // The listener is added after the prefill, so the saved text does not update the count
        // label; the label first changes on the user's first edit.
        inputEditText.addTextChangedListener(textWatcher);


        // Same branching as the hardware back key in onKeyDown: with text, a confirmation dialog;
        // without, an empty result and finish.
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonUtils.isUsableString(inputEditText.getText().toString())) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputEssayContextActivity.this.finish();
                }

            }
        });

        KeyboardUtil.showKeyboard(inputEditText);

        // The title save view is made visible and relabelled so it works as the submit button.
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_layout_save)).setText(R.string.submit);
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String editTest = inputEditText.getText().toString();
                if (CommonUtils.isUsableString(editTest)) {
                    // Matches the counter's limit: 3000 characters pass, while 3001 or more keep
                    // the screen open with a toast.
                    if (editTest.length() < 3001) {
                        Intent intent = new Intent();
                        intent.putExtra("read_context", editTest);
                        setResult(199, intent);
                        InputEssayContextActivity.this.finish();
                    } else {
                        ToastUtils.showLongToast(getString(R.string.Essayshallnotbelessthan20charactersupto1000characterss));
                    }

                } else {
                    // Empty or unusable text still returns result 199, with an empty
                    // "read_context".
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputEssayContextActivity.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, and the method returns false in every case.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (CommonUtils.isUsableString(inputEditText.getText().toString())) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("read_context", "");
                    setResult(199, intent);
                    InputEssayContextActivity.this.finish();
                }

                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public final void showConfirmDialog(String message, final Handler handler) {
        // Touching outside does not close the dialog, so the user has to pick one of the two
        // buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is set on the window after show(), replacing the dialog's own content.
        window.setContentView(R.layout.alertdialog_activity);

        TextView tips = (TextView) window.findViewById(R.id.alerdialg_text);
        tips.setText(message);

        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // resultHandler ignores 99998, so this button only closes the dialog.
                handler.sendEmptyMessage(99998);
            }
        });
        TextView textView = (TextView) window.findViewById(R.id.queren);
        textView.setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.sendEmptyMessage(99999);
            }
        });
    }

}
