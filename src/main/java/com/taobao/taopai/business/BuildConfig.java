package com.taobao.taopai.business;

import android.app.Activity;

import com.taobao.taopai.business.module.upload.UploadManagerActivity;

public final class BuildConfig {
  public static final boolean FLAG_FIRST = false;
  public static final boolean FLAG_SECOND = false;
  public static final int INT_OPTION_FIRST = 2;
  public static final boolean FLAG_THIRD = true;
  public static final boolean FLAG_FOURTH = false;
  public static final boolean FLAG_FIFTH = false;
  public static final boolean FLAG_SIXTH = true;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taobao.taopai.business";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dingding";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final int INT_OPTION_SECOND = 15;
  public static final boolean FLAG_SEVENTH = true;
  public static final String CHANNEL_NAME = "guang";
  public static final boolean FLAG_EIGHTH = true;
  public static final String DEFAULT_BIZ_CODE = null;
  public static final int INT_OPTION_THIRD = 60;
  public static final boolean FLAG_NINTH = false;
  public static final boolean FLAG_TENTH = false;
  public static final boolean FLAG_ELEVENTH = false;
  public static final boolean FLAG_TWELFTH = true;
  public static final boolean FLAG_THIRTEENTH = false;
  public static final boolean FLAG_FOURTEENTH = false;
  public static final boolean FLAG_FIFTEENTH = false;
  public static final boolean FLAG_SIXTEENTH = true;
  public static final int INT_OPTION_FOURTH = 1;
  public static final boolean FLAG_SEVENTEENTH = false;
  public static final Class<? extends Activity> UPLOAD_MANAGER_ACTIVITY = UploadManagerActivity.class;
  public static final int DEFAULT_THEME = R.style.Theme_Taopai_Taobao;
  public static final Class<? extends Activity> GOODS_LIST_ROUTE = null;
  public static final Class<? extends Activity> UPLOAD_MANAGER_ROUTE = null;
  public static final Class<? extends Activity> SHARE_MAIN_ACTIVITY = ShareMainNewActivity.class;
}
