package com.application.pid102549;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.application.pid102549";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 205001;
  public final static String VERSION_NAME = "2.5.1";
}
