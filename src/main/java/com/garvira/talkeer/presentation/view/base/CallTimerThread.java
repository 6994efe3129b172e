/*
 * Counts call minutes for an AudioCallFragment. After a 30 second delay it starts a worker that
 * loops about once every 60 seconds while the fragment's isCalling is true. Each pass bumps
 * minuteCount and elapsedTicks, posts what codes to the fragment's uiHandler when limits are
 * reached, and reports call time through MemberInteractor.updateMmcTime.
 */
package com.garvira.talkeer.presentation.view.base;

import android.util.Log;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.util.RxTask;
import com.garvira.talkeer.presentation.view.activity.Chat.VoIPCallActivity;
import com.garvira.talkeer.presentation.view.activity.pay.UserPriceListActivity;

import rx.Subscriber;

public final class CallTimerThread extends Thread {
    final AudioCallFragment fragment;

    public CallTimerThread(AudioCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The first pass happens 30 seconds after start; this outer thread ends once the
            // worker is started.
            Thread.sleep(30000L);
            // Once per minute while the call lasts: report call time and check the remaining minutes
            (new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // isCalling is checked only here, so after it turns false the current 60
                        // second sleep still finishes first.
                        while (fragment.isCalling) {
                            ++fragment.minuteCount;
                            AudioCallFragment callactivity = fragment;
                            // Read on each pass, so a pendingUserId that LanguageInfoTask sets
                            // later is used from the next report on.
                            final String referralId = fragment.pendingUserId;
                            AudioCallFragment AudioCallFragment = callactivity;
                            ++AudioCallFragment.elapsedTicks;
                            Log.e("_______Udatetime______", VoIPCallActivity.callStatus + "____________" + AudioCallFragment.elapsedTicks);
                            // Together the two branches send 902380 whenever callStatus is
                            // positive and elapsedTicks has reached it. With callStatus 5, passes
                            // 1 to 4 send nothing, and pass 5 and every later pass send it.
                            if (VoIPCallActivity.callStatus > 0 && AudioCallFragment.elapsedTicks > 0) {
                                if (AudioCallFragment.elapsedTicks <= VoIPCallActivity.callStatus) {
                                    if (VoIPCallActivity.callStatus - AudioCallFragment.elapsedTicks <= 0) {
                                        AudioCallFragment.uiHandler.sendEmptyMessage(902380);
                                    }
                                } else {
                                    AudioCallFragment.uiHandler.sendEmptyMessage(902380);
                                }
                            }
                            // Fire-and-forget report; its result is ignored.
                            new RxTask() {

                                @Override
                                public void work(Subscriber subscriber) throws Throwable {
                                    Object result = SingletonCache.getInstance(MemberInteractor.class)
                                            .updateMmcTime(referralId);
                                    subscriber.onNext(result);
                                }

                                @Override
                                public void onResult(Object result) {
                                }
                            }.execute();
                            Thread.sleep(60000);
                            Log.e("_____Au_____minutes___2____", UserPriceListActivity.minutesLeft - fragment.minuteCount + "__________" + UserPriceListActivity.minutesLeft + "________" + fragment.minuteCount);
                            // Example: with minutesLeft 10 this fires when minuteCount reaches 7
                            // (10 - 7 = 3 < 4). Zeroing minutesLeft makes it fire once, until
                            // minutesLeft is set again.
                            if (UserPriceListActivity.minutesLeft > 0 && UserPriceListActivity.minutesLeft - fragment.minuteCount < 4) {
                                fragment.uiHandler.sendEmptyMessage(9080);
                                UserPriceListActivity.minutesLeft = 0;
                            }

                        }

                    } catch (InterruptedException ex) {
                        // An interrupt ends the loop for good.
                        ex.printStackTrace();
                    }
                }
            }
            ).start();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
