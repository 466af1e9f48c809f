package com.alibaba.dingtalk.dingtalkframework.widget;

public final class R {
  public static final class attr {
    public static final int clickableConfigId=0x7f04012b;
    public static final int longClickableConfigId=0x7f040408;
    public static final int visibilityConfigId=0x7f04078d;
  }
  public static final class styleable {
    public static final int android_widget_DingTalkLinearLayout_clickableConfigId = 0;
    public static final int android_widget_DingTalkLinearLayout_longClickableConfigId = 1;
    public static final int android_widget_DingTalkLinearLayout_visibilityConfigId = 2;
    public static final int[] android_widget_DingTalkLinearLayout = {
      0x7f04012b, 0x7f040408, 0x7f04078d
    };
  }
}
