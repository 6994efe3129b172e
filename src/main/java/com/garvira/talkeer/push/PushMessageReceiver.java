package com.garvira.talkeer.push;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.garvira.talkeer.notification2.NotificationTask;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the messages of the push channel: the title is the push type and the content its
 * payload as JSON, which NotificationTask turns into a notice.
 */
public class PushMessageReceiver extends MessageReceiver {
    @Override
    public void onMessage(Context context, CPushMessage message) {
        try {
            new NotificationTask(message.getTitle(), new Date(), new JSONObject(message.getContent())).run();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
