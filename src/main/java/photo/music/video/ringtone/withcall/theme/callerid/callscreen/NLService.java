/*
 * Listens for posted notifications, keeps the latest one in a static field, and sends a local
 * "Msg" broadcast that carries the posting package name to receivers in the app. onCreate stores
 * the application context that onNotificationPosted passes to LocalBroadcastManager, so it has to
 * run before any notification arrives.
 */
package photo.music.video.ringtone.withcall.theme.callerid.callscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@SuppressLint("NewApi")
public class NLService extends NotificationListenerService {
    Context appContext;
    /**
     * Static, so it is shared across the app and is overwritten by every posted notification.
     */
    static StatusBarNotification lastNotification;

    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // An exception while recording or broadcasting is printed and swallowed, so the listener
        // keeps running.
        try {
            NLService.lastNotification = sbn;

            Intent intent = new Intent("Msg");
            intent.putExtra("package", sbn.getPackageName());
            android.support.v4.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

        super.onNotificationRemoved(sbn);
    }
}
