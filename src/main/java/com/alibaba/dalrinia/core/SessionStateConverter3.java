/*
 * Encodes a ChatMarkdownInlineSpan record into a ByteBuffer and decodes it again. The layout is
 * the id string, the text string, four 64-bit positions (sourceStart, sourceEnd, textStart,
 * textEnd), a sequence of styles and an optional link. writeTo, read and sizeOf each walk the same
 * sequence, delegating strings, styles and the link to FfiConverterString,
 * FfiConverterChatMarkdownInlineStyleSequence and OptionalRecordConverter8. The lift and lower
 * entry points cast and forward to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatMarkdownInlineSpan;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class SessionStateConverter3 implements FfiConverter {
    @NonNull
    public static final SessionStateConverter3 INSTANCE = new SessionStateConverter3(0);

    public SessionStateConverter3() {}

    @Override
    public ChatMarkdownInlineSpan lift(RustBuffer.ByValue value) {
        return (ChatMarkdownInlineSpan) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMarkdownInlineSpan) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ChatMarkdownInlineSpan) o, buffer);
    }

    /**
     * The span's size depends on its string, style and link contents, so it is computed per value
     * by sizeOf.
     */
    @Override
    public long allocationSize(Object o) {
        return sizeOf((ChatMarkdownInlineSpan) o);
    }

    @Override
    public Object liftAny(Object o) {
        return (ChatMarkdownInlineSpan) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatMarkdownInlineSpan liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatMarkdownInlineSpan) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Adds the field sizes in the order writeTo emits them.
     */
    public long sizeOf(@NonNull ChatMarkdownInlineSpan o) {
        o.getClass();
        FfiConverterString converter = FfiConverterString.INSTANCE;
        long idSize = converter.computeSize(o.id);
        // idSize is folded into textSize here, so textSize is the running total for both strings.
        long textSize = converter.computeSize(o.text) + idSize;
        ULongConverter ulongConverter = ULongConverter.INSTANCE;
        // These four calls on ULongConverter only check for null; the four positions add a fixed
        // 32 bytes (4 × 8) below, whatever their values.
        ulongConverter.getClass();
        ulongConverter.getClass();
        ulongConverter.getClass();
        ulongConverter.getClass();
        long stylesSize = FfiConverterChatMarkdownInlineStyleSequence.INSTANCE.computeSize(o.styles) + (textSize + 32L);
        // Example: if the two strings take 10 and 20 bytes and the styles take 5, stylesSize is 10
        // + 20 + 32 + 5 = 67, and the link's size is then added to it.
        return OptionalRecordConverter8.INSTANCE.allocationSize(o.link) + stylesSize;
    }

    @NonNull
    public ChatMarkdownInlineSpan liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatMarkdownInlineSpan liftFromBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatMarkdownInlineSpan o) {
        return lowerIntoRustBuffer(o);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBufferDirect(@NonNull ChatMarkdownInlineSpan o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    @NonNull
    public ChatMarkdownInlineSpan read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        FfiConverterString converter;
        ULongConverter ulongConverter;
        // Arguments are evaluated from left to right: id, then text, then the four positions in
        // the order writeTo puts them, then styles and link. Two positions come from
        // LongReader.readLong and two come straight from buffer.getLong.
        return new ChatMarkdownInlineSpan((converter = FfiConverterString.INSTANCE).read(buffer), converter.read(buffer), LongReader.readLong(ulongConverter = ULongConverter.INSTANCE, buffer), buffer.getLong(), LongReader.readLong(ulongConverter, buffer), buffer.getLong(), FfiConverterChatMarkdownInlineStyleSequence.INSTANCE.read(buffer), OptionalRecordConverter8.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatMarkdownInlineSpan) o);
    }

    /**
     * The write order here fixes the layout that read and sizeOf assume; inserting or moving a
     * field requires the same change in both.
     */
    public void writeTo(@NonNull ChatMarkdownInlineSpan o, @NonNull ByteBuffer buffer) {
        o.getClass();
        buffer.getClass();
        FfiConverterString converter = FfiConverterString.INSTANCE;
        converter.writeTo(o.id, buffer);
        converter.writeTo(o.text, buffer);
        ULongConverter ulongConverter = ULongConverter.INSTANCE;
        // Each position is written as a raw 8-byte long through buffer.putLong; ULongConverter is
        // touched only by a getClass() null check.
        long sourceStart = o.sourceStart;
        ulongConverter.getClass();
        buffer.putLong(sourceStart);
        long sourceEnd = o.sourceEnd;
        ulongConverter.getClass();
        buffer.putLong(sourceEnd);
        long textStart = o.textStart;
        ulongConverter.getClass();
        buffer.putLong(textStart);
        long textEnd = o.textEnd;
        ulongConverter.getClass();
        buffer.putLong(textEnd);
        // The styles and the optional link follow the fixed 32-byte block, so their offsets depend
        // on the lengths of the two strings before them.
        FfiConverterChatMarkdownInlineStyleSequence.INSTANCE.write(o.styles, buffer);
        OptionalRecordConverter8.INSTANCE.writeOptional(o.link, buffer);
    }

    public SessionStateConverter3(int i) {}
}
