/*
 * Encodes and decodes ClientMessage values for the FFI buffer. The layout is a 4-byte tag (1 Idle,
 * 2 Sending, 3 Responding), followed for Sending and Responding by a clientTurnId string.
 * allocationSize sizes write's output, and read reverses write with the same tag numbers. The
 * Object-typed overrides cast and forward to the typed methods, while lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatTurnState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatTurnStateConverter implements FfiConverter {
  /**
   * Shared instance; the class has no per-instance state.
   */
  @NonNull
  public static final ChatTurnStateConverter INSTANCE = new ChatTurnStateConverter(0);

  public ChatTurnStateConverter() {
  }

  @Override
  public ClientMessage lift(RustBuffer.ByValue byValue) {
    return (ClientMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ClientMessage) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    write((ClientMessage) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    // Forwards to the typed overload. An argument that is not a ClientMessage fails here with
    // ClassCastException.
    return allocationSize((ClientMessage) value);
  }

  @Override
  public ClientMessage liftFfi(Object value) {
    return (ClientMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ClientMessage liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (ClientMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@NonNull ClientMessage clientMessage) {
    // getClass() throws NullPointerException for a null message before any branch is tested.
    clientMessage.getClass();
    if (clientMessage instanceof ClientMessage.Idle) {
      return 4L;
    }
    if (clientMessage instanceof ClientMessage.Sending) {
      // Sending and Responding use the same layout, so both sizes are 4 plus the clientTurnId
      // size. For example, 4 + 10 = 14 when computeSize returns 10.
      return FfiConverterString.INSTANCE.computeSize(((ClientMessage.Sending) clientMessage).clientTurnId) + 4L;
    }
    if (clientMessage instanceof ClientMessage.Responding) {
      return FfiConverterString.INSTANCE.computeSize(((ClientMessage.Responding) clientMessage).clientTurnId) + 4L;
    }
    // Reached only by a ClientMessage subtype other than the three above. A new subtype needs
    // matching branches in write and read too.
    Unreachable.noWhenBranchMatched();
    return 0L;
  }

  @NonNull
  public ClientMessage liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ClientMessage liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ClientMessage value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull ClientMessage value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ClientMessage read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    // The tag decides whether a string follows. Tags 1 and 2 are tested before 3, and any other
    // value reaches the failure call.
    int tag = buffer.getInt();
    if (tag != 1) {
      if (tag != 2) {
        if (tag == 3) {
          return new ClientMessage.Responding(FfiConverterString.INSTANCE.read(buffer));
        }
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
      }
      // Sending carries a clientTurnId, so the string is read straight after its tag.
      return new ClientMessage.Sending(FfiConverterString.INSTANCE.read(buffer));
    }
    // Idle has no fields, so its singleton is returned without reading further.
    return ClientMessage.Idle.INSTANCE;
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ClientMessage) value);
  }

  public void write(@NonNull ClientMessage clientMessage, @NonNull ByteBuffer buffer) {
    clientMessage.getClass();
    // Both arguments are null-checked before the tag is written, so a null never leaves a partial
    // tag in the buffer.
    buffer.getClass();
    if (clientMessage instanceof ClientMessage.Idle) {
      buffer.putInt(1);
    } else if (clientMessage instanceof ClientMessage.Sending) {
      buffer.putInt(2);
      FfiConverterString.INSTANCE.write(((ClientMessage.Sending) clientMessage).clientTurnId, buffer);
    } else {
      if (!(clientMessage instanceof ClientMessage.Responding)) {
        Unreachable.noWhenBranchMatched();
        return;
      }

      // Tag 3 goes in before the string so read can choose Responding before consuming
      // clientTurnId.
      buffer.putInt(3);
      FfiConverterString.INSTANCE.write(((ClientMessage.Responding) clientMessage).clientTurnId, buffer);
    }
  }

  /**
   * Builds INSTANCE; the int parameter is not used.
   */
  public ChatTurnStateConverter(int i) {
  }
}
