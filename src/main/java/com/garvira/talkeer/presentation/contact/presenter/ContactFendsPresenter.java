package com.garvira.talkeer.presentation.contact.presenter;

import com.garvira.talkeer.presentation.base.ActivityPresenter;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

/**
 * Presenter of the contacts screen with its tabs of groups, followed members and friends. The
 * tabs load their own lists, so it only ties the screen to its binding.
 */
public final class ContactFendsPresenter extends ActivityPresenter {

    public ContactFendsPresenter(TalkeerBaseActivity activity) {
        super(activity);
    }
}
