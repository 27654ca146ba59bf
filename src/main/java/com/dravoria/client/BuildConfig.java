package com.dravoria.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.net.jtu.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "juntu";
  public static final int VERSION_CODE = 79;
  public static final String VERSION_NAME = "1.2.25";
  // Fields from the variant
  public static final String CHANNEL = "OWN";
  public static final boolean IS_TEST_BUILD = false;
  public static final boolean IS_GPLAY_BUILD = false;
}
