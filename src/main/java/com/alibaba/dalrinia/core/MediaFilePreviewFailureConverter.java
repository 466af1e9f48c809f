/*
 * Converts MediaFileFailure values to and from a byte buffer for the foreign-function boundary.
 * Each variant is a 4-byte integer tag from 1 to 7, and only TooLarge carries a further int
 * payload. read turns a tag into a new TooLarge or into one of the shared variant instances.
 * writeValue emits the same tag and payload, and allocationSizeOf predicts the byte count so a
 * buffer can be sized before writing. The lift and lower methods pass the RustBuffer round trip to
 * FfiConverter.DefaultImpls with this converter, and read, writeValue and allocationSizeOf must
 * keep the same tag numbering.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeMediaFilePreviewFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class MediaFilePreviewFailureConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final MediaFilePreviewFailureConverter INSTANCE = new MediaFilePreviewFailureConverter(0);

  public MediaFilePreviewFailureConverter() {
  }

  @Override
  public MediaFileFailure lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    // Casts to MediaFileFailure, so an argument of any other type fails with ClassCastException
    // before any encoding starts.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MediaFileFailure) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((MediaFileFailure) o, buffer);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSizeOf((MediaFileFailure) o);
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public MediaFileFailure liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * Returns the exact byte count writeValue produces for this variant: 8 for TooLarge and 4 for
   * each variant without a payload. Each case here must match a branch there.
   */
  public long allocationSizeOf(@NonNull MediaFileFailure failure) {
    if (failure instanceof MediaFileFailure.TooLarge) {
      IntConverter.INSTANCE.computeSize(((MediaFileFailure.TooLarge) failure).value);
      // 4-byte tag plus the 4-byte payload
      return 8L;
    }
    // The six variants without a payload occupy only the 4-byte tag.
    if (failure instanceof MediaFileFailure.NotFound) {
      return 4L;
    }
    if (failure instanceof MediaFileFailure.NotAFile) {
      return 4L;
    }
    if (failure instanceof MediaFileFailure.PermissionDenied) {
      return 4L;
    }
    if (failure instanceof MediaFileFailure.UnsupportedType) {
      return 4L;
    }
    if (failure instanceof MediaFileFailure.ReadFailed) {
      return 4L;
    }
    if (failure instanceof MediaFileFailure.Cancelled) {
      return 4L;
    }
    Unreachable.raise();
    return 0L;
  }

  @NonNull
  public MediaFileFailure liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public MediaFileFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull MediaFileFailure failure) {
    return lowerIntoRustBuffer(failure);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull MediaFileFailure failure) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, failure);
  }

  @Override
  @NonNull
  public MediaFileFailure read(@NonNull ByteBuffer buffer) {
    // The first 4 bytes are the tag, read in the buffer's byte order. Tag 1 then consumes 4 more
    // bytes through IntConverter, and tags 2 to 7 consume nothing further; for example, tag 3
    // yields NotAFile.INSTANCE.
    switch (buffer.getInt()) {
      case 1:
        return new MediaFileFailure.TooLarge(IntConverter.INSTANCE.read(buffer));
      case 2:
        // Variants without a payload return their shared INSTANCE rather than a new object.
        return MediaFileFailure.NotFound.INSTANCE;
      case 3:
        return MediaFileFailure.NotAFile.INSTANCE;
      case 4:
        return MediaFileFailure.PermissionDenied.INSTANCE;
      case 5:
        return MediaFileFailure.UnsupportedType.INSTANCE;
      case 6:
        return MediaFileFailure.ReadFailed.INSTANCE;
      case 7:
        return MediaFileFailure.Cancelled.INSTANCE;
      // Any tag outside 1 to 7, including 0 or a negative value, is passed to
      // ExceptionHelper3.fail with the message, and no payload bytes are consumed.
      default:
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((MediaFileFailure) o);
  }

  /**
   * Tags written here must mirror those in read; for example, PermissionDenied writes only the int
   * 4, and TooLarge writes 1 and then its int through IntConverter.
   */
  public void writeValue(@NonNull MediaFileFailure failure, @NonNull ByteBuffer buffer) {
    if (failure instanceof MediaFileFailure.TooLarge) {
      buffer.putInt(1);
      IntConverter.INSTANCE.write(((MediaFileFailure.TooLarge) failure).value, buffer);
    } else if (failure instanceof MediaFileFailure.NotFound) {
      buffer.putInt(2);
    } else if (failure instanceof MediaFileFailure.NotAFile) {
      buffer.putInt(3);
    } else if (failure instanceof MediaFileFailure.PermissionDenied) {
      buffer.putInt(4);
    } else if (failure instanceof MediaFileFailure.UnsupportedType) {
      buffer.putInt(5);
    } else if (failure instanceof MediaFileFailure.ReadFailed) {
      buffer.putInt(6);
    } else {
      // Cancelled is checked last, so a failure matching none of the seven types reaches
      // Unreachable.raise and writes no bytes.
      if (!(failure instanceof MediaFileFailure.Cancelled)) {
        Unreachable.raise();
        return;
      }
      buffer.putInt(7);
    }
  }

  public MediaFilePreviewFailureConverter(int i) {
  }
}
