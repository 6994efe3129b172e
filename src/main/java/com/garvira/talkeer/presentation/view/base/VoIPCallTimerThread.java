package com.garvira.talkeer.presentation.view.base;

import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;

import rx.Subscriber;

/**
 * Waits 30 s, then starts a loop thread that ticks once a minute while fragment.isTiming holds.
 * This thread then ends.
 */
public final class VoIPCallTimerThread extends Thread {


    final VoIPCallFragment fragment;


    public VoIPCallTimerThread(VoIPCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            Thread.sleep(30000);
            Thread thread = new Thread(){
                public void run() {
                    super.run();
                    try {
                        // isTiming is read once per iteration, so a stop can take up to a full
                        // minute to be seen.
                        while (fragment.isTiming) {
                            fragment.elapsedMinutes++;
                            // Read at every tick, so updateMmcTime uses the priceId current at
                            // that tick.
                            final String priceId = fragment.priceId;
                            fragment.secondsElapsed++;
                            Log.e("_______Udatetime______", VoIPCallActivity.callStatus+"____________"+ fragment.secondsElapsed);
                            // the call time limit is reached
                            if(VoIPCallActivity.callStatus>0&& fragment.secondsElapsed >0){
                                if( fragment.secondsElapsed<=VoIPCallActivity.callStatus) {
                                    if (VoIPCallActivity.callStatus - fragment.secondsElapsed <= 0) {
                                        fragment.handler.sendEmptyMessage(902380);
                                    }
                                }else{
                                    fragment.handler.sendEmptyMessage(902380);
                                }
                            }

                            new RxTask() {
                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
                                    subscriber.onNext(api.updateMmcTime(priceId));
                                }
                                @Override
                                public void onResult(Object priceBean) {

                                }
                            }.execute();
                            Thread.sleep(1000 * 60);
                            Log.e("__________minutes___2____", UserPriceListActivity.minutesLeft - fragment.elapsedMinutes +"__________"+ UserPriceListActivity.minutesLeft +"________"+ fragment.elapsedMinutes);
                            // fewer than four paid minutes are left
                            if (UserPriceListActivity.minutesLeft > 0 && UserPriceListActivity.minutesLeft - fragment.elapsedMinutes < 4) {
                                fragment.handler.sendEmptyMessage(9080);
                                UserPriceListActivity.minutesLeft = 0;
                            }
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
