/*
 * Serializes a Map<String, String> as a 4-byte entry count followed by each key and its value,
 * with the strings encoded by FfiConverterString. read rebuilds the map from the same layout and
 * returns it through Kotlin's toMap. allocationSize sums the encoded length of every key and value
 * and adds 4 for the count, so a buffer sized by it fits what write produces. Buffer-level lift
 * and lower pass this converter to FfiConverter.DefaultImpls, and the Object-typed overrides cast
 * to Map and delegate.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import kotlin.ULong;
import kotlin.collections.builders.MapBuilder;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ULongCollections;

@SourceDebugExtension({"SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterMapStringString\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,137861:1\n125#2:137862\n152#2,3:137863\n215#2,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterMapStringString\n*L\n136962#1:137862\n136962#1:137863,3\n136974#1:137866,2\n*E\n"})
public final class FfiConverterMapStringString implements FfiConverter {
    @NonNull
    public static final FfiConverterMapStringString Instance = new FfiConverterMapStringString(0);

    public FfiConverterMapStringString() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (Map<String, ? extends String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Map) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((Map) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((Map) o);
    }

    @Override
    public Object liftFfi(Object o) {
        return (Map<String, ? extends String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (Map<String, ? extends String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull Map<String, String> map) {
        map.getClass();
        // Holds one size per entry, the key's size plus the value's size, as an unsigned long; the
        // sizes are summed after the loop.
        ArrayList<ULong> arrayList = new ArrayList<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            long keySize = stringConverter.computeSize(key);
            ULongCollections.addULong(stringConverter.computeSize(value) + keySize, arrayList);
        }
        // Example: for {"a" -> "bc"} the result is computeSize("a") + computeSize("bc") + 4, where
        // the 4 covers the int count that write puts first. An empty map gives just 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(arrayList) + 4L;
    }

    @NonNull
    public Map<String, String> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public Map<String, String> liftFromRustBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull Map<String, String> map) {
        return toRustBuffer(map);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull Map<String, String> map) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, map);
    }

    @Override
    @NonNull
    public Map<String, String> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // This is the count header written by write; it decides how many key/value pairs the loop
        // consumes.
        int size = buffer.getInt();
        // The builder is presized to the declared count.
        Map<String, String> map = new MapBuilder<>(size);
        for (int i = 0; i < size; i++) {
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            // The key is read before the value because Java evaluates arguments left to right,
            // matching write's order. If a key repeats, put keeps the later value, so the result
            // can hold fewer entries than the count.
            map.put(stringConverter.read(buffer), stringConverter.read(buffer));
        }
        // Kotlin's toMap returns a separate map built from the builder's entries.
        return kotlin.collections.MapsKt.toMap(map);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((Map) o);
    }

    public void write(@NonNull Map<String, String> map, @NonNull ByteBuffer buffer) {
        map.getClass();
        buffer.getClass();
        // The entry count goes first; read needs it to know how many key/value pairs follow.
        buffer.putInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            stringConverter.write(key, buffer);
            // The value must follow its key directly, because read takes the strings in pairs.
            stringConverter.write(value, buffer);
        }
    }

    public FfiConverterMapStringString(int dummy) {
        this();
    }
}
