/*
 * Looks up the block relation between the current user and one member in the background, then
 * either opens the block dialog or signals the comment list's handler to go ahead. work asks the
 * member interactor for the relation and emits its JSON text, or null when the call reports
 * failure, and onResult parses the "blockRelation" field from that text.
 */
package com.garvira.talkeer.presentation.view.activity.top;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class CommentBlockCheckTask extends RxTask {
  final CommentListFragment fragment;
  final String memberId;
  final Handler handler;

  CommentBlockCheckTask(CommentListFragment fragment, String memberId, Handler handler) {
    this.fragment = fragment;
    this.memberId = memberId;
    this.handler = handler;
  }

  @Override
  public final void onResult(Object result) {
    {
      try {
        // A failed lookup arrives as null and ends here silently, so neither the dialog nor the
        // handler is reached.
        if (result == null) {
          return;
        }
        JSONObject jsonObject = new JSONObject((String) result);
        Log.e("____________", jsonObject.toString() + "_______" + memberId);
        int blockRelation = jsonObject.getInt("blockRelation");
        // Zero sends message 98787 to the caller's handler; any other value opens
        // BlockDialogActivity with it as the "type" extra, e.g. 2 becomes "2".
        if (blockRelation == 0) {
          handler.sendEmptyMessage(98787);
        } else
          fragment.startActivity(new Intent(fragment.getActivity(), BlockDialogActivity.class)
              .putExtra("type", String.valueOf(blockRelation)).putExtra("id", memberId));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void work(Subscriber subscriber) throws Throwable {
    final Result result = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(memberId);
    subscriber.onNext(result.success ? result.data.toString() : null);
  }
}
