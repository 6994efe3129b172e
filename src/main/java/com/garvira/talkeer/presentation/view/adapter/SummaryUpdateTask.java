/*
 * Saves a photo's caption through MemberInteractor.updatePhotoSummary and, once work has emitted,
 * copies it into the static PhotoAlbumFragment.photoList and signals the adapter's handler.
 * PhotoPagerAdapter passes the page position plus one, so the index matches photoList, where slot
 * 0 is not a page.
 */
package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoAlbumFragment;

import rx.Subscriber;

final class SummaryUpdateTask extends RxTask {
    final PhotoPagerAdapter adapter;
    final String targetId;
    final String summary;
    final int position;

    SummaryUpdateTask(PhotoPagerAdapter adapter, String targetId, String summary, int position) {
        this.adapter = adapter;
        this.targetId = targetId;
        this.summary = summary;
        this.position = position;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).updatePhotoSummary(targetId, summary);
        subscriber.onNext(null);
    }

    @Override
    public final void onResult(Object result) {
        // position must be a valid index in photoList; PhotoPagerAdapter passes page position + 1,
        // so page 0 writes photoList.get(1).
        PhotoAlbumFragment.photoList.get(position).put("summary", summary);
        // The handler gets the photoList index as its message what, not the pager position.
        adapter.handler.sendEmptyMessage(position);
    }

}
