package com.alibaba.android.dingtalk.personalbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  public static final class color {

    public static final int black = 0x7f060062;

    public static final int purple_200 = 0x7f060455;

    public static final int purple_500 = 0x7f060456;

    public static final int purple_700 = 0x7f060457;

    public static final int teal_200 = 0x7f06081d;

    public static final int teal_700 = 0x7f06081e;

    public static final int white = 0x7f060a08;
  }

  public static final class drawable {

    public static final int ic_launcher_background = 0x7f0803f1;

    public static final int ic_launcher_foreground = 0x7f0803f2;
  }

  public static final class mipmap {

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;
  }

  public static final class string {

    public static final int app_name = 0x7f110124;
  }

  public static final class xml {

    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140003;
  }
}
