/*
 * Encodes a nullable list of WorkspaceInfo as a presence byte followed, when not null, by the list
 * encoding of DirectoryListConverter. Null and an empty list differ on the wire: null writes only
 * the 0 byte, while an empty list writes 1 and then whatever DirectoryListConverter emits for zero
 * elements. allocationSize adds one byte to the inner size, matching what write produces.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WorkspaceInfo;

public final class OptionalListConverter2 implements FfiConverterRustBuffer {

  @NonNull
  public static final OptionalListConverter2 INSTANCE = new OptionalListConverter2(0);

  public OptionalListConverter2() { }

  public OptionalListConverter2(int i) { }

  @Override
  public long allocationSize(Object value) {
    // Unchecked cast; the element type of the list is not checked here.
    return this.allocationSize((List<WorkspaceInfo>) value);
  }

  public final long allocationSize(@Nullable List<WorkspaceInfo> value) {
    if (value == null) {
      return 1L;
    } else {
      // Example: if DirectoryListConverter sizes the list at 20 bytes, the total is 1 + 20 = 21.
      return 1L + DirectoryListConverter.INSTANCE.allocationSize(value);
    }
  }

  @Nullable
  public List<WorkspaceInfo> liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    // Returns null when the buffer's flag byte is 0.
    return (List<WorkspaceInfo>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @Nullable
  public List<WorkspaceInfo> liftRawBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (List<WorkspaceInfo>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable List<WorkspaceInfo> value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRawBuffer(@Nullable List<WorkspaceInfo> value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public List<WorkspaceInfo> read(@NonNull ByteBuffer buf) {
    // Any nonzero flag byte leads to DirectoryListConverter reading the rest of the buffer.
    return buf.get() == 0 ? null : DirectoryListConverter.INSTANCE.read(buf);
  }

  @Override
  public void write(@Nullable Object value, @NonNull ByteBuffer buf) {
    // Dispatches the untyped write to the typed overload below.
    write((List<WorkspaceInfo>) value, buf);
  }

  public final void write(@Nullable List<WorkspaceInfo> value, @NonNull ByteBuffer buf) {
    if (value == null) {
      // The flag must come before the list bytes, since read consumes it first.
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      DirectoryListConverter.INSTANCE.write(value, buf);
    }
  }

  @Override
  public List<WorkspaceInfo> lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public List<WorkspaceInfo> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    // Casts to the raw List type, so element types are not checked before lowering.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((List<WorkspaceInfo>) value);
  }

  @Override
  public List<WorkspaceInfo> liftFfi(Object obj) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }
}
