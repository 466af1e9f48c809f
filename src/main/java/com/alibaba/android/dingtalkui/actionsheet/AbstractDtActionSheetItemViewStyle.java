package com.alibaba.android.dingtalkui.actionsheet;

import com.alibaba.android.dingtalkui.R;

import unnamed.ActionSheetStyle;

/**
 * Partial style that supplies only the subtitle color and size. Subclasses provide the rest.
 */
public abstract class AbstractDtActionSheetItemViewStyle implements ActionSheetStyle {
  @Override
  public int getSubtitleColor() {
    return R.color.ui_common_level2_base_color;
  }

  @Override
  public int getSubtitleTextSize() {
    return R.dimen.ui_common_content_text_size;
  }
}
