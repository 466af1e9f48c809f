/*
 * Holds one dialog item's text, id, font style and enabled, clickable and visible flags, with
 * chainable setters. Clickability is derived: the caller's request is kept in clickableBase, and
 * the effective clickable value is that request combined with enabled.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.content.Context;

import com.alibaba.android.dingtalkui.dialog.style.NormalStyle;

import unnamed.FontSpec;
import unnamed.ItemBuilder;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtDialogItemBuilder implements ItemBuilder {

    public Context context;

    public String text;

    @Nullable
    public FontSpec style = new NormalStyle();

    public long id;

    public boolean enabled = true;

    /**
     * Remembers the last value passed to setClickable so that setEnabled(true) can restore it.
     */
    public boolean clickableBase = true;

    public boolean clickable = true;

    /**
     * No setter here changes this flag, so it stays true unless the public field is assigned
     * directly.
     */
    public boolean visible = true;

    public DtDialogItemBuilder(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public DtDialogItemBuilder setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    public DtDialogItemBuilder setText(@NonNull String text) {
        this.text = text;
        return this;
    }

    @Override
    public DtDialogItemBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            // Re-enabling restores the requested clickability. For example, setClickable(true),
            // then setEnabled(false), then setEnabled(true) ends with clickable true.
            clickable = clickableBase;
        } else {
            clickable = false;
        }
        return this;
    }

    @Override
    public DtDialogItemBuilder setTextRes(int resId) {
        // With a null context the call does nothing, and the text keeps its previous value.
        if (context != null) {
            setText(context.getResources().getString(resId));
        }
        return this;
    }

    @Override
    public DtDialogItemBuilder setStyle(@NonNull FontSpec style) {
        this.style = style;
        return this;
    }

    public String getText() {
        return text;
    }

    @NonNull
    public FontSpec getStyle() {
        // Replaces a null style lazily, so callers always get a non-null FontSpec.
        if (style == null) {
            style = new NormalStyle();
        }

        return style;
    }

    @Override
    public long getId() {
        return id;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public DtDialogItemBuilder setClickable(boolean clickable) {
        // While the item is disabled it stays unclickable even if true is passed. For example,
        // with enabled false, setClickable(true) gives clickable false but clickableBase true.
        this.clickable = clickable && enabled;
        this.clickableBase = clickable;
        return this;
    }
}
