/*
 * Reports a guest visit with the device id and the last saved coordinates, run as an RxTask on
 * behalf of the home-list presenter. work reads lat and lon from the "user_location" store and
 * sends them with the id, and onResult ignores the reply.
 */
package com.garvira.talkeer.presentation.tourist.interaction;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.AppUtils;
import com.garvira.framework.util.PrefStore;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

public final class UserLocationTask extends RxTask
{
    final TouristHomeListPresenter presenter;

    public UserLocationTask(TouristHomeListPresenter presenter)
    {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void work(Subscriber subscriber)
        throws Throwable
    {
        // A coordinate never saved defaults to an empty string, so the visit is still sent without
        // a location.
        String lat = PrefStore.open("user_location").getValue("lat", "").toString();
        String lon = PrefStore.open("user_location").getValue("lon", "").toString();
        SingletonCache.getInstance(MemberInteractor.class);
        // The arguments go as longitude before latitude. Prefixing "" turns the device id into a
        // string, and a null id becomes the text "null".
        subscriber.onNext(MemberInteractor.addGuestVisit("" + AppUtils.getDeviceId(), lon, lat));
    }

    @Override
    public final void onResult(Object result)
    {
    }
}
