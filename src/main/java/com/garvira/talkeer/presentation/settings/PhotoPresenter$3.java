package com.garvira.talkeer.presentation.settings;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.PhotoAlbumFragment;

import rx.Subscriber;

/**
 * Deletes one photo through MemberInteractor. On a result it removes the photo from the shared
 * list and closes the screen.
 */
final class PhotoPresenter$3 extends RxTask {
    final PhotoPresenter presenter;

    final String pic;

    PhotoPresenter$3(PhotoPresenter presenter, String pic) {
        this.presenter = presenter;
        this.pic = pic;
    }

    @Override
    public final void work(Subscriber subscriber) throws Throwable {
        SingletonCache.getInstance(MemberInteractor.class).deletePhoto(this.pic);
        // The empty string only marks completion. onResult does not read the value.
        subscriber.onNext("");
    }

    @Override
    public final void onResult(Object result) {
        // The photo is removed at the same position used to read its id. The list must keep that
        // order until the task finishes, or a different photo is removed.
        PhotoAlbumFragment.photoList.remove(this.presenter.position);
        this.presenter.activity.getBinding().pager.getAdapter().notifyDataSetChanged();
        this.presenter.activity.finish();
    }
}
