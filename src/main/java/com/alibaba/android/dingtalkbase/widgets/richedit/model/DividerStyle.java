/*
 * Layout values for a divider: a height and four margins, each a nullable Float that starts null
 * and is set on its own. No default or range check is applied here, so null, zero or negative
 * values pass through unchanged to whatever reads them.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DividerStyle implements IStyle {
    /**
     * Boxed Float, so null can mean the value was not given; a plain float field would default to
     * 0.
     */
    @Nullable
    private Float dividerHeight;

    private static final long serialVersionUID = -7622395826883821796L;
    /**
     * The four margins are independent, so setting one leaves the others null.
     */
    @Nullable
    private Float marginBottom;
    @Nullable
    private Float marginLeft;
    @Nullable
    private Float marginRight;
    @Nullable
    private Float marginTop;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public DividerStyle() {
    }

    @Nullable
    public final Float getDividerHeight() {
        return this.dividerHeight;
    }

    @Nullable
    public final Float getMarginBottom() {
        return this.marginBottom;
    }

    @Nullable
    public final Float getMarginLeft() {
        return this.marginLeft;
    }

    @Nullable
    public final Float getMarginRight() {
        return this.marginRight;
    }

    @Nullable
    public final Float getMarginTop() {
        return this.marginTop;
    }

    public final void setDividerHeight(@Nullable Float f) {
        this.dividerHeight = f;
    }

    public final void setMarginBottom(@Nullable Float f) {
        this.marginBottom = f;
    }

    public final void setMarginLeft(@Nullable Float f) {
        this.marginLeft = f;
    }

    public final void setMarginRight(@Nullable Float f) {
        this.marginRight = f;
    }

    public final void setMarginTop(@Nullable Float f) {
        this.marginTop = f;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
