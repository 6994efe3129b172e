/*
 * Decides, for a member tapped in LikeListFragment, whether a chat may go ahead. work emits the
 * block-relation data as a string, or null if the MemberInteractor call failed; onResult turns a
 * zero "blockRelation" into an empty 98787 message on the given handler and any nonzero value into
 * a BlockDialogActivity launch carrying the value and the member id.
 */
package com.garvira.talkeer.presentation.view.activity.top.thumb;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.top.BlockDialogActivity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

final class LikeBlockCheckTask extends RxTask{

    final LikeListFragment fragment;
    final String memberId;
    final Handler handler;

    LikeBlockCheckTask(LikeListFragment fragment, String memberId, Handler handler) {
        super();
        this.fragment = fragment;
        this.memberId = memberId;
        this.handler = handler;
    }

    @Override
    public void work(Subscriber subscriber) throws Throwable {
        Result result = SingletonCache.getInstance(MemberInteractor.class).getBlockRelation(memberId);
        // A failed Result is reduced to null, and onResult returns on it without acting.
        subscriber.onNext(result.success ? result.data.toString(): null);
    }

    @Override
    public void onResult(Object obj) {
        String intentResult = (String) obj;
        if (intentResult == null) {
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject(intentResult);
            Log.e("____________", jsonObject.toString() + "_______" + memberId);
            int blockRelation = jsonObject.getInt("blockRelation");
            // For example a value of 1 opens the dialog with type "1"; only 0 lets the fragment's
            // handler proceed.
            if (blockRelation == 0) {
                handler.sendEmptyMessage(98787);
                return;
            } else {
                fragment.startActivity(new Intent(fragment.getActivity(), BlockDialogActivity.class)
                        .putExtra("type", String.valueOf(blockRelation))
                        .putExtra("id", memberId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
