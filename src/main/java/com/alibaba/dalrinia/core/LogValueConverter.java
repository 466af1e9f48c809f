/*
 * Encodes a ScalarValue as a four-byte tag followed by that variant's payload. The tags are 1 for
 * STRING, 2 for UNSIGNED, 3 for SIGNED, 4 for FLOAT and 5 for BOOLEAN. read, computeSize and
 * writeValue must keep the same numbering and payload layout. Text goes through
 * FfiConverterString, while numbers use the ByteBuffer's own long and double accessors. The
 * untyped FfiConverter methods cast and forward to these three methods, or to
 * FfiConverter.DefaultImpls for RustBuffer values.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeLogValue\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class LogValueConverter implements FfiConverter {
  @NonNull public static final LogValueConverter INSTANCE = new LogValueConverter(0);

  @Override
  @NonNull
  public ScalarValue read(@NonNull ByteBuffer buf) {
    ScalarValue scalarValue;
    buf.getClass();
    // The tag is read first, which moves the buffer position onto the payload before the variant
    // is chosen.
    int tag = buf.getInt();
    if (tag == 1) {
      scalarValue = new ScalarValue.STRING(FfiConverterString.INSTANCE.read(buf));
    } else if (tag == 2) {
      ULongConverter.INSTANCE.getClass();
      // UNSIGNED and SIGNED share the same eight-byte layout; only the tag tells them apart.
      scalarValue = new ScalarValue.UNSIGNED(buf.getLong());
    } else if (tag == 3) {
      ULongConverter.INSTANCE.getClass();
      scalarValue = new ScalarValue.SIGNED(buf.getLong());
    } else if (tag == 4) {
      DoubleConverter.INSTANCE.getClass();
      scalarValue = new ScalarValue.FLOAT(buf.getDouble());
    } else {
      // Any tag outside 1 to 5, including 0, reaches this failure path instead of producing a
      // value.
      if (tag != 5) {
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
      }
      // The BOOLEAN payload is a single byte, which writeValue stores as 1 or 0.
      scalarValue = new ScalarValue.BOOLEAN(BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }
    return scalarValue;
  }

  public long computeSize(@NonNull ScalarValue value) {
    value.getClass();
    if (value instanceof ScalarValue.STRING) {
      // Four tag bytes plus the size FfiConverterString reports for the text.
      return 4 + FfiConverterString.INSTANCE.computeSize(((ScalarValue.STRING) value).value);
    }
    if (value instanceof ScalarValue.UNSIGNED) {
      ULongConverter.INSTANCE.getClass();
      // Four tag bytes plus an eight-byte long gives 12. SIGNED and FLOAT below reach 12 the same
      // way.
      return 12L;
    }
    if (value instanceof ScalarValue.SIGNED) {
      ULongConverter.INSTANCE.getClass();
      return 12L;
    }
    if (value instanceof ScalarValue.FLOAT) {
      DoubleConverter.INSTANCE.getClass();
      return 12L;
    }
    if (value instanceof ScalarValue.BOOLEAN) {
      BooleanConverter.INSTANCE.getClass();
      // Four tag bytes plus one boolean byte gives 5.
      return 5L;
    }
    // Reached only for a ScalarValue that matches none of the five checked variants.
    Unreachable.fail();
    return 0L;
  }

  public void writeValue(@NonNull ScalarValue value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    if (value instanceof ScalarValue.STRING) {
      // Each branch writes its tag before the payload, in the order read consumes them.
      buf.putInt(1);
      FfiConverterString.INSTANCE.writeValue(((ScalarValue.STRING) value).value, buf);
      return;
    }
    if (value instanceof ScalarValue.UNSIGNED) {
      buf.putInt(2);
      ScalarValue.UNSIGNED unsignedVariant = (ScalarValue.UNSIGNED) value;
      ULongConverter.INSTANCE.getClass();
      buf.putLong(unsignedVariant.value);
      return;
    }
    if (value instanceof ScalarValue.SIGNED) {
      buf.putInt(3);
      ScalarValue.SIGNED signedVariant = (ScalarValue.SIGNED) value;
      ULongConverter.INSTANCE.getClass();
      buf.putLong(signedVariant.value);
      return;
    }
    if (value instanceof ScalarValue.FLOAT) {
      buf.putInt(4);
      ScalarValue.FLOAT floatVariant = (ScalarValue.FLOAT) value;
      DoubleConverter.INSTANCE.getClass();
      buf.putDouble(floatVariant.value);
      return;
    }
    if (!(value instanceof ScalarValue.BOOLEAN)) {
      Unreachable.fail();
      return;
    }
    buf.putInt(5);
    ScalarValue.BOOLEAN booleanVariant = (ScalarValue.BOOLEAN) value;
    BooleanConverter.INSTANCE.getClass();
    // true is written as byte 1 and false as byte 0.
    buf.put(booleanVariant.value ? (byte) 1 : (byte) 0);
  }

  public LogValueConverter() {
  }

  @Override
  public ScalarValue lift(RustBuffer.ByValue value) {
    return (ScalarValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScalarValue) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((ScalarValue) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // The size depends on the variant, so it is computed for each value rather than fixed.
    return computeSize((ScalarValue) value);
  }

  @Override
  public ScalarValue liftFfi(Object value) {
    return (ScalarValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ScalarValue liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ScalarValue) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ScalarValue liftTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ScalarValue liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@NonNull ScalarValue scalarValue) {
    return lowerIntoRustBuffer(scalarValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScalarValue scalarValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scalarValue);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ScalarValue) value);
  }

  public LogValueConverter(int i) {
  }
}
