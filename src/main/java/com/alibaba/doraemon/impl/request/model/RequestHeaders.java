/*
 * Keeps a fixed number of header name/value pairs in one flat array, with each name at an even
 * index and its value at the next odd index. A Builder collects pairs in insertion order,
 * duplicates included, and build copies them into the array; newBuilder copies them back into a
 * new Builder. Lookups by name ignore case, and update rewrites values in place without changing
 * the number of pairs.
 */
package com.alibaba.doraemon.impl.request.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import android.annotation.NonNull;

/**
 * 请求头类
 */
public class RequestHeaders implements IHeaders {

    @NonNull
    private final String[] namesAndValues;

    public RequestHeaders(Builder builder) {
        List<String> nameValues = builder.namesAndValues;
        // Copying into a new array means later addHeader calls on the same builder do not change
        // this instance.
        this.namesAndValues = nameValues.toArray(new String[nameValues.size()]);
    }

    @Override
    public String name(int index) {
        // Indexes at or past size() give null; pair i maps to array slot 2i, so pair 2's name is
        // namesAndValues[4].
        if (index >= size()) {
            return null;
        }
        return namesAndValues[index * 2];
    }

    @Override
    public Set<String> names() {
        // Case-insensitive ordering merges "Accept" and "accept" into one entry, and names come
        // back sorted.
        TreeSet<String> result = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = size(); i < size; i++) {
            result.add(name(i));
        }
        return Collections.unmodifiableSet(result);
    }

    public Builder newBuilder() {
        Builder result = new Builder();

        for (int index = 0; index < size(); ++index) {
            result.addHeader(name(index), value(index));
        }

        return result;
    }

    @Override
    public int size() {
        // Integer division: with three pairs the array length is 6 and size is 3.
        return namesAndValues.length / 2;
    }

    @Override
    public Map<String, List<String>> toMultimap() {
        Map<String, List<String>> result = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = size(); i < size; i++) {
            // Keys are lowercased, and pairs whose value is null or empty are skipped, so a name
            // with only empty values is absent from the map.
            String name = name(i).toLowerCase(Locale.US);
            String value = value(i);
            if (value == null || value.isEmpty()) {
                continue;
            }

            List<String> values = result.get(name);
            if (values == null) {
                values = new ArrayList<String>(2);
                result.put(name, values);
            }
            values.add(value);
        }
        return result;
    }

    public void update(String header, String value) {
        if (null != header) {
            for (int index = 0; index < size(); ++index) {
                // Every matching pair is overwritten, not just the first; a header that is not
                // present is not added.
                if (header.equalsIgnoreCase(name(index))) {
                    namesAndValues[index * 2 + 1] = value;
                }
            }
        }
    }

    @Override
    public String value(int index) {
        if (index >= size()) {
            return null;
        }
        return namesAndValues[index * 2 + 1];
    }

    @Override
    public List<String> values(String name) {
        List<String> result = null;
        if (name == null) {
            return Collections.emptyList();
        }
        for (int i = 0, size = size(); i < size; i++) {
            if (name.equalsIgnoreCase(name(i))) {
                // The list is created only on the first match, so a name with no match returns the
                // shared empty list.
                if (result == null) {
                    result = new ArrayList<String>(2);
                }
                result.add(value(i));
            }
        }
        return result != null ? Collections.unmodifiableList(result) : Collections.<String>emptyList();
    }

    public static class Builder {
        final List<String> namesAndValues = new ArrayList<String>(20);

        public Builder addHeader(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value);
            return this;
        }

        public RequestHeaders build() {
            return new RequestHeaders(this);
        }
    }
}
