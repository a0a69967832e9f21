package android.support.v7.a;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * Bridge (stubs/): the shrunk name of the support ActionBarDrawerToggle.
 */
public class b extends ActionBarDrawerToggle {

    public b(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
    }

    public void a() {
        syncState();
    }
}
