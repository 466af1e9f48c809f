/*
 * Carries RunTypeValue values across the foreign-function boundary as either a Known wrapping a
 * value from FfiConverterScheduleRunType or an Unknown wrapping a string. read builds a new
 * variant from the tag and payload, and writeValue emits the tag and hands the payload to the
 * matching converter. allocationSizeOf reports the byte count the write will need. The lift and
 * lower methods pass the RustBuffer round trip to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * Encodes RunTypeValue as a 4-byte tag, 1 for Known and 2 for Unknown (a raw string). The payload follows, from
 * FfiConverterScheduleRunType or FfiConverterString. read, writeValue and allocationSizeOf must agree on
 * these tags.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduleRunTypeView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ScheduleRunTypeViewConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final ScheduleRunTypeViewConverter INSTANCE = new ScheduleRunTypeViewConverter(0);

  public ScheduleRunTypeViewConverter() {
  }

  @Override
  public RunTypeValue lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RunTypeValue) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((RunTypeValue) o, buffer);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSizeOf((RunTypeValue) o);
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public RunTypeValue liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * The Known size of 8 is fixed here rather than taken from FfiConverterScheduleRunType. It stays
   * correct only while that converter writes exactly 4 bytes.
   */
  public long allocationSizeOf(@NonNull RunTypeValue runType) {
    if (runType instanceof RunTypeValue.Known) {
      FfiConverterScheduleRunType.INSTANCE.allocationSizeOf(((RunTypeValue.Known) runType).v1);
      // 4-byte tag plus the 4-byte payload
      return 8L;
    }
    if (runType instanceof RunTypeValue.Unknown) {
      // Unknown has a variable size: FfiConverterString's size plus 4 for the tag. For example, 9 bytes
      // of raw encoding gives 13.
      return FfiConverterString.INSTANCE.allocationSizeOf(((RunTypeValue.Unknown) runType).v1) + 4L;
    }
    // A value that is neither Known nor Unknown goes to Unreachable.raise.
    Unreachable.raise();
    return 0L;
  }

  @NonNull
  public RunTypeValue liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RunTypeValue liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull RunTypeValue runType) {
    return lowerIntoRustBuffer(runType);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull RunTypeValue runType) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, runType);
  }

  @Override
  @NonNull
  public RunTypeValue read(@NonNull ByteBuffer buffer) {
    // Tag 1 falls through to the Known read at the end, and tag 2 decodes a string into Unknown.
    int tag = buffer.getInt();
    if (tag != 1) {
      if (tag == 2) {
        return new RunTypeValue.Unknown(FfiConverterString.INSTANCE.read(buffer));
      }
      // Any other tag, including 0 or a negative value, is passed to ExceptionHelper3.fail, and no
      // payload bytes are consumed.
      ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
      return null;
    }
    return new RunTypeValue.Known(FfiConverterScheduleRunType.INSTANCE.read(buffer));
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((RunTypeValue) o);
  }

  public void writeValue(@NonNull RunTypeValue runType, @NonNull ByteBuffer buffer) {
    if (runType instanceof RunTypeValue.Known) {
      buffer.putInt(1);
      // The Known payload goes through FfiConverterScheduleRunType's write method right after tag
      // 1, in the layout read decodes. allocationSizeOf assumes this adds 4 bytes.
      FfiConverterScheduleRunType.INSTANCE.write(((RunTypeValue.Known) runType).v1, buffer);
    } else {
      // Only Known and Unknown are expected. Any other subtype is raised as unreachable and nothing is
      // written.
      if (!(runType instanceof RunTypeValue.Unknown)) {
        Unreachable.raise();
        return;
      }
      buffer.putInt(2);
      // The string follows tag 2 in FfiConverterString's encoding, whose size allocationSizeOf
      // adds to the 4 for the tag.
      FfiConverterString.INSTANCE.writeValue(((RunTypeValue.Unknown) runType).v1, buffer);
    }
  }

  public ScheduleRunTypeViewConverter(int i) {
  }
}
