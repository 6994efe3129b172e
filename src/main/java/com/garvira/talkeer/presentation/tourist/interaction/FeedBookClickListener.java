/*
 * Starts the STFeedBookActivity screen from a popup menu item and then closes the popup. The
 * presenter's activity serves both as the Intent's context and as the caller of startActivity.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.presentation.view.activity.tourist.STFeedBookActivity;

public final class FeedBookClickListener
        implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        presenter.activity.startActivity(new Intent(presenter.activity,
                STFeedBookActivity.class));
        popupWindow.dismiss();
    }

    final PopupWindow popupWindow;
    final TouristHomeListPresenter presenter;

    public FeedBookClickListener(TouristHomeListPresenter presenter, PopupWindow popupWindow)
    {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

}
