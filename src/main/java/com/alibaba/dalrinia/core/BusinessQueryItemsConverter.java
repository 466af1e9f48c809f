package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatBusinessQueryItem;
import unnamed.NonNull3;

/**
 * Converts the item list of a business query tool result (ResultItem.BusinessQuery.items): a
 * 4-byte count, then each ChatBusinessQueryItem as TripleConverter writes it.
 */
public final class BusinessQueryItemsConverter {
    @NonNull3
    public static final BusinessQueryItemsConverter INSTANCE = new BusinessQueryItemsConverter();

    private BusinessQueryItemsConverter() {
    }

    // 4 bytes for the element count plus the size of every element.
    public long computeSize(@NonNull3 List<ChatBusinessQueryItem> items) {
        long size = 4L;
        for (ChatBusinessQueryItem item : items) {
            size += TripleConverter.INSTANCE.computeSize(item);
        }
        return size;
    }

    @NonNull3
    public List<ChatBusinessQueryItem> read(@NonNull3 ByteBuffer buf) {
        int count = buf.getInt();
        ArrayList<ChatBusinessQueryItem> items = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            items.add(TripleConverter.INSTANCE.read(buf));
        }
        return items;
    }

    public void write(@NonNull3 List<ChatBusinessQueryItem> items, @NonNull3 ByteBuffer buf) {
        buf.putInt(items.size());
        for (ChatBusinessQueryItem item : items) {
            TripleConverter.INSTANCE.writeTyped(item, buf);
        }
    }
}
