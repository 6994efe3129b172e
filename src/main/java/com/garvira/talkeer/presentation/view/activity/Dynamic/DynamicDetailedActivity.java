package com.garvira.talkeer.presentation.view.activity.Dynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.R;
import com.garvira.talkeer.binding.DetailLayoutBinding;
import com.garvira.talkeer.presentation.teachingvideo.detail.DetailDeleteDynamicTask;
import com.garvira.talkeer.presentation.teachingvideo.detail.DetailLoadCommentsTask;
import com.garvira.talkeer.presentation.teachingvideo.detail.DetailSendCommentTask;
import com.garvira.talkeer.presentation.teachingvideo.detail.DynamicDetailAdapter;
import com.garvira.talkeer.presentation.teachingvideo.detail.LikeTask;
import com.garvira.talkeer.presentation.teachingvideo.detail.UnlikeTask;
import com.garvira.talkeer.presentation.view.activity.Dynamic.newdynamic.NewdynamicActivity;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.SendDynamicActivity;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.PhotoActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.presentation.view.activity.User.IntroductionActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.FullScreenActivity;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.misc.DynamicReportActivity;
import com.garvira.talkeer.presentation.view.activity.top.TopicActivity;
import com.garvira.talkeer.presentation.view.widget.controller.player.PlayerConfig;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.talkeer.util.KeyboardUtil;
import com.garvira.talkeer.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Detail screen for one post: its text, audio, video and images, a page of its comments, the
 * suggested posts below them, and likes, comments, favorites, hiding, reporting and deletion.
 * The presenter and its tasks reach the views through DetailLayoutBinding.
 */
public class DynamicDetailedActivity extends TalkeerBaseActivity<DynamicDetailAdapter, DetailLayoutBinding> {
    /**
     * Static, so the comment list's delete action and the tasks read the post now shown.
     */
    public static String dynamicId = "";
    /**
     * The post's images, read by PhotoActivity when one is tapped.
     */
    public static List<HashMap<String, Object>> imageList = new ArrayList<>();
    /**
     * This screen's own post id and images, put back into the static fields on resume.
     */
    private String ownDynamicId = "";
    private List<HashMap<String, Object>> ownImageList = new ArrayList<>();

    public com.garvira.talkeer.presentation.view.adapter.DynamicDetailAdapter commentAdapter;
    public List<HashMap<String, Object>> commentList = new ArrayList<>();
    public JSONObject detailJson;
    public String commentId = "";
    public String commentIndex = "";
    public String sentComment;
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Row of commentList that a comment deletion removes.
     */
    public int commentTotal = 0;
    public boolean liked = false;
    public boolean postHidden = false;
    String memberId = "";
    String nickname = "";
    String avatar = "";
    String avatarUrl = "";
    String audioUrl = "";
    int progressMax = 0;
    int progress = 0;
    boolean firstLoad = true;
    VideoController videoController;

    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12321:
                    showCopyTranslationDialog(msg.obj.toString());
                    break;
                case 23232:
                    // A comment report: obj is the comment's row.
                    HashMap<String, Object> row = (HashMap<String, Object>) msg.obj;
                    Intent report = new Intent(DynamicDetailedActivity.this, DynamicReportActivity.class);
                    report.putExtra("toId", row.get("memberId").toString());
                    report.putExtra("auditObjectType", "21");
                    report.putExtra("firstId", dynamicId);
                    report.putExtra("secondId", row.get("id").toString());
                    report.putExtra("thirdId", "");
                    report.putExtra("text", row.get("content").toString());
                    report.putExtra("imgUrl", "");
                    report.putExtra("audioUrl", "");
                    startActivity(report);
                    break;
                case 99999:
                    new DetailDeleteDynamicTask(getViewModel(), dynamicId).execute();
                    NewdynamicActivity.needRefresh = false;
                    finish();
                    break;
                case 989777:
                    // A long press on a commenter adds "@nickname " to the comment.
                    HashMap<String, Object> user = (HashMap<String, Object>) msg.obj;
                    KeyboardUtil.showKeyboard(getBinding().inputField);
                    getBinding().inputField.getText().append("@" + user.get("nickname") + " ");
                    getBinding().inputField.requestFocus();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new DynamicDetailAdapter(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dynamic_detailed);
        getBinding().setDetailModel(getViewModel());
        setTitle(R.string.details);

        dynamicId = getIntent().getStringExtra("id");
        ownDynamicId = dynamicId;
        if (getIntent().hasExtra("commentId")) {
            commentId = getIntent().getStringExtra("commentId");
        }
        // max and progress come as decimal strings; both positive restore the audio position.
        try {
            progressMax = Integer.parseInt(getIntent().getStringExtra("max"));
            progress = Integer.parseInt(getIntent().getStringExtra("progress"));
            if (progressMax > 0 && progress > 0) {
                getBinding().progressSeekBar.setMax(progressMax);
                getBinding().progressSeekBar.setProgress(progress);
            }
        } catch (NumberFormatException ex) {
        }

        videoController = new VideoController(this);
        imageList = ownImageList;
        imageList.clear();
        commentAdapter = new com.garvira.talkeer.presentation.view.adapter.DynamicDetailAdapter(this, commentList);
        commentAdapter.handler = handler;
        getBinding().listPanel.setAdapter(commentAdapter);
        CommonUtils.setHintWithSize(getBinding().inputField, getString(R.string.Saysomethingss));

        getBinding().fifthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicDetailedActivity.this, TopicActivity.class);
                intent.putExtra("id", dynamicId);
                intent.putExtra("nickname", nickname);
                intent.putExtra("avatar", avatar);
                intent.putExtra("type", Constants.ShareType.dynamic.name());
                startActivity(intent);
            }
        });
        getBinding().thirteenthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCopyTranslationDialog(getBinding().titleLabel.getText().toString());
            }
        });

        loadDetail();
        new DetailLoadCommentsTask(getViewModel(), dynamicId, "1").execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        dynamicId = ownDynamicId;
        imageList = ownImageList;
        MobclickAgent.onPageStart("DynamicDetailedActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getBinding().inputField);
        getBinding().videoPlayer.pause();
        MobclickAgent.onPageEnd("DynamicDetailedActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBinding().videoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        if (!getBinding().videoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Loads the post and fills the screen. The first load also opens the comment page that holds
     * the comment named by commentIndex.
     */
    public final void loadDetail() {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                Result result = SingletonCache.getInstance(MemberInteractor.class).getDynamicDetail(dynamicId, commentId);
                subscriber.onNext(result.success ? result.data.toString() : null);
            }

            @Override
            public void onResult(Object o) {
                String s = (String) o;
                if (!CommonUtils.isUsableString(s)) {
                    getBinding().scrollPanel.setVisibility(View.GONE);
                    getBinding().fourthText.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    showDetail(new JSONObject(s));
                } catch (JSONException ex) {
                    getBinding().scrollPanel.setVisibility(View.GONE);
                    getBinding().fourthText.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    final void showDetail(JSONObject detail) throws JSONException {
        detailJson = detail;
        nickname = detail.getString("nickname");
        memberId = detail.getString("memberId");
        avatar = detail.getString("avatar");
        postHidden = detail.optBoolean("postIsHide");
        commentIndex = detail.optString("commentIndex");
        liked = detail.getBoolean("liked");
        getBinding().tenthText.setText(nickname);
        getBinding().ninthText.setText(CommonUtils.formatFullDateTime(detail.getString("createTime")));
        if (CommonUtils.isUsableString(detail.getString("text"))) {
            getBinding().titleLabel.setText(detail.getString("text"));
            getBinding().titleLabel.setVisibility(View.VISIBLE);
            getBinding().thirteenthText.setVisibility(View.VISIBLE);
        } else {
            getBinding().titleLabel.setVisibility(View.GONE);
            getBinding().thirteenthText.setVisibility(View.GONE);
        }
        getBinding().primaryButton.setBackgroundResource(liked ? R.drawable.praise_on : R.drawable.dianzanaa);
        // Counts of "0" show as blank text.
        String shareCount = detail.optString("shareCount", "0");
        getBinding().eighthText.setText(shareCount.equals("0") ? "" : shareCount);
        String commentCount = detail.getString("commentCount");
        getBinding().fifthText.setText(commentCount.equals("0") ? "" : commentCount);
        String likeCount = detail.getString("likeCount");
        getBinding().twelfthText.setText(likeCount.equals("0") ? "" : likeCount);
        avatarUrl = MediaFiles.buildImageUrl(avatar);
        if (CommonUtils.isUsableString(avatarUrl)) {
            Glide.with(this).load(avatarUrl).into(getBinding().avatarImage);
        } else {
            Glide.with(this).load(R.drawable.chan_icons).into(getBinding().avatarImage);
        }
        audioUrl = detail.getString("audio");
        String audioSecond = detail.getString("audioSecond");
        if (CommonUtils.isUsableString(audioSecond) && !audioSecond.equals("0")) {
            getBinding().ninthLayout.setVisibility(View.VISIBLE);
            getBinding().sixthText.setText(CommonUtils.formatDuration(audioSecond));
        } else {
            getBinding().ninthLayout.setVisibility(View.GONE);
        }

        if (firstLoad) {
            firstLoad = false;
            // A progress passed in restarts the post's audio as soon as its URL is known.
            if (progress > 0) {
                sendAudioEvent(audioUrl);
            }
            // The target comment beyond the first page opens the page that holds it: index 25
            // gives page 25 / 10 + 1 = 3.
            if (CommonUtils.isUsableString(commentIndex) && Integer.parseInt(commentIndex) > pageSize) {
                getBinding().seventhText.setVisibility(View.VISIBLE);
                pageIndex = Integer.parseInt(commentIndex) / pageSize + 1;
            }
            getViewModel().loadComments(dynamicId, "" + pageIndex, "" + pageSize);
            showMedia(detail);
        }
    }

    /**
     * The video with its controller, then the images: with a video they fill the small slots,
     * without one the first goes to the large image.
     */
    final void showMedia(final JSONObject detail) throws JSONException {
        final String videoUri = detail.optString("videoUri");
        boolean hasVideo = CommonUtils.isUsableString(videoUri);
        if (hasVideo) {
            getBinding().videoPlayer.setVisibility(View.VISIBLE);
            getBinding().videoPlayer.setPlayerConfig(new PlayerConfig.PlayerConfigBuilder().build());
            getBinding().videoPlayer.setUrl(videoUri);
            Glide.with(this).load(MediaFiles.resolveImageUrl(detail.optString("videoImage"))).into(videoController.getThumb());
            getBinding().videoPlayer.setVideoController(videoController);
            videoController.setOnfullScreenButtonOncliner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(DynamicDetailedActivity.this, FullScreenActivity.class)
                            .putExtra("videoUri", videoUri).putExtra("tag", "DynamicDetailedActivity"));
                }
            });
        } else {
            getBinding().videoPlayer.setVisibility(View.GONE);
        }
        ImageView[] slots = {getBinding().logoImage, getBinding().sixthImage, getBinding().seventhImage,
                getBinding().eighthImage, getBinding().ninthImage, getBinding().tenthImage};
        JSONArray images = new JSONArray(detail.getString("images"));
        int slot = hasVideo ? 1 : 0;
        for (int index = 0; index < images.length() && slot < slots.length; index++) {
            String imageUrl = images.getString(index);
            if (imageUrl.startsWith("[")) {
                imageUrl = imageUrl.substring(1);
            }
            if (imageUrl.endsWith("]")) {
                imageUrl = imageUrl.substring(0, imageUrl.length() - 1);
            }
            if (!CommonUtils.isUsableString(imageUrl)) {
                continue;
            }
            HashMap<String, Object> photoMap = new HashMap<>();
            photoMap.put("uri", imageUrl);
            photoMap.put("likeCount", "");
            ownImageList.add(photoMap);
            if (slot > 0) {
                getBinding().sixthLayout.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(MediaFiles.buildImageUrl(imageUrl)).into(slots[slot]);
            // ImageDown passes this tag to PhotoActivity as the position in imageList.
            slots[slot].setTag(R.string.Acceptedyourchatareservation, ownImageList.size() - 1);
            slots[slot].setVisibility(View.VISIBLE);
            slot++;
        }
    }

    /**
     * Likes or unlikes the post; the tasks update the button and the count.
     */
    public void Praise(View view) {
        if (liked) {
            new UnlikeTask(getViewModel(), dynamicId).execute();
        } else {
            new LikeTask(getViewModel(), dynamicId).execute();
            CommonUtils.showTip(view);
        }
    }

    /**
     * Opens the list of members who liked the post.
     */
    public void onPraise(View view) {
        startActivity(new Intent(this, PraiseCountActivity.class).putExtra("id", dynamicId).putExtra("key", "DynamicActivity"));
    }

    public void OnUsercenter(View v) {
        startActivity(new Intent(this, IntroductionActivity.class).putExtra("id", memberId)
                .putExtra("avatar", avatar).putExtra("nickname", nickname));
    }

    public void OnImageView(View v) {
        OnUsercenter(v);
    }

    public void Comments(View v) {
        getBinding().inputField.setFocusable(true);
        getBinding().inputField.setFocusableInTouchMode(true);
        getBinding().inputField.requestFocus();
        KeyboardUtil.showKeyboard(getBinding().inputField);
    }

    /**
     * The index is the tag set when the image was shown.
     */
    public void ImageDown(View v) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("index", "" + v.getTag(R.string.Acceptedyourchatareservation));
        intent.putExtra("tag", "DynamicDetailedActivity");
        startActivity(intent);
    }

    /**
     * Opens all the comments of the post.
     */
    public void onMoreDynic(View v) {
        startActivity(new Intent(this, DynamicDialogCommndActivity.class).putExtra("id", dynamicId));
    }

    /**
     * Loads the page before the one shown: commentIndex moves back by a page each time.
     */
    public void onMore(View v) {
        if (CommonUtils.isUsableString(commentIndex) && Integer.parseInt(commentIndex) > pageSize) {
            int index = Integer.parseInt(commentIndex);
            pageIndex = index / pageSize;
            commentIndex = "" + (index - pageSize);
        } else {
            pageIndex = 1;
        }
        if (pageIndex <= 0) {
            pageIndex = 1;
        }
        getViewModel().loadComments(dynamicId, "" + pageIndex, "" + pageSize);
    }

    public void onShares(View view) {
        shareContentWithImage(dynamicId, "", getBinding().titleLabel.getText().toString(), avatarUrl, Constants.FeedType.dynamic.name());
    }

    /**
     * Plays the post's audio in the floating window and pauses the video so both do not play.
     */
    public void OnPay(View v) {
        sendAudioEvent(audioUrl);
        if (getBinding().videoPlayer.isPlaying()) {
            getBinding().videoPlayer.pause();
        }
    }

    public final void sendAudioEvent(String uri) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", dynamicId);
            json.put("type", "DYNAMIC");
            json.put("url", MediaFiles.toDownloadUrl(uri));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startFloatWindow(json.toString());
    }

    /**
     * Plays the audio of a suggested post.
     */
    public final void playAudio2(String uri) {
        playAudio(MediaFiles.toDownloadUrl(uri));
    }

    /**
     * Sends the comment; the task clears the input, reloads the first page and enables the button
     * again.
     */
    public void Submit(View v) {
        String text = getBinding().inputField.getText().toString();
        if (!CommonUtils.isUsableString(text)) {
            ToastUtils.showToastFromResource(R.string.Contentcannotbeempty);
            return;
        }
        if (text.length() > 2000) {
            ToastUtils.showToastFromResource(R.string.Upto2000characters);
            return;
        }
        getBinding().actionButton.setEnabled(false);
        new DetailSendCommentTask(getViewModel(), dynamicId, text).execute();
    }

    /**
     * The post's menu: post a new one, more posts, report, hide or unhide, save or unsave, and
     * delete on one's own post.
     */
    public void OnDelete(View view) {
        final boolean favorite = detailJson != null && detailJson.optBoolean("isFavorite");
        View menu = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.essayontextctivity_dialog_layout, null);
        final PopupWindow window = new PopupWindow(menu, -2, -2);
        window.setBackgroundDrawable(new BitmapDrawable());
        menu.findViewById(R.id.essayontextcivity_view_three).setVisibility(View.GONE);
        menu.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.GONE);
        menu.findViewById(R.id.essayontextcivity_view_four).setVisibility(View.GONE);
        menu.findViewById(R.id.more_essay).setVisibility(View.GONE);
        ((TextView) menu.findViewById(R.id.mycontext_set)).setText(R.string.Releasethedynamic);
        ((TextView) menu.findViewById(R.id.mycontext_feedback)).setText(R.string.Toviewmoredynamis);
        menu.findViewById(R.id.mycontext_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DynamicDetailedActivity.this, SendDynamicActivity.class));
                finish();
                window.dismiss();
            }
        });
        menu.findViewById(R.id.mycontext_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                MainActivity.tabHost.setCurrentTab(0);
                window.dismiss();
            }
        });
        menu.findViewById(R.id.essayontextcivity_view_fousssr_report).setVisibility(View.VISIBLE);
        menu.findViewById(R.id.more_essay_four_report).setVisibility(View.VISIBLE);
        menu.findViewById(R.id.more_essay_four_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent report = new Intent(DynamicDetailedActivity.this, DynamicReportActivity.class);
                report.putExtra("toId", memberId);
                report.putExtra("auditObjectType", "20");
                report.putExtra("firstId", dynamicId);
                report.putExtra("secondId", "");
                report.putExtra("thirdId", "");
                report.putExtra("text", getBinding().titleLabel.getText().toString());
                report.putExtra("imgUrl", "");
                report.putExtra("audioUrl", "");
                startActivity(report);
                window.dismiss();
            }
        });
        ((TextView) menu.findViewById(R.id.more_essay_four_hied)).setText(postHidden ? R.string.Unhide : R.string.Hidethispost);
        menu.findViewById(R.id.more_essay_four_hied).setVisibility(View.VISIBLE);
        menu.findViewById(R.id.essayontextc_heid).setVisibility(View.VISIBLE);
        menu.findViewById(R.id.more_essay_four_hied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (postHidden) {
                    setHidden(false);
                    return;
                }
                final AlertDialog dialog = new AlertDialog.Builder(DynamicDetailedActivity.this, R.style.newdialgsss).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Window confirm = dialog.getWindow();
                confirm.setContentView(R.layout.alertdialog_activity);
                ((TextView) confirm.findViewById(R.id.alerdialg_text)).setText(getString(R.string.Suretohidethispost)
                        + "\n\n" + getString(R.string.Bybeinghiddenthispostwillnotshowinyournewsfeed));
                ((TextView) confirm.findViewById(R.id.queren)).setText(R.string.Hide);
                confirm.findViewById(R.id.quxiaos).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                confirm.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHidden(true);
                        dialog.dismiss();
                    }
                });
            }
        });
        ((TextView) menu.findViewById(R.id.more_essay_foussssr)).setText(favorite ? R.string.Unsave : R.string.collection);
        menu.findViewById(R.id.more_essay_foussssr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFavorite(!favorite);
                window.dismiss();
            }
        });
        if (memberId.equals(Application.currentUser.getMemberId())) {
            menu.findViewById(R.id.essayontextcivity_view_two).setVisibility(View.VISIBLE);
            menu.findViewById(R.id.more_essay).setVisibility(View.VISIBLE);
            ((TextView) menu.findViewById(R.id.more_essay)).setText(R.string.delete);
            menu.findViewById(R.id.more_essay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(getString(R.string.suretodeletethisdnamic), handler);
                    window.dismiss();
                }
            });
        }
        window.setFocusable(true);
        window.showAsDropDown(view);
    }

    /**
     * Hiding closes the screen, since the post leaves the feed.
     */
    final void setHidden(final boolean hide) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(hide ? SingletonCache.getInstance(MemberInteractor.class).hidePost(dynamicId, Constants.FeedType.dynamic.name())
                        : SingletonCache.getInstance(MemberInteractor.class).unhideFeed(dynamicId));
            }

            @Override
            public void onResult(Object o) {
                if (((Result) o).success) {
                    postHidden = hide;
                    NewdynamicActivity.needRefresh = false;
                    if (hide) {
                        finish();
                    }
                }
            }
        }.execute();
    }

    final void setFavorite(final boolean save) {
        new RxTask() {
            @Override
            public void work(Subscriber subscriber) throws Throwable {
                subscriber.onNext(save ? MemberInteractor.addFavorite(dynamicId, Constants.FeedType.dynamic.name())
                        : MemberInteractor.removeFavorite(dynamicId));
            }

            @Override
            public void onResult(Object o) {
                if (((Result) o).success) {
                    ToastUtils.showLongToastFromResource(save ? R.string.Saved : R.string.Unsaved);
                    try {
                        detailJson.put("isFavorite", save);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }
}
