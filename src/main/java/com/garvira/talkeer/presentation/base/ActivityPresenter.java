/*
 * Base for presenters tied to one screen: it keeps the activity passed at construction in a public
 * field that subclasses can read.
 */
package com.garvira.talkeer.presentation.base;

import com.garvira.talkeer.presentation.presenter.BasePresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

public abstract class ActivityPresenter extends BasePresenter {
  public TalkeerBaseActivity activity;
  public ActivityPresenter(TalkeerBaseActivity activity) {
    this.activity = activity;
  }
}
