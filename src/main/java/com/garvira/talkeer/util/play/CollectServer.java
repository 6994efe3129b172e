/*
 * Keeps an ongoing notification whose single button pauses or resumes PlayService through
 * broadcasts. onCreate registers a receiver for the "PLAY" and "STOP" actions. The button always
 * sends the action opposite to the one stored in the action field. When a broadcast arrives, the
 * receiver stores it, redraws the notification and calls resume or pause on the service held by
 * the PlayManager singleton. The static artist and albumCover fields are read at every redraw.
 * onDestroy unregisters the receiver and cancels notification 100.
 */
package com.garvira.talkeer.util.play;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.radio.RadioTabActivity;

public class CollectServer extends Service {
    public static String artist;
    public static Bitmap albumCover;
    /**
     * Last action received, which decides which action the button sends next; it starts empty.
     */
    String action = "";
    CollectReceiver receiver;
    private Notification notification;
    private NotificationManager notificationManager;

    private final IBinder binder = new CollectBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        receiver = new CollectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PLAY");
        filter.addAction("STOP");
        registerReceiver(receiver, filter);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The redraw runs before action is set, so on the first start action is still empty and
        // the button sends "PLAY".
        updateNotification();
        action = "PLAY";
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示notification
     */
    @SuppressLint("NewApi")
    public final void updateNotification() {

        notification = new Notification();
        RemoteViews views = new RemoteViews(getPackageName(),
                R.layout.customnoticess);
        notification.contentView = views;
        notification.bigContentView = views;

        Intent intent_main = new Intent(this,
                RadioTabActivity.class);
        intent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code comes from uptimeMillis, so each redraw builds a separate PendingIntent
        // for opening RadioTabActivity.
        views.setOnClickPendingIntent(R.id.notice,
                PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(),
                        intent_main, PendingIntent.FLAG_UPDATE_CURRENT));
        // If action is "PLAY", the button shows lpd and sends "STOP". For any other value,
        // including empty, it shows lpg and sends "PLAY".
        if (!action.equals("PLAY")) {
            views.setImageViewResource(R.id.widget_prev,
                    R.drawable.lpg);

            Intent intentc = new Intent("PLAY");
            // Both broadcasts use request code 0. Their different action strings still make them
            // separate PendingIntents.
            PendingIntent pendingIntentc = PendingIntent.getBroadcast(this, 0,
                    intentc, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_prev, pendingIntentc);

        } else {
            views.setImageViewResource(R.id.widget_prev,
                    R.drawable.lpd);

            Intent intentp = new Intent("STOP");
            PendingIntent pendingIntentp = PendingIntent.getBroadcast(this, 0,
                    intentp, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_prev, pendingIntentp);
        }

        // Calls setText(int) on the remote TextView with a string resource id.
        views.setInt(R.id.widget_titile, "setText", R.string.TalkeerRadio);
        // artist may be null, in which case the text is set from null.
        views.setTextViewText(R.id.widget_artist, artist);

        if (null != albumCover) {
            views.setImageViewBitmap(R.id.widget_album, albumCover);
        } else {
            views.setImageViewResource(R.id.widget_album, R.drawable.logo);
        }
        // FLAG_ONGOING_EVENT stops the user from swiping the notification away. Id 100 makes each
        // notify replace the previous one, and it matches the cancel in onDestroy.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.logo_min;
        notificationManager.notify(100, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (notificationManager != null) {
            Log.e("________onDestroy____", "_____onDestroy__");
            notificationManager.cancel(100);
        }

    }

    /**
     * Returned from onBind but has no methods, so a bound client gets no handle on the service.
     */
    final class CollectBinder extends Binder {

    }


    final class CollectReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String st = intent.getAction();
            // The action is stored before the redraw, so the button flips to send the opposite
            // action. If PlayManager holds no service, only the notification changes.
            action = st;
            updateNotification();
            PlayService service;
            if (action.equals("PLAY")) {
                service = PlayManager.Holder.getInstance().service;
                if (service != null) {
                    service.resume();

                }
            } else if (action.equals("STOP")) {
                service = PlayManager.Holder.getInstance().service;
                if (service != null) {
                    service.pause();

                }
            }

        }

    }

}
