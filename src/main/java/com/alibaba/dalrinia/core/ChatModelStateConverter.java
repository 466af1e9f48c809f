/*
 * Encodes and decodes a ChatModelLoadingSnapshot as a flat byte sequence for the FFI boundary. The
 * layout opens with the identityGeneration long and closes with the revision long. Between them
 * come the optional catalog, booleans stored as single bytes, the content source, and two groups
 * of failure, local failure and save values. The first group is written as remote failure, local
 * failure, save, while the plan group is written as failure, save, local failure. write emits this
 * order, read takes it back field for field, and allocationSize predicts the byte count from the
 * same list.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatModelCatalog;
import unnamed.ChatModelLoadingSnapshot;
import android.annotation.NonNull;

public final class ChatModelStateConverter implements FfiConverter {

    @NonNull
    public static final ChatModelStateConverter instance = new ChatModelStateConverter(0);

    public ChatModelStateConverter() {
    }

    @Override
    public ChatModelLoadingSnapshot lift(RustBuffer.ByValue byValue) {
        return (ChatModelLoadingSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelLoadingSnapshot) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelLoadingSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatModelLoadingSnapshot) value);
    }

    @Override
    public ChatModelLoadingSnapshot liftFfi(Object obj) {
        return (ChatModelLoadingSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatModelLoadingSnapshot liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatModelLoadingSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull ChatModelLoadingSnapshot value) {
        // A null snapshot throws NullPointerException here, before any size is computed.
        value.getClass();
        // The sum starts with the variable-length catalog, and fixed widths are added as constants
        // along the way. The 14 below is identityGeneration (8) plus the canChoose and refreshing
        // bytes (1 each) plus 4 for the source, whose computed size is not itself added.
        long allocationSize = FfiConverterOptionalRecordFileArtifact.INSTANCE.allocationSize(value.catalog);
        ChatModelContentSourceConverter.INSTANCE.allocationSizeOf(value.source);
        NullableChatModelCatalogFailureConverter catalogFailureConverter = NullableChatModelCatalogFailureConverter.INSTANCE;
        // fixed-size fields are added as constants
        long allocationSize2 = catalogFailureConverter.sizeOf(value.remoteFailure) + (allocationSize + 14L);
        OptionalChatModelLocalFailureConverter localFailureConverter = OptionalChatModelLocalFailureConverter.INSTANCE;
        long allocationSize3 = localFailureConverter.computeSize(value.localFailure) + allocationSize2;
        FfiConverterTypeChatModelSaveState saveStateConverter = FfiConverterTypeChatModelSaveState.INSTANCE;
        saveStateConverter.sizeOfValue(value.save);
        // The 5 is the planRefreshing byte plus 4 for the save state.
        long allocationSize4 = catalogFailureConverter.sizeOf(value.planFailure) + (allocationSize3 + 5L);
        saveStateConverter.sizeOfValue(value.planSave);
        // The 4 added here is for planSave.
        long allocationSize5 = localFailureConverter.computeSize(value.planLocalFailure) + (allocationSize4 + 4L);
        // The final 8 is the trailing revision long. This brings the fixed bytes to 14 + 5 + 4 + 8
        // = 31, added on top of the five variable-length fields.
        return allocationSize5 + 8L;
    }

    @Override
    @NonNull
    public ChatModelLoadingSnapshot read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Reads in exactly the order that write uses. A mismatch would shift every later field.
        long identityGeneration = buf.getLong();
        ChatModelCatalog chatModelCatalogRead = FfiConverterOptionalRecordFileArtifact.INSTANCE.read(buf);
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        // Each boolean takes one byte, which write stores as 1 for true and 0 for false.
        boolean canChoose = BooleanReader.read(ffiConverterBoolean, buf);
        ChatModelContentSource chatModelContentSourceRead = ChatModelContentSourceConverter.INSTANCE.read(buf);
        boolean refreshing = BooleanReader.read(ffiConverterBoolean, buf);
        NullableChatModelCatalogFailureConverter nullableChatModelCatalogFailureConverter = NullableChatModelCatalogFailureConverter.INSTANCE;
        ChatModelCatalogFailure catalogFailure = nullableChatModelCatalogFailureConverter.read(buf);
        ChatModelLocalFailure localFailure = OptionalChatModelLocalFailureConverter.INSTANCE.read(buf);
        // The first group reads the local failure before the save state. The plan group below
        // reads the save state before its local failure. Both follow write's order, so the two
        // groups cannot be handled by one shared routine without changing the layout.
        ChatModelSaveState saveState = FfiConverterTypeChatModelSaveState.INSTANCE.read(buf);
        boolean planRefreshing = BooleanReader.read(ffiConverterBoolean, buf);
        ChatModelCatalogFailure catalogFailure2 = nullableChatModelCatalogFailureConverter.read(buf);
        ChatModelSaveState saveState2 = FfiConverterTypeChatModelSaveState.INSTANCE.read(buf);
        ChatModelLocalFailure localFailure2 = OptionalChatModelLocalFailureConverter.INSTANCE.read(buf);
        long revision = buf.getLong();
        return new ChatModelLoadingSnapshot(identityGeneration, chatModelCatalogRead, canChoose, chatModelContentSourceRead, refreshing, catalogFailure, localFailure, saveState, planRefreshing, catalogFailure2, saveState2, localFailure2, revision);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatModelLoadingSnapshot) obj);
    }

    public void write(@NonNull ChatModelLoadingSnapshot value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putLong(value.identityGeneration);
        FfiConverterOptionalRecordFileArtifact.INSTANCE.write(value.catalog, buf);
        // A boolean goes out as a single byte, 1 or 0, which matches the 1 byte counted for it in
        // allocationSize.
        buf.put((byte) (value.canChoose ? 1 : 0));
        ChatModelContentSourceConverter.INSTANCE.write(value.source, buf);
        buf.put((byte) (value.refreshing ? 1 : 0));
        NullableChatModelCatalogFailureConverter.INSTANCE.write(value.remoteFailure, buf);
        OptionalChatModelLocalFailureConverter.INSTANCE.write(value.localFailure, buf);
        FfiConverterTypeChatModelSaveState.INSTANCE.writeValue(value.save, buf);
        buf.put((byte) (value.planRefreshing ? 1 : 0));
        NullableChatModelCatalogFailureConverter.INSTANCE.write(value.planFailure, buf);
        FfiConverterTypeChatModelSaveState.INSTANCE.writeValue(value.planSave, buf);
        OptionalChatModelLocalFailureConverter.INSTANCE.write(value.planLocalFailure, buf);
        // revision is the last field, so read's final getLong takes these 8 bytes.
        buf.putLong(value.revision);
    }

    @NonNull
    public ChatModelLoadingSnapshot liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatModelLoadingSnapshot liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatModelLoadingSnapshot value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferChecked(@NonNull ChatModelLoadingSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public ChatModelStateConverter(int i) {
    }
}
