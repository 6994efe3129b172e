/*
 * Popup-menu click handler that shares the chat partner's profile as a member feed item and then
 * closes the popup. It shares with an image when an avatar key is usable and as plain content
 * otherwise.
 */
package com.garvira.talkeer.presentation.chat.member;

import android.view.View;
import android.widget.PopupWindow;

import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.Constants;
import com.garvira.framework.util.MediaFiles;
import com.garvira.talkeer.R;

/**
 * Recommend Click Listener
 */
public final class RecommendClickListener implements View.OnClickListener {
    final M2mChatPresenter presenter;
    final PopupWindow popupWindow;

    public RecommendClickListener(M2mChatPresenter presenter, PopupWindow popupWindow) {
        this.presenter = presenter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // When the greeting is unusable, a stock string resource is written back into the
        // presenter, so later clicks reuse it directly.
        if (!CommonUtils.isUsableString(presenter.greetingMessage)){
            presenter.greetingMessage = presenter.activity.getString(R.string.ATalkeermemberrecommendedyou);
        }

        if(CommonUtils.isUsableString(presenter.avatar)) {
            String avatar = presenter.avatar;
            Integer.valueOf(200);
            Integer.valueOf(200);
            Integer.valueOf(98);
            // The stored avatar key is turned into a full image URL before being handed to the
            // share call.
            String imageurl = MediaFiles.buildImageUrl(avatar);
            presenter.activity.shareContentWithImage(presenter.memberId, presenter.nickname, presenter.greetingMessage, imageurl, Constants.FeedType.member.name());
        }else {
            presenter.activity.shareContent(presenter.memberId, presenter.nickname, presenter.greetingMessage, Constants.FeedType.member.name());
        }

        popupWindow.dismiss();
    }
}
