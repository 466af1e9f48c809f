/*
 * Variant of BazierImageDecoder whose borderColor starts as a transparent cell background color
 * from resources and can be replaced with setBorderColor.
 */
package com.alibaba.selrovel.photokit.decoder;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.wukong.photokit.R;

public class BazierCustomBorderImageDecoder extends BazierImageDecoder {
  public static final int defaultBorderSize = 50;


  public BazierCustomBorderImageDecoder() {
    this.borderColor = ContextUtils.getColorLegacy(R.color.ui_common_transparent_cell_bg_color);
  }


  public void setBorderColor(final int borderColor) {
    this.borderColor = borderColor;
  }
}
