/*
 * Converts StreamEvent values to and from a tagged byte layout. A 4-byte int tag from 1 to 6 picks
 * the variant, and the variant's fields follow in a fixed order, each handled by its own
 * converter. read, allocationSize and write must agree on the tag numbers and field order, and
 * allocationSize must count exactly the bytes that write emits. An unknown tag on read, or an
 * unknown subclass on size or write, is reported as a failure. The Object-typed overrides cast and
 * delegate; the lift and lower methods wrap the data in a RustBuffer through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteRuntimeNoticeDetail\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteRuntimeNoticeDetail implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeDesktopRemoteRuntimeNoticeDetail companion = new FfiConverterTypeDesktopRemoteRuntimeNoticeDetail(0);

   public FfiConverterTypeDesktopRemoteRuntimeNoticeDetail() {
   }

   public FfiConverterTypeDesktopRemoteRuntimeNoticeDetail(int ignored) {
   }

   @Override
   @NonNull
   public StreamEvent read(@NonNull ByteBuffer buf) {
      StreamEvent event;
      // The tag is consumed first, so each case reads its payload starting at the following byte.
      switch (buf.getInt()) {
         case 1:
            event = new StreamEvent.A2uiSummary(FfiConverterOptionalULong.INSTANCE.read(buf));
            break;
         case 2:
            // Reads the one-byte flag before the reason, the same order write uses.
            event = new StreamEvent.ContentIncomplete(BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterTypeDesktopRemoteContentIncompleteReason.INSTANCE.read(buf));
            break;
         case 3:
            FfiConverterOptionalULong converter = FfiConverterOptionalULong.INSTANCE;
            // Java evaluates arguments left to right, so the five optional values are taken in
            // buffer order: queuePosition, estimatedWaitMs, attempt, maxAttempts, elapsedMs,
            // matching write.
            event = new StreamEvent.RunMetrics(converter.read(buf), converter.read(buf), converter.read(buf), converter.read(buf), converter.read(buf));
            break;
         case 4:
            event = new StreamEvent.HistoryTruncated(FfiConverterOptionalULong.INSTANCE.read(buf));
            break;
         case 5:
            // Left-to-right evaluation reads toolCallId, kind, status, source and outcome in the
            // order write emits them.
            event = new StreamEvent.PermissionResolution(StringConverter.INSTANCE.read(buf), DesktopRemoteConfirmationKindConverter.INSTANCE.read(buf), DesktopRemoteConfirmationStatusConverter.INSTANCE.read(buf), OptionalPermissionSourceConverter.INSTANCE.read(buf), DesktopRemotePermissionOutcomeConverter.INSTANCE.read(buf));
            break;
         case 6:
            event = new StreamEvent.ToolEnd(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeDesktopRemoteToolEndReason.INSTANCE.read(buf));
            break;
         default:
            // Any tag outside 1 to 6, such as 0 or 7, lands here.
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }

      return event;
   }

   public long allocationSize(@NonNull StreamEvent value) {
      long size;
      if (value instanceof StreamEvent.A2uiSummary) {
         // 4 bytes for the tag plus the size of the optional count.
         size = (long)4 + FfiConverterOptionalULong.INSTANCE.computeAllocationSize(((StreamEvent.A2uiSummary)value).messageCount);
      } else if (value instanceof StreamEvent.ContentIncomplete) {
         FfiConverterTypeDesktopRemoteContentIncompleteReason.INSTANCE.sizeOf(((StreamEvent.ContentIncomplete)value).reason);
         // 4-byte tag, 1-byte flag and 4-byte reason
         size = (long)9;
      } else if (value instanceof StreamEvent.RunMetrics) {
         FfiConverterOptionalULong converter = FfiConverterOptionalULong.INSTANCE;
         StreamEvent.RunMetrics metrics = (StreamEvent.RunMetrics)value;
         // The tag plus each of the five optional values, each of which may differ in size
         // depending on whether it is present.
         size = (long)4 + converter.computeAllocationSize(metrics.queuePosition) + converter.computeAllocationSize(metrics.estimatedWaitMs) + converter.computeAllocationSize(metrics.attempt) + converter.computeAllocationSize(metrics.maxAttempts) + converter.computeAllocationSize(metrics.elapsedMs);
      } else if (value instanceof StreamEvent.HistoryTruncated) {
         size = (long)4 + FfiConverterOptionalULong.INSTANCE.computeAllocationSize(((StreamEvent.HistoryTruncated)value).droppedFrames);
      } else if (value instanceof StreamEvent.PermissionResolution) {
         StreamEvent.PermissionResolution resolution = (StreamEvent.PermissionResolution)value;
         // the tag and the two fixed-size enums take 12 bytes
         size = StringConverter.INSTANCE.size(resolution.toolCallId) + (long)12;
         // The results of these two calls are not used; the two enums are already counted in the
         // 12 above.
         DesktopRemoteConfirmationKindConverter.INSTANCE.sizeOf(resolution.confirmationKind);
         DesktopRemoteConfirmationStatusConverter.INSTANCE.sizeOfStatus(resolution.confirmationStatus);
         // Adds source and outcome, whose sizes depend on the value.
         size = size + OptionalPermissionSourceConverter.INSTANCE.allocationSize(resolution.source) + DesktopRemotePermissionOutcomeConverter.INSTANCE.allocationSize(resolution.outcome);
      } else if (value instanceof StreamEvent.ToolEnd) {
         StreamEvent.ToolEnd toolEnd = (StreamEvent.ToolEnd)value;
         // Starts from the string's size; the tag and reason are added below.
         size = FfiConverterString.INSTANCE.computeSize(toolEnd.toolCallId);
         FfiConverterTypeDesktopRemoteToolEndReason.INSTANCE.allocationSizeOf(toolEnd.reason);
         // the tag and the fixed-size reason take 8 bytes
         size = size + (long)8;
      } else {
         Unreachable.fail();
         size = 0L;
      }

      return size;
   }

   public void write(@NonNull StreamEvent value, @NonNull ByteBuffer buf) {
      if (value instanceof StreamEvent.A2uiSummary) {
         buf.putInt(1);
         FfiConverterOptionalULong.INSTANCE.writeValue(((StreamEvent.A2uiSummary)value).messageCount, buf);
      } else if (value instanceof StreamEvent.ContentIncomplete) {
         buf.putInt(2);
         StreamEvent.ContentIncomplete incomplete = (StreamEvent.ContentIncomplete)value;
         int flag;
         // The boolean is stored as one byte, 1 or 0, which is the single flag byte counted in
         // allocationSize's 9.
         if (incomplete.input) {
            flag = 1;
         } else {
            flag = 0;
         }

         buf.put((byte)flag);
         FfiConverterTypeDesktopRemoteContentIncompleteReason.INSTANCE.write(incomplete.reason, buf);
      } else if (value instanceof StreamEvent.RunMetrics) {
         buf.putInt(3);
         FfiConverterOptionalULong converter = FfiConverterOptionalULong.INSTANCE;
         StreamEvent.RunMetrics metrics = (StreamEvent.RunMetrics)value;
         converter.writeValue(metrics.queuePosition, buf);
         converter.writeValue(metrics.estimatedWaitMs, buf);
         converter.writeValue(metrics.attempt, buf);
         converter.writeValue(metrics.maxAttempts, buf);
         converter.writeValue(metrics.elapsedMs, buf);
      } else if (value instanceof StreamEvent.HistoryTruncated) {
         buf.putInt(4);
         FfiConverterOptionalULong.INSTANCE.writeValue(((StreamEvent.HistoryTruncated)value).droppedFrames, buf);
      } else if (value instanceof StreamEvent.PermissionResolution) {
         buf.putInt(5);
         StreamEvent.PermissionResolution resolution = (StreamEvent.PermissionResolution)value;
         StringConverter.INSTANCE.write(resolution.toolCallId, buf);
         DesktopRemoteConfirmationKindConverter.INSTANCE.write(resolution.confirmationKind, buf);
         DesktopRemoteConfirmationStatusConverter.INSTANCE.writeStatus(resolution.confirmationStatus, buf);
         OptionalPermissionSourceConverter.INSTANCE.write(resolution.source, buf);
         DesktopRemotePermissionOutcomeConverter.INSTANCE.write(resolution.outcome, buf);
      } else if (value instanceof StreamEvent.ToolEnd) {
         buf.putInt(6);
         StreamEvent.ToolEnd toolEnd = (StreamEvent.ToolEnd)value;
         FfiConverterString.INSTANCE.write(toolEnd.toolCallId, buf);
         FfiConverterTypeDesktopRemoteToolEndReason.INSTANCE.write(toolEnd.reason, buf);
      } else {
         // Reached only for a StreamEvent subclass that none of the branches above handles.
         Unreachable.fail();
      }
   }

   @Override
   public StreamEvent lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StreamEvent)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((StreamEvent)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((StreamEvent)value);
   }

   @Override
   public StreamEvent liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public StreamEvent liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((StreamEvent)value);
   }

   @NonNull
   public StreamEvent liftValue(@NonNull RustBuffer.ByValue value) {
      return (StreamEvent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public StreamEvent liftBuffer(@NonNull RustBuffer.ByValue value) {
      return (StreamEvent)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull StreamEvent value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull StreamEvent value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
}
