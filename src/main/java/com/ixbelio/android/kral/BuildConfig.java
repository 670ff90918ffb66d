package com.ixbelio.android.kral;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixbelio.android.kral";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 367;
  public static final String VERSION_NAME = "3.3.3";
}
