/*
 * Common base for rich text items. Each item carries a type string, an optional fallback text and
 * minimum version, and data and style payloads whose types the subclasses fix. The constructor
 * sets the type from a RichTextType, though setType can overwrite it later. appendDesc calls the
 * overridable innerAppendDesc, which appends nothing by default, and returns the same builder so
 * calls can chain. By default, displayModel shows the item as itself.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.doraemon.performance.DDStringBuilder;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class BaseRichTextItem<D extends IData, S extends IStyle> implements Serializable {
    private static final long serialVersionUID = -1688534613751345385L;

    private String type;
    private String fallbackText;
    private String minSupportVersion;
    private D data;
    private S style;
    @NonNull
    public static final Companion Companion = new Companion(0);

    public BaseRichTextItem(@NonNull RichTextType richTextType) {
        // newLineItem compares this string with the NewLine type, so overwriting it later through
        // setType also changes that check.
        this.type = richTextType.getType();
    }

    @NonNull
    public List<BaseRichTextItem<? extends IData, ? extends IStyle>> displayModel() {
        // Returns a one-element list holding this item; ImageItem overrides it to return a
        // substitute instead.
        return CollectionsKt.listOf(this);
    }

    @NonNull
    public final String getType() {
        return this.type;
    }

    @Nullable
    public final String getFallbackText() {
        return this.fallbackText;
    }

    @Nullable
    public final String getMinSupportVersion() {
        return this.minSupportVersion;
    }

    @Nullable
    public final D getData() {
        return this.data;
    }

    @Nullable
    public final S getStyle() {
        return this.style;
    }

    public void innerAppendDesc(@NonNull DDStringBuilder builder) {
    }

    public final boolean newLineItem() {
        // True only when the stored type string equals the NewLine type string.
        return EqualityUtils.areEqual(this.type, RichTextType.NewLine.getType());
    }

    public final void setType(@NonNull String str) {
        this.type = str;
    }

    public final void setFallbackText(@Nullable String str) {
        this.fallbackText = str;
    }

    public final void setMinSupportVersion(@Nullable String str) {
        this.minSupportVersion = str;
    }

    public final void setData(@Nullable D data) {
        this.data = data;
    }

    public final void setStyle(@Nullable S s) {
        this.style = s;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public final DDStringBuilder appendDesc(@NonNull DDStringBuilder builder) {
        innerAppendDesc(builder);
        return builder;
    }
}
