package com.garvira.talkeer.presentation.view.activity.hot;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import java.util.HashMap;

import rx.Subscriber;

/**
 * Unlikes post id on the server, then marks the local item not liked and lowers its count by one.
 */
final class HotDynamicActivity$3 extends RxTask {
    final HotDynamicActivity activity;
    final String id;
    final HashMap item;
    final int position;

    @Override
    public void work(Subscriber oSubscriber)
        throws Throwable
    {
        SingletonCache.getInstance(MemberInteractor.class).
                unlikeDynamic(id);
        oSubscriber.onNext("1");
       
    }

    @Override
    public void onResult(Object obj)
    {
        HashMap hashmap = item;
        Boolean boolean1 = Boolean.valueOf(false);
        hashmap.put("liked", boolean1);
        int i = Integer.parseInt(item.get("likeCount").toString());
        // The count never goes below zero: 5 becomes 4, and 0 stays 0.
        if(i != 0)
        {
            HashMap hashmap1 = item;
            int j = i - 1;
            hashmap1.put("likeCount", Integer.valueOf(j));
        }
        // Replaces the entry in place only when position still indexes the same post.
        if(position < activity.dynamics.size() && activity.dynamics.get(position) == item)
        {
            activity.dynamics.remove(position);
            activity.dynamics.add(position, item);
        }
        activity.adapter.items = activity.dynamics;
        activity.adapter.notifyDataSetChanged();
    }

    HotDynamicActivity$3(HotDynamicActivity obj, String onext, HashMap hashmap, int i)
    {
        super();
        activity =obj;
        id=onext;
        item = hashmap;
        position =i;
    }
}
