/*
 * Lists each kind of rich text element with the string key that identifies it, such as "newLine"
 * or "orderedList". The static from forwards to the nested holder's findByType, which maps a key
 * back to its constant.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public enum RichTextType {
    Text("text"),
    At("at"),
    Link("link"),
    Image("image"),
    Video("video"),
    NewLine("newLine"),
    Divider("divider"),
    ParagraphSpace("paragraphSpace"),
    Quote("quote"),
    OrderedList("orderedList"),
    UnorderedList("unorderedList"),
    Table("table");

    /**
     * Key stored for each constant; getType returns it unchanged.
     */
    @NonNull
    private final String type;

    @NonNull
    public final String getType() {
        return this.type;
    }

    private RichTextType(String type) {
        this.type = type;
    }

    @JvmStatic
    @Nullable
    public static final RichTextType from(@Nullable String type) {
        return Companion.findByType(type);
    }

    @NonNull
    public static final RichTextType.Companion Companion = new Companion(0);

    public static final class Companion {

        @JvmStatic
        @Nullable
        public final RichTextType findByType(@Nullable String type) {
            for (RichTextType it : RichTextType.values()) {
                if (Intrinsics.areEqual(it.getType(), type)) {
                    return it;
                }
            }
            return null;
        }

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
