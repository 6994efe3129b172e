// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the system notification for a message that
// arrived while the app was in the background.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class TIMOfflinePushNotification {
    private static final String CHANNEL = "im_offline_messages";

    private final String title;
    private final String content;
    private final int id;

    /** Takes the title from the sender's nickname, or identifier, and the text from the message. */
    public TIMOfflinePushNotification(Context context, TIMMessage msg) {
        String sender = msg.getSender();
        String nick = TIMFriendshipManager.getInstance().profileOf(sender).getNickName();
        title = nick.isEmpty() ? sender : nick;
        StringBuilder sb = new StringBuilder();
        for (TIMElem e : msg.elements) {
            if (e instanceof TIMTextElem) {
                sb.append(((TIMTextElem) e).getText());
            } else if (e instanceof TIMCustomElem) {
                sb.append(((TIMCustomElem) e).getDesc());
            } else {
                sb.append('[').append(e.getType().name()).append(']');
            }
        }
        content = sb.toString();
        id = msg.getMsgId().hashCode();
    }

    /** Posts the notification; tapping it opens the app. */
    public void doNotify(Context context, int iconId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(iconId).setContentTitle(title).setContentText(content).setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            b.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(id, b.build());
    }
}
