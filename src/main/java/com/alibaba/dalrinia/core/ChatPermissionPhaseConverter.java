/*
 * Converts PermissionState values to and from the tagged byte layout carried in a RustBuffer. A
 * 4-byte int tag from 1 to 6 picks the variant. Submitting, Selected and Failed follow the tag
 * with an optionId string, and Failed adds a failure reason after it. write and read must agree on
 * tag numbers and field order, and allocationSize sizes what write emits. The lift and lower entry
 * points hand this converter to the FfiConverter.DefaultImpls helpers rather than touching buffers
 * themselves.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Unreachable;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatPermissionPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatPermissionPhaseConverter implements FfiConverter {
  /**
   * Shared converter used by callers. The class keeps no per-instance state, so one object serves
   * every call.
   */
  @NonNull
  public static final ChatPermissionPhaseConverter INSTANCE = new ChatPermissionPhaseConverter(0);

  public ChatPermissionPhaseConverter() {
  }

  @Override
  public PermissionState lift(RustBuffer.ByValue byValue) {
    return (PermissionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PermissionState) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    // The Object-typed overrides cast and forward to the typed overloads, so a value that is not a
    // PermissionState fails here with ClassCastException.
    write((PermissionState) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((PermissionState) value);
  }

  @Override
  public PermissionState liftFfi(Object value) {
    return (PermissionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public PermissionState liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (PermissionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@NonNull PermissionState permissionState) {
    // getClass() serves as a null check: a null state throws NullPointerException before any size
    // is computed.
    permissionState.getClass();
    if (permissionState instanceof PermissionState.Dismissed) {
      // Variants without fields occupy only the 4-byte tag.
      return 4L;
    }
    if (permissionState instanceof PermissionState.Submitting) {
      // Tag plus the encoded optionId. For example, if computeSize reports 9 for the optionId, the
      // result is 13.
      return FfiConverterString.INSTANCE.computeSize(((PermissionState.Submitting) permissionState).optionId) + 4L;
    }
    if (permissionState instanceof PermissionState.Selected) {
      return FfiConverterString.INSTANCE.computeSize(((PermissionState.Selected) permissionState).optionId) + 4L;
    }
    if (permissionState instanceof PermissionState.Failed) {
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      PermissionState.Failed failed = (PermissionState.Failed) permissionState;
      long optionIdSize = stringConverter.computeSize(failed.optionId);
      FfiConverterTypeChatPermissionFailure.INSTANCE.sizeOf(failed.reason);
      return optionIdSize + 8L;
    }
    if (permissionState instanceof PermissionState.Loaded) {
      return 4L;
    }
    if (permissionState instanceof PermissionState.Closed) {
      return 4L;
    }
    // Only a subtype outside the six handled above reaches this call. A new variant needs a branch
    // here, in write and in read.
    Unreachable.noWhenBranchMatched();
    return 0L;
  }

  @NonNull
  public PermissionState liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public PermissionState liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull PermissionState value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull PermissionState value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public PermissionState read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    // The tag is read first because it decides which field reads, if any, follow. The mapping is 1
    // Dismissed, 2 Submitting, 3 Selected, 4 Failed, 5 Loaded, 6 Closed, and it must match the
    // numbers write uses.
    int tag = buffer.getInt();
    if (tag != 1) {
      if (tag != 2) {
        if (tag != 3) {
          if (tag != 4) {
            if (tag != 5) {
              if (tag != 6) {
                // Any tag outside 1 to 6, such as 0 or 7, lands here and goes to
                // ExceptionHelper3.fail instead of producing a state.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
              } else {
                // Field-less variants return the shared singleton rather than a new object.
                return PermissionState.Closed.INSTANCE;
              }
            } else {
              return PermissionState.Loaded.INSTANCE;
            }
          } else {
            // Constructor arguments are evaluated left to right, so optionId is consumed before
            // reason, the same order write puts them in.
            return new PermissionState.Failed(
               FfiConverterString.INSTANCE.read(buffer), FfiConverterTypeChatPermissionFailure.INSTANCE.read(buffer)
            );
          }
        } else {
          return new PermissionState.Selected(FfiConverterString.INSTANCE.read(buffer));
        }
      } else {
        return new PermissionState.Submitting(FfiConverterString.INSTANCE.read(buffer));
      }
    } else {
      return PermissionState.Dismissed.INSTANCE;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((PermissionState) value);
  }

  public void write(@NonNull PermissionState permissionState, @NonNull ByteBuffer buffer) {
    permissionState.getClass();
    // Both arguments are null-checked up front, so nothing reaches the buffer for a null state or
    // buffer.
    buffer.getClass();
    if (permissionState instanceof PermissionState.Dismissed) {
      buffer.putInt(1);
    } else if (permissionState instanceof PermissionState.Submitting) {
      buffer.putInt(2);
      FfiConverterString.INSTANCE.write(((PermissionState.Submitting) permissionState).optionId, buffer);
    } else if (permissionState instanceof PermissionState.Selected) {
      buffer.putInt(3);
      FfiConverterString.INSTANCE.write(((PermissionState.Selected) permissionState).optionId, buffer);
    } else if (permissionState instanceof PermissionState.Failed) {
      // The tag goes in before the fields so that read can choose Failed before reading optionId
      // and then reason.
      buffer.putInt(4);
      FfiConverterString stringConverter = FfiConverterString.INSTANCE;
      PermissionState.Failed failed = (PermissionState.Failed) permissionState;
      stringConverter.write(failed.optionId, buffer);
      FfiConverterTypeChatPermissionFailure.INSTANCE.write(failed.reason, buffer);
    } else if (permissionState instanceof PermissionState.Loaded) {
      buffer.putInt(5);
    } else {
      if (!(permissionState instanceof PermissionState.Closed)) {
        Unreachable.noWhenBranchMatched();
        return;
      }

      // Closed is the last variant and uses tag 6, the highest value read accepts.
      buffer.putInt(6);
    }
  }

  /**
   * Used to build INSTANCE; the int argument is ignored.
   */
  public ChatPermissionPhaseConverter(int i) {
  }
}
