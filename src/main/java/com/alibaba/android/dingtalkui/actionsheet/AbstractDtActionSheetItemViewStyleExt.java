/*
 * Default text colors, sizes and item paddings for action-sheet items, returned as color and
 * dimension resource ids: the level-1 color for title and icon and level-3 for the subtitle.
 * Subclasses supply the remaining ActionSheetStyle members.
 */
package com.alibaba.android.dingtalkui.actionsheet;

import android.text.TextUtils;

import com.alibaba.android.dingtalkui.R;

import unnamed.ActionSheetStyle;
import androidx.annotation.DimenRes;

public abstract class AbstractDtActionSheetItemViewStyleExt implements ActionSheetStyle {
  @Override
  public int getTitleColor() {
    return R.color.ui_common_level1_base_color;
  }

  @Override
  public int getTitleTextSize() {
    return R.dimen.ui_common_paragraph_text_size;
  }

  @Override
  public int getIconColor() {
    return R.color.ui_common_level1_base_color;
  }

  @Override
  public int getSubtitleColor() {
    return R.color.ui_common_level3_base_color;
  }

  @Override
  public int getSubtitleTextSize() {
    return R.dimen.ui_common_caption_text_size;
  }

  /**
   * The ellipsize and line-count getters return null or 0 here, and a subclass overrides them to
   * supply other values.
   */
  public TextUtils.TruncateAt getTitleEllipsize() {
    return null;
  }

  public int getTitleMaxLines() {
    return 0;
  }

  public int getTitleMinLines() {
    return 0;
  }

  public TextUtils.TruncateAt getSubtitleEllipsize() {
    return null;
  }

  public int getSubtitleMaxLines() {
    return 0;
  }

  public int getSubtitleMinLines() {
    return 0;
  }

  /**
   * Vertical padding is asymmetric: 12dp on top and 14dp below.
   */
  @DimenRes
  public int getItemPaddingTop() {
    return R.dimen.dp12;
  }

  @DimenRes
  public int getItemPaddingBottom() {
    return R.dimen.dp14;
  }

  @DimenRes
  public int getItemPaddingHorizontal() {
    return R.dimen.dp20;
  }
}
