package com.solraro.ys.ran;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solraro.game.ygame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sjt";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.3";
}
