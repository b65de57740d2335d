package com.valtavik.freepokeren2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valtavik.freepokeren2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2336;
  public static final String VERSION_NAME = "2.3.3.3";
}
