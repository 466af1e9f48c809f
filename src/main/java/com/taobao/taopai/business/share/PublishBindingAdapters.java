/*
 * Binds a goods-link label to a count of linked goods: plain text at zero, numbered text
 * otherwise.
 */
package com.taobao.taopai.business.share;

import android.content.res.Resources;
import android.widget.TextView;

import com.taobao.taopai.business.R;

public class PublishBindingAdapters {
  public static void bindGoodsLinkText(TextView textView, int count) {
    Resources resources = textView.getContext().getResources();
    textView.setText(count == 0
      ? resources.getString(R.string.taopai_share_link_goods)
      : resources.getString(R.string.taopai_share_link_goods_numbered, count));
    // Activation follows the count, so a count of 3 shows numbered text and activates the view.
    textView.setActivated(0 != count);
  }
}
