/*
 * Encodes ExpertSuiteEvent, a value with three variants, as a 4-byte tag followed by that
 * variant's payload: tag 1 a prefill text string, tag 2 a connector id then an expert kit id, tag
 * 3 a failure value written by FfiConverterExpertSuiteUseFailure. read switches on the tag, write
 * chooses the tag with instanceof checks, and allocationSize follows the same branches. All three
 * must agree on tag numbers and field order. An unknown tag or an unknown subclass goes to a
 * failure helper instead of producing an event.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeExpertSuiteUseOutcomeKindFfi\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ExpertSuiteOutcomeKindConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final ExpertSuiteOutcomeKindConverter INSTANCE = new ExpertSuiteOutcomeKindConverter(0);

  public ExpertSuiteOutcomeKindConverter() {
  }

  public ExpertSuiteOutcomeKindConverter(int i) {
  }

  @Override
  @NonNull
  public ExpertSuiteEvent read(@NonNull ByteBuffer buf) {
    ExpertSuiteEvent event;
    // The tag is read first, and the bytes after it are interpreted according to its value.
    switch (buf.getInt()) {
      case 1:
         event = new ExpertSuiteEvent.PrefillEvent(FfiConverterString.INSTANCE.read(buf));
         break;
      case 2:
         // connectorId is read before expertKitId to match write's order; both are strings, so
         // swapping them would exchange the values without any error.
         String connectorId = FfiConverterString.INSTANCE.read(buf);
         event = new ExpertSuiteEvent.ConnectEvent(connectorId, FfiConverterString.INSTANCE.read(buf));
         break;
      case 3:
         event = new ExpertSuiteEvent.FailedEvent(FfiConverterExpertSuiteUseFailure.INSTANCE.read(buf));
         break;
      default:
         // Any tag other than 1, 2 or 3, including 0 and negative values, reaches this branch.
         ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
         return null;
    }

    return event;
  }

  public void write(@NonNull ExpertSuiteEvent value, @NonNull ByteBuffer buf) {
    if (value instanceof ExpertSuiteEvent.PrefillEvent) {
      // The tag numbers written here are the same ones read switches on.
      buf.putInt(1);
      FfiConverterString.INSTANCE.write(((ExpertSuiteEvent.PrefillEvent)value).text, buf);
    } else if (value instanceof ExpertSuiteEvent.ConnectEvent) {
      buf.putInt(2);
      FfiConverterString.INSTANCE.write(((ExpertSuiteEvent.ConnectEvent)value).connectorId, buf);
      FfiConverterString.INSTANCE.write(((ExpertSuiteEvent.ConnectEvent)value).expertKitId, buf);
    } else if (value instanceof ExpertSuiteEvent.FailedEvent) {
      buf.putInt(3);
      FfiConverterExpertSuiteUseFailure.INSTANCE.write(((ExpertSuiteEvent.FailedEvent)value).failure, buf);
    } else {
      // Reached only for an ExpertSuiteEvent subclass not covered by the three branches above.
      Unreachable.fail();
    }
  }

  public long allocationSize(@NonNull ExpertSuiteEvent value) {
    if (value instanceof ExpertSuiteEvent.PrefillEvent) {
      ExpertSuiteEvent.PrefillEvent prefill = (ExpertSuiteEvent.PrefillEvent)value;
      // Example: a text whose string size is 10 bytes gives 10 + 4 = 14 bytes including the tag.
      return FfiConverterString.INSTANCE.allocationSize(prefill.text) + 4L;
    } else if (value instanceof ExpertSuiteEvent.ConnectEvent) {
      ExpertSuiteEvent.ConnectEvent connect = (ExpertSuiteEvent.ConnectEvent)value;
      // Tag plus the connector id size; the expert kit id size is added on the next line.
      long size = FfiConverterString.INSTANCE.allocationSize(connect.connectorId) + 4L;
      return FfiConverterString.INSTANCE.allocationSize(connect.expertKitId) + size;
    } else if (value instanceof ExpertSuiteEvent.FailedEvent) {
      FfiConverterExpertSuiteUseFailure.INSTANCE.allocationSize(((ExpertSuiteEvent.FailedEvent)value).failure);
      // 4-byte tag plus the failure's 4-byte enum index
      return 8L;
    } else {
      Unreachable.fail();
      return 0L;
    }
  }

  @Override
  public ExpertSuiteEvent lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public ExpertSuiteEvent liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    // The cast limits lowering to ExpertSuiteEvent values; other types fail with
    // ClassCastException.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteEvent) value);
  }

  @Override
  public long allocationSize(Object value) {
    // Routes to the typed overload so the size follows the same per-variant branches as write.
    return this.allocationSize((ExpertSuiteEvent) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ExpertSuiteEvent) value);
  }

  @Override
  public ExpertSuiteEvent liftFfi(Object obj) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((ExpertSuiteEvent) obj, byteBuffer);
  }

  @NonNull
  public ExpertSuiteEvent liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (ExpertSuiteEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public ExpertSuiteEvent liftRawBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (ExpertSuiteEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ExpertSuiteEvent value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRawBuffer(@NonNull ExpertSuiteEvent value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
}
