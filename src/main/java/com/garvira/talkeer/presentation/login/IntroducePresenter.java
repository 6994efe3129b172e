/*
 * Connects the introduction activity to the base presenter and keeps a reference to it with its
 * concrete type; no other behavior is defined.
 */
package com.garvira.talkeer.presentation.login;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.IntroduceActivity;

public final class IntroducePresenter extends ActivityPresenter {

    public IntroduceActivity activity;

    public IntroducePresenter(IntroduceActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
