/*
 * Drives the teaching video answer detail screen: it loads one detail JSON, binds it into the
 * activity's views, sets up the player when there is a video URL, and pages answer comments into a
 * list shown by a JsonCommentAdapter. The field detail holds the last successful load, and the
 * follow, like and comment actions read its id, so loadDetail must have succeeded first. Those
 * actions refresh by calling loadDetail again, which resets pageNo to 1 and reloads comments. A
 * Handler shared with the adapter turns one message code into a translate-or-report dialog for a
 * comment.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.NotieTeacherVideoDetailActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.adapter.JsonCommentAdapter;
import com.garvira.talkeer.presentation.view.widget.controller.listener.VideoListener;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public final class TeachingVideoDetailPresenter extends ActivityPresenter {

    /**
     * Built once in the constructor and reused for every loaded video, with looping, auto
     * rotation, caching and saved progress.
     */
    PlayerConfig playerConfig;
    /**
     * Set only when a video completes, from the binding's player; it stays null until then.
     */
    public IjkVideoView videoView;
    public NotieTeacherVideoDetailActivity detailActivity;
    public JsonCommentAdapter commentAdapter;
    /**
     * Replaced with a freshly parsed object on each successful loadDetail; it is null until the
     * first one.
     */
    public JSONObject detail;
    /**
     * Taken from teachingVideoAnswerIndex when the detail has it. While it is negative,
     * loadComments posts no delayed message to the activity.
     */
    public int answerIndex = -1;
    /**
     * Overwritten by the pageNo the server returns in loadComments. A value of 1 means the comment
     * list is cleared before that page is added.
     */
    public int pageNo = 1;
    public int pageSize = 10;



    /**
     * The activity is kept under its concrete type so that its binding, midId, videoId and handler
     * can be reached.
     */
    public TeachingVideoDetailPresenter(NotieTeacherVideoDetailActivity activity) {
        super(activity);
        detailActivity = activity;
        playerConfig = new PlayerConfig.PlayerConfigBuilder()
                .setLooping()
                .autoRotate()
                .enableCache()
                .savingProgress()
                .build();

        // Java runs instance field initializers before the constructor body, so comments and
        // handler, although declared further down, are already set here. The adapter is given the
        // same list object that loadComments later clears and fills.
        commentAdapter = new JsonCommentAdapter(detailActivity, comments);
        // Hands the adapter this presenter's handler; a 234324 message sent to it opens the
        // comment dialog handled below.
        commentAdapter.messageHandler = handler;

    }

    /**
     * Fetches the detail for id and midId. On success it rebuilds the detail views from it and
     * then restarts comments at page 1. A failed result shows the error view and hides the detail
     * and bottom layouts. A JSONException while binding is only logged, leaving the views partly
     * updated.
     */
    public void loadDetail(String id, String midId) {

        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {

                subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).getTeachingAnswerVideoDetail(id,midId));
            }

            @Override
            public void onResult(Object obj) {
                Result result = (Result)obj;
                if (result.success) {
                    LogUtil.logError("______rsssrsss___________","__________"+result.data.toString());
                    try {
                        // detail is assigned before any binding. The click handlers made below
                        // read this field when tapped, so they see whichever detail loaded last.
                        detail = new JSONObject(result.data.toString());

                        // The text is the label, a space and a full-width colon, then the language
                        // name; the spans below split the text at that separator.
                        detailActivity.getBinding().extraText.setText(detailActivity.getString(R.string.TeachingVideo)+" ："+detail.getString("langName"));
                        TextView textView = detailActivity.getBinding().extraText;
                        String textv = textView.getText().toString();
                        SpannableStringBuilder stylet = new SpannableStringBuilder(textv);
                        int start;
                        int end;
                        //设置部分文字点击事件
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Tapping the label clears the list fragment's language filter and
                                // marks it for refresh, then returns to MainActivity with
                                // CLEAR_TOP, which closes the activities above it in the task.
                                TeachingVideoListFragment.languageCode = "";
                                TeachingVideoListFragment.languageName = "";
                                TeachingVideoListFragment.needsRefresh = true;
                                detailActivity.startActivity(new Intent(detailActivity, MainActivity.class).putExtra("starttype", Constants.ActivityName.TeacherVideoDetailActivity.name()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Turns off the underline the base ClickableSpan sets and clears
                                // any shadow layer, so the span shows only the bold and colour
                                // spans.
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();

                            }
                        };
                        StyleSpan styleSpannt = new StyleSpan(Typeface.BOLD);//加粗


                        // Example: with a five-character label, indexOf returns 5 and end is 7.
                        // The label spans then cover [0,5) and the name spans cover [7,length).
                        start = textv.indexOf(" ："); //获取开始位置
                        end = start + 2; //计算位置
                        if (end>0){
                            //设置不同部分的格式
                            int length = end-2;
                            stylet.setSpan(styleSpannt, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            stylet.setSpan(clickableSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stylet.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }


                        //设置部分文字点击事件
                        ClickableSpan clickableSpan3 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Tapping the language name sets the filter to this detail's
                                    // langId and langName before the same return to MainActivity.
                                    // A JSON error leaves the filter as it was but still
                                    // navigates.
                                    TeachingVideoListFragment.languageCode=detail.getString("langId").toString();
                                    TeachingVideoListFragment.languageName=detail.getString("langName").toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                TeachingVideoListFragment.needsRefresh = true;
                                detailActivity.startActivity(new Intent(detailActivity, MainActivity.class).putExtra("starttype", Constants.ActivityName.TeacherVideoDetailActivity.name()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();

                            }
                        };
                        StyleSpan styleSpan3 = new StyleSpan(Typeface.BOLD);//加粗

                        int length3 = textv.length();
                        stylet.setSpan(styleSpan3, end, length3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        stylet.setSpan(clickableSpan3, end, length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stylet.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), end, length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //要让点击事件起作用必须调用这个方法
                        textView.setText(stylet);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        // The highlight colour replaces the default tint drawn over a span while
                        // it is pressed.
                        textView.setHighlightColor(detailActivity.getResources().getColor(R.color.background_colors));
                        LogUtil.logError("_______beg_1beg_1beg_1______________",end+"___________________________"+ textv+"__________"+stylet.toString());

                        detailActivity.getBinding().subjectText.setText(detail.getString("subject"));
                        Glide.with(detailActivity).load(MediaFiles.resolveImageUrl(detail.getString("avatar"))).into(detailActivity.getBinding().avatarImage);
                        detailActivity.getBinding().nicknameText.setText(detail.getString("nickname"));
                        detailActivity.getBinding().contentText.setText(detail.getString("content"));
                        detailActivity.getBinding().createTimeText.setText(StringUtil.formatFullDateTime(detail.getString("createTime")));
                        // The translate button for the detail's own text reads content at tap time
                        // and passes it to the activity's copy-and-translate dialog.
                        detailActivity.findViewById(R.id.translationss_qa).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //动态翻译

                                try {
                                    String NEWSDATE = detail.getString("content");
                                    detailActivity.showCopyTranslationDialog(NEWSDATE);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        // liked picks the filled praise drawable; otherwise the default button
                        // background is restored, so a reload after unliking resets it.
                        if(detail.getBoolean("liked")){
                            detailActivity.getBinding().likeButton.setBackgroundResource(R.drawable.praise_on);
                        }else {
                            detailActivity.getBinding().likeButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        }

                        //是否关注
                        if(detail.getInt("likeShip") == -1){
                            // A likeShip of -1 hides the follow button, but INVISIBLE keeps its
                            // space. A value of 0 shows Follow on green, and any other value shows
                            // Followed.
                            detailActivity.getBinding().followButton.setVisibility(View.INVISIBLE);
                        }else if(detail.getInt("likeShip") == 0){
                            detailActivity.getBinding().followButton.setVisibility(View.VISIBLE);
                            detailActivity.getBinding().followButton.setText(R.string.Follow);
                            detailActivity.getBinding().followButton.setBackgroundResource(R.drawable.green_btn_on);
                        }else {
                            detailActivity.getBinding().followButton.setVisibility(View.VISIBLE);
                            detailActivity.getBinding().followButton.setText(R.string.Followed);
                            detailActivity.getBinding().followButton.setBackgroundResource(R.drawable.my_ctextc_text_name_bg);
                        }


                        // A usable videoUrl sets up the player, the counts and the controller.
                        // Otherwise the player is removed from layout with GONE and no counts are
                        // written.
                        if(StringUtil.isUsableString(detail.getString("videoUrl").toString())){
                            detailActivity.getBinding().videoView.setVisibility(View.VISIBLE);
                            // The visibility is also stored as a string tag under the
                            // Aboutlearning resource id: VISIBLE here and GONE in the else branch.
                            detailActivity.getBinding().videoView.setTag(R.string.Aboutlearning, "VISIBLE");

                            detailActivity.getBinding().videoView.setPlayerConfig(playerConfig);
                            detailActivity.getBinding().videoView.setUrl(detail.getString("videoUrl").toString());

                            String img = detail.getString("videoCover").toString();
                            // A new controller is built on each load, and its thumbnail shows the
                            // videoCover image.
                            VideoController controller = new VideoController(detailActivity);
                            Glide.with(detailActivity).load(MediaFiles.resolveImageUrl(img)).into(controller.getThumb());

                            // Each count is written only when its string is usable, so an unusable
                            // value leaves the previous text in place. likeCount goes into
                            // durationText.
                            if(StringUtil.isUsableString(detail.getString("likeCount"))){
                                detailActivity.getBinding().durationText.setText(detail.getString("likeCount")); //点赞
                            }
                            if(StringUtil.isUsableString(detail.getString("shareCount"))){
                                detailActivity.getBinding().shareCountText.setText(detail.getString("shareCount"));//分享
                            }
                            if(StringUtil.isUsableString(detail.getString("answersCount"))){
                                detailActivity.getBinding().answersCountText.setText(detail.getString("answersCount"));//评论
                            }

                            // The voice icon starts open or closed from DynamicFragment's static
                            // isFirstVisible flag, not from the player's mute state.
                            if(DynamicFragment.isFirstVisible){
                                controller.setVoiceIcon(R.drawable.voice_open);

                            }else {
                                controller.setVoiceIcon(R.drawable.voice_close);
                            }
                            VideoListener videoListener = new VideoListener() {
                                @Override
                                public void onComplete() {
                                    // Only onComplete does anything: it stores the binding's
                                    // player in videoView.
                                    videoView = detailActivity.getBinding().videoView;
                                }

                                @Override
                                public void onVideoStarted() {
                                }

                                @Override
                                public void onVideoPaused() {
                                }

                                @Override
                                public void onPrepared() {
                                }

                                @Override
                                public void onInfo(int percent, int bufferingUp) {
                                }

                                @Override
                                public void onError() {
                                }
                            };
                            //监听播放状态
                            detailActivity.getBinding().videoView.setVideoListener(videoListener);

                            // The play button's selected state is the inverse of the static
                            // FeatureFlags.enabled, which the full-set button below flips.
                            controller.setOnplayButtonSelect(!(FeatureFlags.enabled));//音频图标显示

                            if(StringUtil.isUsableString(detail.getString("videoUrl").toString())){
                                detailActivity.getBinding().videoView.setVideoController(controller);

                            }
                            controller.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            controller.setFullsetOncLiner(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("___________11111__________","____________________"+controller.playButton.isSelected());

                                    // Toggles FeatureFlags.enabled. Turning it on unselects the
                                    // play button and, if the video is playing, pauses, mutes and
                                    // shows the closed voice icon. Turning it off selects the
                                    // button and, if playing, pauses, unmutes and shows the open
                                    // icon. When nothing is playing, only the flag and the button
                                    // change.
                                    if(!(FeatureFlags.enabled)){

                                        controller.setOnplayButtonSelect(false);
                                        FeatureFlags.enabled=true;
                                        if(detailActivity.getBinding().videoView !=null&& detailActivity.getBinding().videoView.isPlaying()){
                                            detailActivity.getBinding().videoView.pause();
                                        //暂停播放
                                        detailActivity.getBinding().videoView.setMute(true);
                                            controller.setVoiceIcon(R.drawable.voice_close);

                                    }
                                    }else {
                                      controller.setOnplayButtonSelect(true);
                                        FeatureFlags.enabled=false;
                                        if(detailActivity.getBinding().videoView !=null && detailActivity.getBinding().videoView.isPlaying()){
                                        detailActivity.getBinding().videoView.pause();//暂停播放
                                        detailActivity.getBinding().videoView.setMute(false);
                                            controller.setVoiceIcon(R.drawable.voice_open);

                                    }
                                }
                                }
                            });
                            controller.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //视频界面全屏
                                    try {
                                        // Full screen opens a separate activity with the video URL
                                        // and a tag string; this screen's player is not paused
                                        // here.
                                        detailActivity.startActivity(new Intent(detailActivity, FullScreenActivity.class).putExtra("videoUri",detail.getString("videoUrl").toString()).putExtra("tag","DynamicDetailedActivity"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }else {
                            detailActivity.getBinding().videoView.setVisibility(View.GONE);
                            detailActivity.getBinding().videoView.setTag(R.string.Aboutlearning, "GONE");
                        }



                        //设置推荐栏的数据回答的标记
                        if (detail.has("teachingVideoAnswerIndex")) {
                            // A detail without teachingVideoAnswerIndex keeps the previous
                            // answerIndex.
                            answerIndex = detail.getInt("teachingVideoAnswerIndex");
                        }


                        // Each successful load restarts comments at page 1, so the list is cleared
                        // when that page arrives.
                        pageNo = 1;
                        loadComments(pageNo + "" , pageSize + "");
                        // Both returns skip the error-view block, so only an unsuccessful result
                        // shows it.
                        return;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                detailActivity.getBinding().errorView.setVisibility(View.VISIBLE);
                detailActivity.getBinding().detailLayout.setVisibility(View.GONE);
                detailActivity.getBinding().bottomLayout.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Follows or unfollows the detail's author by memberId, then reloads the detail so the follow
     * button matches the server. work emits null, so onResult has no outcome to check. detail must
     * already be loaded, since work reads it.
     */
    public void setFollow(boolean action) {
        new RxTask() {

            @Override
            public void work(Subscriber subscriber) throws Throwable {
                if (action) {
                    SingletonCache.getInstance(MemberInteractor.class).createLiker(detail.getString("memberId"));
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).removeLiker(detail.getString("memberId"));
                }
                // null is emitted because neither call's return value is kept.
                subscriber.onNext(null);
            }

            @Override
            public void onResult(Object obj) {
                try {
                    loadDetail(detail.getString("id"),detailActivity.midId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Shared with commentAdapter. It is cleared when page 1 arrives and appended to for later
     * pages, so it holds the pages in the order they were loaded.
     */
    public List<JSONObject> comments = new ArrayList<JSONObject>();

    /**
     * Requests one page of answers for the loaded detail. The string parameters pageNo and
     * pageSize shadow the fields, which is why the field is written below as
     * TeachingVideoDetailPresenter.this.pageNo.
     */
    public void loadComments(String pageNo, String pageSize) {

        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(
                        SingletonCache.getInstance(MemberInteractor.class)
                                .listTeachingVideoAnswers(pageNo, pageSize, detail.getString("id")));
            }

            @Override
            public void onResult(Object obj) {
                Result result = (Result)obj;
                try {
                    if (result.success) {
                        JSONObject json = new JSONObject(result.data.toString());
                        JSONArray jsonArray = json.getJSONArray("datas");

                        int s = jsonArray.length();

                        // The server's page number, not the requested one, decides whether this
                        // page replaces or extends the list.
                        TeachingVideoDetailPresenter.this.pageNo = json.getInt("pageNo");
                        if (TeachingVideoDetailPresenter.this.pageNo == 1) {
                            // Setting the adapter again on page 1 rebinds the list view before the
                            // data is replaced.
                            detailActivity.getBinding().commentList.setAdapter(commentAdapter);
                            comments.clear();
                        }

                        for (int i = 0; i < s; i++) {
                            comments.add(jsonArray.getJSONObject(i));
                        }

                        // If the list is still empty after this page, descriptionText is shown
                        // instead of the list view.
                        if(comments.size()>0){
                            detailActivity.getBinding().descriptionText.setVisibility(View.GONE);
                            detailActivity.getBinding().commentList.setVisibility(View.VISIBLE);
                            // mainId is set to the activity's videoId only while there is at least
                            // one comment.
                            commentAdapter.mainId = detailActivity.videoId;
                        }else {
                            detailActivity.getBinding().descriptionText.setVisibility(View.VISIBLE);
                            detailActivity.getBinding().commentList.setVisibility(View.GONE);
                        }

                        commentAdapter.notifyDataSetChanged();
                        // When an answer index is set, a background thread waits one second and
                        // then sends message 54546 to the activity's handler. This happens after
                        // every page, not just the first.
                        if (answerIndex >= 0)
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(1000);
                                        detailActivity.handler.sendEmptyMessage(54546);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    public void setLiked(String id, boolean liked){
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result;
                if (liked) {
                    result = SingletonCache.getInstance(MemberInteractor.class).likeTeachingVideo(id);
                } else {
                    result = SingletonCache.getInstance(MemberInteractor.class).unlikeTeachingVideo(id);
                }
                subscriber.onNext(result);
            }

            @Override
            public void onResult(Object obj) {
                //刷新数据
                try {
                    loadDetail(detail.getString("id"),detailActivity.midId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Handles only message 234324, whose obj is a comment item as JSON text. It opens a dialog
     * offering translate and report, with the delete entries hidden. Any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 234324:

                    try {
                        // msg.obj must not be null. Its string form is parsed, so either a
                        // JSONObject or its JSON text works.
                        JSONObject object = new JSONObject(msg.obj.toString());
                        android.app.AlertDialog dialog = new AlertDialog.Builder(detailActivity).create();
                        // This dialog closes on an outside tap.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dynamic_dialog_activity);

                        window.findViewById(R.id.translationss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //翻译
                                String SEEDA = null;
                                try {
                                    SEEDA = object.getString("content").toString();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Content that is missing or not usable closes the dialog without
                                // opening the translation.
                                if(StringUtil.isUsableString(SEEDA)){
                                    detailActivity.showCopyTranslationDialog(SEEDA);
                                }

                                dialog.dismiss();

                            }
                        });
                        window.findViewById(R.id.delete).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_view).setVisibility(View.GONE);
                        window.findViewById(R.id.delete_report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The report screen gets the author as toId, audit type 101, the
                                // video id as firstId and the comment id as secondId, with empty
                                // image and audio. A missing key stops the extras at that point,
                                // but the report screen still opens.
                                Intent intent = new Intent(detailActivity, DynamicReportActivity.class);
                                try {
                                    intent.putExtra("toId", object.getString("memberId").toString());
                                    intent.putExtra("auditObjectType","101");
                                    intent.putExtra("firstId", detailActivity.videoId);
                                    intent.putExtra("secondId", object.getString("id").toString());
                                    intent.putExtra("thirdId","");
                                    intent.putExtra("text",object.getString("content").toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                intent.putExtra("imgUrl","");
                                intent.putExtra("audioUrl","");
                                detailActivity.startActivity(intent);
                                dialog.dismiss();

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Posts content through CommentSubmitTask, which refreshes the detail and the comments itself
     * on success.
     */
    public final void submitComment(String content) {
        new CommentSubmitTask(this, content).execute();
    }

    /**
     * The share and save menu, dropped down under the tapped view. The save entry reads as save or
     * unsave after the detail's isFavorites. Before the detail has loaded it does nothing.
     */
    public final void onMenuClick(View anchor) {
        if (detail == null) {
            return;
        }
        View menuView = LayoutInflater.from(detailActivity).inflate(R.layout.teachview_dialog_layout, null);
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The empty background together with setFocusable below lets an outside tap or the back
        // key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        menuView.findViewById(R.id.mycontext_set).setOnClickListener(new TeachingVideoShareClickListener(this));
        ((TextView) menuView.findViewById(R.id.mycontext_feedback)).setText(detail.optBoolean("isFavorites") ? R.string.Unsave : R.string.collection);
        // The label set just above uses optBoolean, so a missing or non-boolean isFavorites shows
        // the collection label; the listener reads the same flag again when tapped.
        menuView.findViewById(R.id.mycontext_feedback).setOnClickListener(new MoreMenuClickListener(this, popupWindow));
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
