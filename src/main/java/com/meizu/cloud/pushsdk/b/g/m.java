/*
 * A Closeable contract whose one extra method, b, takes a coi and a byte count and returns a long.
 */
package com.meizu.cloud.pushsdk.b.g;

import java.io.Closeable;
import java.io.IOException;

import unnamed.coi;

public interface m extends Closeable {
    long b(coi sink, long byteCount) throws IOException;

    @Override
    void close() throws IOException;
}
