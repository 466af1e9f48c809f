/*
 * Converts nullable strings for the native boundary by putting a one-byte presence flag before the
 * non-null encoding of FfiConverterString. write emits 0 for null, or 1 followed by the string.
 * read reverses this, and allocationSize counts the flag plus the inner size. The Object-typed
 * overrides cast and forward, and the RustBuffer-level lift and lower calls pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class StringConverter implements com.alibaba.dalrinia.core.FfiConverterRustBuffer {
    @NonNull
    public static final com.alibaba.dalrinia.core.StringConverter INSTANCE = new com.alibaba.dalrinia.core.StringConverter(0);
    
    public StringConverter() {
    }
    
    @java.lang.Override()
    public Object liftBuffer(RustBuffer.ByValue value) {
        return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (String) value);
    }
    
    @java.lang.Override()
    public void write(Object value, ByteBuffer buf) {
        write((String) value, buf);
    }
    
    @java.lang.Override()
    public long allocationSize(Object value) {
        return allocationSize((String) value);
    }
    
    @java.lang.Override()
    public Object lift(Object value) {
        return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }
    
    @java.lang.Override()
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    /**
     * One presence byte, followed by the string itself when present.
     */
    public long allocationSize(@Nullable
    java.lang.String value) {
        // A null needs only the flag byte, so its size is 1 and no string bytes follow.
        if (value == null) {
            return 1L;
        }
        // The extra 1 is the flag byte that write puts before the inner string bytes.
        return FfiConverterString.INSTANCE.allocationSize(value) + 1L;
    }
    
    @Nullable
    public String liftValue(@NonNull
    RustBuffer.ByValue value) {
        return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Nullable
    public String liftValueFromRustBuffer(@NonNull
    RustBuffer.ByValue value) {
        return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable
    String value) {
        return lowerIntoRustBuffer(value);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable
    String value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }
    
    @java.lang.Override()
    @Nullable
    public java.lang.String read(@NonNull
    java.nio.ByteBuffer buf) {
        // Only a 0 flag means null. Any other byte, not just 1, is taken as present, and the
        // string is decoded from the bytes that follow.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterString.INSTANCE.read(buf);
    }
    
    @java.lang.Override()
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((String) value);
    }
    
    public void write(@Nullable
    java.lang.String value, @NonNull
    java.nio.ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The flag must come first, because read checks it before deciding whether to decode a
        // string.
        buf.put((byte) 1);
        FfiConverterString.INSTANCE.write(value, buf);
    }
    
    public StringConverter(int unused) {
    }
}
