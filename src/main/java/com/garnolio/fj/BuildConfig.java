package com.garnolio.fj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.doman.kunlun";
  public static final int VERSION_CODE = 2702;
  public static final String VERSION_NAME = "2.7.02";
  public static final String FLAVOR = "doman";
  public static final String H5_ONLINE_URL = "https://h5.portal.example/#/";
  public static final String H5_API_URL = "https://h5.service.example/prod-api";
  public static final String API_BASE_URL = "https://comic.service.example/api/comic/";
  public static final String AD_PLATFORM = "taku";
}
