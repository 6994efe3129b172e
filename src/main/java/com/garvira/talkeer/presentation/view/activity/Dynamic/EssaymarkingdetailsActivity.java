/*
 * Shows one essay revision with its like state, comment list and a comment box, and loads all of
 * it from the server through MemberInteractor calls run inside RxTask. onCreate reads the ids from
 * a JSON "extraMap" extra or from separate extras, wires the listeners, then starts loadDetail and
 * loadComments. loadDetail fetches the revision, then the article, fills the header views and,
 * when the revision response carries a code, schedules handler message 5 to scroll to the
 * revision's place in the list. The handler is shared with the list adapter and passed to the
 * confirm dialog, and it handles deletion, @mention replies and the copy/translate dialog. Likes,
 * new comments and deletion each clear the static NociteEssayContextActivity.upToDate flag.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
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
import com.garvira.talkeer.presentation.view.adapter.CommentListAdapter3;
import com.garvira.talkeer.presentation.view.widget.MyListView;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.LogUtil;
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
 * Screen state lives in plain fields that the background task callbacks write and the click
 * listeners read later, so most actions only work once loadDetail has filled them.
 */
public class EssaymarkingdetailsActivity extends TalkeerBaseActivity {
    Button praiseButton;
    /**
     * Like count as a decimal string taken from the detail response; the praise button parses it
     * with Integer.parseInt and writes it back, so it must stay numeric once set.
     */
    String likers;
    /**
     * Mirrors the server's "liked" flag after each detail load and is flipped locally on every
     * accepted tap of the praise button.
     */
    boolean liked;
    EditText commentEdit;
    MyListView listView;
    /**
     * Backing list handed to the adapter; loadComments clears and refills this same list object
     * and then notifies the adapter, instead of assigning a new list.
     */
    List<HashMap<String, Object>> items = new ArrayList<>();
    CommentListAdapter3 adapter;
    /**
     * Static, so every instance of this screen shares one reviseId, and the latest onCreate wins
     * until onResume sets it back to this screen's own id.
     */
    public static String reviseId = "";
    /**
     * Holds this instance's id so that onResume can restore the shared static after another
     * instance of the screen has overwritten it.
     */
    private String ownReviseId = "";
    String authorId = "";
    /**
     * Holds "@" plus the name passed with message 989777; it becomes the visible text of the
     * inserted mention.
     */
    String replyTarget;
    /**
     * Optional id; it is sent with getArticleReviseDetail, and only when it and articleId are both
     * usable does the back-to-article link appear.
     */
    String commentId = "";
    /**
     * Filled from Result.code of the revision detail on the worker thread; message 5 later reads
     * it as the revision's index in the list.
     */
    String pageCount = "";
    String articleId = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EssaymarkingdetailsActivity");
        MobclickAgent.onResume(this);
        // Restoring the static here makes the like, comment, delete and compare actions, which all
        // read reviseId at call time, act on this screen's revision again after the user returns
        // from another instance.
        reviseId = ownReviseId;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EssaymarkingdetailsActivity");
        MobclickAgent.onPause(this);
        KeyboardUtil.hideKeyboard(commentEdit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essaymarkingdetails);
        String ext = "";
        try {
            // When the extra is absent ext becomes null; the catch keeps a failure of the logging
            // call from stopping onCreate, and the isUsableString check then sends the null to the
            // fallback branch.
            ext = getIntent().getStringExtra("extraMap");
            Log.e("_______________key_id____", ext);
        } catch (NullPointerException e) {
        }
        if (CommonUtils.isUsableString(ext)) {
            try {
                JSONObject replaceObject = new JSONObject(ext);
                // All three keys are read in order and a missing one throws, leaving the later
                // fields untouched: with no "commentId", reviseId is set but commentId and
                // articleId keep their initial "".
                reviseId = replaceObject.getString("reviseId");
                commentId = replaceObject.getString("commentId");
                articleId = replaceObject.getString("articleId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Fallback extras "id", "cid" and "mainid"; getStringExtra gives null for an absent
            // key, so commentId and articleId can end up null here.
            reviseId = getIntent().getStringExtra("id");
            try {
                commentId = getIntent().getStringExtra("cid");
            } catch (NullPointerException ignore) {

            }
            try {
                articleId = getIntent().getStringExtra("mainid");
            } catch (NullPointerException ignore2) {

            }
        }
        // Taken after both branches so the restore in onResume always uses whichever id this
        // screen was opened with.
        ownReviseId = reviseId;
        setTitle(R.string.correcting);
        // The link to the whole article is shown only when the screen was opened with both a
        // comment id and an article id.
        if (CommonUtils.isUsableString(commentId) && CommonUtils.isUsableString(articleId)) {
            findViewById(R.id.text_start_home).setVisibility(View.VISIBLE);
            findViewById(R.id.text_start_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EssaymarkingdetailsActivity.this, NociteEssayContextActivity.class).putExtra("id", articleId));
                }
            });
        }
        listView = (MyListView) findViewById(R.id.dynamic_mylist_view);
        commentEdit = (EditText) findViewById(R.id.dynamic_edit_text);
        praiseButton = (Button) findViewById(R.id.dynaic_zan);
        // The adapter is built over the shared items list; its ids and the handler are set after
        // construction, so the adapter can post messages back to this screen.
        adapter = new CommentListAdapter3(EssaymarkingdetailsActivity.this, items);
        listView.setAdapter(adapter);
        adapter.firstId = articleId;
        adapter.secondId = reviseId;
        adapter.handler = handler;
        findViewById(R.id.essay_contrasttoth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comparison screen with type "2", the current static reviseId and
                // whatever text dynamic_text shows at click time, which stays empty until
                // loadDetail has filled it.
                startActivity(new Intent(EssaymarkingdetailsActivity.this, CorrectingActivity.class)
                        .putExtra("type", "2")
                        .putExtra("id", reviseId)
                        .putExtra("context", ((TextView) findViewById(R.id.dynamic_text)).getText().toString()));
            }
        });
        // Keeps mentions atomic: before each edit, any MentionSpan that the edit would cut into is
        // removed, so a partly changed mention turns into plain text instead of keeping a stale
        // span.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // count 0 means pure insertion. Inserting at either end of the text or inserting
                // nothing changes no span. Otherwise a span found on both the character before and
                // the character after the cursor means the insertion lands inside it: with a
                // mention over 0..4 in "@Ann ", typing at 2 finds it in 1..2 and 2..3 and removes
                // it.
                if (count == 0) {
                    if (after <= 0 || start == 0 || start == s.length()) {
                        return;
                    }
                    MentionSpan spans1[] = commentEdit.getText().getSpans(start - 1, start, MentionSpan.class);
                    MentionSpan spans2[] = commentEdit.getText().getSpans(start, start + 1, MentionSpan.class);
                    for (MentionSpan span1 : spans1) {
                        for (MentionSpan span2 : spans2) {
                            if (span1.equals(span2)) {
                                commentEdit.getText().removeSpan(span1);
                            }
                        }
                    }
                } else {
                    if (count <= 0) {
                        return;
                    } else {
                        // Deletion or replacement of count characters drops every mention
                        // overlapping start..start+count; deleting one character of "@Ann" leaves
                        // "@An" as plain text with no span.
                        MentionSpan spans[] = commentEdit.getText().getSpans(start, start + count, MentionSpan.class);
                        for (MentionSpan span : spans) {
                            commentEdit.getText().removeSpan(span);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // loadDetail runs before the praise listener exists, but the like handler ignores taps
        // until the detail load has set likers.
        loadDetail();

        //设置赞
        praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like is toggled in the UI before the server call returns. likers is null
                // until the detail load sets it, so taps are ignored before then.
                if (!CommonUtils.isUsableString(likers)) {
                    return;
                }
                if (liked) {
                    liked = false;

                    praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                    //点赞
                    setLiked(liked, reviseId);
                    // Worked numbers: likers "1" becomes "0" and the label shows "0", unlike the
                    // detail load, which shows an empty label for a count of "0".
                    int number = Integer.parseInt(likers);
                    likers = "" + (number - 1);
                    ((TextView) findViewById(R.id.likeCount)).setText(likers);
                } else {
                    // The tip is shown only when liking, not when taking a like back.
                    CommonUtils.showTip(view);
                    liked = true;

                    praiseButton.setBackgroundResource(R.drawable.praise_on);
                    //点赞
                    setLiked(liked, reviseId);
                    int number = Integer.parseInt(likers);
                    likers = "" + (number + 1);
                    ((TextView) findViewById(R.id.likeCount)).setText(likers);
                }
            }
        });
        findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button stays disabled until the request reports its result or the
                // content check fails, so repeated taps cannot start a second identical request.
                findViewById(R.id.dynamic_sends).setEnabled(false);
                final String content = commentEdit.getText().toString();
                if (CommonUtils.isUsableString(content)) {
                    // work posts the comment and emits null. onResult re-enables the button,
                    // reloads both the detail, to refresh counts, and the comment list, then hides
                    // the keyboard and empties the box.
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class)
                                    .createArticleRevisionComment(reviseId, content);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Object result) {
                            findViewById(R.id.dynamic_sends).setEnabled(true);
                            loadDetail();
                            loadComments();
                            KeyboardUtil.hideKeyboard(commentEdit);
                            // Clears the static flag on the article screen after a new comment is
                            // posted.
                            NociteEssayContextActivity.upToDate = false;
                            commentEdit.setText("");
                        }
                    }.execute();
                } else {
                    findViewById(R.id.dynamic_sends).setEnabled(true);
                    ToastUtils.showLongToastFromResource(R.string.Contentcannotbeempty);
                }
            }
        });
        findViewById(R.id.fends_item_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the name and the avatar open the author's profile with authorId, which
                // stays "" until loadDetail has parsed "memberId".
                startActivity(new Intent(EssaymarkingdetailsActivity.this, IntroductionActivity.class).putExtra("id", authorId).putExtra("nickname", "").putExtra("avatar",""));
            }
        });
        findViewById(R.id.activity_detailed_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EssaymarkingdetailsActivity.this, IntroductionActivity.class).putExtra("id", authorId).putExtra("nickname", "").putExtra("avatar",""));
            }
        });
        loadComments();
    }

    /**
     * Two chained requests: the first fetches the revision with reviseId and commentId and emits
     * its data as a string, or null on failure. Its onResult starts the article request and parses
     * the revision straight away, without waiting for the second result, so the two update the
     * screen in either order.
     */
    public final void loadDetail() {
        new RxTask<String>() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                String result = null;
                Result ret = SingletonCache.getInstance(MemberInteractor.class)
                        .getArticleReviseDetail(reviseId, commentId);
                if (ret.success) {
                    result = ret.data.toString();
                    // Written on the worker thread and read later on the main thread by the 1.5 s
                    // scroll step further down.
                    pageCount = ret.code;
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(final String result) {
                //获取指定articleId文章详情
                new RxTask<String>() {
                    @Override
                    public void work(Subscriber subscriber) throws Throwable {
                        String str = null;
                        Result result = SingletonCache.getInstance(MemberInteractor.class)
                                .getArticleDetail(articleId, "");
                        if (result.success) {
                            str = result.data.toString();
                        }
                        subscriber.onNext(str);
                    }

                    @Override
                    public void onResult(String s) {
                        dismissProgress();
                        if (CommonUtils.isUsableString(s)) {
                            try {
                                JSONObject details = new JSONObject(s);
                                JSONArray infoarray = details.getJSONArray("datas");
                                // Only the empty case changes the views; a non-empty array leaves
                                // the layout as the revision branch set it.
                                if (infoarray.length() <= 0) {
                                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                                    findViewById(R.id.text_start_homes).setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                            findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                            findViewById(R.id.text_start_homes).setVisibility(View.GONE);
                        }
                    }
                }.execute();
                // Each getString or getBoolean throws on a missing key, and the silent catch stops
                // the rest of the parse, leaving what was already set; without "likers", for
                // example, likers stays null and like taps are ignored.
                if (CommonUtils.isUsableString(result)) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        authorId = object.getString("memberId");

                        // A usable "type" hides the compare button and retitles the screen with
                        // R.string.comments; otherwise the compare button is shown.
                        if (CommonUtils.isUsableString(object.getString("type"))) {
                            findViewById(R.id.essay_contrasttoth).setVisibility(View.GONE);
                            setTitle(R.string.comments);
                        } else {
                            findViewById(R.id.essay_contrasttoth).setVisibility(View.VISIBLE);
                        }
                        ((TextView) findViewById(R.id.fends_item_name)).setText(object.getString("nickname"));
                        ((TextView) findViewById(R.id.dynamic_text)).setText(object.getString("content"));
                        // Long-pressing the text opens a dialog with copy/translate, delete and
                        // report entries, all built from the parsed revision object captured here.
                        findViewById(R.id.dynamic_text).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                final EssaymarkingdetailsActivity activity = EssaymarkingdetailsActivity.this;
                                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.dynamic_dialog_activity);
                                window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                                try {
                                    // The delete entry and its divider are hidden unless the
                                    // revision's memberId equals the signed-in member's id.
                                    if (!object.getString("memberId").toString().equals(Application.instance2.getMemberId())) {
                                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the confirmation is asked for here; the delete
                                        // request itself is made in the handler's 99999 case.
                                        activity.showConfirmDialog(activity.getString(R.string.Suretodeletethisgrade), handler);
                                        dialog.dismiss();
                                    }
                                });
                                window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Report extras: audit type "41", the article as firstId
                                        // and the revision's own "id" as secondId, with the
                                        // revision text and no image or audio.
                                        Intent intent = new Intent(activity, DynamicReportActivity.class);
                                        try {
                                            intent.putExtra("toId", object.getString("memberId").toString())
                                                    .putExtra("auditObjectType", "41")
                                                    .putExtra("firstId", articleId)
                                                    .putExtra("secondId", object.getString("id").toString())
                                                    .putExtra("thirdId", "")
                                                    .putExtra("text", object.getString("content").toString())
                                                    .putExtra("imgUrl", "")
                                                    .putExtra("audioUrl", "");
                                            activity.startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                // Returning false leaves the long click unconsumed.
                                return false;
                            }
                        });
                        // A count of "0" is shown as an empty label rather than "0".
                        String commentCount = object.getString("comments");
                        if (commentCount != null) {
                            if (!commentCount.equals("0")) {
                                ((TextView) findViewById(R.id.commentCount)).setText(commentCount);
                            } else {
                                ((TextView) findViewById(R.id.commentCount)).setText("");
                            }
                        }

                        ((TextView) findViewById(R.id.dynamic_detailed_time)).setText(CommonUtils.formatFullDateTime(object.getString("createTime")));
                        String HeadPath = object.getString("avatar").toString();//图像
                        likers = object.getString("likers");//点赞数量

                        if (likers.equals("0")) {
                            ((TextView) findViewById(R.id.likeCount)).setText("");
                        } else {
                            ((TextView) findViewById(R.id.likeCount)).setText(likers);
                        }

                        // The button background is set from the server flag here, so it always
                        // matches the last detail load rather than local taps.
                        liked = object.getBoolean("liked");//点赞状态
                        if (liked) {
                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                        } else {
                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        }
                        Integer mImgHeight = 85;
                        Integer mImgHeight2 = 85;
                        Integer mImgHeight3 = 98;
                        // When no usable image URL can be built from "avatar", the default
                        // drawable chan_icons is shown instead.
                        String url2 = MediaFiles.buildImageUrl(HeadPath);
                        //头像
                        if (CommonUtils.isUsableString(url2)) {
                            Glide.with(EssaymarkingdetailsActivity.this).load(url2)
                                    .into((ImageView) findViewById(R.id.activity_detailed_icon));
                        } else {
                            Glide.with(EssaymarkingdetailsActivity.this).load(R.drawable.chan_icons)
                                    .into((ImageView) findViewById(R.id.activity_detailed_icon));
                        }

                        // The scroll is scheduled only when the revision response carried a code.
                        // A background thread waits 1500 ms before sending message 5, because case
                        // 5 sums adapter.itemHeights and the list needs to have been filled before
                        // then.
                        if(CommonUtils.isUsableString(pageCount)) {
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
                    } catch (JSONException ignore) {
                    }
                } else {
                    // The revision could not be loaded: the tip is shown and the link here
                    // finishes this screen and opens the article by articleId.
                    findViewById(R.id.activity_tpis).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_tpis_view).setVisibility(View.GONE);
                    findViewById(R.id.text_start_homes).setVisibility(View.VISIBLE);
                    findViewById(R.id.text_start_homes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            startActivity(new Intent(EssaymarkingdetailsActivity.this, NociteEssayContextActivity.class).putExtra("id", articleId));
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * Created in a field initializer, so it is bound to the main thread's looper, and every case
     * below runs on the UI thread no matter which thread sent the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Deletes the current static reviseId, clears the article screen's flag and closes
                // this screen once the request returns.
                case 99999:
                    new RxTask() {
                        @Override
                        public void work(Subscriber subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class)
                                    .deleteArticleRevision(reviseId);
                            subscriber.onNext("");
                        }

                        @Override
                        public void onResult(Object result) {
                            NociteEssayContextActivity.upToDate = false;
                            finish();
                        }
                    }.execute();
                    break;
                // Starts a reply to someone: shows the keyboard, focuses the box and inserts
                // "@name" as a blue MentionSpan where the cursor or selection is.
                case 989777:
                    KeyboardUtil.showKeyboard(commentEdit);
                    commentEdit.getText();
                    replyTarget = "@" + msg.obj.toString();
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();

                    final String replyText = replyTarget;
                    // The empty mid attribute is not read; only the text between the <at> tags is
                    // used.
                    String topicHTMLString = "<at mid=''>" + replyText + "</at>";
                    // 将 <at> 标签内的文字替换为 MentionSpan
                    Html.TagHandler tagHandler = new Html.TagHandler() {
                        // tagStart records the output length at the opening <at>; at the closing
                        // tag that range is replaced with the same text wrapped in a MentionSpan
                        // carrying reviseId and the mention text.
                        private int tagStart = 0;
                        private String spanId = reviseId;
                        private String mentionText = replyText;

                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if ("at".equals(tag)) {
                                if (opening) {
                                    tagStart = output.length();
                                } else {
                                    Object obj = output.subSequence(tagStart, output.length()).toString();
                                    SpannableString spanMock = new SpannableString(obj + "");
                                    MentionSpan topicSpan = new MentionSpan(Color.BLUE, spanId, mentionText);
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed right before
                                    // or after the mention outside the span.
                                    spanMock.setSpan(topicSpan, 0, obj.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    output.replace(tagStart, output.length(), spanMock);

                                }
                            }
                        }
                    };

                    Spanned desSpan = Html.fromHtml(topicHTMLString, null, tagHandler);
                    // With no selection start equals end and the mention is simply inserted at the
                    // cursor.
                    int start = commentEdit.getSelectionStart();
                    int end = commentEdit.getSelectionEnd();

                    // The mention replaces the current selection. The trailing space is inserted
                    // directly after the mention.
                    commentEdit.getText().replace(start, end, desSpan).insert(start + desSpan.length(), " ");
                    break;
                case 21324:
                    // Opens the copy/translate dialog for the text carried in msg.obj.
                    showCopyTranslationDialog(msg.obj.toString());
                    break;

                // Scrolls to the revision's position in the list: fs = pageCount + 1, so pageCount
                // "2" sums the heights of items 0, 1 and 2 and adds the header height. pageCount
                // must parse as an int. If adapter.itemHeights holds fewer than fs entries, no
                // scroll is done.
                case 5:
                    List<Integer> itemHeights = adapter.itemHeights;
                    int fs = Integer.parseInt(pageCount) +1;
                    LogUtil.logError("_________1______fs____", itemHeights.size()+"");
                    if (itemHeights.size() < fs) {
                        break;
                    }
                    int up = 0;
                    for (int i = 0; i < fs; i++) {
                        up = up + itemHeights.get(i);
                    }
                    // The revision header above the list adds its own height, so the target is the
                    // summed item heights plus the height of activity_question_lilayout.
                    int ghg = ((LinearLayout) findViewById(R.id.activity_question_lilayout)).getHeight();
                    int yyy = up + ghg;
                    CommonUtils.animateScroll(yyy,
                            (ScrollView) findViewById(R.id.dynamin_scrollview));
                    // Also moves the list selection to item fs, on top of the animated scroll of
                    // the ScrollView.
                    listView.setSelection(fs);
                    break;
            }
        }
    };

    /**
     * Sends a like or unlike for the given id depending on like; the result value is not read, and
     * on return only the static article-screen flag is cleared.
     */
    public final void setLiked(final boolean like, final String id) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                if (like) {
                    SingletonCache.getInstance(MemberInteractor.class)
                            .likeArticleRevision(id);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class)
                            .unlikeArticleRevision(id);
                }
                subscriber.onNext("1");
            }

            @Override
            public void onResult(Object result) {
                NociteEssayContextActivity.upToDate = false;
            }
        }.execute();
    }

    /**
     * Replaces the comment list with the server's revision comments. If the request fails or
     * parsing fails at the top level or on an item, the old list stays.
     */
    public final void loadComments() {
        // onResult is declared before work here; the order changes nothing, as work runs the
        // request and onResult receives what it emits.
        new RxTask<String>() {
            @Override
            public void onResult(String s) {
                // A failed request emits null and leaves the current list as it is.
                if (s == null) {
                    return;
                }
                try {
                    JSONArray responseArray = new JSONArray(s);
                    // Replaced only after every item parses, so a bad response does not blank
                    // the list.
                    List<HashMap<String, Object>> parsed = new ArrayList<>();
                    for (int i = 0; i < responseArray.length(); i++) {
                        // Every item must have all six keys as strings; one missing key throws and
                        // the whole response is discarded, keeping the old list.
                        JSONObject item = responseArray.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", item.getString("id"));
                        map.put("createTime", item.getString("createTime"));
                        map.put("memberId", item.getString("memberId"));
                        map.put("comment", item.getString("comment"));
                        map.put("avatar", item.getString("avatar"));
                        map.put("nickname", item.getString("nickname"));
                        parsed.add(map);
                    }
                    items.clear();
                    items.addAll(parsed);
                    // The adapter redraws from the refilled items list, which can change the item
                    // heights that message 5 later sums.
                    adapter.notifyDataSetChanged();
                } catch (JSONException ignored) {

                }
            }

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                //获取点评列表
                String result = null;
                // Fetches the comments of the current static reviseId, so after onResume it always
                // loads this screen's revision.
                Result ret = SingletonCache.getInstance(MemberInteractor.class)
                        .getArticleRevisionCommentCard(reviseId);
                if (ret.success) {
                    result = ret.data.toString();
                }
                subscriber.onNext(result);
            }
        }.execute();
    }
}
