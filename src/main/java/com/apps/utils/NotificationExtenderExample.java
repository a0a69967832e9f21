/*
 * Replaces the push service's default display of an incoming notification with one built here.
 * onNotificationProcessing copies the title, body, big-picture URL and launch URL from the payload
 * into fields, and showNotification then builds and posts the notification from those fields.
 * Tapping it opens the launch URL when one is present, otherwise the splash screen. A big picture,
 * if present, is downloaded on the calling thread before posting.
 */
package com.apps.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.apps.imagequiz.SplashActivity;
import com.doublea.imagequizXXX.R;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationExtenderExample extends NotificationExtenderService {

    String title;
    String body;
    String imageUrl;
    String subtitle;
    String launchUrl;
    private NotificationManager notificationManager;

    private int selectSmallIcon(NotificationCompat.Builder mBuilder) {
        int mSmallIconId = 0;

        // Lollipop and later use the dedicated notification drawable and set an accent color,
        // while older versions fall back to the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSmallIconId = R.drawable.notification;
            mBuilder.setColor(getAccentColor());

        } else {
            //old phone
            mSmallIconId = R.mipmap.ic_launcher;
        }

        return mSmallIconId;
    }

    public static Bitmap downloadBitmap(String url) {

        HttpURLConnection urlConnection = null;

        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();

            // decodeStream returns null for data it cannot decode. An IOException is swallowed and
            // the method also returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;

        } catch (IOException ignored) {
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }


        return null;
    }

    private void showNotification() {

        Intent notificationIntent;

        //Intent that will be fired when user clicks on notification
        notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (launchUrl != null) {
            notificationIntent = new Intent(Intent.ACTION_VIEW);
            notificationIntent.setData(Uri.parse(launchUrl));
        } else {
            notificationIntent = new Intent(this, SplashActivity.class);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing pending intent and
        // updates it instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Sound that'll be played when notification shows up
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setAutoCancel(true)
                        .setLights(0xFFFF0000, 800, 800)
                        .setContentText(body);

        int mSmallIconId = selectSmallIcon(builder);

        builder.setSmallIcon(mSmallIconId);

        String notificationTitle;

        // A blank title falls back to the app name, which is then used as both the content title
        // and the ticker.
        if (title.trim().isEmpty()) {

            notificationTitle = getString(R.string.app_name);
            builder.setContentTitle(getString(R.string.app_name));

        } else {
            notificationTitle = title;
            builder.setContentTitle(title);

        }

        builder.setTicker(notificationTitle);

        if (imageUrl != null) {

            // The download blocks until it finishes. The big-picture style is set even when the
            // bitmap comes back null.
            Bitmap mbitmap = downloadBitmap(imageUrl);

            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(mbitmap));

        }

        builder.setContentIntent(pendingIntent);

        // The id is fixed at 1, so each new notification replaces the one currently shown.
        notificationManager.notify(1, builder.build());

    }

    private int getAccentColor() {
        return 0x00EE2C7A;
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult notification) {

        title = notification.payload.title;
        body = notification.payload.body;
        imageUrl = notification.payload.bigPicture;
        subtitle = "";

        try {
            // Read inside a try so that a failure here keeps the previous launchUrl and the
            // notification is still shown.
            launchUrl = notification.payload.launchURL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        showNotification();

        // Returning true reports to the service that the notification was handled here.
        return true;
    }

}
