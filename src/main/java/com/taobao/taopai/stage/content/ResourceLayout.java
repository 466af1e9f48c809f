/*
 * Describes the record layout used by LayoutBuffer. A Builder collects entries, and the
 * constructor flattens them into a names array and an int array with four ints per entry. The
 * static helpers search and index those arrays without needing an instance.
 */
package com.taobao.taopai.stage.content;

import java.util.ArrayList;

import android.annotation.NonNull;

public class ResourceLayout {

    static public final int KIND_ZERO = 0;

    static public final int KIND_ONE = 1;

    static public final int KIND_TWO = 2;

    static public final int KIND_THREE = 3;

    static public final int KIND_FOUR = 4;

    static public final class LayoutEntry {

        public int key;

        public int offset;

        public String name;

        public int length;

        public int count;
    }

    static public class Builder {

        public final ArrayList<LayoutEntry> entries = new ArrayList<>();

        public int stride;

        public Builder addEntry(int key, String name, int offset, int count, int length) {
            final LayoutEntry entry = new LayoutEntry();
            entry.key = key;
            entry.name = name;
            entry.offset = offset;
            entry.count = count;
            entry.length = length;

            entries.add(entry);

            return this;
        }

        public Builder addValue(int key, int length) {
            // Each of these helpers adds an entry with no name, offset 0 and count 1; only
            // addEntryWithCount sets a different count.
            return addEntry(key, null, 0, 1, length);
        }

        public Builder addFlag(int key, int length) {
            return addEntry(key, null, 0, 1, length);
        }

        public Builder addEntryWithCount(int key, int count, int length) {
            return addEntry(key, null, 0, count, length);
        }

        public Builder addRange(int key, int length) {
            return addEntry(key, null, 0, 1, length);
        }

        public Builder addIndex(int key, int length) {
            return addEntry(key, null, 0, 1, length);
        }

        public ResourceLayout build() {
            return new ResourceLayout(this);
        }

        public Builder setStride(int stride) {
            this.stride = stride;
            return this;
        }
    }

    static public int indexOfName(@NonNull String[] sa, @NonNull String name) {
        for (int i = 0; i < sa.length; ++i) {
            // Calls equals on each stored name, so a null name, as the helper methods add, throws
            // NullPointerException before any later match.
            if (sa[i].equals(name)) {
                return i;
            }
        }

        return -1;
    }

    static public int indexOfKey(@NonNull int[] ia, int key) {
        // Only the key slot of each 4-int record is searched. For example, data [258,0,1,8,
        // 272,0,1,16] with key 272 gives 1, and a missing key gives -1.
        for (int i = 0; i < ia.length / 4; ++i) {
            if (key == ia[i * 4]) {
                return i;
            }
        }

        return -1;
    }

    static public String nameAt(String[] sa, int index) {
        return sa[index];
    }

    static public int offsetAt(int[] offsets, int index) {
        // Reads the fourth slot of the record, which the constructor fills from entry.length.
        return offsets[(index * 4) + 3];
    }

    public final LayoutEntry[] entries;

    public final String[] names;

    public final int[] data;

    public final int stride;

    public ResourceLayout(Builder builder) {
        // stride stays 0 unless setStride was called.
        stride = builder.stride;

        final ArrayList<LayoutEntry> list = builder.entries;
        final int n = list.size();
        // toArray copies the list, so entries added to the Builder later are not seen, though the
        // LayoutEntry objects themselves are shared.
        entries = list.toArray(new LayoutEntry[0]);
        final int[] data = new int[n * 4];
        final String[] names = new String[n];

        for (int i = 0; i < n; ++i) {
            final LayoutEntry entry = list.get(i);
            names[i] = entry.name;
            final int j = i * 4;
            // Each record holds key, offset, count and length in that order; the writes run out of
            // order but fill all four slots.
            data[j + 0] = entry.key;
            data[j + 2] = entry.count;
            data[j + 1] = entry.offset;
            data[j + 3] = entry.length;
        }

        this.names = names;
        this.data = data;
    }

    public int[] getData() {
        // The arrays are returned without copying, so LayoutBuffer and this layout share them.
        return data;
    }

    public int getStride() {
        return stride;
    }

    public String[] getNames() {
        return names;
    }
}
