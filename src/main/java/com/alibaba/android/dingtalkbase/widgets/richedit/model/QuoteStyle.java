/*
 * Styles a quote block with four nullable colour strings: a background colour and a border colour,
 * each given separately for dark and light appearance. Nothing here validates the strings or picks
 * between the two variants; the getters and setters only store and return them.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QuoteStyle implements IStyle {

    private static final long serialVersionUID = 3003615760635108921L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Background colour for dark appearance. Its light counterpart is bgLightColor, and either one
     * may be null on its own.
     */
    @Nullable
    private String bgDarkColor;
    @Nullable
    private String bgLightColor;
    /**
     * Border colours follow the same dark and light pairing as the background colours.
     */
    @Nullable
    private String borderDarkColor;
    @Nullable
    private String borderLightColor;

    @Nullable
    public final String getBgDarkColor() {
        return bgDarkColor;
    }

    @Nullable
    public final String getBgLightColor() {
        return bgLightColor;
    }

    @Nullable
    public final String getBorderDarkColor() {
        return borderDarkColor;
    }

    @Nullable
    public final String getBorderLightColor() {
        return borderLightColor;
    }

    public final void setBgDarkColor(@Nullable String value) {
        bgDarkColor = value;
    }

    public final void setBgLightColor(@Nullable String value) {
        bgLightColor = value;
    }

    public final void setBorderDarkColor(@Nullable String value) {
        borderDarkColor = value;
    }

    public final void setBorderLightColor(@Nullable String value) {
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
