/*
 * Base screen for a call that holds a dim screen wake lock while in the foreground and reports
 * call outcomes to CallStateHelper. onCreate stops PlayManager's service if one is running, reads
 * call and member state and creates the lock. onResume acquires the lock, and onPause releases it
 * and resets the static callStatus. The Back key sends the task to the background instead of
 * closing the call screen.
 */
package com.garvira.talkeer.presentation.view.activity.Chat;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.garvira.talkeer.Application;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;
import com.garvira.talkeer.util.LogUtil;
import com.garvira.talkeer.util.play.PlayManager;
import com.garvira.talkeer.util.play.PlayService;
import com.garvira.talkeer.voip.CallStateHelper;
import com.umeng.analytics.MobclickAgent;

public class VoIPCallActivity extends TalkeerBaseActivity {
    public String callSessionId;
    public String remoteUserId;
    public boolean isVideoCall;
    public String localUserId;
    private PowerManager.WakeLock wakeLock;
    private boolean callEnded = false;
    /**
     * Static, and reset to -1 in every onPause; nothing else in this class changes it.
     */
    public static int callStatus = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras the screen closes before any call state or wake lock is set up.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        PlayService service = PlayManager.Holder.getInstance().service;
        if (service != null) {
            service.shutdown();
        }

        isVideoCall = CallStateHelper.isIncomingCall(this.getIntent());
        getIntent();
        localUserId = Application.instance2.getMemberId();
        getIntent();
        callSessionId = CallStateHelper.getCurrentCallId();

        // Dim screen lock that also wakes the device
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // getClass is final, so the tag carries the runtime class name, for example a subclass's
        // name rather than VoIPCallActivity.
        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "CALL_ACTIVITY#" + super.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!wakeLock.isHeld()) {
            // Reference counting is turned off so the single release in onPause frees the lock
            // however many times it was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
        MobclickAgent.onPageStart("VoIPCallActivity");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        callStatus = -1;
        try {
            // Any exception from release is swallowed so that analytics and super.onPause still
            // run.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
        }
        MobclickAgent.onPageEnd("VoIPCallActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public final void notifyCallCancelled() {
        // Each of the three reporters does nothing until remoteUserId, a public field that no code
        // here assigns, has been set.
        if (remoteUserId != null) {
            CallStateHelper.onCallCancelled();
        }
    }

    public final void hangupCall() {
        if (remoteUserId != null) {
            CallStateHelper.onCallEnded();
        }
    }

    public final void declineCall() {
        if (remoteUserId != null) {
            CallStateHelper.onCallRejected();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.logInfo("VoIPCallActivity", "Key_Stuta = " + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first down event moves the task back; auto-repeated Back events are
            // consumed without action.
            if (event.getRepeatCount() == 0) {
                moveTaskToBack(true);
            }
            return true;
        }
        // Back is consumed; every other key, such as volume, gets default handling.
        return super.onKeyDown(keyCode, event);
    }
}
