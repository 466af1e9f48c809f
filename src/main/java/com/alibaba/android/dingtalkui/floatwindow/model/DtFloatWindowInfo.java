/*
 * Describes everything a float window shows: title and subtitle text with colors, size and padding
 * values, body content or a custom view, notification items, expandable sections, action buttons,
 * a provider, and click listeners for left, right, close and dismiss. Values live in public fields
 * and are set through the constructors, plain setters, or the inner Builder, whose build() copies
 * its fields into a new instance through the full constructor. The static color helpers derive a
 * translucent background from an opaque color, and setColor applies that to the title, background
 * and button colors together.
 */
package com.alibaba.android.dingtalkui.floatwindow.model;

import android.text.Spannable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.ColorInt;
import unnamed.DebugAssert;
import unnamed.DrawableValue;
import unnamed.FloatWindowNotificationItem;
import unnamed.FloatWindowProvider;
import unnamed.FloatWindowExpandItem;
import android.annotation.Nullable;

/**
 * Every field is a reference type and may be null, so readers must handle null for any value never
 * set. Only the constructors that take arguments guarantee a non-null titleColor, because they
 * take it as an int.
 */
public class DtFloatWindowInfo {
  @ColorInt
  public Integer titleColor;
  @ColorInt
  public Integer backgroundColor;
  public String title;
  public Integer width;
  @DrawableValue
  public Integer subtitleColor;
  @ColorInt
  public Integer buttonColor;
  public String subtitle;
  /**
   * Stored by reference: setButtons and the constructors keep the caller's list, and addButton
   * later appends into that same list.
   */
  public List<DtFloatWindowBtnAction> buttons;
  public View.OnClickListener closeListener;
  public FloatWindowProvider provider;
  public DtFloatWindowContentStyle contentStyle;
  public Spannable content;
  public View customView;
  @ColorInt
  public Integer padding;
  @DrawableValue
  public Integer height;
  /**
   * Same ownership as buttons: addItem appends into whatever list was set, and creates an
   * ArrayList only when none exists.
   */
  public List<FloatWindowNotificationItem> items;
  public List<FloatWindowExpandItem> sections;
  public View.OnClickListener leftListener;
  public View.OnClickListener rightListener;
  public View.OnClickListener dismissListener;
  public String message;

  /**
   * Same result as colorWithFixedAlpha: both apply alpha 15, roughly 6% opacity out of 255.
   */
  public static int colorWithDefaultAlpha(int color) {
    return colorWithAlpha(color, 15);
  }

  /**
   * Used by setColor to derive the background; for example 0xFF112233 becomes 0x0F112233, since 15
   * is 0x0F in the top byte.
   */
  public static int colorWithFixedAlpha(int color) {
    return colorWithAlpha(color, 15);
  }

  // Replaces the alpha channel of the color; yields 0 for an out-of-range alpha.
  public static int colorWithAlpha(int color, int alpha) {
    // DebugAssert.fail is invoked first, and the 0 returned is fully transparent black, not the
    // input color.
    if (alpha < 0 || alpha > 255) {
      DebugAssert.fail("alpha must be between 0 and 255.");
      return 0;
    }

    // Shifts alpha into bits 24 to 31. For alpha above 127 the result is a negative int, which is
    // still the correct ARGB bit pattern.
    int mask = alpha << 24;
    // & binds tighter than |, so the RGB bits are kept and the new alpha is OR-ed over a cleared
    // top byte; color 0x80ABCDEF with alpha 255 gives 0xFFABCDEF.
    return color & 0xFFFFFF | mask;
  }

  /**
   * Leaves every field null; fill it with the setters, setColor, addButton or addItem.
   */
  public DtFloatWindowInfo() {
  }

  /**
   * Full constructor used by Builder.build(). It assigns each argument to its field without
   * copying lists or checking for null, and the int titleColor is boxed, so it is never null here.
   */
  public DtFloatWindowInfo(String title, String subtitle, int titleColor, Integer width, Integer buttonColor, Integer height, Integer padding, Integer subtitleColor, Integer backgroundColor, Spannable content, View customView, DtFloatWindowContentStyle contentStyle, String message, List<FloatWindowExpandItem> sections, List<FloatWindowNotificationItem> items, List<DtFloatWindowBtnAction> buttons, FloatWindowProvider provider, View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener closeListener, View.OnClickListener dismissListener) {
    this.title = title;
    this.subtitle = subtitle;
    this.titleColor = titleColor;
    this.width = width;
    this.backgroundColor = backgroundColor;
    this.buttonColor = buttonColor;
    this.subtitleColor = subtitleColor;
    this.height = height;
    this.padding = padding;
    this.customView = customView;
    this.items = items;
    this.buttons = buttons;
    this.contentStyle = contentStyle;
    this.content = content;
    this.message = message;
    this.sections = sections;
    this.provider = provider;
    this.leftListener = leftListener;
    this.rightListener = rightListener;
    this.closeListener = closeListener;
    this.dismissListener = dismissListener;
  }

  public DtFloatWindowInfo(String title, String subtitle, int titleColor, Integer width, Integer buttonColor, Integer height, Integer padding, Spannable content,
                           View customView, DtFloatWindowContentStyle contentStyle, String message, List<FloatWindowExpandItem> sections, List<FloatWindowNotificationItem> items,
                           List<DtFloatWindowBtnAction> buttons, FloatWindowProvider provider, View.OnClickListener leftListener, View.OnClickListener rightListener,
                           View.OnClickListener closeListener, View.OnClickListener dismissListener) {
    // Short form without subtitleColor and backgroundColor. It passes null for both, so the
    // background stays null unless setBackgroundColor or setColor sets it later.
    this(title, subtitle, titleColor, width, buttonColor, height, padding, null, null, content, customView, contentStyle, message, sections, items, buttons, provider, leftListener, rightListener, closeListener, dismissListener);
  }

  public void setWidth(Integer width) {
    this.width = width;
  }

  public void setSubtitleColor(Integer subtitleColor) {
    this.subtitleColor = subtitleColor;
  }

  public void setButtonColor(Integer buttonColor) {
    this.buttonColor = buttonColor;
  }

  /**
   * Replaces the list reference. A later addButton appends to this list, so it must be modifiable
   * or null.
   */
  public void setButtons(List<DtFloatWindowBtnAction> buttons) {
    this.buttons = buttons;
  }

  public void setCloseListener(View.OnClickListener closeListener) {
    this.closeListener = closeListener;
  }

  public void setProvider(FloatWindowProvider provider) {
    this.provider = provider;
  }

  public void setContentStyle(DtFloatWindowContentStyle contentStyle) {
    this.contentStyle = contentStyle;
  }

  public void setCustomView(View customView) {
    this.customView = customView;
  }

  public void setHeight(Integer height) {
    this.height = height;
  }

  public void setPadding(Integer padding) {
    this.padding = padding;
  }

  public void setSections(List<FloatWindowExpandItem> sections) {
    this.sections = sections;
  }

  public void setLeftListener(View.OnClickListener leftListener) {
    this.leftListener = leftListener;
  }

  public void setRightListener(View.OnClickListener rightListener) {
    this.rightListener = rightListener;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setBackgroundColor(Integer backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Accepts null, unlike the constructors' int parameter, so titleColor can be cleared here.
   */
  public void setTitleColor(Integer titleColor) {
    this.titleColor = titleColor;
  }

  public void setDismissListener(View.OnClickListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setItems(List<FloatWindowNotificationItem> items) {
    this.items = items;
  }

  public void setContent(Spannable content) {
    this.content = content;
  }

  /**
   * One color drives three fields: 0xFF112233 yields title and button 0xFF112233 and background
   * 0x0F112233. Call setBackgroundColor afterwards to override just the background, because this
   * call overwrites all three.
   */
  public void setColor(int color) {
    this.titleColor = color;
    this.backgroundColor = colorWithFixedAlpha(color);
    this.buttonColor = color;
  }

  /**
   * Null buttons are ignored. The list is created on the first non-null add and stored in buttons,
   * so later calls reuse it.
   */
  public void addButton(@Nullable DtFloatWindowBtnAction btn) {
    if (btn == null) {
      return;
    }

    List<DtFloatWindowBtnAction> targets = buttons;
    if (targets == null) {
      targets = new ArrayList<>();
      buttons = targets;
    }
    targets.add(btn);
  }

  /**
   * Mirrors addButton for notification items: null is skipped, and an ArrayList is created only
   * when items is still null.
   */
  public void addItem(@Nullable FloatWindowNotificationItem item) {
    if (item == null) {
      return;
    }

    List<FloatWindowNotificationItem> targets = items;
    if (targets == null) {
      targets = new ArrayList<>();
      items = targets;
    }
    targets.add(item);
  }

  public Integer getWidth() {
    return this.width;
  }

  public Integer getSubtitleColor() {
    return this.subtitleColor;
  }

  public Integer getButtonColor() {
    return this.buttonColor;
  }

  /**
   * Returns the stored list itself, not a copy, so the caller's changes show up in this instance.
   * It is null until buttons are set or added.
   */
  public List<DtFloatWindowBtnAction> getButtons() {
    return this.buttons;
  }

  public View.OnClickListener getCloseListener() {
    return this.closeListener;
  }

  public FloatWindowProvider getProvider() {
    return this.provider;
  }

  public DtFloatWindowContentStyle getContentStyle() {
    return this.contentStyle;
  }

  public View getCustomView() {
    return this.customView;
  }

  public Integer getHeight() {
    return this.height;
  }

  public Integer getPadding() {
    return this.padding;
  }

  public List<FloatWindowExpandItem> getSections() {
    return this.sections;
  }

  public View.OnClickListener getLeftListener() {
    return this.leftListener;
  }

  public View.OnClickListener getRightListener() {
    return this.rightListener;
  }

  public String getMessage() {
    return this.message;
  }

  public Integer getBackgroundColor() {
    return this.backgroundColor;
  }

  public String getTitle() {
    return this.title;
  }

  public Integer getTitleColor() {
    return this.titleColor;
  }

  public View.OnClickListener getDismissListener() {
    return this.dismissListener;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  /**
   * Returns the stored list or null, as getButtons does.
   */
  public List<FloatWindowNotificationItem> getItems() {
    return this.items;
  }

  public Spannable getContent() {
    return this.content;
  }

  /**
   * Builder is a non-static inner class, so it is created from an existing instance, as in
   * info.new Builder(). build() returns a separate DtFloatWindowInfo and leaves the enclosing one
   * unchanged.
   */
  public class Builder {
    public String title;
    public String subtitle;
    /**
     * Primitive, so a builder whose title color was never set passes 0 to build(), giving a
     * titleColor of 0 (fully transparent) rather than null.
     */
    @ColorInt
    public int titleColor;
    public Integer width;
    @ColorInt
    public Integer buttonColor;
    @DrawableValue
    public Integer subtitleColor;
    @DrawableValue
    public Integer height;
    @ColorInt
    public Integer padding;
    @ColorInt
    public Integer backgroundColor;
    @ColorInt
    public Integer iconColor;
    public Spannable content;
    public List<FloatWindowNotificationItem> items;
    public View customView;
    public DtFloatWindowContentStyle contentStyle;
    public List<DtFloatWindowBtnAction> buttons;
    public String message;
    public List<FloatWindowExpandItem> sections;
    public FloatWindowProvider provider;
    public View.OnClickListener leftListener;
    public View.OnClickListener rightListener;
    public View.OnClickListener closeListener;
    public View.OnClickListener dismissListener;


    public Builder() {
    }

    /**
     * Each setter returns this so calls chain, for example info.new
     * Builder().setTitle(t).setColor(c).build().
     */
    public Builder setWidth(Integer width) {
      this.width = width;
      return this;
    }

    public Builder setButtonColor(Integer buttonColor) {
      this.buttonColor = buttonColor;
      return this;
    }

    public Builder setSubtitleColor(Integer subtitleColor) {
      this.subtitleColor = subtitleColor;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setTitleColor(int titleColor) {
      this.titleColor = titleColor;
      return this;
    }

    public Builder setButtons(List<DtFloatWindowBtnAction> buttons) {
      this.buttons = buttons;
      return this;
    }

    public Builder setCloseListener(View.OnClickListener closeListener) {
      this.closeListener = closeListener;
      return this;
    }

    public Builder setProvider(FloatWindowProvider provider) {
      this.provider = provider;
      return this;
    }

    public Builder setContentStyle(DtFloatWindowContentStyle contentStyle) {
      this.contentStyle = contentStyle;
      return this;
    }

    public Builder setCustomView(View customView) {
      this.customView = customView;
      return this;
    }

    public Builder setHeight(Integer height) {
      this.height = height;
      return this;
    }

    public Builder setPadding(Integer padding) {
      this.padding = padding;
      return this;
    }

    public Builder setSections(List<FloatWindowExpandItem> sections) {
      this.sections = sections;
      return this;
    }

    public Builder setLeftListener(View.OnClickListener leftListener) {
      this.leftListener = leftListener;
      return this;
    }

    public Builder setRightListener(View.OnClickListener rightListener) {
      this.rightListener = rightListener;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setBackgroundColor(Integer backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }

    public Builder setItems(List<FloatWindowNotificationItem> items) {
      this.items = items;
      return this;
    }

    public Builder setDismissListener(View.OnClickListener dismissListener) {
      this.dismissListener = dismissListener;
      return this;
    }

    public Builder setSubtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    public Builder setContent(Spannable content) {
      this.content = content;
      return this;
    }

    /**
     * Same derivation as DtFloatWindowInfo.setColor. A later setTitleColor, setButtonColor or
     * setBackgroundColor call on the builder overrides the matching part.
     */
    public Builder setColor(int color) {
      this.titleColor = color;
      this.backgroundColor = colorWithFixedAlpha(color);
      this.buttonColor = color;
      return this;
    }

    /**
     * The only getter on Builder; other values are read through its public fields.
     */
    public DtFloatWindowContentStyle getContentStyle() {
      return this.contentStyle;
    }

    /**
     * Passes the builder's fields in the full constructor's order, so lists and views are shared
     * by reference with the built object. The builder can be reused, but later edits to a shared
     * list affect both.
     */
    public DtFloatWindowInfo build() {
      return new DtFloatWindowInfo(
              this.title, this.subtitle, this.titleColor, this.width, this.buttonColor, this.height, this.padding, this.subtitleColor, this.backgroundColor, this.content, this.customView, this.contentStyle, this.message, this.sections, this.items, this.buttons, this.provider, this.leftListener, this.rightListener, this.closeListener, this.dismissListener
      );
    }
  }
}
