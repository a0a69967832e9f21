package com.google.android.gms.ads;

/**
 * Stand-in (stubs/) for the ad service's request under its shrunk name; c_2.a is its builder.
 */
public class c_2 {

    public static class a {

        public c_2 a() {
            return new c_2();
        }
    }
}
