/*
 * Unlikes the dynamic shown on the detail screen. After the server call it switches the praise
 * button to its off image, clears liked, and lowers the displayed and stored like count by one,
 * never below 0.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import org.json.JSONException;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.talkeer.util.CommonUtils;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import rx.Subscriber;

//详情页面的取消点赞
public final class NoticeUnlikeTask extends RxTask {

    final NoticeDetailPresenter presenter;

    final String dynamicId;


    public NoticeUnlikeTask(NoticeDetailPresenter presenter, String dynamicId) {

        this.presenter = presenter;
        this.dynamicId = dynamicId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {

        SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);
        // Emits null whatever unlikeDynamic returned, so the screen updates even when the request
        // failed.
        subscriber.onNext(null);

    }

    @Override
    public void onResult(Object data) {

        presenter.activity.getBinding().praiseButton.setBackgroundResource(R.drawable.dianzanaa);
        presenter.activity.liked = false;

        try {
            // getString throws JSONException when likeCount is missing, and by then liked has
            // already been stored as false.
            presenter.activity.detail.put("liked", presenter.activity.liked);
            String likeCount = presenter.activity.detail.getString("likeCount");
            if (CommonUtils.isUsableString(likeCount)) {
                int c = Integer.parseInt(likeCount);

                // Only counts above 1 are lowered: "5" shows 4, while "1", "0" or a negative value
                // show 0.
                if (c > 1) {
                    presenter.activity.getBinding().countText.setText((c - 1) + "");
                } else {
                    presenter.activity.getBinding().countText.setText(0 + "");
                }
            } else {
                presenter.activity.getBinding().countText.setText(0 + "");
            }
            // Writes the displayed text back as a string, so detail's likeCount and countText stay
            // equal.
            presenter.activity.detail.put("likeCount", presenter.activity.getBinding().countText.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
