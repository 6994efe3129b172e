/*
 * Toggles the current contest's favourite state from a popup. It reads isFavorite from
 * presenter.detail, starts RemoveFavoriteTask when the flag is true and AddFavoriteTask otherwise,
 * then closes the popup.
 */
package com.garvira.talkeer.presentation.d.a.match;

import android.view.View;
import android.widget.PopupWindow;

import org.json.JSONException;

public final class FavoriteToggleClickListener implements View.OnClickListener{

    private final ReadAloudDetailPresenter presenter;

    private final PopupWindow popup;

    public FavoriteToggleClickListener(ReadAloudDetailPresenter param1ParticipationDetailViewModel,PopupWindow param1PopupWindow) {
        this.presenter = param1ParticipationDetailViewModel;
        this.popup = param1PopupWindow;
    }

    @Override
    public void onClick(View param1View) {
        boolean isFavorite = false;
        try {
            // If the detail lacks isFavorite, the flag stays false and the click adds a favourite.
            isFavorite = presenter.detail.getBoolean("isFavorite");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(isFavorite)
            new RemoveFavoriteTask(presenter).execute();
        else
            new AddFavoriteTask(presenter).execute();
        // The popup closes at once. The task's result arrives later and reloads the detail on
        // success.
        this.popup.dismiss();
    }
}
