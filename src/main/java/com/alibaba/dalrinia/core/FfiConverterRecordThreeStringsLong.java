/*
 * Serializes FeedbackImage records field by field for RustBuffer transfer. The id, name and
 * mediaType strings go first, in that order, through FfiConverterString, followed by byteLength as
 * a single eight-byte long. serializedSize adds the three string sizes to the fixed eight bytes,
 * writeRecord emits the fields in that order, and read consumes them in the same order to build a
 * new FeedbackImage. FfiConverter.DefaultImpls drives these methods for whole-buffer lift and
 * lower on the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackImage;
import android.annotation.NonNull;

public final class FfiConverterRecordThreeStringsLong implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterRecordThreeStringsLong INSTANCE = new FfiConverterRecordThreeStringsLong(0);

    public FfiConverterRecordThreeStringsLong() {
    }

    @Override
    public FeedbackImage lift(RustBuffer.ByValue rbuf) {
        return (FeedbackImage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackImage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeRecord((FeedbackImage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((FeedbackImage) value);
    }

    @Override
    public FeedbackImage lift(Object value) {
        return (FeedbackImage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FeedbackImage liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FeedbackImage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull FeedbackImage value) {
        value.getClass();
        // Each string's size comes from FfiConverterString.computeSize, so the total follows the
        // encoded forms rather than the Java string lengths.
        long size = FfiConverterString.INSTANCE.computeSize(value.id) + FfiConverterString.INSTANCE.computeSize(value.name) + FfiConverterString.INSTANCE.computeSize(value.mediaType);
        ULongConverter.INSTANCE.getClass();
        // The eight bytes are for byteLength, which is written with putLong. For example, strings
        // sized 10, 12 and 14 give 36 + 8 = 44.
        return size + 8L;
    }

    @NonNull
    public FeedbackImage liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public FeedbackImage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FeedbackImage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull FeedbackImage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackImage read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The three reads must run in this order, because each starts where the previous one
        // ended: id, then name, then mediaType, as in writeRecord. The values go to the
        // constructor in read order.
        String str = FfiConverterString.INSTANCE.read(buf);
        String str2 = FfiConverterString.INSTANCE.read(buf);
        String str3 = FfiConverterString.INSTANCE.read(buf);
        ULongConverter.INSTANCE.getClass();
        // The long after the three strings becomes the fourth constructor argument; the getClass
        // call on ULongConverter only touches that instance.
        return new FeedbackImage(str, str2, str3, buf.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FeedbackImage) value);
    }

    public void writeRecord(@NonNull FeedbackImage value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.id, buf);
        FfiConverterString.INSTANCE.write(value.name, buf);
        FfiConverterString.INSTANCE.write(value.mediaType, buf);
        ULongConverter.INSTANCE.getClass();
        // byteLength goes last as a plain putLong, so it fills exactly the 8 bytes counted in
        // serializedSize.
        buf.putLong(value.byteLength);
    }

    public FfiConverterRecordThreeStringsLong(int i) {
    }
}
