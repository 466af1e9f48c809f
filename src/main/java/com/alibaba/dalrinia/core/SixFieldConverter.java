/*
 * Serializes a DesktopRemoteArtifactMember as six strings, each through StringConverter, in a
 * fixed order: itemId, artifactId, resourceIdentity, displayName, name and mimeType. sizeOf sums
 * the six string sizes, writeValue emits them in that order, and read rebuilds the member from six
 * consecutive string reads. Lifting and lowering go through FfiConverter.DefaultImpls, and
 * INSTANCE is a shared singleton with no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteArtifactMember;
import android.annotation.NonNull;

public final class SixFieldConverter implements FfiConverter {

    @NonNull
    public static final SixFieldConverter INSTANCE = new SixFieldConverter(0);

    public SixFieldConverter() {
    }

    @Override
    public DesktopRemoteArtifactMember lift(RustBuffer.ByValue byValue) {
        return (DesktopRemoteArtifactMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        // Casts to DesktopRemoteArtifactMember before lowering, so passing any other type throws
        // ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactMember) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((DesktopRemoteArtifactMember) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((DesktopRemoteArtifactMember) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        // The argument is cast to RustBuffer.ByValue, so any other type throws ClassCastException.
        return (DesktopRemoteArtifactMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemoteArtifactMember liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteArtifactMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull DesktopRemoteArtifactMember desktopRemoteArtifactMember) {
        // No separators or headers are added between fields. For example, six strings each sized 5
        // bytes give exactly 30.
        return StringConverter.INSTANCE.sizeOf(desktopRemoteArtifactMember.itemId) + StringConverter.INSTANCE.sizeOf(desktopRemoteArtifactMember.artifactId) + StringConverter.INSTANCE.sizeOf(desktopRemoteArtifactMember.resourceIdentity) + StringConverter.INSTANCE.sizeOf(desktopRemoteArtifactMember.displayName) + StringConverter.INSTANCE.sizeOf(desktopRemoteArtifactMember.name) + StringConverter.INSTANCE.sizeOf(desktopRemoteArtifactMember.mimeType);
    }

    @NonNull
    public DesktopRemoteArtifactMember liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteArtifactMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DesktopRemoteArtifactMember liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteArtifactMember) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteArtifactMember desktopRemoteArtifactMember) {
        return lowerIntoRustBuffer(desktopRemoteArtifactMember);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteArtifactMember desktopRemoteArtifactMember) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteArtifactMember);
    }

    @Override
    @NonNull
    public DesktopRemoteArtifactMember read(@NonNull ByteBuffer byteBuffer) {
        // Every field is a string, so the six reads look interchangeable. Only left-to-right
        // argument evaluation and the constructor's parameter order tie each read to its field, so
        // reordering either side would swap values without any parse error.
        return new DesktopRemoteArtifactMember(StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((DesktopRemoteArtifactMember) obj);
    }

    public void writeValue(@NonNull DesktopRemoteArtifactMember desktopRemoteArtifactMember, @NonNull ByteBuffer byteBuffer) {
        // This write order fixes the layout. It has to match the parameter order of the
        // constructor call in read.
        StringConverter.INSTANCE.writeValue(desktopRemoteArtifactMember.itemId, byteBuffer);
        StringConverter.INSTANCE.writeValue(desktopRemoteArtifactMember.artifactId, byteBuffer);
        StringConverter.INSTANCE.writeValue(desktopRemoteArtifactMember.resourceIdentity, byteBuffer);
        StringConverter.INSTANCE.writeValue(desktopRemoteArtifactMember.displayName, byteBuffer);
        StringConverter.INSTANCE.writeValue(desktopRemoteArtifactMember.name, byteBuffer);
        // mimeType is written last, so it is also the last string read.
        StringConverter.INSTANCE.writeValue(desktopRemoteArtifactMember.mimeType, byteBuffer);
    }

    public SixFieldConverter(int i) {
    }
}
