/*
 * Shows one answer from the tourist Q&A section with its comment list, for a guest who is not
 * logged in. onCreate wires the views, then calls loadDetail and loadComments; each runs an RxTask
 * whose work method fetches JSON through MemberInteractor and whose onResult fills the views. The
 * comments list is shared with CommentAdapter3, so filling it and calling notifyDataSetChanged
 * redraws the list. The handler is the message channel: the copy dialog and the adapter (which
 * gets the handler) can post codes that reload the page or open copy dialogs. Every action that
 * would need an account (send, praise, avatar tap) opens LoginActivity instead.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.qa;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter3;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TouriQuestionCommentsActivity extends TalkeerBaseActivity {
    CommentAdapter3 adapter;
    EditText commentInput;
    MyListView listView;
    Button praiseButton;
    TextView likesCount, commentsCount;
    /**
     * Id of the answer being shown; it is passed to both fetches and to the adapter, and is reused
     * when the handler reloads.
     */
    public String questionId = "";

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TouriQuestionCommentsActivity");
        MobclickAgent.onResume(this);
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_question_comments);
        // The answer id arrives as the "id" extra of the launching intent.
        this.questionId = getIntent().getStringExtra("id");
        Log.e("___rs________", this.questionId);
        setTitle(R.string.Oneanswer);
        likesCount = (TextView) findViewById(R.id.praise_count);
        commentsCount = (TextView) findViewById(R.id.dinmic_layout_comments);
        commentInput = (EditText) findViewById(R.id.dynamic_edit_text);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        listView = (MyListView) findViewById(R.id.read_me_comments_listview);
        // comments is already non-null here even though it is declared further down, because field
        // initializers run when the activity is constructed, before onCreate.
        adapter = new CommentAdapter3(this, comments);
        adapter.secondId = questionId;

        // In guest mode, tapping send only opens LoginActivity; the typed text is never read or
        // posted.
        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                Intent localIntent = new Intent(TouriQuestionCommentsActivity.this, LoginActivity.class);
                TouriQuestionCommentsActivity.this.startActivity(localIntent);
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            // Keeps MentionSpan marks from covering text that is no longer the mention: start is
            // i1, the count of chars being replaced is i2, and the count of new chars is i3.
            public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
                if (i2 == 0) {
                    // Case for pure insertion (nothing replaced) strictly inside the text, so
                    // there is a char on both sides of the insertion point.
                    if ((i3 > 0) && (i1 != 0) && (i1 != charSequence.length())) {
                        MentionSpan[] before = commentInput.getText().getSpans(i1 - 1, i1, MentionSpan.class);
                        MentionSpan[] afters = commentInput.getText().getSpans(i1, i1 + 1, MentionSpan.class);
                        for (MentionSpan beforeSpan : before) {
                            for (MentionSpan afterSpan : afters) {
                                // A span found on both sides means the insertion lands inside one
                                // mention. For example, with a mention over "@ann" at 0..4, typing
                                // at index 2 finds the same span at 1..2 and 2..3, so the span is
                                // dropped and the text stays as plain text.
                                if (beforeSpan.equals(afterSpan)) {
                                    commentInput.getText().removeSpan(beforeSpan);
                                }
                            }
                        }
                    }
                } else {
                    // Deleting or replacing text removes every mention span that the query range
                    // start..start+count returns, so deleting one letter of a mention unmarks the
                    // whole mention, not just that letter.
                    if (i2 > 0) {
                        MentionSpan[] SPANS = commentInput.getText().getSpans(i1, i1 + i2, MentionSpan.class);
                        int len = SPANS.length;
                        for (int i = 0; i < len; i++) {
                            MentionSpan s = SPANS[i];
                            commentInput.getText().removeSpan(s);

                        }
                    }
                }
            }

            public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
            }
        });
        listView.setAdapter(adapter);
        // Gives the adapter this activity's handler so messages it sends are handled in
        // handleMessage below.
        adapter.handler = handler;
        loadDetail(questionId);
        loadComments(questionId);
    }

    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open over the next screen; the page-end and
        // pause calls pair with the analytics calls in onResume.
        KeyboardUtil.hideKeyboard(commentInput);
        MobclickAgent.onPageEnd("TouriQuestionCommentsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Rows for CommentAdapter3. Each map holds the string values of id, createTime, memberId,
     * comment, avatar and nickname. The adapter holds this same list instance, so it must be
     * changed in place and never reassigned.
     */
    List<HashMap<String, Object>> comments = new ArrayList();

    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread and
     * may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes other than the three below are ignored. Code 568755 reloads the answer
            // and its comments; code 34343 opens the copy dialog for the text in obj.
            switch (msg.what) {
                case 568755:
                    loadDetail(questionId);
                    loadComments(questionId);
                    break;
                case 34343:
                    showCopyDialog(msg.obj.toString());
                    break;
                // Sent by the copy dialog's translation button with the text in obj.
                case 12321:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;

            }

        }
    };

    /**
     * Fetches one answer's detail and fills the header: name, formatted time, text, avatar, like
     * count and comment count.
     */
    public final void loadDetail(final String id) {
        new RxTask<String>() {
            @Override
            public void onResult(final String result) {
                // A failed fetch reaches here as null, because work sends null when result.success
                // is false; the content view is then hidden and the activity_tpis view is shown
                // instead.
                if (!StringUtil.isUsableString(result)) {
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                } else {
                    try {
                        final JSONObject object = new JSONObject(result);
                        ((TextView) findViewById(R.id.read_me_comments_name)).setText(object.getString("nickname").toString());
                        ((TextView) findViewById(R.id.read_me_context_item_time)).setText(StringUtil.formatFullDateTime(object.getString("createTime").toString()));
                        ((TextView) findViewById(R.id.read_me_comments_text)).setText(object.getString("content").toString());
                        // Returning false reports the long click as not consumed after the copy
                        // dialog is opened.
                        findViewById(R.id.read_me_comments_text).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                try {
                                    showCopyDialog(object.getString("content").toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });
                        final String avatar = object.getString("avatar").toString();
                        Integer.valueOf(85);
                        Integer.valueOf(85);
                        Integer.valueOf(98);
                        // When MediaFiles cannot build a usable URL from the avatar value, the
                        // bundled chan_icons drawable is loaded instead.
                        final String avatarUrl = MediaFiles.getImageUrl(avatar);
                        if (StringUtil.isUsableString(avatarUrl)) {
                            Glide.with(TouriQuestionCommentsActivity.this).load(avatarUrl).into(((ImageView) findViewById(R.id.read_me_context_item_icon)));
                        } else {
                            Glide.with(TouriQuestionCommentsActivity.this).load(R.drawable.chan_icons).into(((ImageView) findViewById(R.id.read_me_context_item_icon)));
                        }
                        findViewById(R.id.read_me_context_item_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent localIntent = new Intent(TouriQuestionCommentsActivity.this, LoginActivity.class);
                                TouriQuestionCommentsActivity.this.startActivity(localIntent);
                            }
                        });

                        // Counts that are zero or below show as blank rather than "0": likers 3
                        // shows "3", likers 0 shows "".
                        final int likersCount = object.getInt("likers");
                        if (likersCount > 0) {
                            likesCount.setText(String.valueOf(likersCount));
                        } else {
                            likesCount.setText("");
                        }
                        // This local commentsCount hides the TextView field of the same name, so
                        // the field is reached below through TouriQuestionCommentsActivity.this.
                        final int commentsCount = object.getInt("comments");
                        if (commentsCount > 0) {
                            TouriQuestionCommentsActivity.this.commentsCount.setText(String.valueOf(commentsCount));
                        } else {
                            TouriQuestionCommentsActivity.this.commentsCount.setText("");
                        }
                        praiseButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View paramAnonymousView) {
                                Intent localIntent = new Intent(TouriQuestionCommentsActivity.this, LoginActivity.class);
                                TouriQuestionCommentsActivity.this.startActivity(localIntent);
                            }
                        });
                        // The progress indicator is dismissed on success and in the JSON error
                        // branch below.
                        dismissProgress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissProgress();
                    }
                }
            }

            @Override
            public void work(final Subscriber<? super String> subscriber) throws Throwable {
                final Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestQaAnswerDetail(id);
                // Passes on the response data as a string, or null when the call did not succeed;
                // onResult checks for either case.
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }

    /**
     * Opens a small dialog for the given text with two actions: copy to the clipboard, or
     * translate through the handler.
     */
    public final void showCopyDialog(final String text) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog builds its own content when it is
        // first shown; setting the layout afterwards replaces that content.
        dialog.show();
        Window gnWindow = dialog.getWindow();

        gnWindow.setContentView(R.layout.dynamic_dialog_activity);
        // Posts code 12321 with the same text, which the handler turns into a
        // showCopyTranslationDialog call, then closes this dialog.
        gnWindow.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage();;
                msg.what = 12321;
                msg.obj =  text;
                handler.sendMessage(msg);
                dialog.dismiss();
            }
        });

        ((TextView) gnWindow.findViewById(R.id.delete_report)).setText(R.string.copy);
        // The shared layout's delete entries are hidden, and its report entry has been relabelled
        // as copy.
        gnWindow.findViewById(R.id.delete).setVisibility(View.GONE);
        gnWindow.findViewById(R.id.delete_view).setVisibility(View.GONE);
        gnWindow.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                ((ClipboardManager) getSystemService("clipboard")).setText(text);
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the comment list for an answer and replaces the adapter's rows with it.
     */
    public final void loadComments(final String id) {
        new RxTask<String>() {
            @Override
            public void onResult(final String result) {
                // A failed fetch leaves the rows that are already shown unchanged.
                if (result == null) {
                    return;
                }
                Log.e("___rs_____1___", result);
                try {
                    final JSONArray datas = new JSONArray(result);
                    // Clearing in place keeps the instance the adapter holds. If a later entry
                    // throws, the entries parsed before it stay in the list.
                    comments.clear();
                    for (int i = 0; i < datas.length(); i++) {
                        HashMap<String, Object> items = new HashMap<String, Object>();
                        final JSONObject jsonObject = datas.getJSONObject(i);
                        // getString throws JSONException when a key is missing, so each of the six
                        // fields is required in every entry.
                        items.put("id", jsonObject.getString("id"));
                        items.put("createTime", jsonObject.getString("createTime"));
                        items.put("memberId", jsonObject.getString("memberId"));
                        items.put("comment", jsonObject.getString("comment"));
                        items.put("avatar", jsonObject.getString("avatar"));
                        items.put("nickname", jsonObject.getString("nickname"));
                        comments.add(items);
                    }
                    // Refreshes the list; the catch below also refreshes it when an entry fails.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void work(final Subscriber<? super String> subscriber) throws Throwable {
                // Uses the same success-or-null contract as the detail fetch in loadDetail.
                final Result result = SingletonCache.getInstance(MemberInteractor.class).getGuestQaAnswerCommentCard(id);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
        }.execute();
    }
}
