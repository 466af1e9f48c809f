/*
 * Encodes SectionData as its first component, written by the group-key converter, followed
 * directly by its second, written by the display-row sequence converter. There is no header or
 * separator, so read must consume the parts in the same order that write produced them.
 * allocationSize is the sum of the two parts. The untyped overrides cast and forward to the typed
 * methods or to the DefaultImpls RustBuffer helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SectionData;

public final class PairConverter9 implements FfiConverter {
    @NonNull
    public static final PairConverter9 INSTANCE = new PairConverter9(0);
    
    public PairConverter9() {
    }
    
    @Override
    public Object liftBuffer(RustBuffer.ByValue value) {
        return (SectionData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SectionData)o);
    }
    
    @Override
    public void write(Object o, ByteBuffer buf) {
        write((SectionData)o, buf);
    }
    
    @Override
    public long allocationSize(Object o) {
        return allocationSize((SectionData)o);
    }
    
    @Override
    public Object lift(Object o) {
        return (SectionData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }
    
    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SectionData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    public long allocationSize(@NonNull final SectionData data) {
        long n = 0L;
        // Adds the two components' sizes; for example, 12 bytes for the first and 40 for the
        // second give 52.
        final long n2 = n + FfiConverterDesktopRemoteTaskGroupKey.instance.allocationSize(data.first) + FfiConverterSequenceDesktopRemoteTaskDisplayRow.INSTANCE.allocationSize(data.second);
        return n2;
    }
    
    @NonNull
    public SectionData lift(@NonNull final RustBuffer.ByValue value) {
        return (SectionData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @NonNull
    public SectionData liftUnchecked(@NonNull final RustBuffer.ByValue rbuf) {
        return (SectionData)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull final SectionData value) {
        return lowerIntoRustBuffer(value);
    }
    
    @NonNull
    public RustBuffer.ByValue lowerToValue(@NonNull final SectionData value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }
    
    @Override
    @NonNull
    public SectionData read(@NonNull final ByteBuffer buf) {
        // Reads first then second. Java evaluates constructor arguments left to right, which keeps
        // this order in line with write.
        return new SectionData(FfiConverterDesktopRemoteTaskGroupKey.instance.read(buf), FfiConverterSequenceDesktopRemoteTaskDisplayRow.INSTANCE.read(buf));
    }
    
    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SectionData)o);
    }
    
    public void write(@NonNull final SectionData value, @NonNull final ByteBuffer buf) {
        // The first component must be written before the second; swapping these two lines would
        // make read misparse the buffer.
        FfiConverterDesktopRemoteTaskGroupKey.instance.write(value.first, buf);
        FfiConverterSequenceDesktopRemoteTaskDisplayRow.INSTANCE.write(value.second, buf);
    }
    
    public PairConverter9(int i) {
    }
}
