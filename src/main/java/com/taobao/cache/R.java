package com.taobao.cache;

public final class R {
  public static final class drawable {
    public static final int ic_launcher_background=0x7f0803f1;
  }
  public static final class string {
    public static final int app_name=0x7f110124;
  }
}
