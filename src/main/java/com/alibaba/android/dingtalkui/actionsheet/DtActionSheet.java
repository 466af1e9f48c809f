/*
 * Holds Builder, an AlertDialog.Builder whose context-only constructor applies the
 * DtTheme_Widget_Dialog_Alert_ThemeCompat style, while the two-argument constructor uses the style
 * the caller passes.
 */
package com.alibaba.android.dingtalkui.actionsheet;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkui.R;

import android.annotation.NonNull;
import androidx.annotation.StyleRes;

public class DtActionSheet {

  public static class Builder extends AlertDialog.Builder {

    public Builder(@NonNull Context context) {
      super(context, R.style.DtTheme_Widget_Dialog_Alert_ThemeCompat);
    }

    public Builder(@NonNull Context context, @StyleRes int resource) {
      super(context, resource);
    }

    public Builder(Context context, int theme, int resource) {
      super(context, theme);
    }
  }
}
