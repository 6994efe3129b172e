package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.DetailLayoutBinding;
import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.Dynamic.DynamicDetailedActivity;
import com.garvira.talkeer.presentation.view.activity.Dynamic.ReadMeContextActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.CircleImageView;
import com.garvira.talkeer.presentation.view.widget.controller.listener.VideoListener;
import com.garvira.talkeer.presentation.view.widget.controller.player.IjkVideoView;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.NetworkUtil;
import com.garvira.talkeer.util.TimeFormatter;
import com.garvira.talkeer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Presenter for the dynamic detail screen. It loads comment pages into the activity's list, binds
 * "more dynamics" rows and sends like/unlike requests. It keeps the activity for its whole life
 * and reaches its views through DetailLayoutBinding.
 */
public final class DynamicDetailAdapter extends ActivityPresenter {

    /**
     * Holds the last video view that reported onVideoStarted. Only the listener set in bindItem
     * assigns it, and nothing here clears it.
     */
    public IjkVideoView playingVideo;

    public DynamicDetailedActivity activity;

    /**
     * Built once in the constructor and shared by every video view that bindItem binds.
     */
    PlayerConfig playerConfig;
    /**
     * Number of comment rows the scroll handler skips. Their heights, rows 0 to visibleCount-1,
     * are added to the scroll offset.
     */
    int visibleCount = 0;
    // 454546546 opens the photo viewer and 98989899 plays a voice reply; any other message
    // scrolls the page to the comment at visibleCount
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 454546546) {
                // obj holds the image URLs of a suggested post and arg1 the one tapped.
                activity.previewImages((ArrayList<String>) msg.obj, msg.arg1);
                return;
            }
            if (msg.what == 98989899) {
                // obj is the voice reply's JSON, played in the floating window.
                activity.startFloatWindow(msg.obj.toString());
                return;
            }

            // itemHeights must hold at least visibleCount entries, or get(i) throws
            // IndexOutOfBoundsException. With visibleCount 0 nothing is added.
            List<Integer> itemHeights = activity.commentAdapter.measuredHeights;
            int ivchHeights = 0;
            for (int i = 0; i < visibleCount; i++) {
                ivchHeights = ivchHeights + itemHeights.get(i);
                Log.e("_______________fs____", itemHeights.get(i) + "");
            }

            // The target is 58dp plus the header blocks above the list plus the skipped rows. For
            // example, 116 px for 58dp at density 2, plus 900 px of headers, plus two 120 px rows,
            // gives 1256. Views not yet laid out count as 0. The message's arg1, arg2 and obj are
            // not read here, so code 4545 causes the same scroll as any other.
            CommonUtils.animateScroll(CommonUtils.dpToPx(58.0F) + activity.getBinding().seventhLayout.getHeight() + activity.getBinding().titleLabel.getHeight() + activity.getBinding().thirdLayout.getHeight() + activity.getBinding().secondLayout.getHeight() + activity.getBinding().fourthLayout.getHeight() + activity.getBinding().seventhText.getHeight() + ivchHeights, activity.getBinding().scrollPanel);
            activity.getBinding().listPanel.setSelection(visibleCount);
        }
    };
    /**
     * DetailSendCommentTask sets this to true after posting a comment.
     */
    public boolean needsRefresh = true;

    /**
     * The player config enables caching and auto-rotate for every video in the
     * bound rows.
     */
    public DynamicDetailAdapter(DynamicDetailedActivity activity) {
        super(activity);

        this.activity = activity;

        playerConfig =  new PlayerConfig.PlayerConfigBuilder()
                .enableCache()
                .autoRotate()
                .build();

    }

    /**
     * synchronized only covers starting the task; onResult runs later. A request for page "1"
     * hides seventhText before the network call.
     */
    public final synchronized void loadComments(String dynamicId, String pageNo, String pageSize) {
        Log.e("_______pageNo________", pageNo + "_____________Getcomment");
        // The usability check comes first, so a null pageNo never reaches equals.
        if (CommonUtils.isUsableString(pageNo) && pageNo.equals("1")) {
            activity.getBinding().seventhText.setVisibility(View.GONE);
        }
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result ret = SingletonCache.getInstance(MemberInteractor.class).
                        getDynamicCommentPage(dynamicId, pageNo, pageSize);
                // A failed result goes on as null instead of data.
                subscriber.onNext(ret.success ? ret.data.toString() : null);
            }

            @Override
            public void onResult(Object result) {
                String content = (String) result;
                if (content == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    // The page number in the response, not the one requested, becomes the
                    // activity's pageIndex.
                    activity.pageIndex = json.getInt("pageNo");
                    int currentPage = activity.pageIndex;
                    if (currentPage == 1) {
                        activity.commentList.clear();
                    }
                    JSONArray array = json.getJSONArray("datas");
                    Log.e("_____pageNo_________", json.toString() + "___________________" + array.length());
                    // The list is cleared on every response, whatever the page, so it only holds
                    // the latest response's rows.
                    activity.commentList.clear();

                    // secondText, the empty-state label, shows only when the page has no comments.
                    if (array.length() > 0) {
                        activity.getBinding().secondText.setVisibility(View.GONE);
                    } else {
                        activity.getBinding().secondText.setVisibility(View.VISIBLE);
                    }
                    // More than 6 entries shows a "view all" label filled with totalSize, which is
                    // read as a string.
                    if (array.length() > 6) {
                        String pl = activity.getString(R.string.Viewadynaimicllcomments);
                        String sizes = "" + json.getString("totalSize");
                        String texts = String.format(pl, sizes);
                        activity.getBinding().thirdText.setText(texts);
                        activity.getBinding().thirdText.setVisibility(View.VISIBLE);
                    } else {
                        activity.getBinding().thirdText.setVisibility(View.GONE);
                    }
                    // At most 6 rows are kept. With more than 6 the expression reduces to 6, e.g.
                    // 9 - 9 + 6 = 6; with 4 it stays 4.
                    int limit = array.length() > 6 ? array.length() - array.length() + 6 : array.length();
                    for (int i = 0; i < limit; i++) {
                        JSONObject comment = array.getJSONObject(i);
                        HashMap<String, Object> commentItem = new HashMap();
                        // Each key must be present, or getString throws. The catch then ends the
                        // loop, and rows already added stay in the list.
                        commentItem.put("id", comment.getString("id"));
                        commentItem.put("memberId", comment.getString("memberId"));
                        commentItem.put("dynamicId", comment.getString("dynamicId"));
                        commentItem.put("avatar", comment.getString("avatar"));
                        commentItem.put("nickname", comment.getString("nickname"));
                        commentItem.put("content", comment.getString("content"));
                        commentItem.put("createtime", comment.getString("createtime"));
                        activity.commentList.add(commentItem);
                    }
                    // This overrides the visibility set above. thirdText ends visible for 4 or
                    // more entries and hidden for fewer.
                    if (array.length() < 4) {
                        activity.getBinding().thirdText.setVisibility(View.GONE);
                    } else {
                        activity.getBinding().thirdText.setVisibility(View.VISIBLE);
                    }
                    activity.getBinding().listPanel.setAdapter(activity.commentAdapter);
                    // The adapter is set again on every load before notifying, so the list always
                    // shows the fresh commentList.
                    activity.commentAdapter.notifyDataSetChanged();
                    // A pending commentId is used once: it is reset to "" and the keyboard and
                    // focus move to inputField.
                    if (CommonUtils.isUsableString(activity.commentId)) {
                        activity.commentId = "";
                        KeyboardUtil.showKeyboard(activity.getBinding().inputField);
                        activity.getBinding().inputField.setFocusable(true);
                        activity.getBinding().inputField.setFocusableInTouchMode(true);
                        activity.getBinding().inputField.requestFocus();
                    }
                } catch (JSONException e) {
                    activity.commentAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * 喜欢/取消喜欢动态
     */
    public final void setLiked(final String dynamicId, final boolean liked) {
        // The result is ignored. The caller has already changed the UI, and a failed request
        // leaves that change in place.
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                if (liked) {
                    SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId);
                } else {
                    SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);
                }

                // onNext(null) only reaches onResult, which does nothing.
                subscriber.onNext(null);
            }

            @Override
            public void onResult(Object result) {
            }
        }.execute();
    }

    /**
     * 绑定数据
     */
    public final void bindItem(final JSONObject item, View convertView) {
        // Binds one "more dynamics" row. The share header is always hidden. A missing key makes
        // getString or getBoolean throw, and the outer catch skips the rest of the binding. The
        // current user's avatar below the try still loads.
        convertView.findViewById(R.id.dynamic_shar_item_title).setVisibility(View.GONE);
        convertView.findViewById(R.id.dynamic_share_titile_view).setVisibility(View.GONE);
        try {
            // avatarUrl is also captured by the share click listener further down.
            String avatarUrl = MediaFiles.resolveImageUrl(item.get("avatar").toString());
            if (CommonUtils.isUsableString(avatarUrl)) {
                Glide.with(activity).load(avatarUrl).into((CircleImageView) convertView.findViewById(R.id.dinammic_layout_icon));
            }
            convertView.findViewById(R.id.dinammic_layout_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, IntroductionActivity.class);
                    try {
                        // A missing memberId is logged, and the profile screen still opens without
                        // the extra.
                        intent.putExtra("id", item.getString("memberId").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    activity.startActivity(intent);
                }
            });
            ((TextView) convertView.findViewById(R.id.fends_item_namess)).setText(item.getString("nickname"));
            ((TextView) convertView.findViewById(R.id.dinamic_layout_time)).setText(TimeFormatter.formatRelativeTime(Long.valueOf(Long.parseLong(item.getString("createTime").toString()))));
            // The delete menu is always hidden in these rows.
            convertView.findViewById(R.id.dinamic_delete_mor).setVisibility(View.INVISIBLE);

            ((TextView) convertView.findViewById(R.id.dinamic_layout_item_context)).setText(item.getString("text"));
            //有音频时显示音频进度条
            String mAudio = item.getString("audio").toString();
            // The progress bar depends on the audio URL, while the play control below depends on
            // audioSecond.
            if (CommonUtils.isUsableString(mAudio)) {
                convertView.findViewById(R.id.newdynamic_lienaer_porgressbar).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.newdynamic_lienaer_porgressbar).setVisibility(View.GONE);
            }
            //获取评论数量
            String commentSize = item.getString("commentCount").toString();
            TextView commentsDisplay = ((TextView) convertView.findViewById(R.id.dinmic_layout_comments));
            if (CommonUtils.isUsableString(commentSize)) {
                // A non-numeric commentCount throws NumberFormatException, uncaught here. Zero or
                // negative counts show an empty label.
                int commentsize = Integer.parseInt(commentSize);
                if (commentsize > 0) {
                    commentsDisplay.setText(String.valueOf(commentSize));
                } else {
                    commentsDisplay.setText("");
                }
            } else {
                commentsDisplay.setText("");
            }
            String audioSecond = item.getString("audioSecond").toString();//语音长度
            final IjkVideoView videoView = (IjkVideoView) convertView.findViewById(R.id.ijkview);//视频
            // "0" or an unusable audioSecond hides both audio views. Otherwise the label shows the
            // formatted length.
            if (audioSecond.equals("0") || !CommonUtils.isUsableString(item.getString("audioSecond"))) {
                convertView.findViewById(R.id.personal_center_image).setVisibility(View.GONE);
                convertView.findViewById(R.id.dinamic_layout_voidov).setVisibility(View.GONE);
            } else {
                ((TextView) convertView.findViewById(R.id.read_me_adpter_lengs)).setText(CommonUtils.formatElapsedTime(item.getString("audioSecond").toString()));
                //播放音频
                convertView.findViewById(R.id.read_me_adpter_pay_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            //视频控件暂停
                            if (videoView.isPlaying()) {
                                // Pauses the row's video before the audio starts so the two don't
                                // play at once.
                                videoView.pause();
                            }
                            try {
                                activity.playAudio2(item.getString("audio").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                        }
                    }
                });
            }

            //播放视频
            final String videoUri = item.getString("videoUri").toString();
            if (!CommonUtils.isUsableString(videoUri)) {
                videoView.setVisibility(View.GONE);
                // The tag under R.string.Aboutlearning stores the video's visibility as the text
                // "GONE" or "VISIBLE".
                videoView.setTag(R.string.Aboutlearning, "GONE");
            } else {
                videoView.setVisibility(View.VISIBLE);
                videoView.setTag(R.string.Aboutlearning, "VISIBLE");
                videoView.setPlayerConfig(playerConfig);
                videoView.setUrl(item.getString("videoUri").toString());

                String videoImg = item.getString("videoImage").toString();
                // A new controller is made on each bind, with its thumbnail loaded from
                // videoImage.
                final VideoController controller = new VideoController(activity);
                Glide.with(activity)
                        .load(MediaFiles.resolveImageUrl(videoImg))
                        .into(controller.getThumb());
                // The icon follows DynamicFragment.isFirstVisible at bind time. The click below
                // shows the opposite icon without changing the flag.
                if (DynamicFragment.isFirstVisible) {
                    controller.setVoiceIcon(R.drawable.voice_open);
                } else {
                    controller.setVoiceIcon(R.drawable.voice_close);
                }
                videoView.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoStarted() {
                        // onVideoStarted is the only callback that has an effect; it records this
                        // view as the playing one.
                        playingVideo = videoView;
                    }

                    @Override
                    public void onVideoPaused() {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onInfo(int width, int height) {

                    }
                });
                controller.setFullsetOncLiner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Also triggers the handler's scroll, which it makes for any code but
                        // the photo and voice ones.
                        refreshHandler.sendEmptyMessage(4545);
                        if (DynamicFragment.isFirstVisible) {
                            controller.setVoiceIcon(R.drawable.voice_close);
                        } else {
                            controller.setVoiceIcon(R.drawable.voice_open);
                        }

                    }
                });
                if (CommonUtils.isUsableString(item.getString("videoUri").toString())) {
                    videoView.setVideoController(controller);
                }

                // 点击控制器本身不做任何处理
                controller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                controller.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The full-screen activity receives the video URI and a tag naming
                            // this screen.
                            activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("videoUri", item.getString("videoUri").toString()).putExtra("tag", "DynamicDetailedActivity"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            String mImagContect = item.getString("images").toString();
            ImageView mLayoutImage = (ImageView) convertView.findViewById(R.id.dinamic_layout_image);
            // The images value must be longer than 5 characters as text. "[]" (2 characters) skips
            // the image block. Past this check the value must be a JSONArray, because the cast
            // below is not caught.
            if (mImagContect.length() > 5) {
                JSONArray normalImages = (JSONArray) item.get("images");
                ImageView oneImageView = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_one);
                ImageView twoImageview = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_two);
                ImageView threeImageview = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_three);
                ImageView forImageview = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_for);
                ImageView imageviewFive = (ImageView) convertView.findViewById(R.id.dinamic_layout_image_five);

                // Every slot is reset before filling, so slots beyond the image count stay
                // invisible.
                mLayoutImage.setVisibility(View.INVISIBLE);
                oneImageView.setVisibility(View.INVISIBLE);
                twoImageview.setVisibility(View.INVISIBLE);
                threeImageview.setVisibility(View.INVISIBLE);
                forImageview.setVisibility(View.INVISIBLE);
                imageviewFive.setVisibility(View.INVISIBLE);
                convertView.findViewById(R.id.dinamic_layout_images).setVisibility(View.GONE);

                // With a video, images fill the five small slots in order, and entries after the
                // fifth are ignored.
                if (normalImages.length() > 0) {
                    if (CommonUtils.isUsableString(item.getString("videoUri").toString())) {
                        for (int j = 0; j < normalImages.length(); j++) {
                            String jpgImage = null;
                            try {
                                jpgImage = normalImages.getString(j);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Strips one leading "[" and one trailing "]", e.g. "[a.jpg" becomes
                            // "a.jpg".
                            if (jpgImage.startsWith("[")) {
                                int initialStart = jpgImage.indexOf("[");
                                jpgImage = jpgImage.substring(initialStart + 1, jpgImage.length());
                            }
                            if (jpgImage.endsWith("]")) {
                                jpgImage = jpgImage.substring(0, jpgImage.length() - 1);
                            }
                            if (j == 0) {
                                convertView.findViewById(R.id.dinamic_layout_images).setVisibility(View.VISIBLE);
                                Integer width = 100;
                                Integer width3 = 100;
                                Integer height = 100;
                                String atr = MediaFiles.buildImageUrl(jpgImage);
                                bindImageClick(oneImageView, 0, normalImages, 0);
                                oneImageView.setVisibility(View.VISIBLE);
                                if (CommonUtils.isUsableString(atr)) {
                                    Glide.with(activity)
                                            .load(atr)
                                            .into(oneImageView);
                                }
                            }
                            if (j == 1) {
                                bindImageClick(twoImageview, 1, normalImages, 1);
                                twoImageview.setVisibility(View.VISIBLE);
                                Integer mImageContet = 100;
                                Integer width3 = 100;
                                Integer height = 100;
                                String atr = MediaFiles.buildImageUrl(jpgImage);
                                if (CommonUtils.isUsableString(atr)) {
                                    Glide.with(activity)
                                            .load(atr)
                                            .into(twoImageview);
                                }
                            }
                            if (j == 2) {
                                bindImageClick(threeImageview, 2, normalImages, 2);
                                threeImageview.setVisibility(View.VISIBLE);
                                Integer width = 100;
                                Integer width3 = 100;
                                Integer height = 100;
                                String atr = MediaFiles.buildImageUrl(jpgImage);
                                if (CommonUtils.isUsableString(atr)) {
                                    Glide.with(activity)
                                            .load(atr)
                                            .into(threeImageview);
                                }
                            }
                            if (j == 3) {
                                bindImageClick(forImageview, 3, normalImages, 3);
                                forImageview.setVisibility(View.VISIBLE);
                                Integer width = 100;
                                Integer width3 = 100;
                                Integer height = 100;
                                String atr = MediaFiles.buildImageUrl(jpgImage);
                                if (CommonUtils.isUsableString(atr)) {
                                    Glide.with(activity)
                                            .load(atr)
                                            .into(forImageview);
                                }
                            }
                            if (j == 4) {
                                bindImageClick(imageviewFive, 4, normalImages, 4);
                                imageviewFive.setVisibility(View.VISIBLE);
                                Integer width = 100;
                                Integer width3 = 100;
                                Integer height = 100;
                                String atr = MediaFiles.buildImageUrl(jpgImage);
                                if (CommonUtils.isUsableString(atr)) {
                                    Glide.with(activity)
                                            .load(atr)
                                            .into(imageviewFive);
                                }
                            }
                        }
                    } else {
                        // 没有视频时第一张图片用大图显示，其余图片依次放入后面的小图位置
                        for (int j = 0; j < normalImages.length(); j++) {
                            String jpgImage = null;
                            try {
                                jpgImage = normalImages.getString(j);
                                if (jpgImage.startsWith("[")) {
                                    int initialStart = jpgImage.indexOf("[");
                                    jpgImage = jpgImage.substring(initialStart + 1, jpgImage.length());
                                }
                                if (jpgImage.endsWith("]")) {
                                    jpgImage = jpgImage.substring(0, jpgImage.length() - 1);
                                }
                                // The first image goes into the large view at half the screen
                                // height, e.g. 960 px on a 1920 px screen.
                                if (j == 0) {
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLayoutImage.getLayoutParams();
                                    lp.height = ScreenUtils.getScreenHeight() / 2;
                                    mLayoutImage.setLayoutParams(lp);
                                    Integer width = 100;
                                    Integer width3 = 100;
                                    Integer height = 100;
                                    String atr = MediaFiles.buildImageUrl(jpgImage);
                                    bindImageClick(mLayoutImage, 0, normalImages, 0);
                                    oneImageView.setVisibility(View.VISIBLE);
                                    if (CommonUtils.isUsableString(atr)) {
                                        Glide.with(activity)
                                                .load(atr)
                                                .into(mLayoutImage);
                                    }
                                    mLayoutImage.setVisibility(View.VISIBLE);
                                }
                                if (j == 1) {
                                    convertView.findViewById(R.id.dinamic_layout_images).setVisibility(View.VISIBLE);
                                    bindImageClick(oneImageView, 1, normalImages, 1);
                                    oneImageView.setVisibility(View.VISIBLE);
                                    Integer mImageContet = 100;
                                    Integer width3 = 100;
                                    Integer height = 100;
                                    String atr = MediaFiles.buildImageUrl(jpgImage);
                                    if (CommonUtils.isUsableString(atr)) {
                                        Glide.with(activity)
                                                .load(atr)
                                                .into(oneImageView);
                                    }
                                }
                                if (j == 2) {
                                    bindImageClick(twoImageview, 2, normalImages, 2);
                                    twoImageview.setVisibility(View.VISIBLE);
                                    Integer width = 100;
                                    Integer width3 = 100;
                                    Integer height = 100;
                                    String atr = MediaFiles.buildImageUrl(jpgImage);
                                    if (CommonUtils.isUsableString(atr)) {
                                        Glide.with(activity)
                                                .load(atr)
                                                .into(twoImageview);
                                    }
                                }
                                if (j == 3) {
                                    bindImageClick(threeImageview, 3, normalImages, 3);
                                    threeImageview.setVisibility(View.VISIBLE);
                                    Integer width = 100;
                                    Integer width3 = 100;
                                    Integer height = 100;
                                    String atr = MediaFiles.buildImageUrl(jpgImage);
                                    if (CommonUtils.isUsableString(atr)) {
                                        Glide.with(activity)
                                                .load(atr)
                                                .into(threeImageview);
                                    }
                                }
                                if (j == 4) {
                                    bindImageClick(forImageview, 4, normalImages, 4);
                                    forImageview.setVisibility(View.VISIBLE);
                                    Integer width = 100;
                                    Integer width3 = 100;
                                    Integer height = 100;
                                    String atr = MediaFiles.buildImageUrl(jpgImage);
                                    if (CommonUtils.isUsableString(atr)) {
                                        Glide.with(activity)
                                                .load(atr)
                                                .into(forImageview);
                                    }
                                }
                                // A sixth entry loads into the fifth small slot. Entries after the
                                // sixth are not shown.
                                if (j == 5) {
                                    bindImageClick(imageviewFive, 5, normalImages, 5);
                                    imageviewFive.setVisibility(View.VISIBLE);
                                    Integer width = 100;
                                    Integer width3 = 100;
                                    Integer height = 100;
                                    String atr = MediaFiles.buildImageUrl(jpgImage);
                                    if (CommonUtils.isUsableString(atr)) {
                                        Glide.with(activity)
                                                .load(atr)
                                                .into(imageviewFive);
                                    }
                                }
                            } catch (JSONException e) {
                                // Only this entry is skipped; the loop continues with the next
                                // image.
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // An empty array hides both the large image and the small-image row.
                    convertView.findViewById(R.id.dinamic_layout_images).setVisibility(View.GONE);
                    mLayoutImage.setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.dinamic_layout_images).setVisibility(View.GONE);
                mLayoutImage.setVisibility(View.GONE);
            }
            // lastComment is a JSON string parsed on its own. It supplies content, uri, second and
            // member.avatar/nickname.
            String modes = item.getString("lastComment").toString();
            if (CommonUtils.isUsableString(modes)) {
                convertView.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.VISIBLE);
                TextView newline_comments = (TextView) convertView.findViewById(R.id.new_dynamic_comments_textconte);
                try {
                    // A parse error or missing key skips the rest of this preview. Views already
                    // set keep their values.
                    final JSONObject claenzz = new JSONObject(modes);
                    if (CommonUtils.isUsableString(claenzz.getString("content"))) {
                        newline_comments.setText(claenzz.getString("content"));
                        newline_comments.setVisibility(View.VISIBLE);
                    } else {
                        newline_comments.setVisibility(View.GONE);
                    }
                    final String commentUed = claenzz.getString("uri");
                    // A non-empty uri shows the voice-reply row and its duration.
                    if (CommonUtils.isUsableString(commentUed)) {
                        convertView.findViewById(R.id.relayoutvie_layout).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.relayoutvie_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetworkUtil.isNetworkAvailable()) {
                                    Message msg = refreshHandler.obtainMessage();
                                    JSONObject json = new JSONObject();
                                    try {
                                        // The static readMeId is set before the message is sent.
                                        // The handler plays the url in obj in the floating window.
                                        ReadMeContextActivity.readMeId = item.get("id").toString();
                                        json.put("id", claenzz.getString("id").toString());
                                        json.put("type", "READMEREPLY");
                                        json.put("url", MediaFiles.toDownloadUrl(commentUed));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    msg.obj = json.toString();
                                    msg.what = 98989899;
                                    refreshHandler.sendMessage(msg);
                                } else {
                                    ToastUtils.showLongToast(activity.getString(R.string.tip_network_offline));
                                }
                            }
                        });
                        ((TextView) convertView.findViewById(R.id.dinamic_layout_voidovss)).setText(CommonUtils.formatElapsedTime(claenzz.getString("second")));
                    } else {
                        convertView.findViewById(R.id.relayoutvie_layout).setVisibility(View.GONE);
                    }
                    final JSONObject conntizz = claenzz.getJSONObject("member");
                    String mIMAGS = conntizz.getString("avatar");
                    Integer size = 75;
                    Integer width = 75;
                    Integer height = 98;
                    String mImageUrls = MediaFiles.buildImageUrl(mIMAGS);
                    Glide.with(activity)
                            .load(mImageUrls)
                            .into((ImageView) convertView.findViewById(R.id.newdynamic_user_icons));
                    ((TextView) convertView.findViewById(R.id.newdynamic_user_name)).setText(conntizz.getString("nickname"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                convertView.findViewById(R.id.new_dynamic_comments_views).setVisibility(View.GONE);
            }
            // A missing shareCount throws here. "0" shows an empty label.
            String shareCount = item.get("shareCount").toString();

            if (shareCount != null) {
                if (!shareCount.equals("0")) {
                    ((TextView) convertView.findViewById(R.id.dinmic_layout_pigai)).setText(shareCount);
                } else {
                    ((TextView) convertView.findViewById(R.id.dinmic_layout_pigai)).setText("");
                }

            }

            final Button praiseButton = (Button) convertView.findViewById(R.id.dinamic_praise);
            final TextView praiseCountView = (TextView) convertView.findViewById(R.id.praise_count);
            String likeCountStr = item.getString("likeCount").toString();
            if (CommonUtils.isUsableString(likeCountStr)) {
                // Same rules as commentCount: a non-numeric value throws, and zero shows an empty
                // label.
                int likeCount = Integer.parseInt(likeCountStr);
                if(likeCount>0){
                    praiseCountView.setText(String.valueOf(likeCount));
                }else{
                    praiseCountView.setText("");
                }
            } else {
                praiseCountView.setText("");
            }
            // liked must be a boolean, or the string "true" or "false", which org.json also
            // accepts.
            boolean likedNow = item.getBoolean("liked");
            if (likedNow) {
                praiseButton.setBackgroundResource(R.drawable.praise_on);
            } else {
                praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
            }

            // Opens the topic screen with the dynamic's id, nickname, avatar and the dynamic share
            // type. A missing id is logged, and the screen still opens.
            convertView.findViewById(R.id.hataboutthis).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TopicActivity.class);
                    try {
                        intent.putExtra("id", item.getString("id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        intent.putExtra("nickname", item.getString("nickname").toString());
                        intent.putExtra("avatar", item.getString("avatar").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("type", Constants.ShareType.dynamic.name());
                    activity.startActivity(intent);
                }
            });
            convertView.findViewById(R.id.new_dynamic_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.shareContentWithImage(item.getString("id"), "", item.getString("text").toString(), avatarUrl, Constants.FeedType.dynamic.name());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The toggle is optimistic: the button, count and item change at once while setLiked
            // runs in the background. The count never goes below 0; 5 becomes 4, and 1 becomes 0,
            // shown as "".
            praiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        boolean oldLiked = item.getBoolean("liked");
                        int oldLikeCount = CommonUtils.isUsableString(item.get("likeCount").toString()) ? Integer.parseInt(item.get("likeCount").toString()) : 0;
                        int newLikeCount;

                        if (oldLiked) {
                            setLiked(item.getString("id"), false);
                            newLikeCount = oldLikeCount > 1 ? oldLikeCount - 1 : 0;
                            if(newLikeCount>0){
                                praiseCountView.setText(String.valueOf(newLikeCount));
                            } else{
                                praiseCountView.setText("");
                            }
                            praiseButton.setBackgroundResource(R.drawable.btn_praise_bg);
                        } else {
                            setLiked(item.getString("id"), true);
                            praiseButton.setBackgroundResource(R.drawable.praise_on);
                            CommonUtils.showTip(view);
                            newLikeCount = oldLikeCount + 1;
                            praiseCountView.setText(String.valueOf(newLikeCount));
                        }

                        // Writing back to item makes the next tap read the toggled state, not the
                        // state at bind time.
                        item.put("liked", !oldLiked);
                        item.put("likeCount", newLikeCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when binding above threw. The avatar comes from the "user_info" store, with ""
        // as the default.
        String userIcon = PrefStore.open("user_info").get("avatar", "").toString();
        String avatarUrl = MediaFiles.resolveImageUrl(userIcon);

        Glide.with(activity)
                .load(avatarUrl)
                .into(((CircleImageView) convertView.findViewById(R.id.newdynamic_view_my_icon)));
    }

    /**
     * On click, collects every entry of normalImages as a full image URL and sends message
     * 454546546 with position and mIS. Every caller passes the same value for both.
     */
    private void bindImageClick(final ImageView image, final int position, final JSONArray normalImages, final int mIS) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> photoStrs = new ArrayList<String>();
                if (normalImages.length() > 0) {
                    for (int j = 0; j < normalImages.length(); j++) {
                        String jpgImage = null;
                        try {
                            jpgImage = normalImages.getString(j);
                            Integer mImageContet = ScreenUtils.getScreenHeight()/2;
                            Integer width3 = ScreenUtils.getScreenHeight()/2;
                            Integer height = 70;
                            photoStrs.add(MediaFiles.buildImageUrl(jpgImage));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                Message photoSend = new Message();
                photoSend.what = 454546546;
                photoSend.arg1 = position;
                photoSend.arg2 = mIS;
                photoSend.obj = photoStrs;
                refreshHandler.sendMessage(photoSend);
            }
        });

    }
}
