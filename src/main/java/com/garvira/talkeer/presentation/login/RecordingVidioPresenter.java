/*
 * Ties a RecordingVidioActivity to the base ActivityPresenter and keeps a typed reference to it,
 * adding no behavior of its own.
 */
package com.garvira.talkeer.presentation.login;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.RecordingVidioActivity;

public final class RecordingVidioPresenter extends ActivityPresenter {

  public RecordingVidioActivity activity;
  public RecordingVidioPresenter(RecordingVidioActivity activity) {
    super(activity);
    this.activity = activity;
  }

}
