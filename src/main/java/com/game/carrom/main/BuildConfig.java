package com.game.carrom.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.game.carrom.main";
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "3.1";
}
