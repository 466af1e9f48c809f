/*
 * Serializes a ChatState for the FFI layer in this order: a revision long, the execution state,
 * the turn request, the text, five further state values and an optional event. write lays the
 * fields out, and read rebuilds a ChatState from them in the same sequence. allocationSize
 * predicts the byte count by adding the variable-length fields and counting fixed widths as
 * constants. The Object overrides cast and forward to these typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatState;
import android.annotation.NonNull;
import unnamed.TurnRequest;

public final class ChatStateConverter implements FfiConverter {

    @NonNull
    public static final ChatStateConverter instance = new ChatStateConverter(0);

    public ChatStateConverter() {
    }

    @Override
    public ChatState lift(RustBuffer.ByValue byValue) {
        return (ChatState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatState) obj);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatState) value);
    }

    @Override
    public ChatState liftFfi(Object obj) {
        return (ChatState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull ChatState value) {
        value.getClass();
        ULongConverter ffiLongConverter = ULongConverter.INSTANCE;
        ffiLongConverter.getClass();
        // The 12 added below is the 8-byte revision plus 4 for the execution state, whose computed
        // size is not itself added.
        ChatExecutionStateConverter.INSTANCE.sizeOf(value.execution);
        // fixed-size fields are added as constants
        long allocationSize = TurnRequestConverter.INSTANCE.allocationSize(value.turn) + 12L;
        long allocationSize2 = StringConverter.INSTANCE.size(value.text) + allocationSize;
        // The sizes of sandbox, inputState, indicator, restart and recovery are computed but their
        // results are dropped. The 20 in the return stands for these five fixed-width values.
        FfiConverterChatSandboxState.INSTANCE.sizeOf(value.sandbox);
        ChatOrdinaryInputStateConverter.INSTANCE.sizeOf(value.inputState);
        ChatActivityIndicatorStateConverter.INSTANCE.sizeOf(value.indicator);
        FfiConverterChatRestartAcpState.INSTANCE.sizeOf(value.restart);
        ChatConnectionRecoveryStateConverter.INSTANCE.sizeOf(value.recovery);
        // Only the event is added as a variable size at the end. For example, if the turn request
        // sizes to 10, the text to 6 and the event to 1, the result is (10 + 12) + 6 + 20 + 1 =
        // 49.
        return OptionalConverter.INSTANCE.sizeOf(value.event) + (allocationSize2 + 20L);
    }

    @Override
    @NonNull
    public ChatState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The 8-byte revision is read first, matching write's first putLong.
        long revision = buf.getLong();
        ChatExecutionState chatExecutionStateRead = ChatExecutionStateConverter.INSTANCE.read(buf);
        TurnRequestConverter ffiConverterTypeTurnRequest = TurnRequestConverter.INSTANCE;
        TurnRequest turnRequestRead = ffiConverterTypeTurnRequest.read(buf);
        StringConverter ffiConverterString = StringConverter.INSTANCE;
        String text = ffiConverterString.read(buf);
        ChatSandboxState chatSandboxStateRead = FfiConverterChatSandboxState.INSTANCE.read(buf);
        ChatOrdinaryInputState chatOrdinaryInputStateRead = ChatOrdinaryInputStateConverter.INSTANCE.read(buf);
        ChatActivityIndicatorState chatActivityIndicatorStateRead = ChatActivityIndicatorStateConverter.INSTANCE.read(buf);
        ChatRestartAcpState chatRestartAcpStateRead = FfiConverterChatRestartAcpState.INSTANCE.read(buf);
        ChatConnectionRecoveryState chatConnectionRecoveryStateRead = ChatConnectionRecoveryStateConverter.INSTANCE.read(buf);
        // The event is read as the constructor's last argument. Java evaluates arguments left to
        // right, so it is still read after recovery, as in write.
        return new ChatState(revision, chatExecutionStateRead, turnRequestRead, text, chatSandboxStateRead, chatOrdinaryInputStateRead, chatActivityIndicatorStateRead, chatRestartAcpStateRead, chatConnectionRecoveryStateRead, OptionalConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatState) obj);
    }

    public void write(@NonNull ChatState value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putLong(value.revision);
        // Each converter call advances buf by that field's width, so this order must stay the same
        // as in read and allocationSize.
        ChatExecutionStateConverter.INSTANCE.writeTo(value.execution, buf);
        TurnRequestConverter.INSTANCE.write(value.turn, buf);
        StringConverter.INSTANCE.write(value.text, buf);
        FfiConverterChatSandboxState.INSTANCE.writeValue(value.sandbox, buf);
        ChatOrdinaryInputStateConverter.INSTANCE.writeTo(value.inputState, buf);
        ChatActivityIndicatorStateConverter.INSTANCE.writeValue(value.indicator, buf);
        FfiConverterChatRestartAcpState.INSTANCE.write(value.restart, buf);
        ChatConnectionRecoveryStateConverter.INSTANCE.writeInto(value.recovery, buf);
        OptionalConverter.INSTANCE.writeTo(value.event, buf);
    }

    @NonNull
    public ChatState liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatState liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatState value) {
        // This goes through the Object-typed lowerToRustBuffer, which casts back to ChatState
        // before reaching DefaultImpls.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferChecked(@NonNull ChatState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public ChatStateConverter(int i) {
    }
}
