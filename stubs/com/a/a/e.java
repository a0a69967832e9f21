package com.a.a;

/**
 * Bridge (stubs/): the shrunk name of Picasso's Callback: a() on success, b() on error.
 */
public interface e {

    void a();

    void b();
}
