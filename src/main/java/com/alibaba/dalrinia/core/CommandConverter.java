/*
 * Serializes ChatComposerStopCommand, a command id string followed by a ChatComposerContext, to
 * and from the byte layout used across the native boundary. write emits the id through
 * FfiConverterString and then the context through ChatComposerContextConverter. read takes them
 * back in the same order, and allocationSize is the sum of the two parts' sizes. The Object-typed
 * overrides cast and forward to the typed methods, while the RustBuffer paths go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ChatComposerStopCommand;

public final class CommandConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final CommandConverter INSTANCE = new CommandConverter(0);

    public CommandConverter() {
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue buf) {
        return (ChatComposerStopCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerStopCommand) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatComposerStopCommand) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatComposerStopCommand) value);
    }

    @Override
    public ChatComposerStopCommand lift(Object value) {
        // Accepts only a RustBuffer.ByValue; any other argument fails at the cast.
        return (ChatComposerStopCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object readFromRustBuffer(RustBuffer.ByValue buf) {
        return (ChatComposerStopCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    // The allocation size can be given by calculating the length of the byte buffer we
    // need to serialize the data.
    public long allocationSize(@NonNull ChatComposerStopCommand value) {
        long sum = 0;
        sum += FfiConverterString.INSTANCE.computeSize(value.commandId);
        // The context's size comes from its own converter, so a change to the context layout needs
        // no edit here as long as that converter's size and write agree.
        sum += ChatComposerContextConverter.INSTANCE.sizeOf(value.context);
        return sum;
    }

    public void write(@NonNull ChatComposerStopCommand value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.commandId, buf);
        // The id must come before the context, because read takes the string first and hands the
        // rest of the buffer to the context converter.
        ChatComposerContextConverter.INSTANCE.writeInto(value.context, buf);
    }

    @Override
    @NonNull
    public ChatComposerStopCommand read(@NonNull ByteBuffer buf) {
        // The arguments are evaluated left to right, so the string is read before the context,
        // mirroring write.
        return new ChatComposerStopCommand(
            FfiConverterString.INSTANCE.read(buf),
            ChatComposerContextConverter.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatComposerStopCommand) value);
    }

    @NonNull
    public ChatComposerStopCommand liftFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerStopCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatComposerStopCommand liftBufferFallback(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerStopCommand) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatComposerStopCommand value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ChatComposerStopCommand value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public CommandConverter(int marker) {
    }
}
