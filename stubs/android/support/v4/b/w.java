package android.support.v4.b;

import android.support.v4.app.FragmentTransaction;

/**
 * Bridge (stubs/): the shrunk name of the support FragmentTransaction.
 */
public class w {

    private final FragmentTransaction transaction;

    w(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public void a(int transition) {
        transaction.setTransition(transition);
    }

    public void a(int containerViewId, m fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
    }

    public int a() {
        return transaction.commit();
    }
}
