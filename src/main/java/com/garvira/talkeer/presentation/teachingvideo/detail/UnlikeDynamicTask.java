/*
 * Unlikes a dynamic on the server, then marks the row map as not liked and lowers its likeCount by
 * one unless it is 0. It puts the map back at its position in the activity's list and refreshes
 * the adapter.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

import rx.Subscriber;

final public class UnlikeDynamicTask extends RxTask {
    final DynamicPresenter presenter;

    final String dynamicId;
    final HashMap item;
    final int position;

    public UnlikeDynamicTask(DynamicPresenter presenter, String dynamicId, HashMap item, int position) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;
        this.item = item;

        this.position = position;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {

        SingletonCache.getInstance(MemberInteractor.class).unlikeDynamic(dynamicId);
        // Emits a fixed value without checking unlikeDynamic's result, so onResult updates the row
        // whatever the server answered.
        subscriber.onNext("1");
    }

    @Override
    public void onResult(Object data) {
        item.put("liked", false);

        int count = Integer.parseInt(item.get("likeCount").toString());
        // A count of 0 is left unchanged, so the count cannot go negative; 3 becomes 2. A missing
        // likeCount throws NullPointerException.
        if (count != 0)
            item.put("likeCount", count - 1);

        // Removing and re-adding at the same index puts item in that slot, so position must still
        // point at this row.
        presenter.activity.dynamics.remove(position);
        presenter.activity.dynamics.add(position, item);
        LogUtil.logError("_取消点赞__", "");
        presenter.activity.adapter.items = presenter.activity.dynamics;
        presenter.activity.adapter.notifyDataSetChanged();
    }

}
