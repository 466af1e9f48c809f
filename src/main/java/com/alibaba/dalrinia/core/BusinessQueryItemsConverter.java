package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatBusinessQueryItem;
import android.annotation.NonNull;

/**
 * Converts the item list of a business query tool result (ResultItem.BusinessQuery.items): a
 * 4-byte count, then each ChatBusinessQueryItem as TripleConverter writes it.
 */
public final class BusinessQueryItemsConverter {
    @NonNull
    public static final BusinessQueryItemsConverter INSTANCE = new BusinessQueryItemsConverter();

    private BusinessQueryItemsConverter() {
    }

    // 4 bytes for the element count plus the size of every element.
    public long computeSize(@NonNull List<ChatBusinessQueryItem> items) {
        long size = 4L;
        for (ChatBusinessQueryItem item : items) {
            size += TripleConverter.INSTANCE.computeSize(item);
        }
        return size;
    }

    @NonNull
    public List<ChatBusinessQueryItem> read(@NonNull ByteBuffer buf) {
        int count = buf.getInt();
        ArrayList<ChatBusinessQueryItem> items = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            items.add(TripleConverter.INSTANCE.read(buf));
        }
        return items;
    }

    public void write(@NonNull List<ChatBusinessQueryItem> items, @NonNull ByteBuffer buf) {
        buf.putInt(items.size());
        for (ChatBusinessQueryItem item : items) {
            TripleConverter.INSTANCE.writeTyped(item, buf);
        }
    }
}
