package android.support.v7.a;

import android.support.v4.b.r;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Bridge (stubs/): the shrunk name the app calls AppCompatActivity by; hands each call on to the
 * real support library.
 */
public class f extends AppCompatActivity {

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public a g() {
        return new a(getSupportActionBar());
    }

    public r f() {
        return new r(getSupportFragmentManager());
    }
}
