/*
 * Extends l with methods that take byte arrays, array ranges, coj values, strings, an m or a long;
 * all but the m method return c, so their calls can be chained.
 */
package com.meizu.cloud.pushsdk.b.g;

import java.io.IOException;

import unnamed.coi;
import unnamed.coj;

public interface  c extends l {
    coi b();

    c c(byte[] source) throws IOException;

    c c(byte[] source, int offset, int byteCount) throws IOException;

    c b(coj byteString) throws IOException;

    c b(String string) throws IOException;

    long a(m source) throws IOException;

    c e(long v) throws IOException;
}
