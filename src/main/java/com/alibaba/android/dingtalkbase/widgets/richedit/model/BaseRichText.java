/*
 * Top-level rich text document: an ordered list of items plus version fields, a fallback text and
 * a nested translation map. With the plain constructor every field is nullable and starts null.
 * empty() and Companion.createDefault instead give a fresh item list, version and minimum version
 * both "1.2", and a localized fallback hint. The class is Serializable and its items are
 * BaseRichTextItem, which is Serializable as well.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class BaseRichText implements Serializable {

    private static final long serialVersionUID = -512977106707768622L;
    @Nullable
    private List<BaseRichTextItem<?, ?>> items;
    @Nullable
    private String version;
    @Nullable
    private String minSupportVersion;
    @Nullable
    private String fallbackText;
    /**
     * Two-level map from a string key to a string-to-string map; it stays null until set.
     */
    @Nullable
    private Map<String, Map<String, String>> translateMap;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public BaseRichText() {
    }

    /**
     * A new empty document (Companion.createDefault): its own empty item list.
     */
    @NonNull
    public static BaseRichText empty() {
        return Companion.createDefault();
    }

    @Nullable
    public final List<BaseRichTextItem<?, ?>> getItems() {
        return this.items;
    }

    @Nullable
    public final String getVersion() {
        return this.version;
    }

    @Nullable
    public final String getMinSupportVersion() {
        return this.minSupportVersion;
    }

    @Nullable
    public final String getFallbackText() {
        return this.fallbackText;
    }

    @Nullable
    public final Map<String, Map<String, String>> getTranslateMap() {
        return this.translateMap;
    }

    public final void setItems(@Nullable List<BaseRichTextItem<?, ?>> list) {
        this.items = list;
    }

    public final void setVersion(@Nullable String str) {
        this.version = str;
    }

    public final void setMinSupportVersion(@Nullable String str) {
        this.minSupportVersion = str;
    }

    public final void setFallbackText(@Nullable String str) {
        this.fallbackText = str;
    }

    public final void setTranslateMap(@Nullable Map<String, Map<String, String>> map) {
        this.translateMap = map;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }

        @NonNull
        public final BaseRichText createDefault() {
            BaseRichText baseRichText = new BaseRichText();
            // A new ArrayList is made on each call, so documents built here never share an item
            // list and callers can add items to it.
            baseRichText.setItems(new ArrayList<>());
            // Version and minimum supported version start equal, both "1.2".
            baseRichText.setVersion("1.2");
            baseRichText.setMinSupportVersion("1.2");
            // The fallback hint is read from resources when createDefault runs, so it follows the
            // locale active at that moment.
            baseRichText.setFallbackText(ContextUtils.getStringLegacy(R.string.dt_im_richtext_fallback_hint));
            return baseRichText;
        }
    }
}
