package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

/**
 * Bridge (stubs/): the shrunk name of the support NotificationCompat; ag.d is its Builder and ag.b
 * its BigPictureStyle.
 */
public class ag {

    public static class d extends NotificationCompat.Builder {

        public d(Context context) {
            super(context);
        }

        public d b(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public d a(Uri sound) {
            setSound(sound);
            return this;
        }

        public d a(int argb, int onMs, int offMs) {
            setLights(argb, onMs, offMs);
            return this;
        }

        public d b(CharSequence text) {
            setContentText(text);
            return this;
        }

        public d a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public d c(CharSequence tickerText) {
            setTicker(tickerText);
            return this;
        }

        public d a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public d e(int argb) {
            setColor(argb);
            return this;
        }

        public d a(b style) {
            setStyle(style);
            return this;
        }

        public d a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        public Notification a() {
            return build();
        }
    }

    public static class b extends NotificationCompat.BigPictureStyle {

        public b a(Bitmap picture) {
            bigPicture(picture);
            return this;
        }
    }
}
