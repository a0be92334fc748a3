package com.pridano.heartframes;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.example.heartframes";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 14;
  public static final String versionName = "2.2.3";
}
