/*
 * Declares a single-method contract that turns a cnx argument into a cnz result and may throw
 * IOException.
 */
package com.meizu.cloud.pushsdk.b.c;

import java.io.IOException;

import unnamed.cnx;
import unnamed.cnz;

public interface a {

    cnz a(cnx chain) throws IOException;

}
