/*
 * Holds the application's custom permission names as constants, each prefixed with the application
 * ID, so code can refer to them without repeating literal strings.
 */
package com.syteno.sample;

public final class Manifest {

    public static final class permission {

        public static final String PROCESS_PUSH_MSG = "com.example.light.permission.PROCESS_PUSH_MSG";

        public static final String PUSH_WRITE_PROVIDER = "com.example.light.permission.PUSH_WRITE_PROVIDER";

        public static final String MIPUSH_RECEIVE = "com.example.light.permission.MIPUSH_RECEIVE";

        public static final String PUSH_PROVIDER = "com.example.light.permission.PUSH_PROVIDER";

    }

}
