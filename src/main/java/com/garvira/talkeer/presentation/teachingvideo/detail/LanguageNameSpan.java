/*
 * Clickable span over the language name in the video's header line. A tap copies langId and
 * langName from presenter.videoData into TeachingVideoListFragment's static fields, marks that
 * list for refresh and brings MainActivity back with CLEAR_TOP. updateDrawState removes underline
 * and shadow so the span is drawn like plain header text.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

import org.json.JSONException;

final class LanguageNameSpan extends ClickableSpan {
  final TeacherVideoDetailPresenter presenter;
  LanguageNameSpan(TeacherVideoDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View widget) {
    try {
      Thread.sleep(300);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    try {
      TeachingVideoListFragment.languageCode = presenter.videoData.getString("langId").toString();
      TeachingVideoListFragment.languageName = presenter.videoData.getString("langName").toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The refresh flag is set even when reading the fields fails; in that case the static language
    // fields keep their earlier values.
    TeachingVideoListFragment.needsRefresh = true;
    presenter.activity.startActivity(new Intent(presenter.activity, MainActivity.class).
            putExtra("starttype", Constants.ActivityName.TeacherVideoDetailActivity.name())
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    super.updateDrawState(ds);
    ds.setUnderlineText(false);
    ds.clearShadowLayer();
  }
}
