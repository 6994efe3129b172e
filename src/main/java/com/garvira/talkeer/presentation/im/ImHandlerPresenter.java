/*
 * Stores the message-category row's view holder and the BaseItem given to its constructor; the
 * handler field is not set by this class.
 */
package com.garvira.talkeer.presentation.im;

import android.os.Handler;

import com.garvira.talkeer.im.conversation.BaseItem;
import com.garvira.talkeer.presentation.view.adapter.MsgCategoryAdapter;

public final class ImHandlerPresenter extends ImPresenterBase {
    private MsgCategoryAdapter.ViewHolder listener;
    public BaseItem imManager;
    public Handler handler;

    public ImHandlerPresenter(MsgCategoryAdapter.ViewHolder viewHolder2, BaseItem imManager) {
        this.imManager = imManager;
        this.listener = viewHolder2;

    }
}
