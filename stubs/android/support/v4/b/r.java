package android.support.v4.b;

import android.support.v4.app.FragmentManager;

/**
 * Bridge (stubs/): the shrunk name of the support FragmentManager.
 */
public class r {

    private final FragmentManager fragmentManager;

    public r(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public w a() {
        return new w(fragmentManager.beginTransaction());
    }
}
