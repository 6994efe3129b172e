/*
 * Fetches a teaching video's detail, fills the detail screen from it and then starts the secondary
 * loads. On success the JSON becomes presenter.videoData, and the header spans, labels, follow and
 * like buttons, comment list and player are built from it. CommentsLoadTask starts only after
 * videoData is set, because its work reads the id from there. The player gets a VideoController
 * whose buttons are wired to listeners that point back to this task. On failure the content area
 * is hidden and nameText is shown; in both cases RelatedVideosLoadTask runs afterwards.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.StringUtil;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.DynamicFragment;
import com.garvira.talkeer.presentation.view.activity.languageshow.VideoController;
import com.garvira.talkeer.presentation.view.activity.languageshow.model.FeatureFlags;
import com.garvira.talkeer.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class VideoDetailLoadTask extends RxTask {
  final String videoId;
  final TeacherVideoDetailPresenter presenter;

  VideoDetailLoadTask(TeacherVideoDetailPresenter presenter, String videoId) {
    this.presenter = presenter;
    this.videoId = videoId;
  }

  @Override
  public final void work(Subscriber subscriber) throws Throwable {
    subscriber.onNext(SingletonCache.get(MemberInteractor.class).getTeachingVideoDetail(videoId));
  }

  @Override
  public final void onResult(Object data) {
    Result result = (Result)data;
    if (result.success) {
      LogUtil.logError("______rsssrsss___________", "__________" + result.data.toString());
      try {
        // Replaces the previous detail, so a reload triggered by toggleFollow or togglePraise
        // gives every reader the fresh flags.
        presenter.videoData = new JSONObject(result.data.toString());
        // The text is the TeachingVideo label, then " ：" with a full-width colon, then langName;
        // the spans below split the text on that separator.
        presenter.activity.getBinding().viewCountText.setText(presenter.activity.getString(R.string.TeachingVideo) + " ：" + presenter.videoData.getString("langName"));
        final TextView textView = presenter.activity.getBinding().viewCountText;
        String sss = textView.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sss);
        // start is the index just past the separator. For a 14-character label, indexOf returns 14
        // and start is 16, so [0,14) gets the TeacherNameSpan and [16,end) gets the
        // LanguageNameSpan.
        final int start = sss.indexOf(" ：") + 2;
        if (start > 0) {
          TeacherNameSpan teacherNameSpan = new TeacherNameSpan(presenter);
          StyleSpan bss = new StyleSpan(Typeface.BOLD);
          // Each part gets bold style, a click span and the #363636 colour; the separator itself
          // gets none.
          spannableStringBuilder.setSpan(bss, 0, start-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          spannableStringBuilder.setSpan(teacherNameSpan, 0, start - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, start - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          LanguageNameSpan fileNameSpan2 = new LanguageNameSpan(presenter);
          StyleSpan bss2 = new StyleSpan(Typeface.BOLD);
          spannableStringBuilder.setSpan(bss2, start, sss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          spannableStringBuilder.setSpan(fileNameSpan2, start, sss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), start, sss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          textView.setText(spannableStringBuilder);
          // LinkMovementMethod is what delivers taps to the ClickableSpans; the highlight colour
          // tints a span while it is pressed.
          textView.setMovementMethod(LinkMovementMethod.getInstance());
          textView.setHighlightColor(presenter.activity.getResources().getColor(R.color.background_colors));
          LogUtil.logError("_______beg_1beg_1beg_1______________", start + "___________________________" + sss + "__________" + spannableStringBuilder.toString());
        }
        presenter.activity.getBinding().commentCountText.setText(presenter.videoData.getString("subject"));
        Glide.with(presenter.activity).load(MediaFiles.resolveImageUrl(presenter.videoData.getString("avatar"))).into(presenter.activity.getBinding().avatarImage);
        presenter.activity.getBinding().subjectText.setText(presenter.videoData.getString("nickname"));
        presenter.activity.getBinding().emptyText.setText(presenter.videoData.getString("content"));
        presenter.activity.getBinding().likeCountText.setText(StringUtil.formatFullDateTime(presenter.videoData.getString("createTime")));
        // This view is looked up on the activity rather than the binding, and its listener is
        // attached again on every load.
        presenter.activity.findViewById(R.id.translationss_qa).setOnClickListener(new ReplyClickListener(this));
        if (presenter.videoData.getBoolean("memberIsTeacher")) {
          presenter.activity.getBinding().timeText.setVisibility(View.VISIBLE);
        } else {
          presenter.activity.getBinding().timeText.setVisibility(View.INVISIBLE);
        }
        if (presenter.videoData.getBoolean("liked")) {
          presenter.activity.getBinding().followButton.
                  setBackgroundResource(R.drawable.praise_on);
        } else {
          presenter.activity.getBinding().followButton.setBackgroundResource(R.drawable.btn_praise_bg);
        }
        // likeShip -1 hides the whole header layout; 0 and any other value show secondaryText,
        // each with its own background.
        int buttonType = presenter.videoData.getInt("likeShip");
        if (buttonType == -1) {
          presenter.activity.getBinding().headerLayout.setVisibility(View.GONE);
        } else if (buttonType == 0) {
          presenter.activity.getBinding().secondaryText.setVisibility(View.VISIBLE);
          presenter.activity.getBinding().secondaryText.setBackgroundResource(R.drawable.weiguanzhusfd);
        } else {
          presenter.activity.getBinding().secondaryText.setVisibility(View.VISIBLE);
          presenter.activity.getBinding().secondaryText.setBackgroundResource(R.drawable.yiuganzhusfs);
        }
        // Requests page 1 with 8 items; CommentsLoadTask shows at most 6 and uses the larger count
        // only to decide whether primaryText appears.
        CommentsLoadTask loadTask = new CommentsLoadTask(presenter, "1", "8");
        loadTask.execute();
        // An empty or missing videoUrl takes the else branch and hides the player. The view is
        // tagged VISIBLE or GONE under the Aboutlearning key to record which branch ran.
        if (StringUtil.isUsableString(presenter.videoData.getString("videoUrl").toString())) {
          presenter.activity.getBinding().videoView.setVisibility(View.VISIBLE);
          presenter.activity.getBinding().videoView.setTag(R.string.Aboutlearning, "VISIBLE");
          presenter.activity.getBinding().videoView.setPlayerConfig(presenter.playerConfig);

          presenter.activity.getBinding().videoView.setUrl(presenter.videoData.getString("videoUrl").toString()); // 设置视频地址
          String imageUrl = presenter.videoData.getString("videoCover").toString();
          VideoController controller = new VideoController(presenter.activity);
          Glide.with(presenter.activity).load(MediaFiles.resolveImageUrl(imageUrl)).into(controller.getThumb());
          // Each counter is written only when its value is usable, and only when the video has a
          // URL; otherwise the view keeps its earlier text.
          if (StringUtil.isUsableString(presenter.videoData.getString("likeCount"))) {
            presenter.activity.getBinding().headlineText.setText(presenter.videoData.getString("likeCount"));
          }
          if (StringUtil.isUsableString(presenter.videoData.getString("shareCount"))) {
            presenter.activity.getBinding().commentText.setText(presenter.videoData.getString("shareCount"));
          }
          if (StringUtil.isUsableString(presenter.videoData.getString("answersCount"))) {
            presenter.activity.getBinding().followText.setText(presenter.videoData.getString("answersCount"));
          }
          // The initial voice icon follows DynamicFragment.isFirstVisible, while the play-button
          // selection follows FeatureFlags.enabled; these are separate static flags.
          if (DynamicFragment.isFirstVisible) {
            controller.setVoiceIcon(R.drawable.voice_open);

          } else {
            controller.setVoiceIcon(R.drawable.voice_close);

          }
          presenter.activity.getBinding().videoView.setVideoListener(new VideoStateListener(this));
          controller.setOnplayButtonSelect(!FeatureFlags.enabled);
          if (StringUtil.isUsableString(presenter.videoData.getString("videoUrl").toString())) {
            presenter.activity.getBinding().videoView.setVideoController(controller);
          }
          // Taps on the controller itself do nothing. Its voice button toggles mute and its
          // full-screen button opens FullScreenActivity, each through a listener that holds this
          // task.
          controller.setOnClickListener(new NoopClickListener(this));
          controller.setFullsetOncLiner(new MuteToggleListener(this, controller));
          controller.setOnfullScreenButtonOncliner(new FullScreenClickListener(this));
          presenter.activity.getBinding().videoView.togglePlay();
        } else {
          presenter.activity.getBinding().videoView.setVisibility(View.GONE);
          presenter.activity.getBinding().videoView.setTag(R.string.Aboutlearning, "GONE");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      // On failure, videoData keeps its previous value and no comments are loaded.
      presenter.activity.getBinding().nameText.setVisibility(View.VISIBLE);
      presenter.activity.getBinding().scrollView.setVisibility(View.GONE);
      presenter.activity.getBinding().commentListLayout.setVisibility(View.GONE);
    }
    // Runs after both success and failure, so the related list is requested even when the detail
    // failed.
    RelatedVideosLoadTask loadTask = new RelatedVideosLoadTask(presenter);
    loadTask.execute();
  }
}
