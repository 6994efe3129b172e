/*
 * Likes a dynamic on the server, then marks the row map as liked and raises its likeCount by one.
 * It puts the map back at its position in the activity's list and refreshes the adapter.
 */
package com.garvira.talkeer.presentation.teachingvideo.detail;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.util.LogUtil;

import java.util.HashMap;

import rx.Subscriber;

//请求接口，详细的动态的点赞
final public class LikeDynamicTask extends RxTask {

    final DynamicPresenter presenter;

    final String dynamicId;
    final HashMap item;
    final int position;

    public LikeDynamicTask(DynamicPresenter presenter, String dynamicId, HashMap item, int position) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;
        this.item = item;
        this.position = position;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {

        SingletonCache.getInstance(MemberInteractor.class).likeDynamic(dynamicId);
        // Emits a fixed value without checking likeDynamic's result, so onResult updates the row
        // whatever the server answered.
        subscriber.onNext("1");
    }

    @Override
    public void onResult(Object data) {
        item.put("liked", true);
        // likeCount may be held as a number or as text; toString followed by parseInt handles
        // both, so 7 or "7" becomes 8. A missing key throws NullPointerException.
        int count = Integer.parseInt(item.get("likeCount").toString());
        item.put("likeCount", count + 1);

        LogUtil.logError("_点赞__", "");
        // Removing and re-adding at the same index puts item in that slot, so position must still
        // point at this row.
        presenter.activity.dynamics.remove(position);
        presenter.activity.dynamics.add(position, item);
        // The adapter is pointed at the activity's list object before it is refreshed.
        presenter.activity.adapter.items = presenter.activity.dynamics;
        presenter.activity.adapter.notifyDataSetChanged();

    }

}
