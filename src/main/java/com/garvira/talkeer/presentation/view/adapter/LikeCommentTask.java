package com.garvira.talkeer.presentation.view.adapter;

import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.XiangQingInteractor;
import com.garvira.framework.util.RxTask;

import rx.Subscriber;

/**
 * Sends a like for one comment id. onResult is empty, so completion changes nothing in the list.
 */
final class LikeCommentTask extends RxTask {
   private final CommentListAdapter adapter;
   private final String id;

   LikeCommentTask(CommentListAdapter adapter, String id) {
      this.adapter = adapter;
      this.id = id;
   }

   @Override
   public void onResult(Object result) {
   }

   @Override
   public void work(Subscriber subscriber) throws Throwable {
      // The returned instance is not kept, and setLiked is called statically.
      SingletonCache.getInstance(XiangQingInteractor.class);
      XiangQingInteractor.setLiked(this.id);
      // Emits null once the call returns, since there is no payload.
      subscriber.onNext((Object)null);
   }
}
