/*
 * Fixed integer ids for binding properties: _all is 0 and the four named ones take 1 to 4.
 */
package com.tuya.smart.article.framework;

public class BR {
    public static final int _all = 0;

    public static final int checkItem = 2;

    public static final int clickListener = 4;

    public static final int toggleActivated = 1;

    public static final int viewModel = 3;
}
