package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * Quote block colours, with separate light and dark values for background and border. Each of the
 * four may be null on its own, so setting one theme's colour says nothing about the other.
 */
public final class QuoteStyle implements IStyle {

    private static final long serialVersionUID = 3003615760635108921L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Colours are kept as plain strings. Nothing here parses them or checks their format.
     */
    @Nullable2
    private String bgDarkColor;
    @Nullable2
    private String bgLightColor;
    @Nullable2
    private String borderDarkColor;
    @Nullable2
    private String borderLightColor;

    @Nullable2
    public final String getBgDarkColor() {
        return bgDarkColor;
    }

    @Nullable2
    public final String getBgLightColor() {
        return bgLightColor;
    }

    @Nullable2
    public final String getBorderDarkColor() {
        return borderDarkColor;
    }

    @Nullable2
    public final String getBorderLightColor() {
        return borderLightColor;
    }

    public final void setBgDarkColor(@Nullable2 String value) {
        bgDarkColor = value;
    }

    public final void setBgLightColor(@Nullable2 String value) {
        bgLightColor = value;
    }

    public final void setBorderDarkColor(@Nullable2 String value) {
        borderDarkColor = value;
    }

    public final void setBorderLightColor(@Nullable2 String value) {
        borderLightColor = value;
    }

    public static final class Companion {

        public Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
            this();
        }

    }
}
