package com.torviria.widget.recyclerview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torviria.widget.recyclerview";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "周五 下午 2025-01-03 14:25:47.486 CST +0800";
  public static final String TAG_FLAVORS = "Demestic";
  public static final String FLAVOR = "demesticAndroid_35";
  public static final String FLAVOR_platform = "android_35";
  public static final String FLAVOR_area = "demestic";
  public static final String AAR_VERSION = "5.1.0.3";
  public static final String AAR_NAME = "vrecyclerview";
  public static final String LOG_TAG = "vrecyclerview_5.1.0.3";
  public static final int VMODEL0_1 = 1;//版本0.1可以支持的最低系统版本
  public static final int VMODEL1 = 10;//版本1.0可以支持的最低系统版本
  public static final int VMODEL2 = 20;//版本2.0可以支持的最低系统版本
  public static final int VMODEL3 = 30;//版本3.0可以支持的最低系统版本
  public static final int VMODEL4 = 40;//版本4.0可以支持的最低系统版本
  public static final int VMODEL5 = 50;//版本5.0可以支持的最低系统版本
  public static final int MODEL1 = 1;//1开头款式系统版本可以支持的最低系统版本
  public static final int MODEL2 = 2;//2开头款式系统版本可以支持的最低系统版本
  public static final int MODEL3 = 3;//3开头款式系统版本可以支持的最低系统版本
  public static final int MODEL4 = 4;//4开头款式系统版本可以支持的最低系统版本
  public static final int MODEL5 = 5;//5开头款式系统版本可以支持的最低系统版本
  public static final int CUR_VMODEL = 100;//查看当前origin版本相应款式系统版本映射
  public static final int CUR_MODEL = 100;//查看当前系统origin款式版本
}
