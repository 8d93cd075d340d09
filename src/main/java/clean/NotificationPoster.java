package clean;

import android.app.Notification;
import android.app.NotificationManager;

/** Posts a notification under a tag and id. */
public final class NotificationPoster {
    private NotificationPoster() {
    }

    public static void postNotification(NotificationManager manager, String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }
}
