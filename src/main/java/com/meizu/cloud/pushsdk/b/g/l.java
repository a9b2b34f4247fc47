/*
 * Combines Closeable and Flushable with one extra method, a, that takes a coi and a byte count;
 * flush and close are redeclared to throw IOException.
 */
package com.meizu.cloud.pushsdk.b.g;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import unnamed.coi;

public interface l extends Closeable, Flushable {
    void a(coi source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;
}
