package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Carries SeatRequestOutcome as a 4-byte, 1-based ordinal. Reordering or inserting constants
 * therefore changes what each wire value means.
 */
public final class SeatRequestConverter implements FfiConverter {

    /**
     * One shared instance is used; the converter has no fields.
     */
    @NonNull3
    public static final SeatRequestConverter INSTANCE = new SeatRequestConverter(0);

    public SeatRequestConverter() {
    }

    @Override
    public SeatRequestOutcome lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SeatRequestOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((SeatRequestOutcome) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf is called only for its null check, since every value takes the same 4 bytes.
        sizeOf((SeatRequestOutcome) value);
        return 4L;
    }

    @Override
    public SeatRequestOutcome liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SeatRequestOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull3 SeatRequestOutcome value) {
        value.getClass();
        // enum values travel as a 4-byte ordinal
        return 4;
    }

    @NonNull3
    public SeatRequestOutcome liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public SeatRequestOutcome liftUnchecked(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 SeatRequestOutcome value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull3 SeatRequestOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public SeatRequestOutcome read(@NonNull3 ByteBuffer buf) {
        SeatRequestOutcome seatRequestOutcome;
        try {
            // Wire value 1 selects the first constant. A value of 0, a negative value or anything
            // past the last constant indexes outside the array and lands in the catch.
            seatRequestOutcome = SeatRequestOutcome.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            seatRequestOutcome = null;
        }
        return seatRequestOutcome;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SeatRequestOutcome) value);
    }

    public void writeValue(@NonNull3 SeatRequestOutcome value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // ordinals on the wire are 1-based
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The int argument is not used.
     */
    public SeatRequestConverter(int marker) {
    }
}
