/*
 * Fluent, mutable holder for one action-sheet item's id, texts, style and click, select and enable
 * flags. Each setter returns the same builder so calls chain, and getters expose the values to
 * whatever renders the item. Text setters skip null input, or empty input for extra and detail,
 * and keep the earlier value. The *Res setters resolve strings through the stored context and do
 * nothing when it is null.
 */
package com.alibaba.android.dingtalkui.actionsheet;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.actionsheet.style.ActionStyle;

import unnamed.ActionSheetItemBuilder;
import unnamed.ActionSheetStyle;
import unnamed.AppSessionManager;
import android.annotation.Nullable;
import android.annotation.NonNull;

public class DtActionSheetItemBuilder implements ActionSheetItemBuilder {
  public long itemId;
  public String text;
  public CharSequence description;
  public String subtitle;
  public String hint;
  public String tag;
  public String extra;
  /**
   * hasSubtitle and hasHint turn true once a value is set and never go back to false.
   */
  public boolean hasSubtitle = false;
  public boolean hasHint = false;
  @Nullable
  public ActionSheetStyle style;
  public boolean clickable = true;
  public boolean selectable = true;
  /**
   * defaultClickable remembers the last setClickable value, so setSelectable(true) can restore it
   * after setSelectable(false) forced clickable off.
   */
  public boolean defaultClickable = true;
  public boolean enabled = true;
  public Context context;
  public String detail;

  public DtActionSheetItemBuilder(@NonNull Context context) {
    style = new ActionStyle();
    this.context = context;
    // In restricted mode an item starts disabled, but a later setEnabled(true) still enables it.
    if (AppSessionManager.getInstance().isRestrictedMode()) {
      enabled = false;
    }
  }

  public DtActionSheetItemBuilder setEnabled(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setId(long id) {
    this.itemId = id;
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setText(@NonNull String text) {
    if (text != null) {
      this.text = text;
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setSelectable(boolean selectable) {
    this.selectable = selectable;
    // Example: setClickable(true) then setSelectable(false) leaves clickable false, and
    // setSelectable(true) restores it to true. Calling setClickable after setSelectable(false)
    // turns clickable back on even though the item is not selectable.
    if (selectable) {
      clickable = defaultClickable;
    } else {
      clickable = false;
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setTextRes(int textRes) {
    if (context != null) {
      setText(context.getResources().getString(textRes));
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setSubtitle(@NonNull String subtitle) {
    if (subtitle != null) {
      this.subtitle = subtitle;
      hasSubtitle = true;
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setStyle(@NonNull ActionSheetStyle actionSheetItemStyle) {
    if (actionSheetItemStyle != null) {
      this.style = actionSheetItemStyle;
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setHint(@NonNull String hint) {
    if (hint != null) {
      this.hint = hint;
      hasHint = true;
    }
    return this;
  }

  @Override
  public long getId() {
    return itemId;
  }

  @Override
  public DtActionSheetItemBuilder setExtra(@Nullable String extra) {
    if (!TextUtils.isEmpty(extra)) {
      this.extra = extra;
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setDetail(@Nullable String detail) {
    if (!TextUtils.isEmpty(detail)) {
      this.detail = detail;
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setSubtitleRes(int subtitleRes) {
    if (context != null) {
      setSubtitle(context.getResources().getString(subtitleRes));
    }
    return this;
  }

  @Override
  public DtActionSheetItemBuilder setHintRes(int hint) {
    // The resolved string is stored directly rather than through setHint. Resources.getString
    // throws if the id is not found.
    if (context != null) {
      this.hint = context.getResources().getString(hint);
      hasHint = true;
    }
    return this;
  }

  public CharSequence getDescription() {
    return description;
  }

  public String getExtra() {
    return extra;
  }

  public String getText() {
    return text;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getDetail() {
    return detail;
  }

  public String getHint() {
    return hint;
  }

  public String getTag() {
    return tag;
  }

  @NonNull
  public ActionSheetStyle getStyle() {
    // style can only become null through the public field, since the constructor sets it and
    // setStyle ignores null. In that case a fresh ActionStyle is created and kept.
    if (style == null) {
      style = new ActionStyle();
    }
    return style;
  }

  @Override
  public DtActionSheetItemBuilder setClickable(boolean c) {
    clickable = c;
    defaultClickable = c;
    return this;
  }

  public boolean isClickable() {
    return clickable;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public boolean hasSubtitleSet() {
    return hasSubtitle;
  }

  public boolean hasHintSet() {
    return hasHint;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public DtActionSheetItemBuilder setDescription(@NonNull CharSequence description) {
    if (description != null) {
      this.description = description;
    }
    return this;
  }

  public DtActionSheetItemBuilder setTag(@NonNull String tag) {
    if (tag != null) {
      this.tag = tag;
    }
    return this;
  }

}
