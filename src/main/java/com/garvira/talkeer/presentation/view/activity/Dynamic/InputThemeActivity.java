/*
 * Edits a single text whose allowed length range comes from the "min" and "max" intent extras, and
 * returns it as "read_context" with result code 888. A live counter compares the length with the
 * maximum. The submit button accepts the text only when its length lies within the range. Leaving
 * with text present goes through a confirmation dialog that posts message codes to resultHandler.
 * The keyboard is requested in onCreate and hidden in onPause. Unless an "activity" extra is
 * given, Enter closes the soft keyboard instead of reaching the field.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class InputThemeActivity extends TalkeerBaseActivity {
    EditText contentEdit;
    TextView countView;
    String text = "";
    /**
     * Upper and lower length bounds, inclusive, both read from the intent in onCreate.
     */
    int maxLength = 0;
    int minLength = 0;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InputThemeActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_theme);
        // Both extras must be present and numeric: a missing extra makes toString throw, and
        // non-numeric text makes parseInt throw NumberFormatException.
        maxLength = Integer.parseInt(getIntent().getStringExtra("max").toString());
        minLength = Integer.parseInt(getIntent().getStringExtra("min").toString());
        countView = (TextView) findViewById(R.id.input_read_me_context_leng);
        // Before any typing the counter shows the bounds, for example "5/30" for min 5 and max 30,
        // until the watcher overwrites it.
        countView.setText(minLength + "/" + maxLength);
        contentEdit = (EditText) findViewById(R.id.input_read_me);
        // Added before the pre-fill, so the setText below already runs the watcher and the counter
        // shows the pre-filled length.
        contentEdit.addTextChangedListener(countWatcher);
        String inputReadMeString = getIntent().getStringExtra("context");
        if (CommonUtils.isUsableString(inputReadMeString)) {
            contentEdit.setText(inputReadMeString);
        }

        // A maximum of exactly 4000 clears the title text through the base class.
        if (maxLength == 4000) {
            setTitleText("");
        }

        ((TextView) findViewById(R.id.input_theme_count)).setText(getString(R.string.Atleastharacterss) + minLength + " ~ " + maxLength);
        findViewById(R.id.title_layout_save).setVisibility(View.VISIBLE);
        findViewById(R.id.title_btn_backs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text = contentEdit.getText().toString();
                // With usable text, leaving needs confirmation. Otherwise the exit is blocked with
                // a toast only when the length is above the maximum; in the other cases an empty
                // result is returned.
                if (CommonUtils.isUsableString(text)) {
                    showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
                } else {
                    if (text.length() > maxLength) {
                        ToastUtils.showLongToast(getString(R.string.Atleastharacterss) + minLength + " ~ " + maxLength);
                    } else {
                        Intent i = new Intent();
                        i.putExtra("read_context", "");
                        setResult(888, i);
                        finish();
                    }
                }
            }
        });
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = contentEdit.getText().toString();
                Intent i = new Intent();
                // The extra is filled before validation, so text rejected by isUsableString but
                // with a length inside the range is returned as an empty string.
                if (CommonUtils.isUsableString(text)) {
                    i.putExtra("read_context", text);
                } else {
                    i.putExtra("read_context", "");
                }
                // The range is inclusive: with min 2 and max 20, a length of 1 or 21 shows the
                // range toast, while lengths from 2 to 20 finish with code 888.
                if (text.length() < minLength) {
                    ToastUtils.showLongToast(getString(R.string.Atleastharacterss) + minLength + " ~ " + maxLength);
                } else {
                    if (text.length() > maxLength) {
                        ToastUtils.showLongToast(getString(R.string.Atleastharacterss) + minLength + " ~ " + maxLength);
                    } else {
                        setResult(888, i);
                        finish();
                    }
                }

            }
        });

        // Requests the soft keyboard for the field as soon as the screen is built; onPause hides
        // it again.
        KeyboardUtil.showKeyboard(contentEdit);
        String activity = "";
        try {
            // Any NullPointerException while reading the extra leaves activity as an empty string.
            activity = getIntent().getStringExtra("activity");
        } catch (NullPointerException e) {

        }
        // The Enter handler is installed only when no usable "activity" extra was passed.
        if (!CommonUtils.isUsableString(activity)) {
            contentEdit.setOnKeyListener(enterKeyListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(contentEdit);
        MobclickAgent.onPageEnd("InputThemeActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 是否取消发表
     */
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 99999 is posted by the give-up button and ends the activity with an empty result;
            // the cancel code 99998 is ignored, which keeps the user editing.
            if (msg.what == 99999) {

                Intent i = new Intent();
                i.putExtra("read_context", "");
                setResult(888, i);
                finish();

            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exit rule for hardware back: confirm when text is present, otherwise return an empty
            // result with code 888.
            if (CommonUtils.isUsableString(contentEdit.getText().toString())) {
                showConfirmDialog(getString(R.string.Contentwithoutsavingwhethertogiveup), resultHandler);
            } else {
                Intent i = new Intent();
                i.putExtra("read_context", "");
                setResult(888, i);
                finish();
            }
        }
        // False is returned for every key, so none is reported as handled.
        return false;
    }

    /**
     * 判断退出界面
     *
     * @param text
     */
    @Override
    public final void showConfirmDialog(String text, final Handler handler) {
        // Shown before the window content is replaced, because AlertDialog installs its own layout
        // on first show, which would override a layout set earlier.
        AlertDialog builder = new AlertDialog.Builder(this, R.style.newdialgsss).create();
        builder.setCanceledOnTouchOutside(false);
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
                // Cancel: resultHandler does nothing for this code, so only the dialog closes.
                handler.sendEmptyMessage(99998);

            }
        });
        ((TextView) window.findViewById(R.id.queren)).setText(R.string.Togiveup);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭alert对话框架

                builder.dismiss();
                // Give-up: resultHandler finishes with an empty result.
                handler.sendEmptyMessage(99999);
            }
        });

    }

    /**
     * 监听输入框的当前字数的变化
     */
    TextWatcher countWatcher = new TextWatcher() {

        private CharSequence charSequence;
        private int selectionEnd;
        private int selectionStart;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            charSequence = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            // The counter turns red once the length reaches the maximum, not only beyond it: with
            // max 30, 29 characters is grey and 30 shows "30/30" in red.
            if (charSequence.length() < maxLength) {
                countView.setText(charSequence.length() + "/" + maxLength);
                countView.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                countView.setText(charSequence.length() + "/" + maxLength);
                countView.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter key events are consumed and the soft keyboard is hidden if the input method is
            // active, so Enter does not insert a line break.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
                // True is returned for both the down and the up event of Enter, so neither reaches
                // the EditText.
                return true;
            } else {
                return false;
            }
        }
    };
}
