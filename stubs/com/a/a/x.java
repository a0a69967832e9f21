package com.a.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

/**
 * Bridge (stubs/): the shrunk name of Picasso's RequestCreator.
 */
public class x {

    private final RequestCreator request;

    x(RequestCreator request) {
        this.request = request;
    }

    public void a(ImageView target) {
        request.into(target);
    }

    public void a(ImageView target, final e callback) {
        request.into(target, new Callback() {
            @Override
            public void onSuccess() {
                callback.a();
            }

            @Override
            public void onError() {
                callback.b();
            }
        });
    }
}
