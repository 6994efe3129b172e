/*
 * Collects a star rating and a written comment about another user after a chat; the user is named
 * by the "id", "user_id" and "user_name" extras. A text watcher keeps a live character count that
 * turns red past 500. The submit button accepts only usable text of at most 500 characters and
 * then starts SubmitEvaluationTask, which on success also sends a notification through
 * EvaluationCommentTask. Both close buttons ask for confirmation only when the comment field holds
 * text; otherwise they finish at once.
 */
package com.garvira.talkeer.presentation.view.activity.pay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TranslationActivity;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 聊天评价界面
 */
public class ChatEndEvaluationActivity extends TranslationActivity {
    /**
     * Counter label in the form "n/500".
     */
    TextView countLabel;
    RatingBar ratingBar;
    EditText contentInput;
    /**
     * These three values are read from the extras in onCreate. EvaluationCommentTask also reads
     * userId and userName through its parent task, and evaluationId is sent as the id of the
     * comment being saved.
     */
    String userName = "";
    String userId = "";
    String evaluationId = "";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChatEndEvaluationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChatEndEvaluationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_end_evaluation);

        evaluationId = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        TextView user_name = findViewById(R.id.user_name);
        // The prompt is two string resources placed around the user's name, with a space on each
        // side.
        user_name.setText(getString(R.string.Pleaseto) + " " + userName + " " + getString(R.string.Theteachingevaluation));

        contentInput = findViewById(R.id.chat_ends);
        countLabel = findViewById(R.id.haractersu);
        contentInput.addTextChangedListener(contentWatcher);

        ratingBar = findViewById(R.id.ratingBar);

        // Back button; the close icon below repeats the same check.
        findViewById(R.id.ay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = getString(R.string.Contentwithoutsavingwhethertogiveup);
                String e = contentInput.getText().toString();
                // In the confirm dialog, OK finishes the activity and drops the text, while cancel
                // only closes the dialog.
                if (StringUtil.isUsableString(e)) {
                    showConfirmDialog(text);
                } else {
                    finish();
                }
            }
        });
        // Close icon; same logic as the back button.
        findViewById(R.id.cross29).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = getString(R.string.Contentwithoutsavingwhethertogiveup);
                String e = contentInput.getText().toString();
                if (StringUtil.isUsableString(e)) {
                    showConfirmDialog(text);
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.ay_buttonsubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = contentInput.getText().toString();
                if (StringUtil.isUsableString(content)) {
                    // Accepts comments of up to 500 characters, matching the counter's grey
                    // range up to 500/500.
                    if (content.length() <= 500) {
                        // The float rating is turned into a string with + "", so 4.5 is sent as
                        // "4.5".
                        new SubmitEvaluationTask(
                                ChatEndEvaluationActivity.this, evaluationId, ratingBar.getRating() + "", content).execute();
                    } else {
                        // A comment over 500 characters only shows a toast; the screen stays open
                        // with the text kept.
                        ToastUtils.showLongToast(getString(R.string.Atleast20charactersupto500characterss));
                    }
                } else {
                    // Unusable or empty text is rejected before the length check.
                    ToastUtils.showLongToast(getString(R.string.Saysomethin));
                }
            }
        });
    }

    /**
     * 评论框字数监听
     */
    TextWatcher contentWatcher = new TextWatcher() {
        private int selStart;
        private int selEnd;
        private CharSequence text;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selStart = contentInput.getSelectionStart();
            selEnd = contentInput.getSelectionEnd();
            // Below 501 means up to and including 500, the same limit the submit button uses. For
            // example, 500 characters show a grey "500/500", and 501 show a red "501/500".
            if (text.length() < 501) {
                countLabel.setText(text.length() + "/500");
                countLabel.setTextColor(getResources().getColor(R.color.text_color_huise));
            } else {
                countLabel.setText(text.length() + "/500");
                countLabel.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    /**
     * Two-button dialog: cancel only dismisses it, while confirm finishes the activity and then
     * dismisses the dialog.
     */
    public void showConfirmDialog(String desc) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_activity);
        TextView alerdialg_text = window.findViewById(R.id.alerdialg_text);
        alerdialg_text.setText(desc);
        window.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }
}
