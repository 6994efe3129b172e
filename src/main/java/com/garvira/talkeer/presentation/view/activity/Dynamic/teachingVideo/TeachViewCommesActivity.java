/*
 * Shows one teaching-video answer with its author, like count and comment count, and lists its
 * comments. The user can post a comment, like or unlike, insert a mention, and translate, delete
 * or report the answer from a long press. loadDetail and loadComments each run an RxTask whose
 * work fetches through MemberInteractor and passes the data string, or null on failure, to
 * onResult, which fills the views. The handler is shared with the comment adapter and dispatches
 * by message code to scrolling, deleting, reloading, mention insertion or a copy/translation
 * dialog. loadDetail stores the server's row index in lastCommentIndex for the delayed scroll done
 * in handler case 5.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.garvira.talkeer.presentation.view.activity.Dynamic.question.QuestionContextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter5;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class TeachViewCommesActivity extends TalkeerBaseActivity {
    /**
     * Answer id from the "id" extra, used for every request on this screen and handed to the
     * adapter and to mention spans.
     */
    public String videoId = "";
    /**
     * Sent with every detail request, and cleared by handler case 5 once the scroll to the
     * returned row has run.
     */
    String parentId = "";
    /**
     * Set from result.code of the detail request. When usable, handler case 5 parses it as a row
     * index, so it must be a decimal integer.
     */
    String lastCommentIndex = "";
    boolean isLiked = false;

    MyListView commentList;
    /**
     * Backing list for commentAdapter; loadComments clears and refills this same object, so the
     * adapter keeps seeing it.
     */
    List<HashMap<String, Object>> comments = new ArrayList<HashMap<String, Object>>();
    CommentAdapter5 commentAdapter;

    TextView commentsCountView;
    TextView praiseCountView;
    EditText inputEditText;
    Button praiseButton;

    String mentionTag;
    /**
     * Parent id from the "mainid" extra, used by both links back to parent screens, by the adapter
     * and by reports.
     */
    String mainId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teach_view_commes);
        try {
            // The catch covers a missing extra, where logging a null message throws.
            Log.e("_______________key_id____", getIntent().getStringExtra("extraMap"));
        } catch (NullPointerException e) {}
        videoId = getIntent().getStringExtra("id");

        // getStringExtra gives null for a missing extra, which replaces the empty-string default,
        // so parentId and mainId may be null from here on.
        try { parentId = getIntent().getStringExtra("cid"); } catch (NullPointerException e) {}
        try { mainId = getIntent().getStringExtra("mainid"); } catch (NullPointerException e) {}
        setTitle(R.string.details);

        // The link to the parent video appears only when no "tag" extra came in and mainId is
        // usable.
        if (!CommonUtils.isUsableString(getIntent().getStringExtra("tag"))
                && CommonUtils.isUsableString(mainId)) {
            findViewById(R.id.text_start_home).setVisibility(View.VISIBLE);
            findViewById(R.id.text_start_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(TeachViewCommesActivity.this, TeacherVideoDetailActivity.class).putExtra("id", mainId));

                }
            });
        }


        praiseCountView = (TextView) findViewById(R.id.praise_count);
        commentsCountView = (TextView) findViewById(R.id.dinmic_layout_comments);
        inputEditText = (EditText) findViewById(R.id.dynamic_edit_text);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        commentList = (MyListView) findViewById(R.id.read_me_comments_listview);
        // The adapter receives the shared comments list and both ids before it is attached to the
        // list view.
        commentAdapter = new CommentAdapter5(TeachViewCommesActivity.this, comments);
        commentAdapter.firstId = mainId;
        commentAdapter.secondId = videoId;
        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button first keeps a second tap from posting twice; both the
                // empty-input branch and onResult turn it back on.
                findViewById(R.id.dynamic_sends).setEnabled(false);
                String content = inputEditText.getText().toString();
                if (CommonUtils.isUsableString(content)) {
                    KeyboardUtil.showKeyboard(inputEditText);
                    // content was read above, so clearing the field now does not change what is
                    // sent.
                    inputEditText.setText("");
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // Only a successful result yields a non-null string, but onResult does
                            // not look at it.
                            Result result = SingletonCache.getInstance(MemberInteractor.class).createTeachingVideoAnswerComment(videoId, content);
                            String rs = null;
                            if (result.success) {
                                rs = result.data.toString();
                            }
                            subscriber.onNext(rs);
                        }

                        @Override
                        public void onResult(Object result) {
                            // Any finished post, successful or not, reloads the detail and the
                            // list so counts and the new comment show.
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            TeacherVideoDetailActivity.needsReload = false;
                            KeyboardUtil.hideKeyboard(inputEditText);
                            loadDetail(videoId);
                            loadComments(videoId);
                        }
                    }.execute();

                } else {
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                    ToastUtils.showLongToast(TeachViewCommesActivity.this.getString(R.string.Contentcannotbeempty));
                }
            }
        });

        // Keeps a mention whole: editing inside or over a MentionSpan removes the span and leaves
        // its text plain.
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // count 0 means pure insertion; inserting strictly inside the text checks the
                // characters on each side. Example: "@Ann" spanned over 0..4, typing at 2 finds
                // the span in both 1..2 and 2..3, so it is removed.
                if (count == 0) {
                    if (after > 0 && start != 0 && start != s.length()) {
                        MentionSpan[] mentionSpansArray_start = null;
                        MentionSpan[] mentionSpansArray_end = null;
                        mentionSpansArray_start = inputEditText.getText().getSpans(start - 1, start, MentionSpan.class);
                        mentionSpansArray_end = inputEditText.getText().getSpans(start, start + 1, MentionSpan.class);
                        for (MentionSpan mentionSpan_start :
                                mentionSpansArray_start) {
                            for (MentionSpan mentionSpan_end :
                                    mentionSpansArray_end) {
                                if (mentionSpan_start.equals(mentionSpan_end)) {
                                    inputEditText.getText().removeSpan(mentionSpan_start);
                                }
                            }
                        }
                    }
                } else if (count > 0) {
                    // Here characters are being deleted or replaced, and every mention overlapping
                    // that range loses its span. Deleting one letter of "@Ann" thus turns the rest
                    // into plain text.
                    MentionSpan[] mentionSpansArray = inputEditText.getText().getSpans(start, start + count, MentionSpan.class);
                    for (MentionSpan mentionSpan : mentionSpansArray) {
                        inputEditText.getText().removeSpan(mentionSpan);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
        commentList.setAdapter(commentAdapter);
        // handler is a field initialised before onCreate runs, so the adapter gets a live handler
        // here.
        commentAdapter.messageHandler = handler;


        loadDetail(videoId);
        loadComments(videoId);
    }
    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(inputEditText);
    }
    /**
     * Built without a Looper argument, so it binds to the main thread that creates the activity.
     * Message 5 sent from the plain thread in loadDetail is therefore handled on the UI thread.
     */
    Handler  handler=new Handler(){
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch ( message.what) {
                case 5:
                    // parseInt throws on anything but a decimal integer. Example: lastCommentIndex
                    // "2" gives count_view 3; row heights 100, 120 and 80 sum to 300. The scroll
                    // then goes to 320 plus the header height.
                    int count_view = Integer.parseInt(lastCommentIndex) + 1;

                    List<Integer> itemheights = commentAdapter.itemHeights;
                    int sum = 0;
                    for (int x = 0; x < count_view && x < itemheights.size(); x++) {
                        sum += itemheights.get(x);
                    }
                    // Later detail requests send an empty parentId. A fresh result.code can still
                    // schedule this scroll again.
                    parentId = "";
                    CommonUtils.animateScroll(sum + 20 + (findViewById(R.id.activity_question_lilayout)).getHeight(), (ScrollView) findViewById(R.id.read_me_comments_view));
                    commentList.setSelection(count_view);
                    break;
                case 99999:
                    // Deletes the whole answer through deleteDynamic, which closes the screen when
                    // done.
                    deleteDynamic(videoId);
                    break;

                case 568755:
                    // Reloads both parts, as after posting a comment.
                    loadDetail(videoId);
                    loadComments(videoId);
                    break;

                case 989777:

                    KeyboardUtil.showKeyboard(inputEditText);
                    // message.obj holds the name to mention, and toString() on a null obj would
                    // throw.
                    mentionTag = "@" + message.obj.toString();
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                    inputEditText.requestFocus();

                    // Parsing through MentionTagHandler returns the "@name" text already wrapped
                    // in a MentionSpan.
                    String mentionHtml = "<at mid=''>" + mentionTag + "</at>";
                    MentionTagHandler tagHandler = new MentionTagHandler(TeachViewCommesActivity.this);
                    tagHandler.videoId = videoId;
                    tagHandler.mentionName = mentionTag;
                    Spanned CommentText = Html.fromHtml(mentionHtml, null, tagHandler);
                    // Example: cursor at 5 with no selection and "@Ann" of length 4: the mention
                    // fills 5..9 and the space goes in at 9, which leaves the cursor past the
                    // span.
                    int selectionStart = inputEditText.getSelectionStart();
                    int selectionEnd = inputEditText.getSelectionEnd();
                    // The span text replaces the current selection or is inserted at the cursor.
                    // A space is then inserted right after it.
                    inputEditText.getText().replace(selectionStart, selectionEnd, CommentText).insert(selectionStart + CommentText.length(), " ");
                    break;


                case 21324:
                    String content = message.obj.toString();
                    // The text from message.obj goes to the same copy/translation dialog that the
                    // long-press menu opens.
                    showCopyTranslationDialog(content);
                    break;
            }

        }
    };

    /**
     * The parameter shadows the videoId field; the praise handlers pass the id read from the
     * loaded object.
     */
    public final void loadDetail(final String videoId) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachingVideoAnswerDetail(videoId, parentId);
                String rs = null;
                if (result.success) {
                    rs =  result.data.toString();
                    // result.code is stored in work, before onResult reads it to decide on the
                    // delayed scroll.
                    lastCommentIndex = result.code;
                }
                subscriber.onNext(rs);
            }

            @Override
            public void onResult(Object result) {
                final String jsonResult = (String)result;
                // A failed or empty detail shows the empty state instead of the detail. Its button
                // closes this screen and opens QuestionContextActivity for mainId.
                if (!CommonUtils.isUsableString(jsonResult)) {
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                    findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
                    findViewById(R.id.text_start_homes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                            startActivity(new Intent(TeachViewCommesActivity.this,QuestionContextActivity.class).putExtra("id",mainId));
                        }
                    });
                    return;
                }
                try {
                    // Any missing key throws JSONException and skips the rest of the binding and
                    // the scroll. The catch below still dismisses the progress indicator.
                    final JSONObject object = new JSONObject(jsonResult);
                    TextView textView = ((TextView) findViewById(R.id.read_me_comments_name));
                    textView.setText(object.getString("nickname").toString());
                    TextView textView1 = ((TextView) findViewById(R.id.read_me_context_item_time));
                    textView1.setText(CommonUtils.formatFullDateTime(object
                            .getString("createTime").toString()));
                    TextView textView2 = ((TextView) findViewById(R.id.read_me_comments_text));
                    textView2.setText(object.getString("content").toString());

                    String url = object.getString("avatar").toString();
                    Integer w = 85;
                    Integer h = 85;
                    Integer path = 98;
                    // If the built URL is not usable, Glide loads the bundled default icon
                    // instead.
                    url = MediaFiles.buildImageUrl(url);
                    if(CommonUtils.isUsableString(url)){
                        Glide.with(TeachViewCommesActivity.this)
                                .load(url)
                                .into((ImageView)findViewById(R.id.read_me_context_item_icon));
                    }else{
                        Glide.with(TeachViewCommesActivity.this)
                                .load(R.drawable.chan_icons)
                                .into((ImageView)findViewById(R.id.read_me_context_item_icon));
                    }
                    (findViewById(R.id.read_me_context_item_icon)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View paramView) {
                            // If memberId cannot be read, the profile screen still opens, but
                            // without an "id" extra.
                            Intent intent = new Intent(TeachViewCommesActivity.this, IntroductionActivity.class);
                            try {
                                intent.putExtra("id", object.getString("memberId").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            startActivity(intent);
                        }
                    });
                    // Counts are shown only when positive; zero or less leaves the label blank.
                    int like = object.getInt("likers");
                    if (like > 0) {
                        praiseCountView.setText(String.valueOf(like));
                    } else {
                        praiseCountView.setText("");
                    }
                    int commentCount = object.getInt("comments");
                    if (commentCount > 0) {
                        commentsCountView.setText(String.valueOf(commentCount));
                    } else {
                        commentsCountView.setText("");
                    }
                    Boolean let = object.getBoolean("liked");
                    if (let) {
                        praiseButton.setBackgroundResource(R.drawable.praise_on);
                    } else {
                        praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    }
                    // The toggle direction comes from "liked" in the object captured at this load,
                    // not from isLiked. Until the reload in onResult rebinds the view, repeated
                    // taps see the same value.
                    praiseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View paramView) {
                            isLiked = true;

                            try {
                                isLiked = object.getBoolean("liked");
                                if (isLiked) {
                                    TeachViewCommesActivity activity = TeachViewCommesActivity.this;
                                    String id = object.getString("id").toString();
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class).unlikeTeachingVideoAnswer(id);
                                            subscriber.onNext(null);
                                        }

                                        @Override
                                        public void onResult(Object result) {
                                            activity.loadDetail(id);
                                            TeacherVideoDetailActivity.needsReload = false;
                                        }
                                    }.execute();
                                    // The button and count change at once, before the request
                                    // ends. Example: likers 3 and liked true show 2 right away;
                                    // the reload then shows the server's numbers.
                                    praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                                    int likecount = object.getInt("likers") - 1;
                                    if (likecount > 0) {
                                        praiseCountView.setText(String.valueOf(likecount));
                                    } else {
                                        praiseCountView.setText("");
                                    }
                                    isLiked = false;
                                } else {
                                    // The tip is shown only when liking, not when unliking.
                                    CommonUtils.showTip(paramView);
                                    TeachViewCommesActivity activity = TeachViewCommesActivity.this;
                                    String id = object.getString("id").toString();
                                    new RxTask() {
                                        @Override
                                        public void work(Subscriber subscriber) throws Throwable {
                                            SingletonCache.getInstance(MemberInteractor.class).likeTeachingVideoAnswer(id);
                                            subscriber.onNext(null);
                                        }

                                        @Override
                                        public void onResult(Object result) {
                                            activity.loadDetail(id);
                                            TeacherVideoDetailActivity.needsReload = false;
                                        }
                                    }.execute();
                                    praiseButton.setBackgroundResource(R.drawable.praise_on);
                                    // Example: likers 0 and liked false show 1 right away.
                                    int likecount = object.getInt("likers") + 1;
                                    if (likecount > 0) {
                                        praiseCountView.setText(String.valueOf(likecount));
                                    } else {
                                        praiseCountView.setText("");
                                    }
                                    isLiked = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The long-press menu offers translation and reporting, and deletion only for
                    // the author.
                    findViewById(R.id.read_me_comments_text).setOnLongClickListener(new View.OnLongClickListener(){
                        //长按评论内容
                        public boolean onLongClick(View paramView) {
                            final TeachViewCommesActivity activity = TeachViewCommesActivity.this;
                            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                            final Window window = dialog.getWindow();
                            // The content is set after show(), because the dialog builds its
                            // default layout when first shown and would replace an earlier one.
                            window.setContentView(R.layout.dynamic_dialog_activity);
                            window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String content = null;
                                    try {
                                        content = object.getString("content").toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (CommonUtils.isUsableString(content)) {
                                        activity.showCopyTranslationDialog(content);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // Starts true, so when memberId cannot be read the delete option stays
                            // visible.
                            boolean let = true;
                            try {
                                let = object.getString("memberId").toString().equals(Application.instance2.getMemberId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!let) {
                                window.findViewById(R.id.delete).setVisibility(View.GONE);
                                window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                            }
                            (window.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View paramView) {
                                    try {
                                        // Deletes by the object's id; on success deleteDynamic
                                        // closes this screen.
                                        activity.deleteDynamic(object.get("id").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View paramView) {
                                    // The report carries the author, the answer text and both ids;
                                    // if a JSON read fails no report opens, but the dialog still
                                    // closes.
                                    Intent intent = new Intent(activity, DynamicReportActivity.class);
                                    try {
                                        intent.putExtra("toId", object.getString("memberId").toString());
                                        intent.putExtra("auditObjectType", "101");
                                        intent.putExtra("firstId", activity.mainId);
                                        intent.putExtra("secondId", activity.videoId);
                                        intent.putExtra("thirdId", "");
                                        intent.putExtra("text", object.getString("content").toString());
                                        intent.putExtra("imgUrl", "");
                                        intent.putExtra("audioUrl", "");
                                        activity.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();

                                }
                            });
                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });
                    // The scroll is posted 1500 ms later from a plain thread through the handler.
                    // Only the heights itemHeights holds by then are summed.
                    if (CommonUtils.isUsableString(lastCommentIndex)) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                    handler.sendEmptyMessage(5);
                                } catch (InterruptedException e) {
                                    // An interrupted wait sends no message 5, so no scroll
                                    // happens.
                                    e.printStackTrace();
                                }
                                super.run();
                            }
                        }.start();

                    }
                    // Reached only after every view above was bound without a JSON error.
                    dismissProgress();

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgress();
                    return;
                }

            }
        }.execute();
    }

    /**
     * Replaces the comments list with the server's list. A missing field throws JSONException
     * partway through. The rows copied so far stay in the list and are shown.
     */
    public final void loadComments(String videoId) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getTeachingVideoAnswerCommentCard(videoId);
                String rs = null;
                if (result.success) {
                    rs =  result.data.toString();
                }
                subscriber.onNext(rs);

            }

            @Override
            public void onResult(Object result) {
                String rs = (String) result;
                // A failed request leaves the current rows and adapter unchanged.
                if (rs == null) {
                    return;
                }
                Log.e("___rs_____1___", rs);
                try {
                    JSONArray jsonArray = new JSONArray(rs);
                    // Clearing comes after the array parses, so text that is not a JSON array
                    // keeps the old rows.
                    comments.clear();
                    // The loop ends through this return once every entry has been copied.
                    for (int i = 0; ; i++) {
                        if (i >= jsonArray.length()) {
                            commentAdapter.notifyDataSetChanged();
                            return;
                        }
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        JSONObject obj = jsonArray.getJSONObject(i);
                        map.put("id", obj.getString("id"));
                        map.put("createTime", obj.getString("createTime"));
                        map.put("memberId", obj.getString("memberId"));
                        map.put("comment", obj.getString("comment"));
                        map.put("avatar", obj.getString("avatar"));
                        map.put("nickname", obj.getString("nickname"));
                        comments.add(map);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Used both for the whole answer (handler case 99999) and from the long-press menu. Any
     * finished request closes the screen, since onResult never checks an outcome.
     */
    public final void deleteDynamic(final String id){
        new RxTask(){
            public void work(Subscriber paramSubscriber)
                    throws Throwable {
                SingletonCache.getInstance(MemberInteractor.class).deleteQaAnswer(id);
                paramSubscriber.onNext("");
            }

            public void onResult(Object paramObject) {
                // The screen finishes as soon as the task reports back, with no reload.
                TeacherVideoDetailActivity.needsReload = false;
                finish();
            }
        }
                .execute();
    }
}
