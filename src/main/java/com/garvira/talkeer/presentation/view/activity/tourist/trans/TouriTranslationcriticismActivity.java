/*
 * Shows one guest translation comment with its replies and a reply box. onCreate reads the id from
 * the launching intent and binds the views. It then starts CommentDetailLoader for the header and
 * CommentListLoader for the replies, and both write back into this activity's package-visible
 * fields. The praise and send buttons each just start LoginActivity. The handler routes copy,
 * reload and translation requests from the adapter and the copy dialog. The text watcher strips
 * mention spans that an edit would split or cut.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.trans;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter6;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TouriTranslationcriticismActivity extends TalkeerBaseActivity {
    /**
     * This field is static, so it holds the id from the most recently created instance.
     * CommentListLoader reads it directly instead of taking an id as an argument.
     */
    public static String commentId = "";
    /**
     * Per-instance copy of the id taken in onCreate. The reload message uses it, so later changes
     * to the static field do not affect that reload.
     */
    private String ownCommentId;
    MyListView listView;
    TextView praiseCountView;
    TextView commentCountView;
    EditText inputEditText;
    Button praiseButton;
    CommentAdapter6 adapter;
    List<HashMap<String,Object>> comments;
    /**
     * The list exists before onCreate so that the same object can be handed to the adapter and
     * later refilled by CommentListLoader.
     */
    public TouriTranslationcriticismActivity() {
        this.comments = new ArrayList<HashMap<String, Object>>();
    }
    /**
     * The no-argument constructor ties this handler to the Looper of the thread that constructs
     * the activity. The adapter and the copy dialog both post messages to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 212324:
                    showCopyDialog(msg.obj.toString());
                    break;
                case 568755:
                    // Reloads the detail using this instance's own id, not an id carried in the message.
                    loadDetail(ownCommentId);
                    break;
                // 21324 is the message the copy dialog's translation button posts, and it carries
                // the text to translate.
                case 21324:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TouriTranslationcriticismActivity"); //统计页面
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translationcriticism);
        setTitle(R.string.details);
        // getStringExtra returns null when the intent has no "id" extra. That null would then
        // reach both id fields, the adapter and the detail loader.
        commentId = this.getIntent().getStringExtra("id");
        ownCommentId = commentId;

        inputEditText = (EditText) findViewById(R.id.dynamic_edit_text);

        adapter = new CommentAdapter6(this, comments);
        adapter.secondId = commentId;

        listView = (MyListView) findViewById(R.id.read_me_comments_listview);
        listView.setAdapter(adapter);
        // Giving the adapter this handler lets it post messages that this activity handles.
        adapter.messageHandler = handler;
        praiseCountView = (TextView) findViewById(R.id.praise_count);
        commentCountView = (TextView) findViewById(R.id.dinmic_layout_comments);
        praiseButton = (Button)findViewById(R.id.dinamic_praise);
        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(TouriTranslationcriticismActivity.this,
                        LoginActivity.class));
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A count of 0 with after above 0 is a pure insertion. When the insertion falls
                // strictly inside the text, any mention span found on both the character before
                // and the character after the caret is removed. For example, inserting at index 2
                // of "@amy hi", with a span covering 0 to 4, drops that span.
                if (count == 0) {
                    if (after > 0) {
                        if (start != 0 && start != s.length()) {
                            MentionSpan[] beforeSpan = inputEditText.getText().getSpans(start - 1, start, MentionSpan.class);
                            MentionSpan[] afterSpan = inputEditText.getText().getSpans(start, start + 1, MentionSpan.class);
                            for (MentionSpan before : beforeSpan) {
                                for (MentionSpan after2 : afterSpan) {
                                    if (before.equals(after2)) {
                                        inputEditText.getText().removeSpan(before);
                                    }
                                }
                            }
                        }
                    }
                } else if (count > 0) {
                    MentionSpan[] currentSpan = inputEditText.getText().getSpans(start, start + count, MentionSpan.class);
                    for (MentionSpan span : currentSpan) {
                        inputEditText.getText().removeSpan(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TouriTranslationcriticismActivity.this,
                        LoginActivity.class));
            }
        });

        // CommentDetailLoader.onResult dismisses this progress. CommentListLoader does not touch
        // it.
        showProgress(getString(R.string.load_more_text));
        loadDetail(commentId);
        new CommentListLoader(this).execute();
    }

    /**
     * 页面停止的时候，停止统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard of the reply box whenever the activity is paused.
        KeyboardUtil.hideKeyboard(inputEditText);
        MobclickAgent.onPageEnd("TouriTranslationcriticismActivity");//统计页面
        MobclickAgent.onPause(this);//统计时长
    }


    public final void loadDetail(String id) {
        new CommentDetailLoader(this, id).execute();
    }

    /**
     * Opens a small dialog offering copy and translate actions for the given text. It is used by
     * the long press on the detail text and by handler message 212324.
     */
    public final void showCopyDialog(final String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Window window = dialog.getWindow();
        // The custom layout is applied after show(), once the dialog's window exists.
        window.setContentView(R.layout.dynamic_dialog_activity);
        //设置监听事件，点击后发送翻译消息并关闭对话框
        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Translation is requested through the handler as message 21324 rather than by a
                // direct call, and the dialog closes right after the message is posted.
                Message message = handler.obtainMessage();
                message.what = 21324;
                message.obj = text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });

        ((TextView) window.findViewById(R.id.delete_report)).setText(R.string.copy); //"拷贝"
        // The layout's delete entries are hidden, and the delete_report view is relabelled and
        // reused as the copy action.
        window.findViewById(R.id.delete).setVisibility(View.GONE);
        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
        window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
                dialog.dismiss();
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);// "拷贝成功"
                dialog.dismiss();
            }
        });
    }
}
