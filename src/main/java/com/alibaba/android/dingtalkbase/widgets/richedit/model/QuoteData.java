/*
 * Holds the body of a quote element as a nullable list of any kind of rich text item, so a quote
 * can nest text, links, lists or other items. The getter returns the stored list itself, so
 * changes made through it alter this quote's content.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class QuoteData implements IData {
    
    private static final long serialVersionUID = -2688982877625425193L;
    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    private List<BaseRichTextItem<?, ?>> content;

    @Nullable
    public final List<BaseRichTextItem<?, ?>> getContent() {
        return content;
    }

    public final void setContent(@Nullable List<BaseRichTextItem<?, ?>> value) {
        content = value;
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
