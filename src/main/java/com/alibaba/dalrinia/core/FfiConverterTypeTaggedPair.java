/*
 * Encodes an ArtifactSize as its name string, written through FfiConverterString, followed by its
 * tier, written through ChatArtifactSizeTierConverter, and decodes the two in that order. Sizing
 * adds the name's computed size to a fixed 4 bytes for the tier. The lift and lower methods pass
 * this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ArtifactSize;
import android.annotation.NonNull;

public final class FfiConverterTypeTaggedPair implements FfiConverter {

    @NonNull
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

    /**
     * Delegates to sizeOfTagged, so the size varies with the length of the name.
     */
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
     * For example, a name whose computed size is 9 gives 13; the tier's own computeSize result is
     * dropped in favour of the constant.
     */
    public long sizeOfTagged(@NonNull ArtifactSize value) {
        FfiConverterString xtagToRust;
        ArtifactSize xvalue = value;
        xtagToRust = FfiConverterString.INSTANCE;
        long xvalueSize = xtagToRust.computeSize(xvalue.name);
        ChatArtifactSizeTierConverter metadataToRust = ChatArtifactSizeTierConverter.INSTANCE;
        metadataToRust.computeSize(xvalue.tier);
        // the tier always takes 4 bytes
        return xvalueSize + 4L;
    }

    @NonNull
    public ArtifactSize liftTagged(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ArtifactSize liftTaggedBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerTagged(@NonNull ArtifactSize value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTaggedBuffer(@NonNull ArtifactSize value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ArtifactSize read(@NonNull ByteBuffer buf) {
        FfiConverterString tagToRust = FfiConverterString.INSTANCE;
        ChatArtifactSizeTierConverter metadataToRust = ChatArtifactSizeTierConverter.INSTANCE;
        // The name is read before the tier because arguments are evaluated left to right; this
        // must match writeTagged and change along with it.
        return new ArtifactSize(tagToRust.read(buf), metadataToRust.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ArtifactSize) obj);
    }

    /**
     * Writes the name and then the tier, the order read expects and the two parts sizeOfTagged
     * counts.
     */
    public void writeTagged(@NonNull ArtifactSize value, @NonNull ByteBuffer buf) {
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
