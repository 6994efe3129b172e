/*
 * Shows one answer to a question with its comments, and lets the user comment on it, like or
 * unlike it, mention a user, translate, report or delete it. onCreate reads the ids from a JSON
 * extra or from separate extras, wires the views, then starts loadCommentDetail and loadComments.
 * Each of these runs a MemberInteractor request in RxTask.work and updates views in onResult. A
 * Handler, also handed to the adapter, takes messages that insert an @mention, reload both parts,
 * scroll to a row, open the translation dialog or delete. The fields answerId, commentId, qaId and
 * nextId are shared across these calls: the detail request writes nextId and the scroll message
 * reads it.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.question;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter3;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.LogUtil;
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
import org.xml.sax.XMLReader;

import rx.Subscriber;

/**
 * Screen for a single answer; every request it makes is keyed by the id fields below, so they must
 * be set in onCreate before the first load.
 */
public class QuestionCommentsActivity extends TalkeerBaseActivity {
    /**
     * Id of the answer on screen, replaced in onCreate from the intent; it feeds the detail,
     * comment list, new comment and report requests and adapter.secondId.
     */
    public String answerId = "";
    TextView praiseCountView;
    TextView commentCountView;
    EditText inputEditText;
    Button praiseButton;
    MyListView listView;
    CommentAdapter3 adapter;
    /**
     * Sent with the detail request; when both it and qaId are usable, onCreate shows the button
     * that opens the question screen.
     */
    String commentId = "";
    /**
     * Written from result.code when the detail request succeeds; when usable, loadCommentDetail
     * schedules message 5, which parses it as a row index.
     */
    String nextId = "";
    /**
     * Written by the praise click handler only; the button's look is decided from the JSON "liked"
     * value, not from this field.
     */
    boolean liked = false;
    /**
     * Id of the question the answer belongs to, used for the question check, adapter.firstId,
     * report extras and the intents that open QuestionContextActivity.
     */
    String qaId = "";
    /**
     * Backing list of the adapter; loadComments clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    List<HashMap<String, Object>> comments = new ArrayList<>();

    /**
     * Created with no Looper argument during construction, so it runs its messages on the main
     * thread; onCreate hands it to the adapter, and the delayed thread in loadCommentDetail sends
     * it message 5.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // message.obj holds a user name; this case turns it into a blue MentionSpan and
                // puts it at the cursor of the input box.
                case 989777:
                    final String userName = message.obj.toString();
                    KeyboardUtil.toggleKeyboard(inputEditText);
                    // Stored before the tag handler below is created, because the handler copies
                    // this field into its own mentionText when it is built.
                    replyTarget = "@" + userName;
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                    inputEditText.requestFocus();

                    // Wraps the name in an at tag so Html.fromHtml calls the tag handler for it;
                    // the name "Ann" gives "<at mid=''>@Ann</at>", whose visible text "@Ann"
                    // becomes the span.
                    final String text = String.format("<at mid=''>%1$s</at>", replyTarget);
                    final Spanned spanNameText = Html.fromHtml(text, null, new Html.TagHandler() {

                        // Output length when the opening at tag is seen, so the closing tag can
                        // find the exact text between the two tags.
                        int spanStart = 0;
                        // Both values are copied when this handler is created, so later changes to
                        // the activity fields do not reach a span already built.
                        String answerId = QuestionCommentsActivity.this.answerId;
                        String mentionText = replyTarget;

                        @Override
                        public final void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
                            // Only at tags are handled; any other tag passes through as fromHtml
                            // renders it.
                            boolean isTagAt = "at".equals(tag);
                            if (!isTagAt) {
                                return;
                            }
                            if (opening) {
                                spanStart = output.length();
                                return;
                            }
                            int length = output.length();
                            // The text between the tags is swapped for a SpannableString carrying
                            // the MentionSpan over all of it; EXCLUSIVE_EXCLUSIVE keeps text typed
                            // at either edge outside the span.
                            final CharSequence mentionName = output.subSequence(spanStart, length);
                            SpannableString ss = new SpannableString(mentionName.toString());
                            ss.setSpan(new MentionSpan(Color.BLUE, answerId, mentionText), 0, mentionName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            output.replace(spanStart, length, ss);
                        }

                    });

                    int start = inputEditText.getSelectionStart();
                    int end = inputEditText.getSelectionEnd();
                    Editable editable = inputEditText.getText();
                    // This replaces the current selection with the mention. The trailing space is
                    // inserted right after the mention.
                    editable.replace(start, end, spanNameText).insert(start + spanNameText.length(), " ");
                    break;
                // Reloads both the answer header and the comment list without leaving the screen.
                case 568755:
                    loadCommentDetail(answerId);
                    loadComments(answerId);
                    break;
                case 5:
                    // scroll down to the comment that was opened
                    List<Integer> heights = adapter.heights;
                    // nextId comes from result.code of the answer-detail request and must parse as
                    // an int, or this throws NumberFormatException. The target row is nextId + 1,
                    // and the offset sums the heights of every row above it. For example, nextId
                    // "2" gives position 3; heights 100, 120 and 80 sum to 300, plus 20, plus a
                    // 150 px header, gives a scroll of 470. Only heights already recorded in
                    // adapter.heights are summed.
                    int position = Integer.parseInt(nextId) + 1;

                    // Running total in pixels; the loop stops at the target row or at the last
                    // recorded height, whichever comes first.
                    int distance = 0;
                    for (int i = 0; i < position && i < heights.size(); i++) {
                        distance += heights.get(i);
                    }
                    // The header layout above the list is measured here, at message time, so its
                    // current laid-out height is added to the offset.
                    LinearLayout view = (LinearLayout) findViewById(R.id.activity_question_lilayout);
                    int titleHeight = view.getHeight();
                    distance = distance + 20 + titleHeight;
                    CommonUtils.animateScroll(distance, (ScrollView) findViewById(R.id.read_me_comments_view));
                    // Besides the animated ScrollView scroll, the list itself is asked to select
                    // the same row.
                    listView.setSelection(position);
                    break;
                // message.obj holds the text to show in the copy and translation dialog.
                case 21324:
                    final String qna = message.obj.toString();
                    showCopyTranslationDialog(qna);
                    break;
                // Deletes the answer on screen by its answerId and, through deleteComment, closes
                // this screen.
                case 99999:
                    deleteComment(answerId);
                    break;
            }
        }
    };
    /**
     * The "@" plus name of the last user mentioned; null until the first mention message arrives.
     */
    String replyTarget;

    /**
     * Page analytics start here and end in onPause, so each visible period is reported as one page
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuestionCommentsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_comments);
         // A missing extra leaves extraMap null; the catch lets onCreate go on if logging that
         // value throws.
         String extraMap = "";
        try {
            extraMap = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____", extraMap);
        } catch (NullPointerException e) {
        }
        String id ;
        // JSON path: the extra must hold answerId, commentId and qaId; getString throws on a
        // missing key, so fields read before it keep their new values and later ones keep their
        // defaults. JSON with only answerId and commentId leaves qaId as "".
        if (CommonUtils.isUsableString(extraMap)) {

            try {
                JSONObject object = new JSONObject(extraMap);
                answerId = object.getString("answerId");
                commentId = object.getString("commentId");
                qaId = object.getString("qaId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Separate extras "id", "cid" and "mainid"; getStringExtra returns null for a missing
            // key rather than throwing, so these fields can become null here.
            id = getIntent().getStringExtra("id");
            answerId = id;
            try {
                commentId = getIntent().getStringExtra("cid");
            } catch (NullPointerException e) {
            }
            try {
                qaId = getIntent().getStringExtra("mainid");
            } catch (NullPointerException e) {
            }
        }
        setTitle(R.string.Oneanswer);
        // The jump to the whole question is offered only when the screen was opened for a specific
        // comment within a known question.
        if (CommonUtils.isUsableString(commentId) && CommonUtils.isUsableString(qaId)) {
            findViewById(R.id.text_start_home).setVisibility(View.VISIBLE);
            findViewById(R.id.text_start_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent intent_returndiscovery = new Intent(QuestionCommentsActivity.this, QuestionContextActivity.class);
                    startActivity(intent_returndiscovery.putExtra("id", qaId));
                }
            });
        }
        praiseCountView = (TextView) findViewById(R.id.praise_count);
        commentCountView = (TextView) findViewById(R.id.dinmic_layout_comments);
        inputEditText = (EditText) findViewById(R.id.dynamic_edit_text);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        listView = (MyListView) findViewById(R.id.read_me_comments_listview);
        // The adapter receives the same list instance and both ids before the list is attached
        // below.
        adapter = new CommentAdapter3(this, comments);
        adapter.firstId = qaId;
        adapter.secondId = answerId;
        // The send button is disabled at once so a second tap cannot post the same comment twice;
        // it is enabled again in onResult or when the input is empty.
        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                findViewById(R.id.dynamic_sends).setEnabled(false);
                final String comment = inputEditText.getText().toString();
                if (CommonUtils.isUsableString(comment)) {
                    KeyboardUtil.toggleKeyboard(inputEditText);
                    // The text is already held in comment, so the box is cleared before the
                    // request starts.
                    inputEditText.setText("");
                    new RxTask() {

                        @Override
                        public final void work(Subscriber subscriber) throws Throwable {
                            // Emits the response data as a string on success and null otherwise;
                            // onResult runs on either value.
                            final Result result = SingletonCache.getInstance(MemberInteractor.class).createQaAnswerComment(answerId, comment);
                            String rs = null;
                            if (result.success) {
                                rs = result.data.toString();
                            }
                            subscriber.onNext(rs);
                        }

                        @Override
                        public final void onResult(Object string) {
                            // Sets the question screen's static pendingReload to false, then
                            // reloads the header and the list so the comment counts and rows match
                            // the server.
                            QuestionContextActivity.pendingReload = false;
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            loadCommentDetail(answerId);
                            loadComments(answerId);
                        }
                    }.execute();
                } else {
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                    ToastUtils.showLongToast(getString(R.string.Contentcannotbeempty));
                }
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
            }

            // drops a mention span when text is typed inside it or part of it is removed
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A pure insertion (count 0) inside the text drops a mention only when the same
                // span covers both the character before and the one after the cursor. With "@Ann"
                // spanning 0 to 4, typing at 2 finds that span on both sides and removes it,
                // leaving plain text.
                if (count == 0) {
                    // The start checks keep start - 1 from going negative and skip insertions at
                    // the very end of the text.
                    if (after > 0 && start != 0 && start != s.length()) {
                        MentionSpan[] spans1 = inputEditText.getText().getSpans(start - 1, start, MentionSpan.class);
                        MentionSpan[] spans2 = inputEditText.getText().getSpans(start, start + 1, MentionSpan.class);
                        for (MentionSpan span1 : spans1) {
                            for (MentionSpan span2 : spans2) {
                                if (span1.equals(span2)) {
                                    inputEditText.getText().removeSpan(span1);
                                }
                            }
                        }
                    }
                } else if (count > 0) {
                    MentionSpan[] spans01 = inputEditText.getText().getSpans(start, start + count, MentionSpan.class);
                    for (MentionSpan span3 : spans01) {
                        inputEditText.getText().removeSpan(span3);
                    }
                }
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // The handler is attached before the first loads so messages arising from the new rows
        // have somewhere to go.
        listView.setAdapter(adapter);
        adapter.handler = handler;
        loadCommentDetail(answerId);
        loadComments(answerId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus, since the mention case may have opened
        // it.
        KeyboardUtil.hideKeyboard(inputEditText);
        MobclickAgent.onPageEnd("QuestionCommentsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Fetches the answer detail for answerId and commentId and stores nextId; onResult then starts
     * a separate check that the question still exists and fills the header from the detail JSON.
     */
    public final void loadCommentDetail(final String answerId) {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {

                // The answerId parameter shadows the field, so the request uses whichever id the
                // caller passed.
                final Result result = SingletonCache.getInstance(MemberInteractor.class).getQaAnswerDetail(answerId, commentId);
                String res = null;
                if (result.success) {
                    res = result.data.toString();
                    nextId = result.code;
                }
                subscriber.onNext(res);
            }

            // bt is the detail JSON string, or null when the detail request failed.
            public final void onResult(Object string) {
                final String bt = (String) string;
                LogUtil.logError("__________getTransLed_____","520");
                // Runs on its own while the header is filled below; if the question request fails
                // or its "datas" array is empty, the not-found notice is shown and the content
                // view and return button are hidden.
                new RxTask() {
                    public final void work(Subscriber subscriber) throws Throwable {
                        Result result = SingletonCache.getInstance(MemberInteractor.class).getQaDetail(qaId, "");
                        subscriber.onNext(result);
                    }

                    public final void onResult(Object obj) {
                        Result result = (Result) obj;
                        if (!result.success) {
                            findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                            findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                            findViewById(R.id.text_start_homes).setVisibility(View.GONE);
                        } else {
                            try {
                                JSONObject object = new JSONObject(result.data.toString());
                                if (object.getJSONArray("datas").length() == 0) {
                                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                                    findViewById(R.id.text_start_homes).setVisibility(View.GONE);
                                    return;
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }.execute();
                // The header needs nickname, createTime, content, avatar, likers, comments and
                // liked; a missing key jumps to the catch, so later views stay unset while the
                // progress view is still dismissed.
                if (CommonUtils.isUsableString(bt)) {
                    try {
                        final JSONObject object = new JSONObject(bt);
                        TextView replyName = ((TextView) findViewById(R.id.read_me_comments_name));
                        replyName.setText(object.getString("nickname").toString());
                        TextView replyTime = ((TextView) findViewById(R.id.read_me_context_item_time));
                        replyTime.setText(CommonUtils.formatFullDateTime(object.getString("createTime").toString()));
                        TextView replyContent = ((TextView) findViewById(R.id.read_me_comments_text));
                        replyContent.setText(object.getString("content").toString());
                        final String photo=object.getString("avatar");
                        // With no usable image URL a bundled drawable is loaded instead, so the
                        // icon is never left blank.
                        final String imgUrl = MediaFiles.buildImageUrl(photo);
                        if(CommonUtils.isUsableString(imgUrl)){
                            Glide.with(QuestionCommentsActivity.this).load(imgUrl)
                                    .into(((ImageView) findViewById(R.id.read_me_context_item_icon)));
                        }else{
                            Glide.with(QuestionCommentsActivity.this).load(Integer.valueOf(R.drawable.chan_icons))
                                    .into(((ImageView) findViewById(R.id.read_me_context_item_icon)));
                        }
                        // Tapping the avatar opens the author's profile with the memberId from
                        // this detail.
                        findViewById(R.id.read_me_context_item_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                Intent intent = new Intent(QuestionCommentsActivity.this,IntroductionActivity.class);
                                try {
                                    intent.putExtra("id",object.getString("memberId").toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }
                        });
                        // Counts of zero or less show as empty text instead of "0", for likes and
                        // comments alike.
                        final int praiseCount = object.getInt("likers");
                        if(praiseCount>0){
                            praiseCountView.setText(String.valueOf(praiseCount));
                        }else{
                            praiseCountView.setText("");
                        }
                        final int count = object.getInt("comments");
                        if(count>0){
                            commentCountView.setText(String.valueOf(count));
                        }else{
                            commentCountView.setText("");
                        }
                        if (object.getBoolean("liked")) {
                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        }
                        // Decides like or unlike from the JSON captured in this load and updates
                        // the button and count at once, before the request returns; the detail
                        // reload in onResult then sets a fresh listener bound to newer data.
                        praiseButton.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View v) {
                                liked = true;
                                try {
                                    liked = object.getBoolean("liked");
                                    if (liked) {
                                        String id = object.getString("id").toString();
                                        new RxTask() {
                                            @Override
                                            public final void work(Subscriber subscriber) throws Throwable {
                                                SingletonCache.getInstance(MemberInteractor.class).unlikeQaAnswer(id);
                                                subscriber.onNext(null);
                                            }

                                            @Override
                                            public final void onResult(Object string) {
                                                loadCommentDetail(id);
                                                QuestionContextActivity.pendingReload = false;
                                            }
                                        }.execute();
                                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                        // Unliking shows one less than the loaded count: likers 5
                                        // shows 4, and likers 1 gives 0, which shows as empty.
                                        int count = object.getInt("likers") - 1;
                                        if (count > 0) {
                                            praiseCountView.setText(String.valueOf(count));
                                        } else {
                                            praiseCountView.setText("");
                                        }
                                        liked = false;
                                    } else {
                                        CommonUtils.showTip(v);
                                        String id = object.getString("id").toString();
                                        new RxTask() {
                                            @Override
                                            public final void work(Subscriber subscriber) throws Throwable {
                                                SingletonCache.getInstance(MemberInteractor.class).likeQaAnswer(id);
                                                subscriber.onNext(null);
                                            }

                                            @Override
                                            public final void onResult(Object string) {
                                                loadCommentDetail(id);
                                                QuestionContextActivity.pendingReload = false;
                                            }
                                        }.execute();
                                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                                        // Liking shows one more than the loaded count, so likers 5
                                        // shows 6.
                                        int count = object.getInt("likers") + 1;
                                        if (count > 0) {
                                            praiseCountView.setText(String.valueOf(count));
                                        } else {
                                            praiseCountView.setText("");
                                        }
                                        liked = true;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // A long press on the answer text opens a dialog with translate, delete
                        // and report options built from this detail.
                        findViewById(R.id.read_me_comments_text).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public final boolean onLongClick(View v) {
                                final AlertDialog dialog = new AlertDialog.Builder(QuestionCommentsActivity.this).create();
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.dynamic_dialog_activity);
                                window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        String text = null;
                                        try {
                                            text = object.getString("content").toString();
                                        } catch (JSONException e11) {
                                            e11.printStackTrace();
                                        }
                                        if (CommonUtils.isUsableString(text)){
                                            showCopyTranslationDialog(text);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                try {
                                    String memberIds = object.getString("memberId").toString();
                                    // The delete option and its divider stay visible only when the
                                    // answer's memberId equals the signed-in member's id.
                                    if (!memberIds.equals(Application.instance2.getMemberId())) {
                                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        try {
                                            // Deletes using the "id" from the detail JSON rather
                                            // than the answerId field; the dialog is dismissed
                                            // either way.
                                            String id = object.get("id").toString();
                                            deleteComment(id);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        Intent intent_report = new Intent(QuestionCommentsActivity.this, DynamicReportActivity.class);
                                        try {
                                            intent_report.putExtra("toId", object.getString("memberId").toString());
                                            // The report screen gets fixed values for the object
                                            // type and the empty third id, image and audio fields,
                                            // plus the question and answer ids.
                                            intent_report.putExtra("auditObjectType", "26");
                                            intent_report.putExtra("firstId", qaId);
                                            intent_report.putExtra("secondId", QuestionCommentsActivity.this.answerId);
                                            intent_report.putExtra("thirdId", "");
                                            intent_report.putExtra("text", object.getString("content").toString());
                                            intent_report.putExtra("imgUrl", "");
                                            intent_report.putExtra("audioUrl", "");
                                            startActivity(intent_report);
                                        } catch (JSONException e12) {
                                            e12.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                // Returns false, so the long click is reported as not consumed.
                                return false;
                            }
                        });


                        // Waits 1500 ms on a separate thread, then sends message 5 to the
                        // main-thread handler, so the scroll to row nextId + 1 runs after that
                        // pause.
                        if (CommonUtils.isUsableString(nextId)) {
                            new Thread() {
                                @Override
                                public final void run() {
                                    try {
                                        Thread.sleep(1500L);
                                        handler.sendEmptyMessage(5);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    super.run();
                                }
                            }.start();
                        }
                        // The progress view is dismissed after a full header and also after a
                        // parse failure, so it does not stay up on bad data.
                        dismissProgress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissProgress();
                    }
                }else {
                    // No detail data: the notice is shown with a button that closes this screen
                    // and opens the question by qaId.
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                    findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
                    findViewById(R.id.text_start_homes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            Intent intent_returndiscovery = new Intent(QuestionCommentsActivity.this, QuestionContextActivity.class);
                            startActivity(intent_returndiscovery.putExtra("id", qaId));
                        }
                    });
                }
            }
        }.execute();

    }


    /**
     * Fetches the comment list for answerId; a failed request yields null and returns early,
     * leaving the list and adapter as they were.
     */
    public final void loadComments(final String answerId) {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {
                String rs = null;
                Result result = SingletonCache.getInstance(MemberInteractor.class).getQaAnswerCommentCard(answerId);
                if (result.success) {
                   rs = result.data.toString();
                }
                subscriber.onNext(rs);
            }

            @Override
            public final void onResult(Object string) {
                String st =(String)string;
                if (st == null) {
                    return;
                }
                Log.e("___rs_____1___", st);
                try {
                    final JSONArray array = new JSONArray(st);
                    // The list is cleared only after the response parses as an array. If an
                    // element then lacks one of the six keys, the rows parsed so far stay in the
                    // list and the catch notifies the adapter of them.
                    comments.clear();
                    for (int i = 0; i < array.length(); i++) {
                        final HashMap<String, Object> map = new HashMap<String, Object>();
                        final JSONObject jsonObject = array.getJSONObject(i);
                        // Each row needs all six keys; the adapter reads the rows as maps keyed by
                        // these names.
                        map.put("id", jsonObject.getString("id"));
                        map.put("createTime", jsonObject.getString("createTime"));
                        map.put("memberId", jsonObject.getString("memberId"));
                        map.put("comment", jsonObject.getString("comment"));
                        map.put("avatar", jsonObject.getString("avatar"));
                        map.put("nickname", jsonObject.getString("nickname"));
                        comments.add(map);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Deletes the answer with the given id through deleteQaAnswer, whose result is not checked.
     * Callers pass either the answerId field or the detail's "id".
     */
    public final void deleteComment(final String answerId) {
        new RxTask() {
            @Override
            public final void work(Subscriber subscriber) throws Throwable {

                SingletonCache.getInstance(MemberInteractor.class).deleteQaAnswer(answerId);
                subscriber.onNext("");
            }

            @Override
            public final void onResult(Object string) {
                // Both static reload flags are set to false and the screen finishes once the call
                // returns, whatever the server answered.
                QuestionFragment.needsReload = false;
                QuestionContextActivity.pendingReload = false;
                QuestionCommentsActivity.this.finish();
            }
        }.execute();
    }
}
