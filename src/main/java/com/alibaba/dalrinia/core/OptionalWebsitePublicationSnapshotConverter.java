/*
 * Encodes an optional WebsitePublicationSnapshot as a one-byte presence flag, 0 for null and 1
 * otherwise. A present value is followed by the snapshot as written by
 * FfiConverterTypeWebsitePublication.INSTANCE. That inner converter is reached through three
 * differently named calls: sizeOfPublication, read and writePublication. All three have to
 * describe the same layout for the flag and payload to line up. The Object-typed methods cast and
 * forward to the typed ones, with whole-buffer lifting and lowering handed to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WebsitePublicationSnapshot;

public final class OptionalWebsitePublicationSnapshotConverter implements FfiConverter {
    @NonNull
    public static final OptionalWebsitePublicationSnapshotConverter INSTANCE = new OptionalWebsitePublicationSnapshotConverter(0);

    public OptionalWebsitePublicationSnapshotConverter() {}

    @Override
    public WebsitePublicationSnapshot lift(RustBuffer.ByValue value) {
        return (WebsitePublicationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationSnapshot) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((WebsitePublicationSnapshot) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((WebsitePublicationSnapshot) o);
    }

    @Override
    public WebsitePublicationSnapshot liftFfi(Object o) {
        return (WebsitePublicationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WebsitePublicationSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsitePublicationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable WebsitePublicationSnapshot snapshot) {
        // One flag byte for null. A present snapshot adds its own size, so a snapshot reported at
        // 100 bytes costs 101.
        return snapshot == null ? 1L : 1L + FfiConverterTypeWebsitePublication.INSTANCE.sizeOfPublication(snapshot);
    }

    @Nullable
    public WebsitePublicationSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public WebsitePublicationSnapshot liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable WebsitePublicationSnapshot snapshot) {
        return lowerToRustBuffer(snapshot);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@Nullable WebsitePublicationSnapshot snapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, snapshot);
    }

    @Override
    @Nullable
    public WebsitePublicationSnapshot read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reading the flag advances the position by one byte either way. Only 0 yields null, and
        // any other value leads to reading a snapshot.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return FfiConverterTypeWebsitePublication.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((WebsitePublicationSnapshot) o);
    }

    public void writeTo(@Nullable WebsitePublicationSnapshot snapshot, @NonNull ByteBuffer buffer) {
        buffer.getClass();
        if (snapshot == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            // Written right after the 1 flag, so read finds the payload immediately after the byte
            // it checks.
            FfiConverterTypeWebsitePublication.INSTANCE.writePublication(snapshot, buffer);
        }
    }

    /**
     * Ignores its int argument; INSTANCE is constructed through it.
     */
    public OptionalWebsitePublicationSnapshotConverter(int i) {}
}
