/*
 * Serializes RemoteChatResult as a 4-byte tag followed by any payload. The tags are 1 for Pending,
 * 2 for Accepted, and 3 for Rejected followed by its failure, written by
 * DesktopRemoteChatFailureConverter. read, write and size branch on the same three cases, so a new
 * variant needs a tag in all three places. An unknown tag on read goes to ExceptionHelper3.fail,
 * and an unmatched subtype in write or size goes to Unreachable.unreachable.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteCommandAck\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DesktopRemoteCommandAckConverter implements FfiConverter {
  @NonNull
  public static final DesktopRemoteCommandAckConverter INSTANCE = new DesktopRemoteCommandAckConverter(0);

  public DesktopRemoteCommandAckConverter() {}

  @Override
  public Object liftValue(RustBuffer.ByValue rustBuffer) {
    return (RemoteChatResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteChatResult) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((RemoteChatResult) value, buf);
  }

  /**
   * Delegates to size, so the space reserved for lowering depends on the variant.
   */
  @Override
  public long allocationSize(Object value) {
    return size((RemoteChatResult) value);
  }

  /**
   * Lifting from a raw value requires it to be a RustBuffer.ByValue; any other type fails the
   * cast.
   */
  @Override
  public RemoteChatResult lift(Object value) {
    return (RemoteChatResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public RemoteChatResult liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
    return (RemoteChatResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  /**
   * Pending and Accepted need only the 4-byte tag.
   */
  public long size(@NonNull RemoteChatResult value) {
    if ((value instanceof RemoteChatResult.Pending)) {
      return 4L;
    } else if ((value instanceof RemoteChatResult.Accepted)) {
      return 4L;
    } else if ((value instanceof RemoteChatResult.Rejected)) {
      // Rejected is counted as a fixed 8 bytes: 4 for the tag plus 4 for the failure.
      DesktopRemoteChatFailureConverter.INSTANCE.size(((RemoteChatResult.Rejected) value).failure);
      return 8L;
    } else {
      Unreachable.unreachable();
      return 0L;
    }
  }

  @NonNull
  public RemoteChatResult liftDirect(@NonNull RustBuffer.ByValue rustBuffer) {
    return (RemoteChatResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public RemoteChatResult liftChecked(@NonNull RustBuffer.ByValue rustBuffer) {
    return (RemoteChatResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerDirect(@NonNull RemoteChatResult value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerFromRuntime(@NonNull RemoteChatResult value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public RemoteChatResult read(@NonNull ByteBuffer buf) {
    // Reads the tag first; the nested checks map 1 to Pending, 2 to Accepted and 3 to Rejected,
    // and Rejected then reads the failure from the bytes that follow.
    int index = buf.getInt();
    if (index != 1) {
      if (index != 2) {
        if (index == 3) {
          return new RemoteChatResult.Rejected(DesktopRemoteChatFailureConverter.INSTANCE.read(buf));
        }
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
      }
      return RemoteChatResult.Accepted.INSTANCE;
    } else {
      return RemoteChatResult.Pending.INSTANCE;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((RemoteChatResult) value);
  }

  /**
   * Writes the tag before the payload so read can choose the variant before it reads the failure;
   * for example, Rejected writes 3 and then its failure.
   */
  public void write(@NonNull RemoteChatResult value, @NonNull ByteBuffer buf) {
    if ((value instanceof RemoteChatResult.Pending)) {
      buf.putInt(1);
    } else if ((value instanceof RemoteChatResult.Accepted)) {
      buf.putInt(2);
    } else if ((value instanceof RemoteChatResult.Rejected)) {
      buf.putInt(3);
      DesktopRemoteChatFailureConverter.INSTANCE.write(((RemoteChatResult.Rejected) value).failure, buf);
    } else {
      Unreachable.unreachable();
    }
  }

  public DesktopRemoteCommandAckConverter(int i) {}
}
