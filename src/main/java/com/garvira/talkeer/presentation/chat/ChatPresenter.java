/*
 * Base for chat presenters, keeping the fragment given at construction in a public view field that
 * subclasses read.
 */
package com.garvira.talkeer.presentation.chat;

import com.garvira.talkeer.presentation.presenter.BasePresenter;
import com.garvira.talkeer.presentation.view.base.BaseBindingFragment;

public abstract class ChatPresenter extends BasePresenter
{
    public BaseBindingFragment view;

    public ChatPresenter(BaseBindingFragment view)
    {
        this.view = view;
    }
}
