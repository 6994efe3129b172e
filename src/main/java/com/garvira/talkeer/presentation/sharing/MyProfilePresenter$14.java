package com.garvira.talkeer.presentation.sharing;

import com.bumptech.glide.Glide;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.MediaFiles;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.binding.ProfileHeaderBinding;

import rx.Subscriber;

/**
 * Saves a new avatar path to the profile, then shows it and caches it right away without waiting
 * for the reload.
 */
public final class MyProfilePresenter$14 extends RxTask {

    final MyProfilePresenter presenter;
    final String avatarUrl;

    public MyProfilePresenter$14(final MyProfilePresenter presenter, final String avatarUrl) {
        this.presenter = presenter;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final void work(final Subscriber subscriber) throws Throwable {
        // onResult shows and caches the avatar only if the update succeeded.
        subscriber.onNext(SingletonCache.getInstance(MemberInteractor.class).updateProfile("avatar", this.avatarUrl).success);
    }

    @Override
    public final void onResult(Object obj) {
        if (!Boolean.TRUE.equals(obj)) {
            return;
        }
        // The reload also refreshes every other header field from the server.
        this.presenter.loadUserInfo();
        Integer.valueOf(84);
        Integer.valueOf(84);
        Integer.valueOf(98);
        String avatar = MediaFiles.buildImageUrl(this.avatarUrl);
        Glide.with(this.presenter.activity).load(avatar).into(((ProfileHeaderBinding) this.presenter.activity.getBinding()).onlineAvatar);
        PrefStore.open("user_info").put("avatar", this.avatarUrl);
    }
}
