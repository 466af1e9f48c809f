package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ArtifactSize;
import unnamed.NonNull3;

/**
 * ArtifactSize is sent as its name string followed by its tier.
 */
public final class FfiConverterTypeTaggedPair implements FfiConverter {

    @NonNull3
    public static final FfiConverterTypeTaggedPair INSTANCE = new FfiConverterTypeTaggedPair(0);

    public FfiConverterTypeTaggedPair() {

    }

    @Override
    public ArtifactSize lift(RustBuffer.ByValue xvalue) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xvalue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object xvalue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ArtifactSize) xvalue);
    }

    @Override
    public void write(Object xvalue, ByteBuffer buf) {
        writeTagged((ArtifactSize) xvalue, buf);
    }

    @Override
    public long allocationSize(Object xvalue) {
        return sizeOfTagged((ArtifactSize) xvalue);
    }

    @Override
    public ArtifactSize liftFfi(Object xvalue) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) xvalue);
    }

    @Override
    public ArtifactSize liftFromRustBuffer(RustBuffer.ByValue xrbuf) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xrbuf);
    }

    /**
     * The size is the name's string size plus 4 for the tier. For example, a name taking 10 bytes
     * gives 14.
     */
    public long sizeOfTagged(@NonNull3 ArtifactSize value) {
        FfiConverterString xtagToRust;
        ArtifactSize xvalue = value;
        xtagToRust = FfiConverterString.INSTANCE;
        long xvalueSize = xtagToRust.computeSize(xvalue.name);
        ChatArtifactSizeTierConverter metadataToRust = ChatArtifactSizeTierConverter.INSTANCE;
        // This result is dropped. The fixed 4 holds only while ChatArtifactSizeTierConverter
        // writes 4 bytes.
        metadataToRust.computeSize(xvalue.tier);
        // the tier always takes 4 bytes
        return xvalueSize + 4L;
    }

    @NonNull3
    public ArtifactSize liftTagged(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public ArtifactSize liftTaggedBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTagged(@NonNull3 ArtifactSize value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTaggedBuffer(@NonNull3 ArtifactSize value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ArtifactSize read(@NonNull3 ByteBuffer buf) {
        FfiConverterString tagToRust = FfiConverterString.INSTANCE;
        ChatArtifactSizeTierConverter metadataToRust = ChatArtifactSizeTierConverter.INSTANCE;
        // Arguments are evaluated left to right, so the name is read before the tier, matching
        // writeTagged.
        return new ArtifactSize(tagToRust.read(buf), metadataToRust.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ArtifactSize) obj);
    }

    public void writeTagged(@NonNull3 ArtifactSize value, @NonNull3 ByteBuffer buf) {
        FfiConverterString xtagToRust = FfiConverterString.INSTANCE;
        ArtifactSize xvalue = value;
        xtagToRust.write(xvalue.name, buf);
        ChatArtifactSizeTierConverter xmetadataWrite = ChatArtifactSizeTierConverter.INSTANCE;
        xmetadataWrite.writeValue(xvalue.tier, buf);
    }

    // Used to create INSTANCE.
    public FfiConverterTypeTaggedPair(int marker) {

    }
}
