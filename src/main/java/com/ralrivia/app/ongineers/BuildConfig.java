package com.ralrivia.app.ongineers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrivia.app.ongineers";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Release_Flavor";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "0.18";
}
