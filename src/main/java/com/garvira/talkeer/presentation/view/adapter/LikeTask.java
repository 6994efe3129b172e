/*
 * Sends a like for one photo and then updates the page that requested it. work calls
 * MemberInteractor.likePhoto and emits null. onResult then adds one to the number shown in the
 * count view, marks that view's tag as liked and switches the heart icon. PhotoPagerAdapter reads
 * this tag on the next tap to choose UnlikeTask.
 */
package com.garvira.talkeer.presentation.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.R;

import rx.Subscriber;

final class LikeTask extends RxTask {
    final PhotoPagerAdapter adapter;
    final String targetId;
    final TextView countView;
    final ImageView likeView;

    LikeTask(PhotoPagerAdapter adapter, String targetId, TextView countView, ImageView likeView) {
        this.adapter = adapter;
        this.targetId = targetId;
        this.countView = countView;
        this.likeView = likeView;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).likePhoto(targetId);
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object result) {
        // The count view holds a plain integer, or nothing, which counts as 0.
        Integer likeCount = countView.getText().length() > 0 ? Integer.parseInt(countView.getText().toString()) : 0;
        // The count is raised only after the request returns, for example "12" becomes "13".
        likeCount = likeCount + 1;
        countView.setText(likeCount + "");
        adapter.notifyDataSetChanged();
        // This tag is the liked state that PhotoPagerAdapter's like listener checks with
        // Boolean.TRUE.equals.
        countView.setTag(true);
        likeView.setImageResource(R.drawable.praise_on);
    }

}
