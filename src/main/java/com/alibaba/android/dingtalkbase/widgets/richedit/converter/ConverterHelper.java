/*
 * Finds the last item of a given type in a list while looking past trailing NewLine items. The
 * static method forwards to a shared Companion instance that holds no state.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.converter;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.BaseRichTextItem;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType;

import java.util.List;
import java.util.ListIterator;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class ConverterHelper {
    @NonNull
    public static final Companion companion = new Companion(0);

    @JvmStatic
    @Nullable
    public static final BaseRichTextItem<?, ?> findLastItem(@Nullable List<? extends BaseRichTextItem<?, ?>> list, @NonNull RichTextType richTextType) {
        return companion.findLastItem(list, richTextType);
    }

    public static final class Companion {
        @JvmStatic
        @Nullable
        public final BaseRichTextItem<?, ?> findLastItem(@Nullable List<? extends BaseRichTextItem<?, ?>> list, @NonNull RichTextType richTextType) {
            // getClass() forces a NullPointerException when the type is null.
            richTextType.getClass();
            if (list == null) {
                return null;
            } else {
                // The iterator starts past the end so the loop can walk backwards.
                ListIterator listIterator = list.listIterator(list.size());

                BaseRichTextItem baseRichTextItem;
                // Trailing newlines are skipped and only the first other item is compared. For
                // [Text, Link, NewLine] with type Link the result is the Link; with Text it is
                // null. An empty or all-newline list also gives null.
                do {
                    if (!listIterator.hasPrevious()) {
                        return null;
                    }

                    baseRichTextItem = (BaseRichTextItem)listIterator.previous();
                } while(Intrinsics.areEqual(baseRichTextItem.getType(), RichTextType.NewLine.getType()));

                return Intrinsics.areEqual(baseRichTextItem.getType(), richTextType.getType())? baseRichTextItem : null;
            }
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
