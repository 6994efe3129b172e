/*
 * Handles a tap on a call record in the chat. If no call screen is alive, it reads the payload's
 * "type" and checks the permissions that kind of call needs. It then either runs StartCallTask,
 * passing "1" for video and "0" for voice, or broadcasts meiyoushexiangtouquanx or
 * meiyouluyinquanx with an "id" of "1".
 */
package com.garvira.talkeer.im.voice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garvira.framework.util.Constants;
import com.garvira.talkeer.Application;
import com.garvira.talkeer.im.activity.NewCallActivity;
import com.garvira.talkeer.presentation.view.activity.TalkeerBaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class CallClickListener implements View.OnClickListener {
    final NewTypeMessage owner;
    final JSONObject data;

    CallClickListener(NewTypeMessage newTypeMessage, JSONObject object) {
        this.owner = newTypeMessage;
        this.data = object;
    }

    @Override
    public final void onClick(View v) {
        try {
            // While NewCallActivity.isAlive is set, the tap falls straight through to return and
            // nothing is started or broadcast.
            if (!NewCallActivity.isAlive) {
                if (this.data.getString("type").equals("sendvideo")) {
                    boolean cameraGranted;
                    // A video call needs both the camera and audio. checkSelfPermission returns
                    // PERMISSION_GRANTED when granted, and below API 23 the camera counts as
                    // granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(Application.instance2, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        cameraGranted = false;
                    } else {
                        cameraGranted = true;
                    }
                    // The camera is checked before audio, so when both are missing only the camera
                    // event goes out.
                    if (cameraGranted) {
                        if (NewTypeMessage.hasAudioPermission()) {
                            (new StartCallTask(this.owner, "1")).execute();
                        } else {
                            // A missing audio permission is reported the same way for video and
                            // voice calls: the same event with "id" set to "1".
                            HashMap<String, Object> hashMap2 = new HashMap<>();
                            hashMap2.put("id", "1");
                            TalkeerBaseActivity.broadcast(Constants.EventType.meiyouluyinquanx, hashMap2);
                        }
                    } else {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("id", "1");
                        TalkeerBaseActivity.broadcast(Constants.EventType.meiyoushexiangtouquanx, hashMap);
                    }
                } else if (NewTypeMessage.hasAudioPermission()) {
                    (new StartCallTask(this.owner, "0")).execute();
                } else {
                    HashMap<String, Object> hashMap3 = new HashMap<>();
                    hashMap3.put("id", "1");
                    TalkeerBaseActivity.broadcast(Constants.EventType.meiyouluyinquanx, hashMap3);
                }
                return;
            }
            return;
        } catch (JSONException e) {
            // A payload without "type" ends here with only a stack trace, and no call or event
            // follows.
            e.printStackTrace();
        }
    }
}
