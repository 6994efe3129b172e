/*
 * Shares the current contest from a popup. The title is the localized label followed by the
 * language name in brackets, for example "…(English)". The content comes from the view model's
 * detail, the feed type is readAloud, and the image URL is resolved from the detail's avatar. The
 * popup is then closed.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;
import android.widget.PopupWindow;

import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.match.MatchDetailActivity;

import org.json.JSONException;

public final class ShareOptionClickListener implements View.OnClickListener{

    private final ReadAloudDetailPresenter presenter;

    private final PopupWindow popup;

    public ShareOptionClickListener(ReadAloudDetailPresenter param1ParticipationDetailViewModel, PopupWindow param1PopupWindow) {
        this.presenter = param1ParticipationDetailViewModel;
        this.popup = param1PopupWindow;
    }

    @Override
    public void onClick(View param1View) {
        try {
            presenter.matchDetailActivity.shareContentWithImage(MatchDetailActivity.contestId, presenter.matchDetailActivity.getString(R.string.AReadAloudContest)+"("+presenter.detail.getString("langName")+")", (presenter.matchDetailActivity.getViewModel().detail.getString("content").toString()), Constants.FeedType.readAloud.name(), MediaFiles.resolveImageUrl(presenter.detail.getString("avatar")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The popup closes even when a missing key stopped the share.
        this.popup.dismiss();
    }
}
