/*
 * Mutable holder for one float-window button: its spannable label, a DtFloatWindowBtnStyle, an
 * integer gravity and the click listener. DtFloatWindowInfo collects these in its buttons list.
 */
package com.alibaba.android.dingtalkui.floatwindow.model;

import android.text.SpannableString;
import android.view.View;

public class DtFloatWindowBtnAction {
  public SpannableString text;
  public DtFloatWindowBtnStyle style;
  public int gravity;
  public View.OnClickListener listener;

  public DtFloatWindowBtnAction(SpannableString spannableString, DtFloatWindowBtnStyle style, View.OnClickListener listener) {
    // Delegates to the four-argument constructor with gravity 0, so callers that give no gravity
    // get 0.
    this(spannableString, style, 0, listener);
  }

  /**
   * Stores each reference as given and checks no argument for null.
   */
  public DtFloatWindowBtnAction(SpannableString text, DtFloatWindowBtnStyle style, int gravity, View.OnClickListener listener) {
    this.text = text;
    this.style = style;
    this.gravity = gravity;
    this.listener = listener;
  }

  /**
   * Leaves every reference field null and gravity 0 until the setters fill them.
   */
  public DtFloatWindowBtnAction() {
  }

  public DtFloatWindowBtnStyle getStyle() {
    return this.style;
  }

  public SpannableString getText() {
    return this.text;
  }

  public int getGravity() {
    return this.gravity;
  }

  public View.OnClickListener getListener() {
    return this.listener;
  }

  public void setStyle(DtFloatWindowBtnStyle style) {
    this.style = style;
  }

  public void setText(SpannableString text) {
    this.text = text;
  }

  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  public void setListener(View.OnClickListener listener) {
    this.listener = listener;
  }
}
