/*
 * Encodes an optional SessionGroupPage as a one-byte presence tag followed, when the page exists,
 * by the bytes SessionGroupPageConverter writes for it. The size is computed per value through
 * sizeOfPage, so pages of different content get different buffer sizes. writeValue and read follow
 * the same tag-then-page order. Lifting from and lowering into a RustBuffer run through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionGroupPage;

public final class NullableSessionGroupPageConverter implements FfiConverterRustBuffer {
  @NonNull public static final NullableSessionGroupPageConverter INSTANCE = new NullableSessionGroupPageConverter(0);

  public NullableSessionGroupPageConverter() {}

  @Override
  public SessionGroupPage lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((SessionGroupPage) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Forwards to the typed overload, so a null value costs 1 byte.
    return allocationSize((SessionGroupPage) value);
  }

  @Override
  public Object liftFfiValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public SessionGroupPage liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long allocationSize(@Nullable SessionGroupPage v) {
    if (v == null) {
      return 1L;
    } else {
      // The page's own size plus one for the tag; a page sized at 40 bytes yields 41.
      return SessionGroupPageConverter.INSTANCE.sizeOfPage(v) + 1L;
    }
  }

  @Nullable
  public SessionGroupPage liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (SessionGroupPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Nullable
  public SessionGroupPage liftFromBufferStrict(@NonNull RustBuffer.ByValue rbuf) {
    return (SessionGroupPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable SessionGroupPage value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferDirect(@Nullable SessionGroupPage value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public SessionGroupPage read(@NonNull ByteBuffer buf) {
    // The tag is consumed here; 0 returns null, and any other byte leads to the page being decoded
    // from the following bytes.
    if (buf.get() == 0) {
      return null;
    }
    return SessionGroupPageConverter.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer(value);
  }

  public void writeValue(@Nullable SessionGroupPage value, @NonNull ByteBuffer buf) {
    if (value == null) {
      // Null is written as the lone byte 0; otherwise 1 precedes the page so read can tell the
      // cases apart.
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      SessionGroupPageConverter.INSTANCE.writePage(value, buf);
    }
  }

  public NullableSessionGroupPageConverter(int i) {}
}
