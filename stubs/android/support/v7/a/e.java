package android.support.v7.a;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;

/**
 * Bridge (stubs/): the shrunk name of the support AlertDialog; e.a is its Builder.
 */
public class e {

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        public a a(Drawable icon) {
            setIcon(icon);
            return this;
        }

        public a a(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog c() {
            return show();
        }
    }
}
