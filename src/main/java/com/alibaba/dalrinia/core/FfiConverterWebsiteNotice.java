/*
 * Serializes a WebsiteNotice record as six fields in a fixed order: identity, message, tone, the
 * busy flag, websiteName and publicationAction. write puts them one after another, and read takes
 * them back in the same order and passes them to the WebsiteNotice constructor. allocationSize
 * totals their sizes. The RustBuffer-based lift and lower methods give this converter to the
 * FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.WebsiteNotice;

public final class FfiConverterWebsiteNotice implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterWebsiteNotice INSTANCE = new FfiConverterWebsiteNotice(0);

    public FfiConverterWebsiteNotice() {
    }

    @Override
    public WebsiteNotice lift(RustBuffer.ByValue byValue) {
        return (WebsiteNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteNotice) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((WebsiteNotice) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((WebsiteNotice) o);
    }

    @Override
    public WebsiteNotice lift(Object o) {
        return (WebsiteNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WebsiteNotice liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull WebsiteNotice websiteNotice) {
        // Only identity, websiteName and publicationAction are measured by their converters;
        // message, tone and busy are counted inside the constant 9 below.
        long size = NoticeRecordConverter.INSTANCE.allocationSize(websiteNotice.identity);
        WebsiteNoticeMessageConverter.INSTANCE.serializedSize(websiteNotice.message);
        WebsiteNoticeToneConverter.INSTANCE.serializedSize(websiteNotice.tone);
        // 9 bytes for the fixed-size message, tone and busy fields
        long total = StringConverter.INSTANCE.allocationSize(websiteNotice.websiteName) + (size + 9L);
        // Example: an identity of 20 bytes, a websiteName of 12 and a publicationAction of 5 give
        // 20 + 9 + 12 + 5 = 46 bytes. Changing the width of message, tone or busy means changing
        // the 9.
        return NullableWebsitePublicationActionConverter.INSTANCE.allocationSize(websiteNotice.publicationAction) + total;
    }

    @NonNull
    public WebsiteNotice liftNotice(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public WebsiteNotice liftNoticeRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerNotice(@NonNull WebsiteNotice websiteNotice) {
        return lowerToRustBuffer(websiteNotice);
    }

    @NonNull
    public RustBuffer.ByValue lowerNoticeToBuffer(@NonNull WebsiteNotice websiteNotice) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteNotice);
    }

    @Override
    @NonNull
    public WebsiteNotice read(@NonNull ByteBuffer byteBuffer) {
        // Arguments are evaluated left to right, so the fields are read in the order write used.
        // busy is decoded through BooleanReader with BooleanConverter, while write puts it as a
        // raw byte, so the two must keep agreeing on that byte.
        return new WebsiteNotice(NoticeRecordConverter.INSTANCE.read(byteBuffer), WebsiteNoticeMessageConverter.INSTANCE.read(byteBuffer), WebsiteNoticeToneConverter.INSTANCE.read(byteBuffer), BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer), StringConverter.INSTANCE.read(byteBuffer), NullableWebsitePublicationActionConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((WebsiteNotice) o);
    }

    public void write(@NonNull WebsiteNotice websiteNotice, @NonNull ByteBuffer byteBuffer) {
        // The order of these calls fixes the byte layout; read and allocationSize list the same
        // fields in the same order.
        NoticeRecordConverter.INSTANCE.write(websiteNotice.identity, byteBuffer);
        WebsiteNoticeMessageConverter.INSTANCE.write(websiteNotice.message, byteBuffer);
        WebsiteNoticeToneConverter.INSTANCE.write(websiteNotice.tone, byteBuffer);
        // busy is stored directly as one byte, 1 for true and 0 for false, and makes up 1 of the 9
        // fixed bytes in allocationSize.
        byteBuffer.put((byte) (websiteNotice.busy ? 1 : 0));
        StringConverter.INSTANCE.write(websiteNotice.websiteName, byteBuffer);
        // publicationAction goes last, through NullableWebsitePublicationActionConverter, and its
        // size is added separately in allocationSize.
        NullableWebsitePublicationActionConverter.INSTANCE.write(websiteNotice.publicationAction, byteBuffer);
    }

    public FfiConverterWebsiteNotice(int marker) {
    }
}
