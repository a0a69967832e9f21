package com.onesignal;

/**
 * Stand-in (stubs/) for a received push under its shrunk name: c is the payload, with d the title,
 * e the body, i the big picture's URL and k the launch URL.
 */
public class af {

    public final a c = new a();

    public static class a {
        public String d;
        public String e;
        public String i;
        public String k;
    }
}
