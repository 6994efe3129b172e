/*
 * Shows one short comment with its reply list, and lets the user reply to it, like or unlike it,
 * delete it if they wrote it, and mention other users in a reply. onCreate starts two RxTask
 * requests side by side: the comment detail, which fills the header views, and loadReplies, which
 * fills the list. Each RxTask runs its request in work and hands the value through
 * subscriber.onNext to onResult. The shared Handler takes message 5 from a delayed thread to
 * scroll to a reply, 99999 to delete the comment, and 989777 to insert a mention. Every request
 * reads the static contentId, which onResume sets back to this screen's id.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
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
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter3;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ShortCommentsActivity extends TalkeerBaseActivity {
    MyListView commentList;
    List<HashMap<String, Object>> comments = new ArrayList<>();
    CommentListAdapter3 adapter;
    EditText commentInput;
    ImageView avatarView;
    /**
     * Set from the detail response, then flipped by each tap on the like button; it decides
     * whether the next tap sends a like or an unlike.
     */
    boolean liked;
    /**
     * This is static, so it is shared by every instance of this screen. Each onCreate overwrites
     * it and onResume restores this screen's own id, so requests here (detail, replies, like,
     * delete) use the id of the screen in front.
     */
    public static String contentId = "";
    /**
     * This instance's own comment id, copied in onCreate so onResume can put it back into the
     * static contentId.
     */
    String screenContentId = "";
    /**
     * Kept as a string from the detail response's "likers" and parsed as an int on each like tap,
     * so it must hold a number by the time the button is tapped.
     */
    String likeCount = "";
    String authorId = "";
    /**
     * Comment id from the "cid" extra, sent together with contentId in the detail request.
     */
    String commentId = "";
    /**
     * Article id from the "mainid" extra; when usable, the header shows a link back to that
     * article.
     */
    String mainId = "";
    /**
     * Filled with the detail response's code and read by message 5 as the index of the reply to
     * scroll to.
     */
    String lastPosition = "";
    @Override
    public void onResume() {
        super.onResume();
        // Another instance's onCreate may have overwritten the static id while this screen was in
        // the background.
        contentId = screenContentId;
        MobclickAgent.onPageStart("ShortCommentsActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_comments);
        setTitle(R.string.shortcomments);
        contentId = getIntent().getStringExtra("id");
        screenContentId = contentId;
        //新评论id
        try {
            commentId = getIntent().getStringExtra("cid");
            mainId = getIntent().getStringExtra("mainid");
        } catch(NullPointerException e) {
        }
        if (CommonUtils.isUsableString(mainId)) {
            findViewById(R.id.text_start_home).setVisibility(View.VISIBLE);
            // The link closes this screen first, then opens the article screen with mainId.
            findViewById(R.id.text_start_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    startActivity(new Intent(ShortCommentsActivity.this, NociteEssayContextActivity.class).putExtra("id",mainId));
                }
            });
        }
        //input
        commentInput = (EditText)findViewById(R.id.dynamic_edit_text);
        //消息列表
        commentList = (MyListView)findViewById(R.id.dynamic_mylist_view);
        adapter = new CommentListAdapter3(this, comments);
        commentList.setAdapter(adapter);
        // Lets the adapter post messages to this screen's handler, which the switch in
        // handleMessage then dispatches.
        adapter.handler = handler;
        adapter.essayMode = false;
        //头像
        avatarView = (ImageView)findViewById(R.id.activity_detailed_icon);
        //发送评论
        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button keeps a second tap from sending the same text again; it is
                // enabled again in onResult, or at once when the input is blank.
                findViewById(R.id.dynamic_sends).setEnabled(false);
                final String comment = commentInput.getText().toString();
                if (CommonUtils.isUsableString(comment)) {
                    // The input is cleared before the request starts, so the text lives on only in
                    // the final local comment.
                    commentInput.setText("");
                    new RxTask() {
                        @Override public void onResult(Object result) {
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            // Clears the article screen's static upToDate flag after a reply is
                            // posted.
                            NociteEssayContextActivity.upToDate = false;
                            KeyboardUtil.hideKeyboard(commentInput);
                            // Reloads the whole reply list so the new reply shows up.
                            loadReplies();
                        }
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).createSecondComment(contentId, comment);
                            subscriber.onNext(null);
                        }
                    }.execute();
                } else {
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                }
            }
        });
        //作者主页
        findViewById(R.id.fends_item_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // authorId stays empty until the detail request has returned, so a tap before then
                // passes an empty id.
                startActivity(new Intent(ShortCommentsActivity.this, IntroductionActivity.class)
                        .putExtra("id", authorId)
                        .putExtra("nickname", "")
                        .putExtra("avatar", ""));
            }
        });
        findViewById(R.id.activity_detailed_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShortCommentsActivity.this, IntroductionActivity.class)
                        .putExtra("id", authorId)
                        .putExtra("nickname", "")
                        .putExtra("avatar", ""));
            }
        });
        // The progress dialog is dismissed at the start of the detail onResult, whether the
        // request succeeded or not.
        showProgress(getString(R.string.load_more_text));
        //详情
        new RxTask() {
            @Override public void onResult(Object result) {
                String s = (String)result;
                dismissProgress();
                // A null result means the detail request failed: the tips view replaces the
                // content, and a link leads back to the article.
                if(!CommonUtils.isUsableString(s)) {
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                    findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
                    findViewById(R.id.text_start_homes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(new Intent(ShortCommentsActivity.this, NociteEssayContextActivity.class).putExtra("id",mainId));
                        }
                    });
                    return;
                }
                LogUtil.logError("____________", s);
                try {
                    JSONObject j = new JSONObject(s);
                    // memberId serves both the profile links and the owner check that shows the
                    // delete button.
                    authorId = j.getString("memberId");
                    ((TextView) findViewById(R.id.fends_item_name)).setText(j.getString("nickname"));
                    ((TextView) findViewById(R.id.dynamic_detailed_time)).setText(CommonUtils.formatFullDateTime(j.getString("createTime")));
                    ((TextView) findViewById(R.id.dynamic_text)).setText(j.getString("content"));
                    ((TextView) findViewById(R.id.likeCount)).setText(j.getString("likers"));
                    ((TextView) findViewById(R.id.commentCount)).setText(j.getString("comments"));
                    String imgId = j.getString("avatar").toString();
                    Integer.valueOf(85);
                    Integer.valueOf(85);
                    Integer.valueOf(98);
                    // The avatar field is turned into an image URL; when no usable URL comes back,
                    // a built-in drawable is shown.
                    imgId = MediaFiles.buildImageUrl(imgId);
                    if (CommonUtils.isUsableString(imgId)) {
                        Glide.with(ShortCommentsActivity.this).load(imgId).into(avatarView);
                    } else {
                        Glide.with(ShortCommentsActivity.this).load(R.drawable.chan_icons).into(avatarView);
                    }
                    liked = j.getBoolean("liked");
                    if (liked) {
                        ((Button)findViewById(R.id.dynaic_zan)).setBackgroundResource(R.drawable.praise_on);
                    } else {
                        ((Button)findViewById(R.id.dynaic_zan)).setBackgroundResource(R.drawable.btn_praise_bg);
                    }
                    // The listener is set only after the detail has loaded, and likeCount is set
                    // in this same callback, so a tap always finds a number to parse.
                    findViewById(R.id.dynaic_zan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap updates the screen at once and adjusts the count by one. For
                            // example, likeCount "3" becomes "2" on unlike and "4" on like.
                            // setLiked ignores the server's answer.
                            if (liked) {
                                ((Button)findViewById(R.id.dynaic_zan)).setBackgroundResource(R.drawable.btn_praise_bg);
                                setLiked(false, contentId);
                                int cnt = Integer.parseInt(likeCount);
                                likeCount = String.valueOf(cnt - 1);
                                ((TextView) findViewById(R.id.likeCount)).setText(likeCount);
                                liked = false;
                            } else {
                                setLiked(true, contentId);
                                ((Button)findViewById(R.id.dynaic_zan)).setBackgroundResource(R.drawable.praise_on);
                                int cnt = Integer.parseInt(likeCount);
                                likeCount = String.valueOf(cnt + 1);
                                ((TextView) findViewById(R.id.likeCount)).setText(likeCount);
                                liked = true;
                            }
                        }
                    });
                    // likeCount becomes the base that later taps count up or down from.
                    likeCount = j.getString("likers");
                    if (!likeCount.equals("0")) {
                        ((TextView) findViewById(R.id.likeCount)).setText(likeCount);
                    }
                    // The delete button is shown only when the comment's author is the signed-in
                    // member.
                    if (j.getString("memberId").equals(Application.instance2.getMemberId())) {
                        findViewById(R.id.dynamic_deletes).setVisibility(View.VISIBLE);
                        findViewById(R.id.dynamic_deletes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is given the handler; the deletion itself runs in the
                                // handler's case 99999.
                                showConfirmDialog(getString(R.string.suretodeletethiscomments), handler);
                            }
                        });
                    }
                    // lastPosition is set only when the detail request succeeds and returns a
                    // code. The 1.5 s wait gives the reply list, loaded in parallel by
                    // loadReplies, time to fill and record row heights before message 5
                    // scrolls to it.
                    if (CommonUtils.isUsableString(lastPosition)) {
                        // The wait runs on its own thread and the scroll is posted back through
                        // the handler, so the views are touched from the handler rather than from
                        // this thread.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                    handler.sendEmptyMessage(5);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                super.run();
                            }
                        }.start();
                    }
                } catch (JSONException e) {
                }
            }
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                String ent = null;
                // The detail request uses the static contentId and commentId. On success, the data
                // string goes to onResult and r.code goes into lastPosition; on failure, null goes
                // to onResult.
                Result r = SingletonCache.getInstance(MemberInteractor.class).getArticleCommentDetail(contentId, commentId);
                if (r.success) {
                    ent = r.data.toString();
                    lastPosition = r.code;
                }
                subscriber.onNext(ent);
            }
        }.execute();
        // Starts right after the detail task, without waiting for its result.
        loadReplies();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden so it does not stay open over the next screen.
        KeyboardUtil.hideKeyboard(commentInput);
        MobclickAgent.onPageEnd("ShortCommentsActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Fetches the replies for the current contentId and refills comments in place; the adapter
     * holds this same list object, so only its contents may change. A null result leaves the list
     * as it was.
     */
    public final void loadReplies() {
        new RxTask() {
            @Override public void onResult(Object result) {
                String s = (String)result;
                if (s == null) {
                    return;
                }
                try {
                    JSONArray arr = new JSONArray(s);
                    // After a parse error partway through, the list keeps the rows read before the
                    // error, and the catch still notifies the adapter.
                    comments.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject j = arr.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", j.getString("id"));
                        map.put("createTime", j.getString("createTime"));
                        map.put("memberId", j.getString("memberId"));
                        map.put("comment", j.getString("comment"));
                        map.put("avatar", j.getString("avatar"));
                        map.put("nickname", j.getString("nickname"));
                        comments.add(map);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                }
            }
            @Override public void work(Subscriber subscriber) throws Throwable {
                String ent = null;
                Result r = SingletonCache.getInstance(MemberInteractor.class).getSecondCommentCard(contentId);
                if (r.success) {
                    ent = r.data.toString();
                }
                subscriber.onNext(ent);
            }
        }.execute();
    }

    /**
     * Message codes: 5 scrolls to lastPosition, 99999 deletes the comment, and 989777 inserts a
     * mention whose name is in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5: {
                    // scroll to the comment at lastPosition by summing the heights of the items above it
                    List<Integer> ifs = adapter.itemHeights;
                    // lastPosition is the reply index from the detail response, so it must parse
                    // as an integer. The loop sums the heights of the items above that index,
                    // the target row excluded. For example, "2" sums items 0 and 1.
                    // Only heights already recorded in itemHeights are summed.
                    int position = Integer.parseInt(lastPosition);
                    LogUtil.logError("_________1______fs____",""+ifs.size());
                    int heightSum = 0;
                    for (int i = 0; i < position && i < ifs.size(); i++) {
                        heightSum += ifs.get(i);
                    }
                    // The height of the detail block above the list is added, because the scroll
                    // view holds both the header and the list.
                    heightSum += ((LinearLayout)findViewById(R.id.activity_question_lilayout)).getHeight();
                    CommonUtils.animateScroll(heightSum, (ScrollView)findViewById(R.id.dynamin_scrollview));
                    // Also moves the list's own selection to the target row.
                    commentList.setSelection(position);
                    break;
                }
                case 99999: {
                    new RxTask() {
                        @Override public void onResult(Object result) {
                            NociteEssayContextActivity.upToDate = false;
                            finish();
                        }
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            // Deletes the comment with the current contentId. onResult clears the
                            // article screen's flag and closes this screen.
                            SingletonCache.getInstance(MemberInteractor.class).deleteArticleComment(contentId);
                            subscriber.onNext(null);
                        }
                    }.execute();
                    break;
                }
                case 989777: {
                    KeyboardUtil.showKeyboard(commentInput);
                    Editable text = commentInput.getText();
                    // The name is wrapped in spaces. For example, the name "Ann" with the cursor
                    // at 4 inserts the six characters " @Ann ", and the cursor moves to 10.
                    String content = " @" + msg.obj.toString() + " ";
                    int index = commentInput.getSelectionStart();
                    text.insert(index, content);
                    Selection.setSelection(text, index + content.length());
                    commentInput.setFocusable(true);
                    commentInput.setFocusableInTouchMode(true);
                    commentInput.requestFocus();
                    break;
                }
            }
        };
    };

    /**
     * s true sends a like for id and s false an unlike. The empty onResult means the caller's
     * on-screen change is never reverted.
     */
    public final void setLiked(final boolean s, final String id) {
        new RxTask() {
            @Override public void onResult(Object result) {
            }
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                if (s) {
                    SingletonCache.getInstance(MemberInteractor.class).likeArticleComment(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeArticleComment(id);
                }
                subscriber.onNext("1");
            }
        }.execute();
    }
}
