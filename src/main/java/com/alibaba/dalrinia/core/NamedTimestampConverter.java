/*
 * Converts a NamedTimestamp, made of a name and a long timestamp, to and from its buffer layout.
 * writeTo emits the name through StringConverter and then the timestamp as eight bytes. read takes
 * them back in that same order, and allocationSize adds the name's size to those eight bytes. The
 * Object-typed overrides cast and delegate to these methods, and the lift and lower helpers hand
 * this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NamedTimestamp;
import android.annotation.NonNull;

public final class NamedTimestampConverter implements FfiConverter {
    @NonNull
    public static final NamedTimestampConverter INSTANCE = new NamedTimestampConverter();

    public NamedTimestampConverter() {
    }

    @Override
    public NamedTimestamp lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        // A null passes the cast and continues into the typed lowering path; any other type throws
        // ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NamedTimestamp) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((NamedTimestamp) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Routes to the typed overload, so the reserved size is the name's size plus 8.
        return allocationSize((NamedTimestamp) obj);
    }

    @Override
    public NamedTimestamp liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

        // the timestamp is a fixed 8-byte long
        public long allocationSize(@NonNull NamedTimestamp namedTimestamp) {
        // For example, a name taking n bytes gives n + 8. The name's size comes from StringConverter,
        // the same converter that writes and reads it.
        return StringConverter.INSTANCE.size(namedTimestamp.name) + 8L;
    }

@NonNull
public NamedTimestamp liftValue(@NonNull RustBuffer.ByValue value) {
    // Casts the lifted value; it follows the same path as liftFromRustBufferAlt.
    return (NamedTimestamp) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@NonNull
public NamedTimestamp liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
    return (NamedTimestamp) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull NamedTimestamp namedTimestamp) {
    // Passes through the Object override, which casts and calls DefaultImpls.lowerIntoRustBuffer.
    return lowerToRustBuffer(namedTimestamp);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBufferAlt(@NonNull NamedTimestamp namedTimestamp) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, namedTimestamp);
}

@Override
@NonNull
public NamedTimestamp read(@NonNull ByteBuffer buffer) {
    // The name must be read before getLong runs. Java evaluates the arguments left to right, and
    // the name comes first in the buffer. getLong uses the buffer's current byte order, the same
    // order putLong uses in writeTo.
    return new NamedTimestamp(StringConverter.INSTANCE.read(buffer), buffer.getLong());
}

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((NamedTimestamp) obj);
    }

    public void writeTo(@NonNull NamedTimestamp namedTimestamp, @NonNull ByteBuffer buffer) {
        StringConverter.INSTANCE.write(namedTimestamp.name, buffer);
        // The timestamp directly follows the name with no separator or padding, which is where
        // read expects it.
        buffer.putLong(namedTimestamp.timestamp);
    }

    public NamedTimestampConverter(int marker) {
    }
}
