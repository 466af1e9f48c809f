/*
 * Carries ScheduleExecutionStatus values across the foreign-function boundary as either a Known
 * wrapping a status from ScheduleKnownExecutionStatusConverter or an Unknown wrapping a string.
 * read builds a new Known or Unknown from the tag and payload, and writeValue emits the tag and
 * hands the payload to the matching converter. allocationSizeOf predicts the resulting byte count
 * so a buffer can be sized before writing. The lift and lower methods pass the RustBuffer round
 * trip to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Encodes ScheduleExecutionStatus as a 4-byte tag, 1 for Known and 2 for Unknown. The variant's
 * payload follows, through ScheduleKnownExecutionStatusConverter or FfiConverterString. read, writeValue
 * and allocationSizeOf must agree on these tags.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduleExecutionStatus\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ScheduleExecutionStatusConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final ScheduleExecutionStatusConverter INSTANCE = new ScheduleExecutionStatusConverter(0);

  public ScheduleExecutionStatusConverter() {
  }

  @Override
  public ScheduleExecutionStatus lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionStatus) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((ScheduleExecutionStatus) o, buffer);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSizeOf((ScheduleExecutionStatus) o);
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public ScheduleExecutionStatus liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * The Known size of 8 is fixed here rather than taken from the inner converter. It stays correct
   * only while ScheduleKnownExecutionStatusConverter writes exactly 4 bytes.
   */
  public long allocationSizeOf(@NonNull ScheduleExecutionStatus status) {
    if (status instanceof ScheduleExecutionStatus.Known) {
      ScheduleKnownExecutionStatusConverter.INSTANCE.allocationSizeOf(((ScheduleExecutionStatus.Known) status).status);
      // 4-byte tag plus the 4-byte payload
      return 8L;
    }
    if (status instanceof ScheduleExecutionStatus.Unknown) {
      // Unknown has a variable size: whatever FfiConverterString reports plus 4 for the tag. For
      // example, a raw value taking 12 bytes gives 16.
      return FfiConverterString.INSTANCE.allocationSizeOf(((ScheduleExecutionStatus.Unknown) status).value) + 4L;
    }
    // A status that is neither Known nor Unknown goes to Unreachable.raise.
    Unreachable.raise();
    return 0L;
  }

  @NonNull
  public ScheduleExecutionStatus liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ScheduleExecutionStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ScheduleExecutionStatus status) {
    return lowerIntoRustBuffer(status);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduleExecutionStatus status) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, status);
  }

  @Override
  @NonNull
  public ScheduleExecutionStatus read(@NonNull ByteBuffer buffer) {
    // Tag 1 falls through to the Known read at the end, and tag 2 reads the string. For example,
    // tag 2 followed by an encoded string yields an Unknown holding that text.
    int tag = buffer.getInt();
    if (tag != 1) {
      if (tag == 2) {
        return new ScheduleExecutionStatus.Unknown(FfiConverterString.INSTANCE.read(buffer));
      }
      // Any other tag, including 0 or a negative value, is passed to ExceptionHelper3.fail, and no
      // payload bytes are consumed.
      ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
      return null;
    }
    return new ScheduleExecutionStatus.Known(ScheduleKnownExecutionStatusConverter.INSTANCE.read(buffer));
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((ScheduleExecutionStatus) o);
  }

  public void writeValue(@NonNull ScheduleExecutionStatus status, @NonNull ByteBuffer buffer) {
    if (status instanceof ScheduleExecutionStatus.Known) {
      buffer.putInt(1);
      // The inner status follows the tag immediately, which is the layout read expects after tag
      // 1.
      ScheduleKnownExecutionStatusConverter.INSTANCE.writeValue(((ScheduleExecutionStatus.Known) status).status, buffer);
    } else {
      // Only Known and Unknown are expected. Any other subtype is raised as unreachable and nothing is
      // written.
      if (!(status instanceof ScheduleExecutionStatus.Unknown)) {
        Unreachable.raise();
        return;
      }
      buffer.putInt(2);
      // The string follows tag 2 in FfiConverterString's encoding, whose size allocationSizeOf
      // adds to the 4 for the tag.
      FfiConverterString.INSTANCE.writeValue(((ScheduleExecutionStatus.Unknown) status).value, buffer);
    }
  }

  public ScheduleExecutionStatusConverter(int i) {
  }
}
