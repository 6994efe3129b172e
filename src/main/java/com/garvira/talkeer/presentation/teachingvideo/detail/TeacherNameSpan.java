/*
 * Clickable span over the label before the colon in the video's header line. A tap blanks
 * TeachingVideoListFragment's language fields, marks the list for refresh and returns to
 * MainActivity. updateDrawState removes underline and shadow so the span is drawn like plain
 * header text.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.Dynamic.teachingVideo.TeachingVideoListFragment;
import com.garvira.talkeer.presentation.view.activity.MainActivity;

final class TeacherNameSpan extends ClickableSpan {
  final TeacherVideoDetailPresenter presenter;

  TeacherNameSpan(TeacherVideoDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View widget) {
    try {
      Thread.sleep(300);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // Empty languageCode and languageName, with needsRefresh true, make the list reload with no language set.
    TeachingVideoListFragment.languageCode = "";
    TeachingVideoListFragment.languageName = "";
    TeachingVideoListFragment.needsRefresh = true;
    // starttype carries the TeacherVideoDetailActivity name, and CLEAR_TOP removes activities
    // stacked above an existing MainActivity instance.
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
