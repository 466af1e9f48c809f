/*
 * One entry of a list element: an optional prefix string, a list of rich text items that forms the
 * entry's content, and an optional margin. All three fields are public, nullable and directly
 * settable. Because the class is Serializable, every content item it references must also be
 * serializable for serialization to succeed.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ListDataItem implements Serializable {
    private static final long serialVersionUID = -1865921693841093749L;
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    @FieldTarget
    public String prefix;
    @Nullable
    @FieldTarget
    public List<BaseRichTextItem<?, ?>> content;
    @Nullable
    @FieldTarget
    public Integer margin;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
