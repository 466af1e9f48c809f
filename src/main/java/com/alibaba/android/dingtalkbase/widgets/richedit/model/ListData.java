/*
 * Describes a list element's data: an ordered list of ListDataItem entries and a ListRule, which
 * fastjson reads and writes under the JSON key "rules" instead of the field name. The static
 * helpers getLastItem and addItem forward to the nested holder. That holder tolerates a null
 * ListData and a null items list, and creates the list on the first append.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FieldTarget;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.JvmStatic;

public final class ListData implements IData {
    private static final long serialVersionUID = 5855280111369903731L;
    @NonNull
    public static final Companion Companion = new Companion(0);
    @Nullable
    @FieldTarget
    public List<ListDataItem> items;
    @Nullable
    @FieldTarget
    @JSONField(name = "rules")
    public ListRule rule;

    @JvmStatic
    @Nullable
    public static final ListDataItem getLastItem(@Nullable ListData data) {
        return Companion.lastItemOf(data);
    }

    @JvmStatic
    public static final void addItem(@Nullable ListData data, @NonNull ListDataItem item) {
        Companion.appendItem(data, item);
    }

    public static final class Companion {
        public Companion() {
        }

        @JvmStatic
        @Nullable
        public final ListDataItem lastItemOf(@Nullable ListData listData) {
            if (listData == null) {
                return null;
            } else {
                List<ListDataItem> items = listData.items;
                return items != null ? CollectionsKt.lastOrNull(items) : null;
            }
        }

        @JvmStatic
        public final void appendItem(@Nullable ListData listData, @NonNull ListDataItem dataItem) {
            if (listData != null) {
                List<ListDataItem> items = listData.items;
                if (items == null) {
                    items = new ArrayList<>();
                    listData.items = items;
                }

                if (items != null) {
                    items.add(dataItem);
                }
            }

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
