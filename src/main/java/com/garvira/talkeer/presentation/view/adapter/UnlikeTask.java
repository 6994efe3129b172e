/*
 * Removes a like from one photo and then updates its page. work calls MemberInteractor.unlikePhoto
 * and emits null. onResult lowers the displayed count, clears the liked tag so the next tap in
 * PhotoPagerAdapter starts LikeTask, and restores the unliked icon.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import rx.Subscriber;

final class UnlikeTask extends RxTask {
    final PhotoPagerAdapter adapter;
    final String targetId;
    final TextView countView;
    final ImageView likeView;

    UnlikeTask(PhotoPagerAdapter adapter, String targetId, TextView countView, ImageView likeView) {
        this.adapter = adapter;
        this.targetId = targetId;
        this.countView = countView;
        this.likeView = likeView;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).unlikePhoto(targetId);
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object result) {
        Integer likeCount = countView.getText().length() > 0 ? Integer.parseInt(countView.getText().toString()) : 0;
        // The count never goes below zero: "5" becomes "4", while "0" or empty text keeps the
        // view's text unchanged.
        if (likeCount > 0) {
            likeCount = likeCount - 1;
            countView.setText(likeCount + "");
        }
        adapter.notifyDataSetChanged();
        // Setting the tag to false is what makes PhotoPagerAdapter's like listener choose LikeTask
        // on the next tap.
        countView.setTag(false);
        likeView.setImageResource(R.drawable.dianzanaa);
    }

}
