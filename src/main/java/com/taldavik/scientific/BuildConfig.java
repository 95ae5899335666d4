package com.taldavik.scientific;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldavik.scientific";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200828;
  public static final String VERSION_NAME = "20.0.8.28";
}
