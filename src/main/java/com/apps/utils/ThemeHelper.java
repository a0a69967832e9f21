/*
 * Wraps a Context to apply window theming and answer device queries. It switches the layout to
 * right-to-left when the isRTL string resource reads "true", and on Lollipop and later it colors
 * the status bar and raises the toolbar. It also checks for a mobile or Wi-Fi connection and reads
 * the screen width.
 */
package com.apps.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.doublea.imagequizXXX.R;

public class ThemeHelper {

    private Context context;

    public ThemeHelper(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void applyWindowTheme(Window window) {

        String rtlLayout = context.getResources().getString(R.string.isRTL);

        if (rtlLayout.equals("true")) {

            // setLayoutDirection exists only from API 17, hence the runtime check alongside the
            // annotation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                window.getDecorView().setLayoutDirection(
                        View.LAYOUT_DIRECTION_RTL);
            }
        }
    }

    public void applyToolbarTheme(Window window, Toolbar toolbar) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, which this flag enables.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context
                    .getResources().getColor(R.color.status_bar));

            if (toolbar != null) {
                // setElevation takes pixels, so 10 is not scaled by screen density.
                toolbar.setElevation(10);
            }

        }
    }

    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean isAvailable = false;

        // A mobile or Wi-Fi network that is connected or still connecting counts as available.
        // Other network types are not checked.
        if (networkInfoMobile != null && networkInfoMobile.isConnectedOrConnecting()) {
            //Mobile Data Connected
            isAvailable = true;
        }

        if (networkInfoWifi != null && networkInfoWifi.isConnectedOrConnecting()) {
            //WIFI Connected
            isAvailable = true;
        }

        return isAvailable;

    }

    public int getScreenWidth() {

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();

        // The height is stored, but only the width is returned.
        size.x = display.getWidth();
        size.y = display.getHeight();

        return size.x;
    }
}
