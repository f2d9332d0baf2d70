package com.cyrelio.read.sdk;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.cyrelio.read.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 55;
    public static final String VERSION_NAME = "5.8.8";
    public static final String CHANNEL = "msgo";
    public static final String BUILD_TAG = "android_5.8.8_20200329";
}
