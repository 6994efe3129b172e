/*
 * Shows one post with its text, audio, video, images and a paged list of comments, and lets the
 * user like, comment with @mentions, share, save, hide, report or delete it. onCreate reads the
 * post id and an optional comment id from the launch intent, wires the listeners and adapter, then
 * calls loadDetail. loadDetail fills the header from the fetched JSON and asks the presenter for
 * the first comment page. Every request, report and handler case reads the static dynamicId, so
 * onResume writes this screen's own id back into it. Comment-row actions arrive as messages on
 * messageHandler, and server calls run as RxTask work whose outcome is handled in onResult.
 */
package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.NoticeDynamicDetailBindingBase;
import com.garvira.talkeer.presentation.teachingvideo.detail.NoticeDetailPresenter;
import com.garvira.talkeer.presentation.view.activity.Chat.ChatHomeActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.adapter.DynamicDetailAdapter;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.MentionSpan;
import com.garvira.talkeer.util.ToastUtils;
import com.garvira.talkeer.util.audio.AudioPlayer;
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
 * The generic parameters fix the presenter type returned by getViewModel and the data-binding type
 * returned by getBinding, which every method here uses to reach the views.
 */
public class NoticeDynamicDetailedActivity extends TalkeerBaseActivity<NoticeDetailPresenter, NoticeDynamicDetailBindingBase> {
    /**
     * dynamicId is static, so every instance of this screen and every callback here share one
     * value. Opening another detail screen overwrites it, until onResume sets it back to this
     * screen's own id.
     */
    public static String dynamicId = "";
    /**
     * This screen's own post id, copied once onCreate has parsed the intent; onResume copies it
     * back into the shared static so later requests target this post again.
     */
    private String ownDynamicId = "";
    public DynamicDetailAdapter adapter;
    /**
     * Parsed post JSON from loadDetail. It stays null until the first successful load, which is
     * why onShares and OnDelete return early and why the topic and play handlers need the load to
     * have finished.
     */
    public JSONObject detail;
    /**
     * Optional comment to locate, sent with the post id to getDynamicDetail; it is null when the
     * intent carries none.
     */
    public String commentId;
    /**
     * Position of the target comment as returned in the detail JSON; loadDetail uses it to pick
     * the starting page, and onMore walks it back by ten per call.
     */
    public String commentIndex;
    VideoController videoController;
    /**
     * 1-based comment page. loadDetail, the scroll listener and onMore change it before each
     * loadComments call, which receives page and pageSize as strings.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Whether the current user liked the post. It starts true and is replaced by the detail's
     * liked field in loadDetail; Praise reads it to choose between unlike and like.
     */
    public boolean liked = true;
    public int loadedCount = 0;
    /**
     * Comment rows backing the adapter; the adapter is built with this same list, so onMore
     * clearing it empties the shown comments before the next page arrives.
     */
    public List<HashMap<String, Object>> itemList = new ArrayList<>();
    /**
     * Value of the from extra; when it is usable the first load does not scroll to the top.
     */
    public String fromSource = "";
    public String startType = "";
    /**
     * Taken from postIsHide in the detail; the menu uses it to label the hide entry and to choose
     * between unhide and hide.
     */
    public boolean postHidden = false;
    String audioUrl = "";
    String memberId = "";
    String mentionText = "";
    /**
     * Chooses the branch of the delete case in messageHandler: true deletes the whole post, false
     * deletes the comment held in dynamicMap. The menu sets it to true before asking for
     * confirmation.
     */
    boolean deleteRequested = true;
    String avatar;
    String avatarUrl;
    /**
     * Seek bar bounds from the max and progress extras. The bar is set only when both are above
     * zero, and a progress above zero also makes loadDetail start the audio at once.
     */
    int progressMax = 0;
    int progress = 0;
    /**
     * True until the first successful detail load, which scrolls to the top once; onDestroy sets
     * it back to true.
     */
    boolean firstLoad = true;
    boolean ready = true;
    /**
     * Comment row used by the comment-delete branch of messageHandler; that branch needs the map
     * to be non-null, to have entries and to hold an id key.
     */
    HashMap<String, Object> dynamicMap;
    /**
     * Member maps of users mentioned through the handler's mention case; the text watcher drops an
     * entry when its MentionSpan is deleted from the input.
     */
    List<HashMap<String, Object>> mentionedUsers = new ArrayList<>();
    String nickname;
    /**
     * Created in onCreate and stopped in onDestroy if it is still playing.
     */
    private AudioPlayer mediaHelper;
    /**
     * Created during field initialization, which happens on the main thread, so every case runs
     * there and may touch views. The adapter is given this handler; each case reads the what code,
     * and three of the four cases also read a payload in obj.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12321:
                    // obj is turned into text with toString and offered in the copy and translate
                    // dialog.
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 23232:
                    // A comment report: obj is the comment's row.
                    HashMap<String, Object> row = (HashMap<String, Object>) msg.obj;
                    final String commentID = row.get("id").toString();
                    Intent myintent = new Intent(NoticeDynamicDetailedActivity.this, DynamicReportActivity.class);
                    myintent.putExtra("toId", row.get("memberId").toString());
                    // Comment reports send type 21 with the post as firstId and the comment as
                    // secondId, while the post reports in this file send 20 with an empty
                    // secondId.
                    myintent.putExtra("auditObjectType", "21");
                    myintent.putExtra("firstId", dynamicId);
                    myintent.putExtra("secondId", commentID);
                    myintent.putExtra("thirdId", "");
                    myintent.putExtra("text", "");
                    myintent.putExtra("imgUrl", "");
                    myintent.putExtra("audioUrl", "");
                    startActivity(myintent);
                    break;
                case 99999:
                    // With deleteRequested true the whole post is deleted through the member
                    // interactor; otherwise one comment is deleted through the presenter.
                    if (deleteRequested) {
                        final NoticeDynamicDetailedActivity activity = NoticeDynamicDetailedActivity.this;
                        // The id is captured when the message is handled, so the request targets
                        // the post that was current then, even if the static changes before work
                        // runs.
                        final String id = dynamicId;
                        new RxTask() {
                            @Override
                            public void work(Subscriber observer) throws Throwable {
                                Result result = SingletonCache.getInstance(MemberInteractor.class).deleteDynamic(id);
                                // The success flag only chooses between the returned data and
                                // null; onResult does not look at the value.
                                observer.onNext(result.success ? (String) result.data : null);
                            }

                            @Override
                            public void onResult(Object o) {
                                // Whatever the outcome of the request, the two static flags of the
                                // list screens are set to false and this screen closes.
                                DynamicActivity.initialLoad = false;
                                NewdynamicActivity.needRefresh = false;
                                activity.finish();
                            }
                        }.execute();
                    } else {
                        // Skipped when the map is empty; the comment id comes from the map's id
                        // entry.
                        if (dynamicMap.size() > 0) {
                            getViewModel().deleteenticeComment(dynamicId, dynamicMap.get("id").toString());
                        }
                    }
                    break;
                case 989777:
                    // Adds a tapped user as an @mention in the comment input: the user map goes
                    // into mentionedUsers, mentionText becomes @ plus the nickname, and the input
                    // is made focusable and focused before the text is inserted.
                    KeyboardUtil.showKeyboard(getBinding().inputEdit);
                    HashMap<String, Object> userMap = (HashMap<String, Object>) msg.obj;
                    mentionedUsers.add(userMap);
                    String nickName = userMap.get("nickname").toString();
                    mentionText = "@" + nickName;
                    getBinding().inputEdit.setFocusable(true);
                    getBinding().inputEdit.setFocusableInTouchMode(true);
                    getBinding().inputEdit.requestFocus();
                    final String memberId = userMap.get("memberId").toString();
                    // The markup wraps the mention in a custom at tag, so Html.fromHtml hands it
                    // to the TagHandler below. The member id put on the span comes from the
                    // captured memberId, not from the empty mid attribute.
                    String harf = "<at mid='" + "" + "'>" + mentionText + "</at>";
                    Html.TagHandler mTagHandler = new Html.TagHandler() {
                        // Output length seen at the opening tag; together with the length at the
                        // closing tag it bounds the tag's text.
                        int start = 0;

                        @Override
                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                            if ("at".equals(tag)) {
                                if (opening) {
                                    start = output.length();
                                } else {
                                    // On the closing tag the text between start and end is
                                    // replaced by a copy carrying a blue MentionSpan with memberId
                                    // and mentionText. For nickname abc, start is 0 and end is 4,
                                    // so the four characters @abc get the span.
                                    int end = output.length();
                                    String mmember = output.subSequence(start, end).toString();
                                    SpannableString ss = new SpannableString(mmember);
                                    ss.setSpan(new MentionSpan(Color.BLUE, memberId, mentionText), 0, mmember.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    output.replace(start, end, ss);
                                }
                            }
                        }
                    };
                    Spanned fromHtml = Html.fromHtml(harf, null, mTagHandler);
                    // The mention replaces the current selection, or is inserted at the cursor
                    // when start equals end. The trailing space is inserted right after the
                    // mention.
                    int index = getBinding().inputEdit.getSelectionStart();
                    int index2 = getBinding().inputEdit.getSelectionEnd();
                    getBinding().inputEdit.getText().replace(index, index2, fromHtml).insert(index + fromHtml.length(), " ");
                    break;
            }
        }
    };

    /**
     * Binds the layout, resolves the post and comment ids from the intent, wires the click,
     * long-click, text and scroll listeners, builds the comment adapter, reads the audio extras
     * and starts loadDetail. The ids must be set before loadDetail, because that request reads
     * dynamicId and commentId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new NoticeDetailPresenter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.notice_activity_dynamic_detailed);
        final NoticeDetailPresenter viewModel = getViewModel();
        getBinding().setItem(viewModel);
        // Two launch forms are accepted: an extraMap JSON string holding dynamicId and commentId,
        // or separate id and commentId extras.
        String jsonStr = "";
        try {
            jsonStr = getIntent().getStringExtra("extraMap");
        } catch (NullPointerException ex) {
        }
        if (CommonUtils.isUsableString(jsonStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonStr);
                // getString throws JSONException for a missing key. dynamicId is assigned first,
                // so a map without commentId still sets the post id and leaves commentId unset.
                dynamicId = jsonObject.getString("dynamicId");
                commentId = jsonObject.getString("commentId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            dynamicId = getIntent().getStringExtra("id");
            try {
                commentId = getIntent().getStringExtra("commentId");
            } catch (NullPointerException ex) {
            }
        }
        // Saved here so onResume can restore this screen's id into the shared static after another
        // detail screen has overwritten it.
        ownDynamicId = dynamicId;

        videoController = new VideoController(this);
        TextView sendDynamic = (TextView) findViewById(R.id.title_layout_save);
        sendDynamic.setText(R.string.senddynamic);
        sendDynamic.setVisibility(View.VISIBLE);
        // The title button closes this screen and opens the send-post screen.
        findViewById(R.id.title_layout_save).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                NoticeDynamicDetailedActivity.this.finish();
                startActivity(new Intent(NoticeDynamicDetailedActivity.this, SendDynamicActivity.class));
            }
        });
        // Long-pressing the post text opens a dialog with translate and report; its two delete
        // entries are hidden. Returning false leaves the long click unconsumed.
        findViewById(R.id.dynamic_text).setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(View v) {
                final NoticeDynamicDetailedActivity activity = NoticeDynamicDetailedActivity.this;
                final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dynamic_dialog_activity);
                window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        activity.showCopyTranslationDialog(getBinding().contentText.getText().toString());
                        dialog.dismiss();
                    }
                });
                window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        // Reports the post itself, with the author's memberId as toId and the text
                        // currently shown.
                        Intent myintent = new Intent(activity, DynamicReportActivity.class);
                        myintent.putExtra("toId", memberId);
                        myintent.putExtra("auditObjectType", "20");
                        myintent.putExtra("firstId", dynamicId);
                        myintent.putExtra("secondId", "");
                        myintent.putExtra("thirdId", "");
                        myintent.putExtra("text", NoticeDynamicDetailedActivity.this.getBinding().contentText.getText().toString());
                        myintent.putExtra("imgUrl", "");
                        myintent.putExtra("audioUrl", "");
                        startActivity(myintent);
                        dialog.dismiss();
                    }
                });
                window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                window.findViewById(R.id.delete).setVisibility(View.GONE);
                return false;
            }
        });

        // Keeps MentionSpans consistent with edits. beforeTextChanged sees the text before the
        // change: count is the number of characters about to be replaced and after is the number
        // replacing them.
        getBinding().inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Pure insertion strictly inside the text. If one span covers both the character
                // before and the one after the cursor, the user is typing into a mention, so that
                // span is removed and the mention becomes plain text. With @abc at 0 to 4, typing
                // at position 2 finds the same span on both sides and drops it.
                if (count == 0) {
                    if ((after > 0 && start != 0 && start != s.length())) {

                        MentionSpan[] spansStart = getBinding().inputEdit.getText().getSpans(start - 1, start, MentionSpan.class);
                        MentionSpan[] spansEnd = getBinding().inputEdit.getText().getSpans(start, start + 1, MentionSpan.class);
                        for (MentionSpan spanStart : spansStart) {
                            for (MentionSpan spanEnd : spansEnd) {
                                if (spanStart.equals(spanEnd)) {
                                    getBinding().inputEdit.getText().removeSpan(spanStart);
                                }
                            }
                        }
                    }
                } else if (count > 0) {
                    // Deletion or replacement: each mention overlapping the replaced range loses
                    // its span, and its user is removed from mentionedUsers by comparing memberId
                    // with the span's id. Backspacing the last character of @abc removes that span
                    // and that user, and the remaining @ab stays as plain text.
                    MentionSpan[] spans = getBinding().inputEdit.getText().getSpans(start, start + count, MentionSpan.class);
                    for (MentionSpan span : spans) {
                        getBinding().inputEdit.getText().removeSpan(span);
                        for (int i = 0; i < mentionedUsers.size(); i++) {
                            if (mentionedUsers.get(i).get("memberId").toString().equals(span.id)) {
                                mentionedUsers.remove(i);
                            }
                        }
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

        // Loads the next comment page when a drag reaches the bottom of the scroll view.
        getBinding().scrollView.setOnTouchListener(new View.OnTouchListener() {
            // True while the previous move event ended at the bottom, so dragging on at the bottom
            // does not request one page after another.
            boolean atBottom;
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    // Bottom means scrollY plus the visible height equals the child's measured
                    // height, for example 1200 + 800 = 2000.
                    int scrollViewMeasuredHeight = getBinding().scrollView.getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                    }
                    // 滑到底部时加载下一页评论
                    if ((scrollY + height) == scrollViewMeasuredHeight && !atBottom) {
                        page++;
                        getViewModel().loadComments(dynamicId, page + "", pageSize + "");
                    }
                    atBottom = (scrollY + height) == scrollViewMeasuredHeight;
                }
                // Returning false lets the ScrollView handle the touch and scroll as usual.
                return false;
            }
        });

        CommonUtils.setHintWithSize(getBinding().inputEdit, getString(R.string.Saysomethingss));
        mediaHelper = new AudioPlayer();
        // imageList is a static list on DynamicDetailedActivity; clearing it here means loadDetail
        // fills it with this post's images only.
        DynamicDetailedActivity.imageList.clear();
        adapter = new DynamicDetailAdapter(this, itemList);
        // Row actions from the adapter reach this screen through this handler.
        adapter.handler = messageHandler;
        getBinding().listView.setAdapter(adapter);

        setTitle(R.string.details);
        // fromSource is read first. A missing max or progress extra makes toString throw
        // NullPointerException, which is caught, so the seek bar and startType then keep their
        // previous values.
        try {
            fromSource = getIntent().getStringExtra("from");
            progressMax = Integer.parseInt(getIntent().getStringExtra("max").toString());
            progress = Integer.parseInt(getIntent().getStringExtra("progress").toString());
            if (progressMax > 0 && progress > 0) {
                getBinding().itemSeekBar.setMax(progressMax);
                getBinding().itemSeekBar.setProgress(progress);
            }
            startType = getIntent().getStringExtra("start_type");
        } catch (NullPointerException ex) {
        }
        // Starts the detail request; the topic listener below reads detail, so it works only after
        // that request has succeeded.
        loadDetail();
        findViewById(R.id.huati_icon_layout).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Opens the topic screen for this post, passing the author's nickname and avatar
                // from detail and the dynamic share type.
                Intent intent = new Intent(NoticeDynamicDetailedActivity.this, TopicActivity.class);
                intent.putExtra("id", dynamicId);
                try {
                    intent.putExtra("nickname", detail.getString("nickname").toString());
                    intent.putExtra("avatar", detail.getString("avatar").toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                intent.putExtra("type", Constants.ShareType.dynamic.name());
                startActivity(intent);
            }
        });
    }

    /**
     * Restores this screen's id into the shared static, resumes the video and analytics, and
     * closes the screen when ChatHomeActivity.firstLoad is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DynamicDetailedActivity");
        dynamicId = ownDynamicId;
        getBinding().videoView.resume();
        MobclickAgent.onResume(this);
        if (ChatHomeActivity.firstLoad) {
            this.finish();
        }
    }

    /**
     * Shares the post text with avatarUrl as its image; it does nothing until detail has loaded.
     */
    public void onShares(View view) {
        if (detail == null) {
            return;
        }
        try {
            shareContentWithImage(dynamicId, "", detail.getString("text").toString(), avatarUrl, Constants.FeedType.dynamic.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞 / 取消点赞
     */
    public void Praise(View view) {

        // Sends unlike when liked is true and like otherwise, showing the tip only on like. liked
        // itself is not changed here; loadDetail sets it from the server.
        if (liked) {
            getViewModel().unPraiseDynamic(dynamicId);
        } else {
            getViewModel().praiseDynamic(dynamicId);
            CommonUtils.showTip(view);
        }
    }

    /**
     * 个人资料界面
     */
    public void OnUsercenter(View v) {
        // Opens the author's profile with the id, avatar and nickname stored by loadDetail; before
        // that load succeeds they are still empty or null.
        Intent intent = new Intent(this, IntroductionActivity.class);
        intent.putExtra("id", memberId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        startActivity(intent);
    }

    /**
     * 个人资料界面
     */
    public void OnImageView(View v) {
        // Same profile navigation as OnUsercenter, with the same values.
        Intent intent = new Intent(this, IntroductionActivity.class);
        intent.putExtra("id", memberId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        startActivity(intent);
    }

    /**
     * 动态的更多操作菜单
     */
    public void OnDelete(View view) {
        // The menu reads the post's detail, so it opens only once that has loaded.
        if (detail == null) {
            return;
        }
        // isFavorite is optional in the detail and counts as false when missing. It is captured as
        // favorite when the menu opens, so the labels and actions use that value; the detail
        // update made on success shows up the next time the menu opens.
        boolean isFavorite = false;
        if (detail.has("isFavorite")) {
            try {
                isFavorite = detail.getBoolean("isFavorite");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final boolean favorite = isFavorite;
        // fromId is the author's id; only the author is given the delete entry near the end of
        // this method.
        String fromId = memberId;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow_view = inflater.inflate(R.layout.essayontextctivity_dialog_layout, null);
        // -2 is WRAP_CONTENT, so the popup sizes itself to its content in both directions.
        final PopupWindow window = new PopupWindow(popupWindow_view, -2, -2);
        window.setBackgroundDrawable(new BitmapDrawable());

        // Entries not used on this screen are hidden. more_essay is relabelled as delete but stays
        // hidden unless the author check shows it.
        popupWindow_view.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        popupWindow_view.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
        popupWindow_view.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);

        ((TextView) popupWindow_view.findViewById(R.id.mycontext_set)).setText(R.string.Releasethedynamic);
        ((TextView) popupWindow_view.findViewById(R.id.mycontext_feedback)).setText(R.string.Toviewmoredynamis);
        ((TextView) popupWindow_view.findViewById(R.id.more_essay)).setText(R.string.delete);
        popupWindow_view.findViewById(R.id.more_essay).setVisibility(View.GONE);
        // Release entry: opens the send-post screen and closes this one.
        popupWindow_view.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                startActivity(new Intent(NoticeDynamicDetailedActivity.this, SendDynamicActivity.class));
                NoticeDynamicDetailedActivity.this.finish();
                window.dismiss();
            }
        });
        // View-more entry: closes this screen and switches the main tab host to its first tab.
        popupWindow_view.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                NoticeDynamicDetailedActivity.this.finish();
                MainActivity.tabHost.setCurrentTab(0);
                window.dismiss();
            }
        });

        // The post report entry is always shown; unlike the long-press report it sends empty text.
        popupWindow_view.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        popupWindow_view.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        popupWindow_view.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                Intent myintent = new Intent(NoticeDynamicDetailedActivity.this, DynamicReportActivity.class);
                myintent.putExtra("toId", memberId);
                myintent.putExtra("auditObjectType", "20");
                myintent.putExtra("firstId", dynamicId);
                myintent.putExtra("secondId", "");
                myintent.putExtra("thirdId", "");
                myintent.putExtra("text", "");
                myintent.putExtra("imgUrl", "");
                myintent.putExtra("audioUrl", "");
                startActivity(myintent);
                window.dismiss();
            }
        });

        // The hide entry's label and its action both follow postHidden.
        if (postHidden) {
            ((TextView) popupWindow_view.findViewById(R.id.more_essay_four_hied)).setText(R.string.Unhide);
        } else {
            ((TextView) popupWindow_view.findViewById(R.id.more_essay_four_hied)).setText(R.string.Hidethispost);
        }
        popupWindow_view.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
        popupWindow_view.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
        popupWindow_view.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v3) {
                String msg = "";
                // Unhiding goes straight to the presenter; hiding first asks for confirmation in a
                // dialog that touches outside cannot close.
                if (postHidden) {
                    getViewModel().unhidePostDynamic(dynamicId);
                    window.dismiss();
                } else {
                    msg = getString(R.string.Suretohidethispost) + "\n\n" + getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed);
                    final AlertDialog dialog = new AlertDialog.Builder(NoticeDynamicDetailedActivity.this, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window windows = dialog.getWindow();
                    windows.setContentView(R.layout.alertdialog_activity);
                    ((TextView) windows.findViewById(R.id.alerdialg_text)).setText(msg);
                    ((TextView) windows.findViewById(R.id.queren)).setText(R.string.Hide);
                    windows.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    windows.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            final NoticeDynamicDetailedActivity activity = NoticeDynamicDetailedActivity.this;
                            // The post id and feed type are captured for the hide request. On
                            // success the screen closes and the refresh flag is cleared; a failed
                            // result leaves the screen open with no message.
                            final String fromId = dynamicId;
                            final String type = Constants.FeedType.dynamic.name();
                            new RxTask() {
                                @Override
                                public void work(Subscriber observer) throws Throwable {
                                    observer.onNext(SingletonCache.getInstance(MemberInteractor.class).hidePost(fromId, type));
                                }

                                @Override
                                public void onResult(Object o) {
                                    if (((Result) o).success) {
                                        activity.finish();
                                        NewdynamicActivity.needRefresh = false;
                                    }
                                }
                            }.execute();
                            dialog.dismiss();
                        }
                    });

                    // The menu closes as soon as the confirmation dialog is on screen.
                    window.dismiss();
                }
            }
        });

        if (favorite) {
            ((TextView) popupWindow_view.findViewById(R.id.more_essay_foussssr)).setText(R.string.Unsave);
        } else {
            ((TextView) popupWindow_view.findViewById(R.id.more_essay_foussssr)).setText(R.string.collection);
        }
        popupWindow_view.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View v3) {
                // Removing a save asks for confirmation first; adding a save runs immediately.
                if (favorite) {
                    String msg = getString(R.string.Suretounsavethispost);
                    final AlertDialog dialog = new AlertDialog.Builder(NoticeDynamicDetailedActivity.this, R.style.newdialgsss).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window windows = dialog.getWindow();
                    windows.setContentView(R.layout.alertdialog_activity);
                    ((TextView) windows.findViewById(R.id.alerdialg_text)).setText(msg);
                    windows.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    windows.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View v) {
                            final String fromId = dynamicId;
                            new RxTask() {
                                @Override
                                public void work(Subscriber observer) throws Throwable {
                                    observer.onNext(SingletonCache.getInstance(MemberInteractor.class).removeFavorite(fromId));
                                }

                                @Override
                                public void onResult(Object o) {
                                    // On success a toast confirms and detail is updated, so the
                                    // next menu shows the add label again.
                                    if (((Result) o).success) {
                                        ToastUtils.showLongToastFromResource(R.string.Unsaved);
                                        try {
                                            detail.put("isFavorite", false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }.execute();
                            dialog.dismiss();
                        }
                    });
                } else {
                    final String fromId = dynamicId;
                    final String type = Constants.FeedType.dynamic.name();
                    new RxTask() {
                        @Override
                        public void work(Subscriber observer) throws Throwable {
                            observer.onNext(SingletonCache.getInstance(MemberInteractor.class).addFavorite(fromId, type));
                        }

                        @Override
                        public void onResult(Object o) {
                            // On success a toast confirms and detail is updated, so the next menu
                            // shows the remove label.
                            if (((Result) o).success) {
                                ToastUtils.showLongToastFromResource(R.string.Saved);
                                try {
                                    detail.put("isFavorite", true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.execute();
                }
                window.dismiss();
            }
        });

        // Author check: the delete entry and its divider appear only when the post's memberId
        // matches the current user's.
        if (fromId.equals(Application.currentUser.getMemberId())) {
            popupWindow_view.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
            popupWindow_view.findViewById(R.id.more_essay).setVisibility(View.VISIBLE);
            popupWindow_view.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // Marks the request as a post delete for the handler, then asks for
                    // confirmation with messageHandler passed to the dialog.
                    deleteRequested = true;
                    showConfirmDialog(getString(R.string.suretodeletethisdnamic), messageHandler);
                    window.dismiss();
                }
            });
        }
        // Focusable so the popup takes touches and key input while shown; it opens under the
        // tapped view.
        window.setFocusable(true);
        window.showAsDropDown(view);
    }

    /**
     * 提交评论
     */
    public void Submit(View v) {
        // The button is disabled first so repeated taps send nothing, and it is re-enabled only
        // when the text is rejected; on the accepted path it stays disabled here.
        getBinding().commentButton.setEnabled(false);
        String text = getBinding().inputEdit.getText().toString();
        if (!CommonUtils.isUsableString(text)) {
            getBinding().commentButton.setEnabled(true);
            ToastUtils.showToastFromResource(R.string.Contentcannotbeempty);
            return;
        }
        // Accepts up to 2000 characters: 2000 passes and 2001 shows the limit toast. The input is
        // cleared right after the text is handed to the presenter.
        if (text.length() < 2001) {
            getViewModel().commentDynamic(dynamicId, text);
            getBinding().inputEdit.setText("");
        } else {
            getBinding().commentButton.setEnabled(true);
            ToastUtils.showToastFromResource(R.string.Upto2000characters);
        }
    }

    /**
     * Fetches the post by dynamicId and commentId and fills the header from the JSON result. A
     * failed request, an unusable result or any JSONException hides the scroll view and detail
     * layout and shows the nickname view; views filled before an exception keep their values. A
     * successful load also requests the first comment page.
     */
    public final void loadDetail() {
        final NoticeDynamicDetailedActivity context = NoticeDynamicDetailedActivity.this;
        new RxTask() {
            @Override
            public void work(Subscriber observer) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getDynamicDetail(dynamicId, commentId);
                // Only a successful result's data reaches onResult, converted to a string; any
                // other result gives null.
                observer.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object o) {
                String s = (String) o;
                dismissProgress();
                if (!CommonUtils.isUsableString(s)) {
                    getBinding().scrollView.setVisibility(View.GONE);
                    getBinding().detailLayout.setVisibility(View.GONE);
                    getBinding().nickname.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    detail = new JSONObject(s);
                    nickname = detail.getString("nickname");
                    memberId = detail.getString("memberId");
                    // getString and getBoolean throw when a key is missing, so the keys read
                    // without a has check, such as nickname, memberId, postIsHide, commentIndex,
                    // audio and images, are required for the header to finish.
                    postHidden = detail.getBoolean("postIsHide");
                    commentIndex = detail.getString("commentIndex");
                    // shareCount is optional; a count of 0 is shown as empty text.
                    if (detail.has("shareCount")) {
                        String shareCount = detail.getString("shareCount").toString();
                        if (shareCount != null) {
                            if (!shareCount.equals("0")) {
                                getBinding().shareCount.setText(shareCount);
                            } else {
                                getBinding().shareCount.setText("");
                            }
                        }
                    }
                    // The share button is shown only to the author; it is never hidden here.
                    if (memberId.equals(Application.currentUser.getMemberId())) {
                        getBinding().shareButton.setVisibility(View.VISIBLE);
                    }
                    getBinding().titleText.setText(nickname);
                    // Long-pressing the title inserts a plain @nickname with a space on each side
                    // at the cursor and moves the cursor after it. Unlike the handler's mentions,
                    // this text carries no MentionSpan and adds nothing to mentionedUsers.
                    getBinding().titleText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            KeyboardUtil.showKeyboard(getBinding().inputEdit);
                            Editable editable = getBinding().inputEdit.getText();
                            String new_content = " @" + nickname + " ";
                            int index = getBinding().inputEdit.getSelectionStart();
                            editable.insert(index, new_content);
                            Selection.setSelection(editable, index + new_content.length());
                            getBinding().inputEdit.setFocusable(true);
                            getBinding().inputEdit.setFocusableInTouchMode(true);
                            getBinding().inputEdit.requestFocus();
                            return true;
                        }
                    });
                    getBinding().dateText.setText(CommonUtils.formatFullDateTime(detail.getString("createTime").toString()));

                    // With text, it is shown together with a translate button that reads the shown
                    // text; without text both are hidden.
                    if (CommonUtils.isUsableString(detail.getString("text"))) {
                        getBinding().contentText.setText(detail.getString("text"));
                        getBinding().contentText.setVisibility(View.VISIBLE);
                        findViewById(R.id.translationss_qa).setVisibility(View.VISIBLE);
                        findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCopyTranslationDialog(getBinding().contentText.getText().toString());
                            }
                        });
                    } else {
                        findViewById(R.id.translationss_qa).setVisibility(View.GONE);
                        getBinding().contentText.setVisibility(View.GONE);
                    }
                    // When the screen was opened with a progress extra above zero, playback of
                    // this audio starts at once through sendAudioEvent.
                    audioUrl = detail.getString("audio");
                    if (progress > 0) {
                        sendAudioEvent(audioUrl);
                    }
                    // Sets the like flag and the matching button background.
                    liked = detail.getBoolean("liked");
                    if (liked) {
                        getBinding().praiseButton.setBackgroundResource(R.drawable.praise_on);
                    } else {
                        getBinding().praiseButton.setBackgroundResource(R.drawable.dianzanaa);
                    }

                    avatar = detail.getString("avatar").toString();
                    // images is a JSON array encoded as a string; it is parsed here and laid out
                    // further down.
                    JSONArray images = new JSONArray(detail.getString("images").toString());
                    detail.getString("browseCount");
                    String commentCount = detail.getString("commentCount");
                    // For the comment count and the like count below, a value of 0 shows as empty
                    // text and any other usable value is shown as given.
                    if (CommonUtils.isUsableString(commentCount)) {
                        if (commentCount.equals("0")) {
                            getBinding().commentCount.setText("");
                        } else {
                            getBinding().commentCount.setText(String.valueOf(commentCount));
                        }
                    }
                    String praiseCount = detail.getString("likeCount");
                    if (CommonUtils.isUsableString(praiseCount)) {
                        if (praiseCount.equals("0")) {
                            getBinding().countText.setText("");
                        } else {
                            getBinding().countText.setText(String.valueOf(praiseCount));
                        }
                    }
                    // Falls back to a bundled drawable when no usable URL can be built from the
                    // avatar.
                    avatarUrl = MediaFiles.buildImageUrl(avatar);
                    if (CommonUtils.isUsableString(avatarUrl)) {
                        Glide.with(context).load(avatarUrl).into(getBinding().avatar);
                    } else {
                        Glide.with(context).load(R.drawable.chan_icons).into(getBinding().avatar);
                    }
                    // A blank audioSecond counts as 0. A non-zero value shows the voice bar with
                    // its formatted length; zero leaves the bar as the layout had it.
                    int audioSecond = 0;
                    String recordTime = detail.getString("audioSecond");
                    if (CommonUtils.isUsableString(recordTime)) {
                        audioSecond = Integer.parseInt(recordTime);
                    }
                    if (audioSecond != 0) {
                        getBinding().relayoutLayout.setVisibility(View.VISIBLE);
                        getBinding().voiceLayout.setText(CommonUtils.formatDuration(String.valueOf(audioSecond)));
                    }
                    // Only the first successful load scrolls to the top, and only when no from
                    // extra was given.
                    if (firstLoad) {
                        firstLoad = false;
                        if (!CommonUtils.isUsableString(fromSource)) {
                            getBinding().scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    }

                    // Starts on the page holding the target comment when its index is above 10:
                    // index 25 gives page 25 / 10 + 1 = 3 and shows the load-more row. An index of
                    // 10 or less keeps the current page.
                    if (CommonUtils.isUsableString(commentIndex)) {
                        int intIndex = Integer.parseInt(commentIndex);
                        if (intIndex > 10) {
                            getBinding().moreLayout.setVisibility(View.VISIBLE);
                            page = intIndex / 10 + 1;
                        }
                    }
                    // First comment page request; the rows come back through the presenter.
                    getViewModel().loadComments(dynamicId, page + "", pageSize + "");

                    // videoUri is optional. With a usable one the video is set up and the images
                    // fill only the small views; without one, image index 0 goes to the large
                    // image view.
                    String videoUri = "";
                    if (detail.has("videoUri")) {
                        videoUri = detail.getString("videoUri");
                    }
                    if (CommonUtils.isUsableString(videoUri)) {
                        getBinding().videoView.setVisibility(View.VISIBLE);
                        PlayerConfig playerConfig = new PlayerConfig
                                .PlayerConfigBuilder()
                                .build();
                        getBinding().videoView.setPlayerConfig(playerConfig);
                        getBinding().videoView.setUrl(detail.getString("videoUri"));
                        String img = detail.getString("videoImage");
                        Glide.with(NoticeDynamicDetailedActivity.this).load(MediaFiles.resolveImageUrl(img)).into(videoController.getThumb());
                        getBinding().videoView.setVideoController(videoController);
                        // The play button's selected state shows the inverse of the static
                        // FeatureFlags.enabled, so a mute choice made on another screen carries
                        // over here.
                        videoController.setOnplayButtonSelect(!FeatureFlags.enabled);
                        // 切换静音
                        videoController.setFullsetOncLiner(new View.OnClickListener() {
                            public final void onClick(View v) {
                                // Flips the static flag and the button state. A playing video is
                                // started again and muted when the flag turns true, and unmuted
                                // when it turns false; a video that is not playing only has the
                                // flag changed.
                                if (!FeatureFlags.enabled) {
                                    videoController.setOnplayButtonSelect(false);
                                    FeatureFlags.enabled = true;
                                    if (getBinding().videoView != null && getBinding().videoView.isPlaying()) {
                                        getBinding().videoView.start();
                                        getBinding().videoView.setMute(true);
                                    }
                                } else {
                                    FeatureFlags.enabled = false;
                                    videoController.setOnplayButtonSelect(true);
                                    if (getBinding().videoView != null && getBinding().videoView.isPlaying()) {
                                        getBinding().videoView.start();
                                        getBinding().videoView.setMute(false);
                                    }
                                }
                            }
                        });

                        // Opens full-screen playback with the same video URI.
                        videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                            public final void onClick(View v) {
                                try {
                                    startActivity(new Intent(NoticeDynamicDetailedActivity.this, FullScreenActivity.class)
                                            .putExtra("videoUri", detail.getString("videoUri"))
                                            .putExtra("tag", "DynamicDetailedActivity")
                                    );
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Playback starts as soon as the video is configured.
                        getBinding().videoView.start();
                        // Each entry longer than 10 characters has one leading [ and one trailing
                        // ] removed and is added to imageList; shorter entries are skipped. With a
                        // video, indexes 0 to 4 fill imageThree, imageFive, imageFour, imageTwo
                        // and imageOne in that order, and later indexes are only stored. Each
                        // view's tag keeps its index for ImageDown.
                        for (int index = 0; index < images.length(); index++) {
                            HashMap<String, Object> photoMap = new HashMap<>();
                            String imageUrl = images.getString(index);
                            if (imageUrl.length() > 10) {
                                // For example, [pics/a1b2c3.jpg] becomes pics/a1b2c3.jpg.
                                if (imageUrl.startsWith("[")) {
                                    imageUrl = imageUrl.substring(1, imageUrl.length());
                                }
                                if (imageUrl.endsWith("]")) {
                                    imageUrl = imageUrl.substring(0, imageUrl.length() - 1);
                                }
                                photoMap.put("uri", imageUrl);
                                photoMap.put("likeCount", "");
                                DynamicDetailedActivity.imageList.add(photoMap);
                                if (index == 0) {
                                    getBinding().linksLayout.setVisibility(View.VISIBLE);
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageThree);
                                    }
                                    getBinding().imageThree.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageThree.setVisibility(View.VISIBLE);
                                }
                                if (index == 1) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageFive);
                                    }
                                    getBinding().imageFive.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageFive.setVisibility(View.VISIBLE);
                                }
                                if (index == 2) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageFour);
                                    }
                                    getBinding().imageFour.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageFour.setVisibility(View.VISIBLE);
                                }
                                if (index == 3) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageTwo);
                                    }
                                    getBinding().imageTwo.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageTwo.setVisibility(View.VISIBLE);
                                }
                                if (index == 4) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageOne);
                                    }
                                    getBinding().imageOne.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageOne.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        getBinding().videoView.setVisibility(View.GONE);
                        // Without a video the large imageView takes index 0 and indexes 1 to 5 use
                        // the five small views; entries past index 5 are only stored in imageList.
                        for (int index = 0; index < images.length(); index++) {
                            HashMap<String, Object> photoMap = new HashMap<>();
                            String imageUrl = images.getString(index);
                            if (imageUrl.length() > 10) {
                                if (imageUrl.startsWith("[")) {
                                    imageUrl = imageUrl.substring(1, imageUrl.length());
                                }
                                if (imageUrl.endsWith("]")) {
                                    imageUrl = imageUrl.substring(0, imageUrl.length() - 1);
                                }
                                photoMap.put("uri", imageUrl);
                                photoMap.put("likeCount", "");
                                DynamicDetailedActivity.imageList.add(photoMap);
                                if (index == 0) {
                                    getBinding().imageView.setVisibility(View.VISIBLE);
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    Log.e("______load___1__", newUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageView);
                                    }
                                    getBinding().imageView.setTag(R.string.Acceptedyourchatareservation, index);
                                }
                                if (index == 1) {
                                    getBinding().linksLayout.setVisibility(View.VISIBLE);
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageThree);
                                    }
                                    getBinding().imageThree.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageThree.setVisibility(View.VISIBLE);
                                }
                                if (index == 2) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageFive);
                                    }
                                    getBinding().imageFive.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageFive.setVisibility(View.VISIBLE);
                                }
                                if (index == 3) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageFour);
                                    }
                                    getBinding().imageFour.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageFour.setVisibility(View.VISIBLE);
                                }
                                if (index == 4) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageTwo);
                                    }
                                    getBinding().imageTwo.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageTwo.setVisibility(View.VISIBLE);
                                }
                                if (index == 5) {
                                    String newUrl = MediaFiles.buildImageUrl(imageUrl);
                                    if (CommonUtils.isUsableString(newUrl)) {
                                        Glide.with(NoticeDynamicDetailedActivity.this).load(newUrl).into(getBinding().imageOne);
                                    }
                                    getBinding().imageOne.setTag(R.string.Acceptedyourchatareservation, index);
                                    getBinding().imageOne.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    getBinding().scrollView.setVisibility(View.GONE);
                    getBinding().detailLayout.setVisibility(View.GONE);
                    getBinding().nickname.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * Opens the photo viewer at the tapped image's index, read from the tag loadDetail set; a view
     * without that tag yields the string null.
     */
    public void ImageDown(View v) {
        Intent intent = new Intent(NoticeDynamicDetailedActivity.this, PhotoActivity.class);
        String index = v.getTag(R.string.Acceptedyourchatareservation) + "";
        intent.putExtra("index", "" + index);
        intent.putExtra("tag", "DynamicDetailedActivity");
        startActivity(intent);
    }

    /**
     * Makes the input focusable and raises the keyboard for a new comment.
     */
    public void Comments(View view) {
        getBinding().inputEdit.setFocusable(true);
        KeyboardUtil.showKeyboard(getBinding().inputEdit);
    }

    /**
     * Starts the post's audio, then pauses the video if one is set and playing. detail must
     * already be loaded; a detail without a videoUri key throws JSONException, which is caught and
     * skips the pause.
     */
    public void OnPay(View v) {
        sendAudioEvent(audioUrl);
        try {
            if (CommonUtils.isUsableString(detail.getString("videoUri"))) {
                if (getBinding().videoView.isPlaying()) {
                    getBinding().videoView.pause();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON given to the floating player: this post's id, the DYNAMIC type and the
     * download URL for uri.
     */
    public final void sendAudioEvent(String uri) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", dynamicId);
            jsonObject.put("type", "DYNAMIC");
            jsonObject.put("url", MediaFiles.toDownloadUrl(uri));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // startFloatWindow comes from the base activity and receives the JSON as a string.
        startFloatWindow(jsonObject.toString());
    }

    /**
     * Loads earlier comments around the target. Each call sets page to the old index / 10 - 1 and
     * moves commentIndex back by 10: 25 gives page 1 and index 15; the next call gives page 0,
     * raised to 1, and index 5; after that the index is 10 or less, so page stays as it was.
     * Without a usable commentIndex the first page is used. The rows are cleared first so the
     * requested page replaces them.
     */
    public void onMore(View v) {
        itemList.clear();
        if (CommonUtils.isUsableString(commentIndex)) {
            int intIndex = Integer.parseInt(commentIndex);
            if (intIndex > 10) {
                getBinding().moreLayout.setVisibility(View.VISIBLE);
                page = intIndex / 10 - 1;
                intIndex = intIndex - 10;
                commentIndex = "" + intIndex;
            }
        } else {
            page = 1;
        }
        if (page <= 0) {
            page = 1;
        }
        getViewModel().loadComments(dynamicId, page + "", pageSize + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // firstLoad is reset, the player is released and any audio still playing is stopped.
        firstLoad = true;
        getBinding().videoView.release();
        if (mediaHelper.playing) {
            mediaHelper.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden and the video paused whenever the screen leaves the foreground;
        // the analytics page ends here to pair with onResume.
        KeyboardUtil.hideKeyboard(getBinding().inputEdit);
        getBinding().videoView.pause();
        MobclickAgent.onPageEnd("DynamicDetailedActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first; only when it does not handle it does the
        // screen go back.
        if (!getBinding().videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Has no body; the like and unlike requests go through Praise.
     */
    public void onPraise(View view) {
    }

}
