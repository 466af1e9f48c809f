/*
 * Encodes a WebsiteMembersPresentation as its phase, written through WebsiteMembersPhaseConverter,
 * followed by one byte for canLoadMore. It decodes the two in the same order. The lift and lower
 * methods delegate to FfiConverter.DefaultImpls with this converter, while read and writeRecord do
 * the byte work. The encoded size is taken as a fixed 5 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.WebsiteMembersPresentation;

public final class FfiConverterTypeFlaggedRecord2 implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeFlaggedRecord2 INSTANCE = new FfiConverterTypeFlaggedRecord2(0);

    public FfiConverterTypeFlaggedRecord2() {

    }

    @Override
    public WebsiteMembersPresentation lift(RustBuffer.ByValue xvalue) {
        return (WebsiteMembersPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xvalue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object xvalue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteMembersPresentation) xvalue);
    }

    @Override
    public void write(Object xvalue, ByteBuffer buf) {
        writeRecord((WebsiteMembersPresentation) xvalue, buf);
    }

    /**
     * Returns the constant 5 that matches sizeOfRecord's layout; sizeOfRecord is still called, but
     * its result is not used.
     */
    @Override
    public long allocationSize(Object xvalue) {
        sizeOfRecord((WebsiteMembersPresentation) xvalue);
        return 5;
    }

    @Override
    public WebsiteMembersPresentation liftFfi(Object xvalue) {
        return (WebsiteMembersPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) xvalue);
    }

    @Override
    public WebsiteMembersPresentation liftFromRustBuffer(RustBuffer.ByValue xrbuf) {
        return (WebsiteMembersPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xrbuf);
    }

    /**
     * The phase size reported by WebsiteMembersPhaseConverter is computed and dropped, so the
     * result is 5 whatever the phase holds.
     */
    public long sizeOfRecord(@NonNull WebsiteMembersPresentation value) {
        WebsiteMembersPhaseConverter.INSTANCE.sizeOfValue(value.phase);
        // 4 bytes for the phase and 1 byte for the flag
        return 5L;
    }

    @NonNull
    public WebsiteMembersPresentation liftRecord(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WebsiteMembersPresentation liftRecordBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull WebsiteMembersPresentation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecordBuffer(@NonNull WebsiteMembersPresentation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsiteMembersPresentation read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the phase is read before the flag
        // byte, the same order writeRecord writes them in.
        return new WebsiteMembersPresentation(WebsiteMembersPhaseConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WebsiteMembersPresentation) obj);
    }

    public void writeRecord(@NonNull WebsiteMembersPresentation value, @NonNull ByteBuffer buf) {
        WebsiteMembersPresentation xvalue = value;
        WebsiteMembersPhaseConverter xphaseInts = WebsiteMembersPhaseConverter.INSTANCE;
        xphaseInts.writeValue(xvalue.phase, buf);
        // The flag goes out as 1 for true and 0 for false, after the phase; it is the fifth byte
        // counted by sizeOfRecord.
        buf.put((byte) (xvalue.canLoadMore ? 1 : 0));
    }

    // Used to create INSTANCE.
    public FfiConverterTypeFlaggedRecord2(int marker) {

    }
}
