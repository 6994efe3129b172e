/*
 * Turns an area id into its display name: work maps the locally cached groups from DataBootstrap
 * into ItemDto entries, and onResult looks for the entry whose key equals the id given to the
 * constructor.
 */
package com.garvira.talkeer.presentation.audit;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.notification.DataBootstrap;
import com.garvira.talkeer.presentation.mapper.ItemMapper;
import com.garvira.talkeer.presentation.model.ItemDto;

import java.util.List;

import rx.Subscriber;

final class AreaListSubscriber extends RxTask<List<ItemDto>> {

    final String areaId;
    final AuditTeacherPresenter presenter;

    AreaListSubscriber(final AuditTeacherPresenter presenter, final String areaId) {
        this.presenter = presenter;
        this.areaId = areaId;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        subscriber.onNext(ItemMapper.toItems((List) SingletonCache.getInstance(DataBootstrap.class).getLocalGroups().data));
    }

    @Override
    public void onResult(List<ItemDto> response) {
        // Every match writes origin and fromAreaText, so with duplicate keys the last match wins,
        // and with no match the screen keeps what it already showed.
        for (int i = 0; i < response.size(); i++) {
            if (areaId.equals(response.get(i).key)) {
                presenter.activity.origin = areaId;
                presenter.activity.getBinding().fromAreaText.setText(response.get(i).value);

            }
        }
    }
}
