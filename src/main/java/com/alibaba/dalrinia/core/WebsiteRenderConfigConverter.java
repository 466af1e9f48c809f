/*
 * Serialises a WebsiteRenderRequest as a fixed field sequence. The fields are the mode via
 * FfiConverterTypeWebsiteRenderMode, two strings, a string via StringConverter, an optional
 * session cookie, and a trailing 8-byte long. read rebuilds the request from these fields by
 * position. Its locals baseUrl, path, uri and requestId hold what write took from getTarget,
 * getEmbeddedHtml, getEmbeddingOrigin and getGeneration.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.WebsiteRenderRequest;
import unnamed.WebsiteSessionCookie;

public final class WebsiteRenderConfigConverter implements FfiConverter {

   @NonNull
   public static final WebsiteRenderConfigConverter INSTANCE = new WebsiteRenderConfigConverter(0);


   public WebsiteRenderConfigConverter() {
   }

   @Override
   public WebsiteRenderRequest lift(Object value) {
      return (WebsiteRenderRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenderRequest) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((WebsiteRenderRequest) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((WebsiteRenderRequest) value);
   }

   @Override
   public WebsiteRenderRequest liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (WebsiteRenderRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * The total is 4 for the mode, plus the three string sizes and the cookie size, plus 8. With
    * target 10, html 20, origin 6 and cookie 5 bytes, it is 4 + 10 + 20 + 6 + 5 + 8 = 53.
    */
   public long allocationSize(@NonNull WebsiteRenderRequest value) {
      FfiConverterTypeWebsiteRenderMode.INSTANCE.sizeOfMode(value.getMode());
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // 4 bytes for the mode tag, 8 for the trailing long
      long size = strings.computeSize(value.getTarget()) + 4L;
      size = strings.computeSize(value.getEmbeddedHtml()) + size;
      // The embedding origin is sized with StringConverter rather than FfiConverterString. The
      // same converter must be used here, in read and in write so the three stay consistent.
      size = StringConverter.INSTANCE.size(value.getEmbeddingOrigin()) + size;
      size = FfiConverterOptionalWebsiteSessionCookie.INSTANCE.allocationSize(value.getCookie()) + size;
      return size + 8L;
   }

   @NonNull
   public WebsiteRenderRequest liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (WebsiteRenderRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public WebsiteRenderRequest liftFromBufferAlt(@NonNull RustBuffer.ByValue buf) {
      return (WebsiteRenderRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteRenderRequest value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull WebsiteRenderRequest value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }


   @Override
   @NonNull
   public WebsiteRenderRequest read(@NonNull ByteBuffer buf) {
      // Fields are read in exactly the order write emits them; the mode comes first, so its bytes
      // must be consumed before any string.
      WebsiteRenderMode mode = FfiConverterTypeWebsiteRenderMode.INSTANCE.read(buf);
      FfiConverterString strings = FfiConverterString.INSTANCE;
      String baseUrl = strings.read(buf);
      String path = strings.read(buf);
      String uri = StringConverter.INSTANCE.read(buf);
      WebsiteSessionCookie cookie = FfiConverterOptionalWebsiteSessionCookie.INSTANCE.read(buf);
      // The last 8 bytes hold the long that write takes from getGeneration; it becomes the final
      // constructor argument.
      long requestId = buf.getLong();
      return new WebsiteRenderRequest(mode, baseUrl, path, uri, cookie, requestId);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((WebsiteRenderRequest) value);
   }

   @Override
   public WebsiteRenderRequest liftFfi(RustBuffer.ByValue rbuf) {
      return (WebsiteRenderRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public void write(@NonNull WebsiteRenderRequest value, @NonNull ByteBuffer buf) {
      // The mode goes first and the long last. Changing this order or adding a field needs
      // matching edits to read and allocationSize.
      FfiConverterTypeWebsiteRenderMode.INSTANCE.writeMode(value.getMode(), buf);
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.write(value.getTarget(), buf);
      strings.write(value.getEmbeddedHtml(), buf);
      StringConverter.INSTANCE.write(value.getEmbeddingOrigin(), buf);
      FfiConverterOptionalWebsiteSessionCookie.INSTANCE.write(value.getCookie(), buf);
      buf.putLong(value.getGeneration());
   }

   public WebsiteRenderConfigConverter(int i) {
   }

}
