package android.support.v7.a;

import android.support.v7.app.ActionBar;

/**
 * Bridge (stubs/): the shrunk name of the support ActionBar; hands each call on to the real one.
 */
public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
