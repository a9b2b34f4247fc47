/*
 * Interface pairing a listener setter with two boolean checks, one taking a time value, plus long
 * and cpo getters.
 */
package com.meizu.cloud.pushsdk.c.d;

import com.meizu.cloud.pushsdk.c.a.a;

import unnamed.cpo;

public interface d {
    void a(a listener);

    boolean a();

    boolean a(long now);

    long c();

    cpo d();
}
