package com.tuya.smart.theme;

/**
 * The app's theme colours.
 */
public class TyTheme {

    public static final TyTheme INSTANCE = new TyTheme();

    /** Accent colour of tips and their icons. */
    public int getM4() {
        return 0xFF1E6FD9;
    }
}
