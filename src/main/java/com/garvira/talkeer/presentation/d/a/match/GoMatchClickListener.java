/*
 * Returns from the detail popup to the match list on the main screen. Before leaving, it sets two
 * static MatchListFragment flags, selecting in-progress and requesting a refresh, so they are
 * already set when that list next reads them. It then starts MainActivity with a starttype extra
 * naming this screen, closes the popup and finishes the detail activity.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.presentation.view.activity.MainActivity;
import com.garvira.talkeer.presentation.view.activity.match.MatchListFragment;

public final class GoMatchClickListener implements View.OnClickListener{

    private final ReadAloudDetailPresenter presenter;

    private final PopupWindow popup;

    public GoMatchClickListener(ReadAloudDetailPresenter param1ParticipationDetailViewModel, PopupWindow param1PopupWindow) {
        this.presenter = param1ParticipationDetailViewModel;
        this.popup = param1PopupWindow;
    }

    @Override
    public void onClick(View param1View) {
        MatchListFragment.inProgressSelected=true;
        MatchListFragment.needsRefresh=true;
        // With Intent.FLAG_ACTIVITY_CLEAR_TOP, activities above an existing MainActivity
        // are finished.
        presenter.matchDetailActivity.startActivity(new Intent(presenter.matchDetailActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("starttype", Constants.ActivityName.MatchDetailViewModel.name()));
        popup.dismiss();
        // The detail activity finishes after the popup is dismissed, so the popup is not left
        // attached to a finishing window.
        presenter.matchDetailActivity.finish();
    }
}
