package com.alibaba.android.dingtalkui.actionsheet;

import com.alibaba.android.dingtalkui.R;

import unnamed.ActionSheetStyle;

/**
 * Partial style that supplies only the hint color and caption size. Subclasses provide the rest.
 */
public abstract class AbstractDtActionSheetItemViewStyle implements ActionSheetStyle {
  @Override
  public int hintColor() {
    return R.color.ui_common_level2_base_color;
  }

  @Override
  public int captionTextSize() {
    return R.dimen.ui_common_content_text_size;
  }
}
