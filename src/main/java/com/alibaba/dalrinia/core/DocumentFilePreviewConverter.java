/*
 * Encodes DocumentFilePreview records into a Rust buffer and decodes them back. The layout is an
 * 8-byte id, path string, format tag, optional language, phase tag, markdown string, list of
 * markdown blocks, optional failure, and a one-byte complete flag. read, writeTo and computeSize
 * each walk this sequence and hand compound fields to their own converters. Adding, removing or
 * reordering a field therefore means changing all three together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.ChatToolParam;
import unnamed.DocumentFilePreview;
import android.annotation.NonNull;

public final class DocumentFilePreviewConverter implements FfiConverter {

    @NonNull
    public static final DocumentFilePreviewConverter INSTANCE = new DocumentFilePreviewConverter(0);

    public DocumentFilePreviewConverter() {
    }

    @Override
    public DocumentFilePreview lift(RustBuffer.ByValue byValue) {
        return (DocumentFilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFilePreview) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((DocumentFilePreview) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((DocumentFilePreview) obj);
    }

    @Override
    public DocumentFilePreview liftFfi(Object obj) {
        return (DocumentFilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DocumentFilePreview liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DocumentFilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Sums the parts in write order. The results of the format and phase size calls are not used;
     * the constants added below count those tags. For example, sizes of path 10, language 1,
     * markdown 15, blocks 40 and failure 1 give 1 + (10 + 12) = 23, then 15 + 23 + 4 = 42, then
     * 82, then 83, and finally 84.
     */
    public long computeSize(@NonNull DocumentFilePreview documentFilePreview) {
        documentFilePreview.getClass();
        ULongConverter.INSTANCE.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long pathSize = stringConverter3.computeSize(documentFilePreview.path);
        DocumentFilePreviewFormatConverter.INSTANCE.serializedSize(documentFilePreview.format);
        // 8 bytes for the id and 4 for the format tag
        long size = FfiConverterOptionalSourceFileLanguage.INSTANCE.allocationSize(documentFilePreview.language) + (pathSize + 12L);
        FfiConverterDocumentFilePreviewPhase.companion.allocationSizeOf(documentFilePreview.phase);
        // 4 bytes for the phase tag
        long titleSize = stringConverter3.computeSize(documentFilePreview.markdown) + (size + 4L);
        long entriesSize = FfiConverterSequenceChatMarkdownBlock.INSTANCE.computeAllocationSize(documentFilePreview.blocks) + titleSize;
        long failureSize = NullableDocumentFilePreviewFailureConverter.INSTANCE.serializedSize(documentFilePreview.failure) + entriesSize;
        BooleanConverter.INSTANCE.getClass();
        return failureSize + 1L;
    }

    @NonNull
    public DocumentFilePreview liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DocumentFilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DocumentFilePreview liftFromValue(@NonNull RustBuffer.ByValue byValue) {
        return (DocumentFilePreview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull DocumentFilePreview documentFilePreview) {
        return lowerToRustBuffer(documentFilePreview);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull DocumentFilePreview documentFilePreview) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, documentFilePreview);
    }

    /**
     * Each converter consumes bytes from the shared buffer position, so fields must be read in
     * exactly the order writeTo writes them. The value stored as markdown comes back here as
     * title, and the blocks come back as entries.
     */
    @Override
    @NonNull
    public DocumentFilePreview read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        ULongConverter.INSTANCE.getClass();
        long id = byteBuffer.getLong();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        String path = stringConverter3.read(byteBuffer);
        DocumentFilePreviewFormat format = DocumentFilePreviewFormatConverter.INSTANCE.read(byteBuffer);
        SourceFileLanguage language = FfiConverterOptionalSourceFileLanguage.INSTANCE.read(byteBuffer);
        DocumentFilePreviewPhase phase = FfiConverterDocumentFilePreviewPhase.companion.read(byteBuffer);
        String title = stringConverter3.read(byteBuffer);
        List<ChatToolParam> entries = FfiConverterSequenceChatMarkdownBlock.INSTANCE.read(byteBuffer);
        DocumentFilePreviewFailure failure = NullableDocumentFilePreviewFailureConverter.INSTANCE.read(byteBuffer);
        // Pairs with writeTo's single byte, where 1 means true and 0 means false.
        boolean complete = BooleanReader.readBoolean(BooleanConverter.INSTANCE, byteBuffer);
        return new DocumentFilePreview(id, path, format, language, phase, title, entries, failure, complete);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DocumentFilePreview) obj);
    }

    /**
     * The buffer needs at least computeSize bytes remaining. The id is written directly as 8 bytes
     * with putLong.
     */
    public void writeTo(@NonNull DocumentFilePreview documentFilePreview, @NonNull ByteBuffer byteBuffer) {
        documentFilePreview.getClass();
        byteBuffer.getClass();
        ULongConverter ffiConverterULong = ULongConverter.INSTANCE;
        long id = documentFilePreview.id;
        ffiConverterULong.getClass();
        byteBuffer.putLong(id);
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        stringConverter3.write(documentFilePreview.path, byteBuffer);
        DocumentFilePreviewFormatConverter.INSTANCE.write(documentFilePreview.format, byteBuffer);
        FfiConverterOptionalSourceFileLanguage.INSTANCE.write(documentFilePreview.language, byteBuffer);
        FfiConverterDocumentFilePreviewPhase.companion.write(documentFilePreview.phase, byteBuffer);
        stringConverter3.write(documentFilePreview.markdown, byteBuffer);
        FfiConverterSequenceChatMarkdownBlock.INSTANCE.write(documentFilePreview.blocks, byteBuffer);
        // The failure slot is nullable; its converter encodes whether a failure is present.
        NullableDocumentFilePreviewFailureConverter.INSTANCE.writeValue(documentFilePreview.failure, byteBuffer);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        int complete = documentFilePreview.complete ? 1 : 0;
        booleanConverter.getClass();
        byteBuffer.put((byte) complete);
    }

    public DocumentFilePreviewConverter(int i) {
    }
}
