package com.syteno.sample;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.light";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Fields from product flavor: full
  public static final boolean IS_APP_DEBUG = Boolean.parseBoolean("false");
  public static final String TUYA_SMART_APPKEY = "YOUR_TUYA_SMART_APPKEY";
  public static final String TUYA_SMART_SECRET = "YOUR_TUYA_SMART_SECRET";
  public static final String TUYA_SMART_APPKEY_DIALY = "";
  public static final String TUYA_SMART_SECRET_DIALY = "";
  public static final boolean TUYA = Boolean.parseBoolean("false");
  public static final boolean TUYA_SMART = Boolean.parseBoolean("false");
  public static final String TUYA_SMART_TTID = "YOUR_TUYA_SMART_TTID";
  public static final boolean SECURITY_OPEN = Boolean.parseBoolean("false");
}
