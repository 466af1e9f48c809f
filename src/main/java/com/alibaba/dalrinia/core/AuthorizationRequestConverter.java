/*
 * Serializes an AttachmentResult record to and from a byte buffer as four fields in a fixed order:
 * an 8-byte id, a name string, a presentation value and a description string. The stream carries
 * no field tags, so read and write must keep the same order. The lift and lower methods pass the
 * whole record to FfiConverter.DefaultImpls, which in turn drives read, write and allocationSize
 * on this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AttachmentResult;
import android.annotation.NonNull;

public final class AuthorizationRequestConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final AuthorizationRequestConverter INSTANCE = new AuthorizationRequestConverter(0);

  public AuthorizationRequestConverter() {
  }

  public AuthorizationRequestConverter(int i) {
  }

  @Override
  @NonNull
  public AttachmentResult read(@NonNull ByteBuffer buf) {
    // Fields are read in exactly the order write emits them, because nothing in the stream marks
    // where one field ends and the next begins; swapping any two steps would misread every later
    // field.
    long id = buf.getLong();
    String name = FfiConverterString.INSTANCE.read(buf);
    AuthorizationBrowserPresentation presentation = AuthorizationBrowserPresentationConverter.INSTANCE.read(buf);
    String description = FfiConverterString.INSTANCE.read(buf);
    return new AttachmentResult(id, name, presentation, description);
  }

  public void write(@NonNull AttachmentResult value, @NonNull ByteBuffer buf) {
    // The order here must match read: id, name, presentation, description.
    buf.putLong(value.id);
    FfiConverterString.INSTANCE.write(value.name, buf);
    AuthorizationBrowserPresentationConverter.INSTANCE.write(value.presentation, buf);
    FfiConverterString.INSTANCE.write(value.description, buf);
  }

  public long allocationSize(@NonNull AttachmentResult value) {
    // Example: a name sized 10 bytes and a description sized 20 bytes give 20 + (10 + 12) = 42
    // bytes in total.
    long sizeForName = FfiConverterString.INSTANCE.allocationSize(value.name);
    AuthorizationBrowserPresentationConverter.INSTANCE.allocationSize(value.presentation);

    // 8 bytes for the id and 4 for the presentation enum index
    return FfiConverterString.INSTANCE.allocationSize(value.description) + (sizeForName + 12L);
  }

  @Override
  public AttachmentResult lift(RustBuffer.ByValue value) {
    // lift and liftFromRustBuffer both go through the same default routine, which reads the record
    // out of the RustBuffer with this converter's read.
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public AttachmentResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    // The untyped value is cast to AttachmentResult, so passing any other type fails here with a
    // ClassCastException.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AttachmentResult) value);
  }

  @Override
  public long allocationSize(Object value) {
    // Routes the untyped call to the typed overload, so the size comes from the same
    // field-by-field sum.
    return this.allocationSize((AttachmentResult) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((AttachmentResult) value);
  }

  @Override
  public AttachmentResult liftFfi(Object obj) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((AttachmentResult) obj, byteBuffer);
  }

  @NonNull
  public AttachmentResult liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (AttachmentResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public AttachmentResult liftRawBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (AttachmentResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull AttachmentResult value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRawBuffer(@NonNull AttachmentResult value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
}
