/*
 * Shows one dynamic post with its paged comments, and lets the user like or unlike the post, share
 * it, report a comment, mention a member and send a new comment. onCreate wires the views and
 * listeners, then calls loadDetail, which fills the counts and like state, keeps the parsed JSON
 * in dynamicData and then loads comment page 1. Each remote call runs in an RxTask: work calls
 * MemberInteractor from SingletonCache and emits the data as a string or null, and onResult
 * updates the views. Comment rows live as maps in comments, a list the adapter shares, and the
 * adapter sends row actions back through handler. The refresh, scroll-paging and loadComments code
 * share pageNo, hasMore and loadingComments.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.ui.widget.MyEditText;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.adapter.DynamicDetailAdapter;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.swipebacklayout.lib.SwipeBackLayout;
import com.garvira.talkeer.util.swipebacklayout.lib.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

import rx.Subscriber;

public class DynamicDialogCommndActivity extends SwipeBackActivity {
    ListView listView;
    public DynamicDetailAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    Button sendButton;
    MyEditText inputEditText;
    /**
     * Post id read from the launching intent's "id" extra; every remote call and the report intent
     * use it.
     */
    String dynamicId = "";
    /**
     * 给的评论内容分页
     */
    private int pageNo = 1;
    /**
     * Number of comments asked for per page; it is sent as a string together with pageNo to
     * loadComments.
     */
    private int pageSize = 10;
    /**
     * Cleared while a comment upload is running and set again in its onResult, so Submit starts at
     * most one upload at a time.
     */
    boolean canSubmit = true;
    TextView likeCountView;
    Button likeButton;
    /**
     * Current like state; it picks whether a tap on the like button calls unlikeDynamic or
     * likeDynamic, and it is set from the detail data and after each successful toggle.
     */
    boolean liked = false;
    /**
     * Parsed detail of the post; stays null until loadDetail succeeds, and the like and share
     * handlers return early while it is null. The like handlers also write the new count back into
     * it.
     */
    JSONObject dynamicData;
    /**
     * Resolved avatar URL taken from the detail and passed to the share screen.
     */
    String avatarUrl="";
    String mentionName="";
    /**
     * Rows backing the adapter; loadComments clears it for page 1 and appends later pages, then
     * notifies the adapter.
     */
    List<HashMap<String, Object>> comments = new ArrayList<>();
    /**
     * Set false once a page comes back empty and reset by pull-to-refresh; scroll paging only runs
     * while it is true.
     */
    boolean hasMore = true;
    /**
     * True from the start of loadComments until its task reports onDone, so scrolling cannot start
     * a second page load on top of a running one.
     */
    boolean loadingComments = false;
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_dialog_commnd);
        // 设置屏幕边沿滑动返回
        swipeBackLayout = swipeBackHelper.swipeBackLayout;
        swipeBackLayout.setEdgeTrackingEnabled(11);

        dynamicId = getIntent().getStringExtra("id");
        listView = (ListView) findViewById(R.id.dlinat_list);
        adapter = new DynamicDetailAdapter(this, comments);
        listView.setAdapter(adapter);
        // The handler field is initialized with the instance, before onCreate runs, so the adapter
        // receives a live handler for its row actions.
        adapter.handler = handler;
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.dialog_swfier);
        /**设置刷新控件颜色*/
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow_off, R.color.yellow_on, R.color.yellow_off, R.color.yellow_on);
        /**这是swipeRefreshLayout设置onRefreshListener事件之后的下拉刷新效果*/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging so page 1 replaces the list and scroll paging is allowed
                // again. The spinner is turned off at once instead of when the load finishes.
                hasMore=true;
                pageNo=1;
                loadComments(dynamicId,""+pageNo,""+pageSize);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        sendButton = (Button) findViewById(R.id.dynamic_sends);
        inputEditText = (MyEditText) findViewById(R.id.dynamic_edit_text);
        likeCountView = (TextView) findViewById(R.id.likeCount);
        likeButton = (Button) findViewById(R.id.dynaic_zan);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liked) {
//                    该动态已点赞，取消点赞动作
                    final DynamicDialogCommndActivity activity = DynamicDialogCommndActivity.this;
                    final String dynamicId = DynamicDialogCommndActivity.this.dynamicId;
                    // Copies the activity and post id into finals for the task callbacks; work
                    // only makes the remote call and emits null, and onResult applies the change
                    // to the views.
                    new RxTask<Void>() {
                        @Override
                        public void work(Subscriber<? super Void> subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Void response) {
                            activity.likeButton.setBackgroundResource(R.drawable.dianzanaa);
                            activity.liked = false;
                            if (activity.dynamicData == null) {
                                return;
                            }
                            try {
                                // The count drops by one but never below zero: "5" becomes "4",
                                // "1" or "0" becomes "0", and an unusable string also shows "0".
                                // The shown text is then stored back, so the next toggle starts
                                // from it.
                                String likeCoutStr = activity.dynamicData.getString("likeCount");
                                if (CommonUtils.isUsableString(likeCoutStr)) {
                                    int likeCount = Integer.parseInt(likeCoutStr);
                                    if (likeCount > 1) {
                                        activity.likeCountView.setText("" + (likeCount - 1));
                                    } else {
                                        activity.likeCountView.setText("0");
                                    }
                                } else {
                                    activity.likeCountView.setText("0");
                                }
                                activity.dynamicData.put("likeCount", activity.likeCountView.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.execute();
                } else {
//                    该动态未点赞 点赞动作
                    final DynamicDialogCommndActivity activity = DynamicDialogCommndActivity.this;
                    final String dynamicId = DynamicDialogCommndActivity.this.dynamicId;
                    new RxTask<Void>() {
                        @Override
                        public void work(Subscriber<? super Void> subscriber) throws Throwable {
                            SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId);
                            subscriber.onNext(null);
                        }

                        @Override
                        public void onResult(Void response) {
                            activity.likeButton.setBackgroundResource(R.drawable.praise_on);
                            activity.liked = true;
                            if (activity.dynamicData == null) {
                                return;
                            }
                            try {
                                // Stores the like flag in the detail, then raises the count by
                                // one: "5" becomes "6", and an unusable string becomes "1".
                                activity.dynamicData.put("liked", activity.liked);
                                String likeCoutStr = activity.dynamicData.getString("likeCount");
                                if (CommonUtils.isUsableString(likeCoutStr)) {
                                    int likeCount = Integer.parseInt(likeCoutStr);
                                    activity.likeCountView.setText("" + (likeCount + 1));
                                } else {
                                    activity.likeCountView.setText("1");
                                }
                                activity.dynamicData.put("likeCount", activity.likeCountView.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.execute();
                }
            }
        });
        findViewById(R.id.shaer_viewcsdresr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the post text from the detail, so taps before loadDetail succeeds
                // do nothing; a missing "text" key is caught and logged.
                if (dynamicData == null) {
                    return;
                }
                try {
                    startShareActivity(dynamicId,"",dynamicData.getString("text").toString(),avatarUrl, Constants.FeedType.dynamic.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.btn_viewcsdresr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same share action as the other share view, with the same early return before the
                // detail is loaded.
                if (dynamicData == null) {
                    return;
                }
                try {
                    startShareActivity(dynamicId,"",dynamicData.getString("text").toString(),avatarUrl, Constants.FeedType.dynamic.name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging starts only when the last adapter item is on screen and its bottom lines
                // up with the list's bottom edge. For example, with 10 items, 6 as the first
                // visible index and 4 visible, the sum is 10. The next page is then asked for
                // unless paging has ended or a load is running.
                if (firstVisibleItem+visibleItemCount == totalItemCount) {
                    View lastItemView = listView.getChildAt(listView.getChildCount() -1);
                    if (lastItemView != null && lastItemView.getBottom() == listView.getHeight()) {
                        if (hasMore && !loadingComments) {
                            // pageNo moves forward before the request; loadComments then
                            // overwrites it with the page number the server returns.
                            pageNo++;
                            loadComments(dynamicId,""+pageNo,""+pageSize);
                        }
                    }
                }

            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Submit(view);
            }
        });
        // The detail loads first, and only its success triggers the first comment page.
        loadDetail();
    }

    /**
     * Dispatches the actions the adapter posts, keyed by msg.what, with a row map, member map or
     * text in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 23232:
                    // Opens the report screen for one comment: the post id as the first id, the
                    // comment id as the second, the comment author as the target, and the fixed
                    // type "21".
                    HashMap map= (HashMap) msg.obj;
                    String commentId=map.get("id").toString();
                    Intent intent = new Intent(DynamicDialogCommndActivity.this, DynamicReportActivity.class);
                    intent.putExtra("toId", map.get("memberId").toString());
                    intent.putExtra("auditObjectType", "21");
                    intent.putExtra("firstId", dynamicId);
                    intent.putExtra("secondId", commentId);
                    intent.putExtra("thirdId", "");
                    intent.putExtra("text", "");
                    intent.putExtra("imgUrl", "");
                    intent.putExtra("audioUrl", "");
                    startActivity(intent);
                    break;
                case 12321:
                    // Shows the translate dialog for the text carried in msg.obj.
                    showTranslateDialog(msg.obj.toString(), DynamicDialogCommndActivity.this);
                    break;
                case 989777:
                    // Mention request: the member map is kept in mentionedMembers and its
                    // nickname, prefixed with "@", is stored in mentionName. The input then gets
                    // focus and the keyboard before insertMention places the span at the cursor.
                    KeyboardUtil.showKeyboard(inputEditText);
                    HashMap memberMap = (HashMap) msg.obj;
                    mentionedMembers.add(memberMap);
                    String mentionName = memberMap.get("nickname").toString();
                    mentionName = "@" + mentionName;
                    DynamicDialogCommndActivity.this.mentionName = mentionName;
                    String memberId = memberMap.get("memberId").toString();
                    inputEditText.setFocusable(true);
                    inputEditText.setFocusableInTouchMode(true);
                    inputEditText.requestFocus();
                    insertMention(DynamicDialogCommndActivity.this, DynamicDialogCommndActivity.this.mentionName, memberId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Members picked for mentions; one entry is added per mention request, and duplicates are
     * kept.
     */
    List<HashMap<String, Object>> mentionedMembers = new ArrayList<>();

    /**
     * Wraps the name in an at tag and parses it with Html.fromHtml, so the custom TagHandler can
     * turn the tagged text into one MentionSpan that carries the member id and the shown name.
     */
    private void insertMention(DynamicDialogCommndActivity activity, final String text, final String memberId) {
        Spanned spanned;
        String mid = "";
        String name = text;
        String content = "<at mid='" + mid + "'>" + name + "</at>";
        // 将<at>标签中的文字替换为带成员信息的提及样式
        spanned = Html.fromHtml(content, null, new Html.TagHandler() {
            int start = 0;

            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                String TAG_AT = "at";
                if (TAG_AT.equals(tag)) {
                    if (opening) {
                        // The opening tag records where the tagged text starts in the output.
                        start = output.length();
                    } else {
                        int end = output.length();
                        String showStr = output.subSequence(start, end).toString();
                        SpannableString spanableStr = new SpannableString(showStr);
                        spanableStr.setSpan(new MentionSpan(Color.BLUE, memberId, text), 0, showStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The closing tag replaces the text between the recorded start and the
                        // current end with a copy spanned by a blue MentionSpan;
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the
                        // span.
                        output.replace(start, end, spanableStr);
                    }
                }
            }
        });
        // For example, with "hi " and the cursor at 3, inserting "@Ann" gives "hi @Ann " with the
        // space at index 7.
        int start = activity.inputEditText.getSelectionStart();
        int end = activity.inputEditText.getSelectionEnd();
        // Replaces the current selection, or inserts at the cursor when nothing is selected, then
        // inserts a space right after the mention.
        activity.inputEditText.getText().replace(start, end, spanned).insert(start + spanned.length(), " ");
    }


    /**
     * 加载动态详情
     */
    public final void loadDetail() {
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
                // A failed result emits null, and onResult then leaves the screen unchanged.
                Result<Object> result = SingletonCache.getInstance(MemberInteractor.class).getDynamicDetail(dynamicId, "");
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
            @Override
            public void onResult(String response) {
                if (response == null) {
                    return;
                }
                // Each read below throws JSONException when its key is missing. The exception is
                // swallowed, so the views after the failing key and the comment load are skipped.
                try {
                    dynamicData = new JSONObject(response);
                    liked = dynamicData.getBoolean("liked");
                    String avatar = MediaFiles.resolveImageUrl(dynamicData.getString("avatar").toString());
                    avatarUrl=avatar;
                    if (liked) {
                        likeButton.setBackgroundResource(R.drawable.praise_on);
                    } else {
                        likeButton.setBackgroundResource(R.drawable.dianzanaa);
                    }
                    // A count of "0" shows as blank text, other usable values show as they are,
                    // and unusable values leave the view unchanged.
                    String shareCountStr1 = dynamicData.getString("shareCount");
                    if (CommonUtils.isUsableString(shareCountStr1)) {
                        if (shareCountStr1 .equals("0")) {
                                ((TextView)findViewById(R. id.dynamic_detailed_sharecount)) .setText( "");
                        } else {
                                ((TextView)findViewById(R. id.dynamic_detailed_sharecount)) .setText( String.valueOf(shareCountStr1));
                        }
                    }
                    String commentCountStr = dynamicData.getString("commentCount");
                    if (CommonUtils.isUsableString(commentCountStr)) {
                        if (commentCountStr.equals("0")) {
                                ((TextView)findViewById(R. id.commentCount)) .setText( "");
                        } else {
                                ((TextView)findViewById(R. id.commentCount)) .setText( String.valueOf(commentCountStr));
                        }
                    }
                    String likeCoutStr = dynamicData.getString("likeCount");
                    if (CommonUtils.isUsableString(likeCoutStr)) {
                        if (likeCoutStr.equals("0")) {
                            likeCountView.setText( "");
                        } else {
                            likeCountView.setText( String.valueOf(likeCoutStr));
                        }
                    }
                    // Resets to page 1 so the comment list is rebuilt; this runs on the first load
                    // and after each successful comment submit.
                    pageNo = 1;
                    loadComments(dynamicId, "" + pageNo, "" + pageSize);
                } catch (JSONException e) {
                }
            }
        }.execute();
    }

    /**
     * 评论提交
     *
     * @param view
     */

    public void Submit(View view) {
        /**阻碍重复提交*/
        sendButton.setEnabled(false);
        // The button is disabled before validation and enabled again on each path: the empty and
        // too-long branches enable it at once, and an upload enables it in onResult.
        final String content = inputEditText.getText().toString();
        /**评论内容非空且不超过2000字时,才执行提交*/
        if (CommonUtils.isUsableString(content)) {
            // Allows up to 2000 characters: 2000 passes, while 2001 shows the limit toast.
            if (content.length() < 2001) {
                final String dynamicId = DynamicDialogCommndActivity.this.dynamicId ;
                // If an upload is already running, nothing starts and the button stays disabled
                // until that upload's onResult enables it.
                if (canSubmit) {
                    canSubmit=false;
                    new RxTask<String>() {
                        @Override
                        public void work(Subscriber<? super String> subscriber) throws Throwable {
                            Result<Object> result = SingletonCache.getInstance(MemberInteractor.class).createDynamicComment(dynamicId, content);
                            subscriber.onNext(result.success ? result.data.toString() : null);
                        }
                        @Override
                        public void onResult(String response) {
                            // Sending is allowed again on any result; on success the input is
                            // cleared, detail and comments reload and the keyboard hides.
                            canSubmit=true;
                            sendButton.setEnabled(true);
                            if (response == null) {
                                return;
                            }
                            inputEditText.setText("");
                            // Reloading the detail refreshes the counts, and its page 1 load
                            // brings the new comment into the list.
                            loadDetail();
                            KeyboardUtil.hideKeyboard(inputEditText);
                        }
                    }.execute();
                }
            } else {
                sendButton.setEnabled(true);
                ToastUtils.showToastFromResource(R.string.Upto2000characters);
            }
        } else {
            sendButton.setEnabled(true);
            ToastUtils.showToastFromResource(R.string.Contentcannotbeempty);
        }
    }

    /**加载评论*/
    public final synchronized void loadComments(final String dynamicId ,final String page, final String size) {
        // Marks a load as running before the task starts, so the scroll listener skips paging
        // meanwhile; onDone clears the flag whatever the result.
        Log.e("_______pageNo________", pageNo + "_____________Getcomment");
        loadingComments = true;
        new RxTask<String>() {
            @Override
            public void work(Subscriber<? super String> subscriber) throws Throwable {
               Result<Object> result=   SingletonCache.getInstance(MemberInteractor.class). getDynamicCommentPage(dynamicId,page,size);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }
            @Override
            public void onDone(boolean success) {
                loadingComments = false;
            }
            @Override
            public void onResult(String response) {
                if (response == null) {
                    return;
                }
                try {
                    JSONObject jsObj = new JSONObject(response);
                    // pageNo follows the page number in the response, and page 1 empties the list
                    // so a refresh or reload replaces rows instead of appending to them.
                    pageNo = jsObj.getInt("pageNo");
                    if (pageNo==1){
                        comments.clear();
                    }
                    JSONArray datas = jsObj.getJSONArray("datas");
                    Log.e("_____pageNo_________", jsObj.toString() + "___________________" + datas.length());
                    if (datas.length() > 0) {
                        pageNo = jsObj.getInt("pageNo");
                        if (pageNo==1){
                            comments.clear();
                        }
                    } else {
                        // An empty page ends scroll paging until a refresh sets hasMore again.
                        hasMore = false;
                    }
                    /**重新加载*/
                    JSONObject row = null;
                    int size = datas.length();
                    // Each row becomes a map with id, memberId, dynamicId, avatar, nickname,
                    // content and createtime; the report action in handler reads id and memberId
                    // from such maps.
                    for (int i = 0;i < size;i++) {
                        row = datas.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id",row.getString("id"));
                            map.put("memberId",row.getString("memberId"));
                        map.put("dynamicId", row.getString("dynamicId"));
                        map.put("avatar", row.getString("avatar"));
                        map.put("nickname", row.getString("nickname"));
                        map.put("content", row.getString("content"));
                        map.put("createtime", row.getString("createtime"));
                        comments.add(map);
                    }
              // For page 1 the adapter is attached to the list again before the notify, so the
              // list starts over with the fresh rows.
              if ( pageNo==1){
                   listView.setAdapter(adapter);
               }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // On a parse error the adapter is still notified, so rows added before the
                    // failing row are shown.
                    adapter.notifyDataSetChanged();
                }



            }
        }.execute();
    }
}
