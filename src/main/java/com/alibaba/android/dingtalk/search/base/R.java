package com.alibaba.android.dingtalk.search.base;

public final class R {
  public static final class attr {
    public static final int left_text=0x7f0403ce;
    public static final int right_text=0x7f04058d;
  }
  public static final class drawable {
    public static final int bg_corner_red=0x7f08014c;
  }
  public static final class id {
    public static final int left_btn=0x7f0904d0;
    public static final int right_btn=0x7f09094a;
    public static final int ver_bar=0x7f090c48;
  }
  public static final class layout {
    public static final int layout_search_filter_flat_menu_view=0x7f0c01fe;
  }
  public static final class styleable {
    public static final int MsgSearchFilterFlatMenuView_left_text=0;
    public static final int MsgSearchFilterFlatMenuView_right_text=1;
    public static final int[] MsgSearchFilterFlatMenuView={
      0x7f0403ce,0x7f04058d
    };
  }
}
