/*
 * Serializes a ConfigResponse as two nullable parts back to back: the profile content through
 * NullableProfileContentConverter, then the entry through OptionalEntryConverter. Any presence
 * marking comes from those two converters, since this class adds no bytes of its own. Lift and
 * lower go through FfiConverter.DefaultImpls with this converter, and the Object overrides cast to
 * ConfigResponse before calling the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConfigResponse;
import android.annotation.NonNull;

public final class FfiConverterTwoFieldRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterTwoFieldRecord INSTANCE = new FfiConverterTwoFieldRecord(0);

    public FfiConverterTwoFieldRecord() {
    }

    public FfiConverterTwoFieldRecord(int i) {
    }

    @Override
    public long allocationSize(final Object value) {
        return computeSize((ConfigResponse) value);
    }

    @NonNull
    public final ConfigResponse liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (ConfigResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final ConfigResponse liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ConfigResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public Object liftFfi(final Object o) {
        return liftFrom((RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return liftFromBuffer(rbuf);
    }

    @Override
    public Object lift(final RustBuffer.ByValue value) {
        return liftFrom(value);
    }

    /**
     * Profile content first, entry second; read relies on this order because the parts carry no
     * names.
     */
    public final void write(@NonNull ConfigResponse value, @NonNull ByteBuffer buf) {
        NullableProfileContentConverter.INSTANCE.write(value.profileContent, buf);
        OptionalEntryConverter.INSTANCE.write(value.entry, buf);
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@NonNull ConfigResponse value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ConfigResponse value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConfigResponse) value);
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((ConfigResponse) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((ConfigResponse) value, buf);
    }

    /**
     * Plain sum of the two part sizes, since write puts nothing between them; if the parts report
     * 1 and 12 bytes, the result is 13.
     */
    public long computeSize(@NonNull ConfigResponse value) {
        return NullableProfileContentConverter.INSTANCE.computeSize(value.profileContent)
        + OptionalEntryConverter.INSTANCE.computeSize(value.entry);
    }

    @Override
    @NonNull
    public ConfigResponse read(@NonNull ByteBuffer buf) {
        // Left-to-right argument evaluation makes the profile content read come before the entry
        // read, as write requires.
        return new ConfigResponse(
                NullableProfileContentConverter.INSTANCE.read(buf),
                OptionalEntryConverter.INSTANCE.read(buf)
        );
    }
}
