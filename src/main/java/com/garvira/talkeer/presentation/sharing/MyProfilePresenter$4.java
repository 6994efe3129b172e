package com.garvira.talkeer.presentation.sharing;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.framework.util.ScreenUtils;
import com.garvira.talkeer.binding.ProfileHeaderBinding;

import rx.Subscriber;

/**
 * Saves a new cover path to the profile, then loads it into genderIcon and caches it without
 * waiting for the reload.
 */
public final class MyProfilePresenter$4 extends RxTask {

    final MyProfilePresenter presenter;
    final String coverUrl;

    public MyProfilePresenter$4(final MyProfilePresenter presenter, final String coverUrl) {
        this.presenter = presenter;
        this.coverUrl = coverUrl;
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        // onResult shows and caches the cover only if the update succeeded.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("cover", this.coverUrl).success);
    }

    @Override
    public final void onResult(Object obj) {
        if (!Boolean.TRUE.equals(obj)) {
            return;
        }
        this.presenter.loadUserInfo();
        Integer.valueOf(ScreenUtils.getScreenWidth());
        Integer.valueOf(260);
        Integer.valueOf(98);
        String cover = MediaFiles.buildImageUrl(this.coverUrl);
        Glide.with(this.presenter.activity).load(cover).into(((ProfileHeaderBinding) this.presenter.activity.getBinding()).genderIcon);
        PrefStore.open("user_info").put("cover", this.coverUrl);
    }
}
