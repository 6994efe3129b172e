package com.garvira.talkeer.presentation.view.activity.hot;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;

import java.util.HashMap;

import rx.Subscriber;

/**
 * Likes post id on the server, then marks the local item liked and raises its count by one.
 */
final class HotDynamicActivity$2 extends RxTask {
    final HotDynamicActivity activity;
    final String id;
    final HashMap item;
    final int position;

    @Override
    public void work(Subscriber oSubscriber)
        throws Throwable
    {
         SingletonCache.getInstance(MemberInteractor.class).
                likeDynamic(id);
        // Emits "1" whatever likeDynamic returns, so the local update runs unless the call throws.
        oSubscriber.onNext("1");
       
    }

    @Override
    public void onResult(Object obj)
    {
        HashMap hashmap = item;
        Boolean boolean1 = Boolean.valueOf(true);
        hashmap.put("liked", boolean1);
        // likeCount may be a String from the loader or an Integer from an earlier toggle. Going
        // through toString handles both, for example "7" becomes 8.
        int i = Integer.parseInt(item.get("likeCount").toString());
        item.put("likeCount", Integer.valueOf(i + 1));
        // Replaces the entry in place only when position still indexes the same post.
        if(position < activity.dynamics.size() && activity.dynamics.get(position) == item)
        {
            activity.dynamics.remove(position);
            activity.dynamics.add(position, item);
        }
        activity.adapter.items = activity.dynamics;
        activity.adapter.notifyDataSetChanged();
       
    }

    HotDynamicActivity$2(HotDynamicActivity obj, String s, HashMap hashmap, int i)
    {
        super();
        activity =obj;
        id =s;
        item = hashmap;
        position =i;
    }
}
