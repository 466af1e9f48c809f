/*
 * Converts the UserInput variants Text, ResourceReference and ExpertCommand to and from a tagged
 * byte layout. Each payload is handed to FfiConverterString, StructConverter or
 * TripleRecordConverter. The typed read, write and allocationSize hold the logic, the Object
 * overloads cast and forward to them, and RustBuffer lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter. For each variant, allocationSize must agree with
 * the number of bytes write emits.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Encodes a UserInput as a 4-byte variant tag followed by that variant's payload: 1 is Text, 2 is
 * ResourceReference and 3 is ExpertCommand. The tag numbers in read, write and allocationSize must
 * stay in step.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatComposerDraftSegment\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatComposerDraftSegmentConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final ChatComposerDraftSegmentConverter INSTANCE = new ChatComposerDraftSegmentConverter(0);

    public ChatComposerDraftSegmentConverter() {
    }

    @Override
    public UserInput liftBuffer(RustBuffer.ByValue byValue) {
        return (UserInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UserInput) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        write((UserInput) value, byteBuffer);
    }

    /**
     * Casts and dispatches to the typed overload, so an argument that is not a UserInput fails
     * with ClassCastException.
     */
    @Override
    public long allocationSize(Object value) {
        return allocationSize((UserInput) value);
    }

    @Override
    public UserInput lift(Object value) {
        return (UserInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public UserInput liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (UserInput) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Each variant takes a 4-byte tag plus its payload.
    public long allocationSize(@NonNull UserInput userInput) {
        // For example, a Text whose string takes N bytes needs N + 4 bytes, the 4 being the tag.
        if (userInput instanceof UserInput.Text) {
            return FfiConverterString.INSTANCE.allocationSize(((UserInput.Text) userInput).text) + 4;
        }
        if (userInput instanceof UserInput.ResourceReference) {
            // A ResourceReference needs StructConverter's size for its reference plus the 4 tag
            // bytes, and an ExpertCommand below works the same way through TripleRecordConverter.
            return StructConverter.INSTANCE.allocationSize(((UserInput.ResourceReference) userInput).reference) + 4;
        }
        if (userInput instanceof UserInput.ExpertCommand) {
            return TripleRecordConverter.INSTANCE.allocationSize(((UserInput.ExpertCommand) userInput).command) + 4;
        }
        // Reached only by a UserInput that is none of the three variants. The 0L return follows
        // only if Unreachable.fail returns.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public UserInput liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public UserInput liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull UserInput userInput) {
        return lowerIntoRustBuffer(userInput);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull UserInput userInput) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, userInput);
    }

    @Override
    @NonNull
    public UserInput read(@NonNull ByteBuffer byteBuffer) {
        // The tag is read before the payload, so the buffer must be positioned at the start of an
        // encoded value. The chosen payload converter then reads from the position just after the
        // tag.
        int tag = byteBuffer.getInt();
        if (tag == 1) {
            return new UserInput.Text(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        if (tag == 2) {
            return new UserInput.ResourceReference(StructConverter.INSTANCE.read(byteBuffer));
        }
        if (tag == 3) {
            return new UserInput.ExpertCommand(TripleRecordConverter.INSTANCE.read(byteBuffer));
        }
        // Any tag other than 1, 2 or 3, including 0 and negative values, ends up here, and no
        // payload bytes are read.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((UserInput) value);
    }

    /**
     * Writes the tag before the payload, in the order read expects. The checks run Text, then
     * ResourceReference, then ExpertCommand, so each matching value gets exactly one tag.
     */
    public void write(@NonNull UserInput userInput, @NonNull ByteBuffer byteBuffer) {
        if (userInput instanceof UserInput.Text) {
            byteBuffer.putInt(1);
            FfiConverterString.INSTANCE.write(((UserInput.Text) userInput).text, byteBuffer);
            return;
        }
        if (userInput instanceof UserInput.ResourceReference) {
            byteBuffer.putInt(2);
            StructConverter.INSTANCE.write(((UserInput.ResourceReference) userInput).reference, byteBuffer);
        } else if (userInput instanceof UserInput.ExpertCommand) {
            byteBuffer.putInt(3);
            TripleRecordConverter.INSTANCE.write(((UserInput.ExpertCommand) userInput).command, byteBuffer);
        } else {
            // A UserInput outside the three variants writes nothing to the buffer and goes to
            // Unreachable.fail.
            Unreachable.fail();
        }
    }

    public ChatComposerDraftSegmentConverter(int i) {
    }
}
