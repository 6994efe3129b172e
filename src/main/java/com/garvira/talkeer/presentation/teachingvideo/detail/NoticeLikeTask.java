/*
 * Likes the dynamic shown on the detail screen. After the server call it switches the praise
 * button to its on image, sets liked, and raises the displayed and stored like count by one.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import org.json.JSONException;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import rx.Subscriber;

// 详情页面的点赞
public final class NoticeLikeTask extends RxTask {

    final NoticeDetailPresenter presenter;

    final String dynamicId;

    public NoticeLikeTask(NoticeDetailPresenter presenter, String dynamicId) {

        this.presenter = presenter;
        this.dynamicId = dynamicId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {

        SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId);
        // Emits null whatever likeDynamic returned, so the screen updates even when the request
        // failed.
        subscriber.onNext(null);

    }

    @Override
    public void onResult(Object data) {

        presenter.activity.getBinding().praiseButton.setBackgroundResource(R.drawable.praise_on);
        presenter.activity.liked = true;

//        更新点赞数量
        try {
            // detail is a JSONObject; getString throws JSONException when likeCount is missing,
            // and by then liked has already been stored.
            presenter.activity.detail.put("liked", presenter.activity.liked);
            String likeCount = presenter.activity.detail.getString("likeCount");
            // A usable count is raised by one, so "4" shows 5; a rejected or empty count shows 1.
            if (CommonUtils.isUsableString(likeCount)) {
                int c = Integer.parseInt(likeCount);
                presenter.activity.getBinding().countText.setText((c + 1) + "");
            } else {
                presenter.activity.getBinding().countText.setText(1 + "");
            }
            // Writes the displayed text back as a string, so detail's likeCount and countText stay
            // equal.
            presenter.activity.detail.put("likeCount", presenter.activity.getBinding().countText.getText().toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
