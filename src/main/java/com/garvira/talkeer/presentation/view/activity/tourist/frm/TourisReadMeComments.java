/*
 * Shows one post with its author, text, optional voice clip and comments, and sends avatar, name,
 * send and praise clicks to the login screen. onCreate starts an RxTask that fetches the post
 * detail and flattens it into the info map. Only after that does it wire the views, build the
 * comment adapter and call loadComments for the first page. loadComments requests a page by the id
 * in info, takes pageNo from the reply and fills commentList, which the adapter displays. The
 * handler field turns message codes into copy, translation or playback windows. Edits that touch a
 * mention in the input box remove that mention's span.
 */
package com.garvira.talkeer.presentation.view.activity.tourist.frm;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.misc.LoginActivity;
import com.garvira.talkeer.presentation.view.adapter.CommentAdapter4;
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

import rx.Subscriber;

public class TourisReadMeComments extends TalkeerBaseActivity {

    CommentAdapter4 adapter;

    /**
     * Shared with the adapter created in the detail callback, so loadComments changes this list in
     * place and then calls notifyDataSetChanged instead of swapping lists.
     */
    List<HashMap<String, Object>> commentList = new ArrayList<>();

    ImageView personalCenterImage;

    EditText dynamicEditText;

    MyListView listView;

    Button praiseButton;

    /**
     * Stays null until the detail reply parses. loadComments dereferences it, so it may only run
     * after the detail callback has filled it; both of its callers are inside that callback.
     */
    HashMap<String, Object> info;

    /**
     * Starts at 1 and is incremented by the scroll listener before each fetch. The comment reply
     * then overwrites it with the server's own page number.
     */
    int pageNo = 1;
    /**
     * Asks for as many rows as an int can express, so the first page normally already holds every
     * comment and the bottom-scroll paging rarely has anything left to add.
     */
    int pageSize = Integer.MAX_VALUE;

    String dynamicId = "";
    /**
     * Taken from the detail result's code. It is only checked for being usable before the delayed
     * handler message in loadComments.
     */
    String pageToken = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TourisReadMeComments");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_me_comments);
        // The title comes from a static field on another activity, so it shows whatever that
        // activity last stored there.
        setTitleText(TouristReadMeContextActivity.langName);
        // getStringExtra returns null when the intent has no "id" extra, which replaces the empty
        // default before the detail request uses it.
        dynamicId = getIntent().getStringExtra("id");
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result infoResult = SingletonCache.getInstance(MemberInteractor.class).getGuestFmrFollowDetail(dynamicId);
                String result;
                if (infoResult.success) {
                    result = infoResult.data.toString();
                    // Written on the work side of the task, while the fields above are read on the
                    // result side.
                    pageToken = infoResult.code;
                } else {
                    result = null;
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object _result) {
                String result = (String) _result;
                // A failed request or an empty body stops here. info stays null, no views are
                // wired and the comment list is never loaded.
                if (!CommonUtils.isUsableString(result)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject infoObject = new JSONObject(result).getJSONObject("member_info");

                    // The local map shadows the field and is only published once every key has
                    // parsed, so a JSONException midway leaves the field null rather than half
                    // filled.
                    HashMap<String, Object> info = new HashMap<String, Object>();
                    info.put("summary", infoObject.getString("summary"));
                    info.put("avatar", infoObject.getString("avatar"));
                    info.put("nickname", infoObject.getString("nickname"));
                    info.put("memberId", infoObject.getString("id"));
                    JSONObject data = jsonObject.getJSONObject("datas");
                    info.put("id", data.getString("id"));
                    // Only the sizes of the likers and comments arrays are kept, as counts; the
                    // arrays themselves are discarded.
                    info.put("totalLikers", data.getJSONArray("likers").length());
                    info.put("createTime", data.getString("createTime"));
                    info.put("second", data.getInt("second"));
                    info.put("voice", data.getString("uri"));
                    info.put("fmrId", data.getString("fmrId"));
                    info.put("liked", data.getBoolean("liked"));
                    info.put("totalComments", data.getJSONArray("comments").length());
                    // This second "summary" put replaces the member's summary from the earlier
                    // line, so the shown and copied text is the post's summary.
                    info.put("summary", data.getString("summary"));
                    TourisReadMeComments.this.info = info;


                } catch (JSONException e) {
                    // Any missing or mistyped key aborts the whole callback, which skips all view
                    // setup and the first comment load.
                    return;
                }

                ((TextView) TourisReadMeComments.this.findViewById(R.id.read_me_comments_name)).setText(info.get("nickname").toString());
                ((TextView) findViewById(R.id.read_me_context_item_time)).setText(CommonUtils.formatFullDateTime(info.get("createTime").toString()).substring(5, 18));

                ((TextView) TourisReadMeComments.this.findViewById(R.id.read_me_comments_text)).setText(info.get("summary").toString());
                findViewById(R.id.read_me_comments_text).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Reads the field rather than the local map; both hold the same map once
                        // the assignment above has run.
                        showCopyDialog(TourisReadMeComments.this.info.get("summary").toString());
                        // Returning false leaves the long press unconsumed, so other long-click
                        // handling on the view can still run.
                        return false;
                    }
                });
                String commentCount = info.get("totalComments").toString();
                // totalComments was stored as an Integer, so its string form is compared with "0"
                // to leave the counter untouched when there are no comments.
                if (CommonUtils.isUsableString(commentCount) && !commentCount.equals("0")) {
                    ((TextView) TourisReadMeComments.this.findViewById(R.id.dinmic_layout_comments)).setText(String.valueOf(commentCount));
                }

                RelativeLayout relayoutvieScore = (RelativeLayout) TourisReadMeComments.this.findViewById(R.id.read_me_conext_adpter_pingfen);
                RelativeLayout relayoutvieLayout = (RelativeLayout) TourisReadMeComments.this.findViewById(R.id.relayoutvie_layout);


                String avatar = info.get("avatar").toString();
                //read_me_context_item_icon
                int width = 85;
                int height = 85;
                int radius = 98;

                String url = MediaFiles.buildImageUrl(avatar);
                if (CommonUtils.isUsableString(url)) {
                    // An unusable built URL falls back to the bundled drawable, so the avatar view
                    // is never left without an image.
                    Glide.with(TourisReadMeComments.this).load(url).into((ImageView) TourisReadMeComments.this.findViewById(R.id.read_me_context_item_icon));
                } else {
                    Glide.with(TourisReadMeComments.this).load(R.drawable.chan_icons).into((ImageView) TourisReadMeComments.this.findViewById(R.id.read_me_context_item_icon));
                }
                findViewById(R.id.read_me_context_item_icon).setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        Intent intent = new Intent(TourisReadMeComments.this, LoginActivity.class);
                                                                                        startActivity(intent);


                                                                                    }
                                                                                }
                );
                findViewById(R.id.read_me_comments_name).setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    Intent intent = new Intent(TourisReadMeComments.this, LoginActivity.class);
                                                                                    startActivity(intent);

                                                                                }
                                                                            }
                );
                findViewById(R.id.dynamic_sends).setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            Intent intent = new Intent(TourisReadMeComments.this, LoginActivity.class);
                                                                            startActivity(intent);


                                                                        }
                                                                    }
                );

                // The cast is safe because "second" was stored from getInt and autoboxed to
                // Integer.
                int second = (Integer) info.get("second");
                // A positive duration shows the voice row with its length; zero or negative hides
                // both the voice row and the score row, using INVISIBLE so they keep their layout
                // space.
                if (second > 0) {
                    relayoutvieLayout.setVisibility(View.VISIBLE);
                    ((TextView) TourisReadMeComments.this.findViewById(R.id.dinamic_layout_voidov)).setText(second + "“");
                    relayoutvieLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TourisReadMeComments tourisReadMeComments = TourisReadMeComments.this;
                            String url1 = info.get("voice").toString();
                            // Builds the playback request as JSON with the post id, a fixed type
                            // tag and the download form of the voice URI, then hands the string to
                            // startFloatWindow.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", dynamicId);
                                jsonObject.put("type", "FOLLOWMEREADGENDU");
                                jsonObject.put("url", MediaFiles.toDownloadUrl(url1));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            tourisReadMeComments.startFloatWindow(jsonObject.toString());


                        }});
                } else {
                    relayoutvieScore.setVisibility(View.INVISIBLE);
                    relayoutvieLayout.setVisibility(View.INVISIBLE);
                }
                int praiseCount = (Integer) info.get("totalLikers");
                if (praiseCount > 0) {
                    ((TextView) TourisReadMeComments.this.findViewById(R.id.praise_count)).setText(String.valueOf(praiseCount));
                } else {
                    ((TextView) TourisReadMeComments.this.findViewById(R.id.praise_count)).setText("");
                }
                // Created only here, after info exists, because it needs the post id as secondId
                // and loadComments calls notifyDataSetChanged on it.
                adapter = new CommentAdapter4(TourisReadMeComments.this, commentList);
                // Giving the adapter this activity's handler lets it post the same message codes
                // that the copy dialog uses.
                adapter.handler = handler;
                adapter.secondId = info.get("id").toString();
                listView = (MyListView) findViewById(R.id.read_me_comments_listview);
                listView.setAdapter(adapter);


                ((ScrollView) TourisReadMeComments.this.findViewById(R.id.read_me_comments_view)).setOnTouchListener(new View.OnTouchListener() {
                    // Holds whether the previous move event ended exactly at the bottom. Without
                    // it, every move event while resting at the bottom would start another fetch.
                    boolean atBottom;
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int scrollY = v.getScrollY();
                                int height = v.getHeight();
                                // The ScrollView's single child is the full content, so its
                                // measured height is the scrollable total. For example, with
                                // content 2000 and viewport 800, a scrollY of 1200 is the bottom.
                                int scrollViewMeasuredHeight = ((ScrollView) TourisReadMeComments.this.findViewById(R.id.read_me_comments_view)).getChildAt(0).getMeasuredHeight();
                                if (scrollY == 0) {
                                    System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                                }
                                LogUtil.logError("__________", scrollY + height + "__________________" +
                                        scrollViewMeasuredHeight);
                                // Bottom is reached when the scroll offset plus the viewport
                                // height exactly equals the content height. The first move event
                                // that lands there requests the next page, and later ones wait
                                // until the scroll leaves the bottom.
                                if (scrollY + height == scrollViewMeasuredHeight && !atBottom) {
                                    //页码自增长，页面flush，加载下一页的数据
                                    pageNo++;
                                    loadComments();
                                }
                                atBottom = scrollY + height == scrollViewMeasuredHeight;
                                break;
                        }
                        // Returning false lets the ScrollView still handle the touch and scroll
                        // normally.
                        return false;
                    }
                });
                // praiseButton is assigned after execute() further down in onCreate. This callback
                // therefore needs it set by the time the result arrives, or the call fails on
                // null.
                praiseButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(TourisReadMeComments.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                // Loads page pageNo, which is 1 unless scrolling has already changed it.
                loadComments();

            }
        }.execute();
        // These lookups run right after the fetch is started, not inside its callback, so the
        // input box is wired even when the detail request fails.
        personalCenterImage = (ImageView) findViewById(R.id.personal_center_image);
        dynamicEditText = (EditText) findViewById(R.id.dynamic_edit_text);
        praiseButton = (Button) findViewById(R.id.dinamic_praise);
        dynamicEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //判断是否选中了
                if (count == 0) {
                    if (after > 0) {
                        if (start != 0 && start != s.length()) {
                            // For a mention covering "@Ann" at 3..7, inserting at 5 finds it in
                            // both the span list for 4..5 and the one for 5..6. Because the same
                            // span appears on both sides, it is dropped, and the typed text
                            // becomes plain text.
                            MentionSpan[] mentionSpans = dynamicEditText.getText().getSpans(start - 1, start, MentionSpan.class);
                            MentionSpan[] spens = dynamicEditText.getText().getSpans(start, start + 1, MentionSpan.class);
                            for (MentionSpan sp : mentionSpans) {
                                for (MentionSpan sp1 : spens) {
                                    if (sp.equals(sp1)) {
                                        dynamicEditText.getText().removeSpan(sp);
                                    }
                                }
                            }
                        }
                    }
                } else if (count > 0) {
                    // Any deletion or replacement that overlaps a mention, even by one character,
                    // removes that whole mention's span.
                    MentionSpan[] sh = dynamicEditText.getText().getSpans(start, start + count, MentionSpan.class);
                    for (MentionSpan sp : sh) {
                        dynamicEditText.getText().removeSpan(sp);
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
    }

    /**
     * Created when the activity is constructed, so it is tied to the main thread's looper.
     * Messages posted from the dialog or from background threads are therefore handled on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Codes 12321 and 21324 both open the translation dialog, 12334 opens the copy
                // dialog and 98989899 starts the floating player. Any other code, such as the 5
                // sent from loadComments, matches no case.
                case 12321: //翻译
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 12334:

                    //复制对话框
                    showCopyDialog(msg.obj.toString());
                    break;

                case 98989899:
                    startFloatWindow(msg.obj.toString());
                    break;
                case 21324: //翻译
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
            }
        }
    };

    public final void showCopyDialog(final String text) {
        final android.app.AlertDialog dialog;
        ;
        AlertDialog.Builder builders = new AlertDialog.Builder(TourisReadMeComments.this, R.style.newdialgsss);
        dialog = builders.create();
        dialog.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown. Setting the custom layout afterwards replaces that content instead of being
        // overwritten by it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dynamic_dialog_activity);
        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The translation request goes through the handler as message 12321 rather than a
                // direct call, using the same path the adapter's messages take.
                Message message = handler.obtainMessage();
                message.what = 12321;
                message.obj = text;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
        // The layout's report entry is relabelled as copy, and the delete entry and its divider
        // are hidden, so only translate and copy remain.
        TextView textView = (TextView) window.findViewById(R.id.delete_report);
        textView.setText(R.string.copy);
        window.findViewById(R.id.delete).setVisibility(View.GONE);
        window.findViewById(R.id.delete_view).setVisibility(View.GONE);

        window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the android.content ClipboardManager, whose setText places plain text on
                // the system clipboard.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
                dialog.dismiss();
                ToastUtils.showLongToastFromResource(R.string.Copysuccess);
                dialog.dismiss();
            }
        });
    }


    /**
     * Must run after the detail callback, because it reads info and later uses adapter and
     * listView. It is called for the first page and again by the scroll listener after it
     * increments pageNo.
     */
    public final void loadComments() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                // The id comes from the post data ("datas"), not from the intent's dynamicId.
                Result listResult = SingletonCache.getInstance(MemberInteractor.class).getGuestFmrFollowCommentCard(info.get("id").toString(), pageNo, pageSize);
                String result;
                if (listResult.success) {
                    result = listResult.data.toString();
                } else {
                    result = null;
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object _result) {
                String result = (String) _result;
                if (!CommonUtils.isUsableString(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Taking the page number from the reply keeps pageNo in step with what the
                    // server actually returned.
                    pageNo = jsonObject.getInt("pageNo");
                    // Page 1 replaces the list, so a reload does not duplicate rows. Any later
                    // page appends to what is already there.
                    if (pageNo == 1) {
                        commentList.clear();
                    }
                    JSONArray contextList = jsonObject.getJSONArray("datas");
                    for (int i = 0; i < contextList.length(); i++) {
                        HashMap<String, Object> comment = new HashMap<String, Object>();
                        JSONObject context = contextList.getJSONObject(i);
                        comment.put("createTime", context.getString("createTime"));
                        comment.put("id", context.getString("id"));
                        comment.put("followId", context.getString("followId"));
                        comment.put("content", context.getString("content"));
                        comment.put("nickname", context.getString("nickname"));
                        comment.put("memberId", context.getString("memberId"));
                        comment.put("avatar", context.getString("avatar"));
                        commentList.add(comment);
                    }
                    if (pageNo == 1) {
                        // Reattaching the adapter on the first page resets the list view to the
                        // refreshed data.
                        listView.setAdapter(adapter);
                    }
                    // The message is sent from a new thread after a 1.5 second sleep, so the
                    // result callback does not wait for it.
                    if (CommonUtils.isUsableString(pageToken)) {
                        // 延迟 1.5 秒后向 handler 发送消息 5
                        new Thread() {
                            @Override
                            public void run() {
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
                    // Runs for every page, empty or not, so the list always reflects the latest
                    // commentList.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    return;
                }
            }

        }.execute();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause so the input box's keyboard is dealt with before the activity
        // leaves the screen.
        KeyboardUtil.suppressNoResponseKeyboard(dynamicEditText);
        // Ends the analytics page started in onResume under the same name, keeping the start and
        // end calls paired.
        MobclickAgent.onPageEnd("TourisReadMeComments");
        MobclickAgent.onPause(this);
    }
}
