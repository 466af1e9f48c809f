/*
 * Encodes and decodes the sixteen TimelineItem variants to and from a ByteBuffer. Each item is a
 * four-byte int tag, from 1 for User to 16 for ConnectionFailureCard, followed by the variant's
 * fields, each handled by its own field converter. allocationSize counts the bytes, write emits
 * them and read rebuilds the item. The three must agree for each variant on tag, field order and
 * converter, or later reads fall out of step. The lift, lower and decode entry points only cast
 * between Object and concrete types and hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import unnamed.Unreachable;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Keeps no instance fields; every method works only on its arguments and on static instances of
 * the field converters.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatItem\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatItemConverter implements FfiConverterRustBuffer {
   /**
    * Set once in the static initializer at the bottom of the class and shared by all callers.
    */
   @NonNull
   public static final ChatItemConverter INSTANCE;

   /**
    * Sums Integer.BYTES (4) for the tag with each field's size, taken from the same converter that
    * write uses for that field, in the same order. For AssistantTurnActions: 4 + size of item id +
    * size of copy text + 8. ByteBuffer throws BufferOverflowException when a put needs more bytes
    * than remain, so this count must never fall short of what write emits.
    */
   public long allocationSize(@NonNull TimelineItem value) {
      // Throws NullPointerException on a null item before any branch is tried.
      value.getClass();
      if (value instanceof TimelineItem.User) {
         // The client turn id goes through StringConverter.INSTANCE, while the other strings go
         // through FfiConverterString. The same choice is repeated in write and read; swapping the
         // converter in only one place breaks the layout.
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.User)value).getItemId()) + StringConverter.INSTANCE.size(((TimelineItem.User)value).getClientTurnId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.User)value).getText()) + FfiConverterTypeDesktopConfig.INSTANCE.allocationSize(((TimelineItem.User)value).getPresentation()) + FfiConverterTypeChatUserDelivery.INSTANCE.allocationSize(((TimelineItem.User)value).getDelivery()) + ChatPromptFileListConverter.INSTANCE.sizeOf(((TimelineItem.User)value).getFiles());
      } else if (value instanceof TimelineItem.AssistantText) {
         // the streaming flag takes one byte
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.AssistantText)value).getItemId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.AssistantText)value).getText()) + FfiConverterAssistantPresentationRecord.INSTANCE.sizeOfValue(((TimelineItem.AssistantText)value).getPresentation()) + 1L;
      } else if (value instanceof TimelineItem.AssistantTurnActions) {
         // the timestamp takes eight bytes
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.AssistantTurnActions)value).getItemId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.AssistantTurnActions)value).getCopyText()) + 8L;
      } else if (value instanceof TimelineItem.File) {
         // The remote artifact id, the last of the five fields, goes through
         // StringConverter.INSTANCE rather than FfiConverterString, matching the final field in
         // both write and read.
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.File)value).getItemId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.File)value).getDisplayName()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.File)value).getMimeType()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.File)value).getBarnPath()) + StringConverter.INSTANCE.size(((TimelineItem.File)value).getRemoteArtifactId());
      } else if (value instanceof TimelineItem.Thinking) {
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.Thinking)value).getItemId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.Thinking)value).getText());
      } else if (value instanceof TimelineItem.ToolCall) {
         // ToolCall writes no id string of its own; after the tag comes only the nested tool
         // record.
         return Integer.BYTES + FfiConverterTypeChatToolCall.INSTANCE.computeSize(((TimelineItem.ToolCall)value).getTool());
      } else if (value instanceof TimelineItem.ToolArtifacts) {
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.ToolArtifacts)value).getItemId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.ToolArtifacts)value).getSourceToolItemId()) + FfiConverterSequenceArtifact.INSTANCE.computeSize(((TimelineItem.ToolArtifacts)value).getArtifacts());
      } else if (value instanceof TimelineItem.UserQuestion) {
         // UserQuestion, PermissionRequest, Plan, FailureCard and ConnectionFailureCard share this
         // shape: the tag plus one nested record sized by its own converter.
         return Integer.BYTES + ChatUsageConverter.INSTANCE.allocationSize(((TimelineItem.UserQuestion)value).getQuestion());
      } else if (value instanceof TimelineItem.PermissionRequest) {
         return Integer.BYTES + FfiConverterSevenFieldRecord.INSTANCE.allocationSize(((TimelineItem.PermissionRequest)value).getPermission());
      } else if (value instanceof TimelineItem.Plan) {
         return Integer.BYTES + ChatFileConverter.instance.allocationSize(((TimelineItem.Plan)value).getPlan());
      } else if (value instanceof TimelineItem.FollowUpQuestion) {
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.FollowUpQuestion)value).getItemId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.FollowUpQuestion)value).getText());
      } else if (value instanceof TimelineItem.SystemNotice) {
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.SystemNotice)value).getItemId()) + FfiConverterString.INSTANCE.computeSize(((TimelineItem.SystemNotice)value).getText());
      } else if (value instanceof TimelineItem.ContentBlockedNotice) {
         // ContentBlockedNotice and TurnCancelledNotice have exactly the same layout and differ
         // only in tag, 13 or 14.
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.ContentBlockedNotice)value).getItemId());
      } else if (value instanceof TimelineItem.TurnCancelledNotice) {
         return Integer.BYTES + FfiConverterString.INSTANCE.computeSize(((TimelineItem.TurnCancelledNotice)value).getItemId());
      } else if (value instanceof TimelineItem.FailureCard) {
         return Integer.BYTES + ChartConverter.INSTANCE.allocationSize(((TimelineItem.FailureCard)value).getCard());
      } else if (value instanceof TimelineItem.ConnectionFailureCard) {
         // This card is sized through sizeOf but written through writeToBuffer; both belong to
         // TwoFieldRecordConverter and must stay in step.
         return Integer.BYTES + TwoFieldRecordConverter.INSTANCE.sizeOf(((TimelineItem.ConnectionFailureCard)value).getCard());
      } else {
         // Reached only for a TimelineItem subclass that none of the branches above match; the 0L
         // after the fail call gives the method its required return.
         Unreachable.fail();
         return 0L;
      }
   }

   /**
    * lift, liftFfi, liftFromRustBuffer, liftItem and decodeRustBuffer all end in the same
    * FfiConverter.DefaultImpls.liftFromRustBuffer call with this converter; they differ only in
    * parameter type and casts.
    */
   @Override
   public TimelineItem lift(RustBuffer.ByValue value) {
      return (TimelineItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public TimelineItem liftFfi(Object value) {
      // The Object argument is cast to RustBuffer.ByValue, so any other type throws
      // ClassCastException.
      return (TimelineItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public TimelineItem liftFromRustBuffer(RustBuffer.ByValue value) {
      return (TimelineItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      // The cast to TimelineItem happens before delegation, so a non-TimelineItem argument throws
      // ClassCastException here.
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TimelineItem) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      // The cast makes overload resolution pick write(TimelineItem, ByteBuffer), so this bridge
      // does not call itself.
      write((TimelineItem) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // Without the cast this call would resolve back to this same Object overload and recurse
      // without end.
      return allocationSize((TimelineItem) value);
   }

   public ChatItemConverter() {
   }

   /**
    * The int argument is ignored; the static initializer uses this constructor to create INSTANCE.
    */
   public ChatItemConverter(int marker) {
   }

   @NonNull
   public TimelineItem liftItem(@NonNull RustBuffer.ByValue byteArray) {
      return (TimelineItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byteArray);
   }

   /**
    * Ends at the same DefaultImpls.lowerIntoRustBuffer call as lowerToRustBuffer(TimelineItem),
    * after a cast from Object back to TimelineItem.
    */
   @NonNull
   public RustBuffer.ByValue lowerItem(@NonNull TimelineItem value) {
      // goes through the untyped interface method
      return lowerToRustBuffer((Object) value);
   }

   /**
    * Reads the tag with getInt in the buffer's byte order, then builds the matching variant. Java
    * evaluates constructor arguments left to right, so argument order is read order and must match
    * the field order in write. For example, tag 5 reads two strings into Thinking, item id first
    * and then text.
    */
   @Override
   @NonNull
   public TimelineItem read(@NonNull ByteBuffer buf) {
      // A null buffer throws NullPointerException here, before any bytes are consumed.
      buf.getClass();
      switch (buf.getInt()) {
         case 1:
            return new TimelineItem.User(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterTypeDesktopConfig.INSTANCE.read(buf), FfiConverterTypeChatUserDelivery.INSTANCE.read(buf), ChatPromptFileListConverter.INSTANCE.read(buf));
         case 2:
            // The boolean is read last, after the presentation record, matching the single byte
            // write puts after that record.
            return new TimelineItem.AssistantText(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterAssistantPresentationRecord.INSTANCE.read(buf), BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf));
         case 3:
            // getLong takes eight bytes, mirroring the putLong of timestampMs in write.
            return new TimelineItem.AssistantTurnActions(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), buf.getLong());
         case 4:
            return new TimelineItem.File(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
         case 5:
            return new TimelineItem.Thinking(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
         case 6:
            return new TimelineItem.ToolCall(FfiConverterTypeChatToolCall.INSTANCE.read(buf));
         case 7:
            return new TimelineItem.ToolArtifacts(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceArtifact.INSTANCE.read(buf));
         case 8:
            return new TimelineItem.UserQuestion(ChatUsageConverter.INSTANCE.read(buf));
         case 9:
            return new TimelineItem.PermissionRequest(FfiConverterSevenFieldRecord.INSTANCE.read(buf));
         case 10:
            return new TimelineItem.Plan(ChatFileConverter.instance.read(buf));
         case 11:
            return new TimelineItem.FollowUpQuestion(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
         case 12:
            return new TimelineItem.SystemNotice(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
         case 13:
            return new TimelineItem.ContentBlockedNotice(FfiConverterString.INSTANCE.read(buf));
         case 14:
            return new TimelineItem.TurnCancelledNotice(FfiConverterString.INSTANCE.read(buf));
         case 15:
            return new TimelineItem.FailureCard(ChartConverter.INSTANCE.read(buf));
         case 16:
            return new TimelineItem.ConnectionFailureCard(TwoFieldRecordConverter.INSTANCE.read(buf));
         // Any tag outside 1..16, such as 0 or 17, lands here after its four bytes are already
         // consumed; the null after the fail call is only the required return.
         default:
            ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
            return null;
      }
   }

   /**
    * Puts the tag first, then each field through the same converter allocationSize used for it.
    * The buffer needs at least allocationSize(value) bytes remaining, or a put throws
    * BufferOverflowException partway through.
    */
   public void write(@NonNull TimelineItem value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      if (value instanceof TimelineItem.User) {
         // Each tag here must equal the case label that read uses for the same variant; tags 1 to
         // 16 follow the order of this instanceof chain.
         buf.putInt(1);
         FfiConverterString.INSTANCE.write(((TimelineItem.User)value).getItemId(), buf);
         StringConverter.INSTANCE.write(((TimelineItem.User)value).getClientTurnId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.User)value).getText(), buf);
         FfiConverterTypeDesktopConfig.INSTANCE.write(((TimelineItem.User)value).getPresentation(), buf);
         FfiConverterTypeChatUserDelivery.INSTANCE.write(((TimelineItem.User)value).getDelivery(), buf);
         ChatPromptFileListConverter.INSTANCE.writeValue(((TimelineItem.User)value).getFiles(), buf);
      } else if (value instanceof TimelineItem.AssistantText) {
         buf.putInt(2);
         FfiConverterString.INSTANCE.write(((TimelineItem.AssistantText)value).getItemId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.AssistantText)value).getText(), buf);
         FfiConverterAssistantPresentationRecord.INSTANCE.writeValue(((TimelineItem.AssistantText)value).getPresentation(), buf);
         // Writes exactly one byte: 1 when streaming, 0 otherwise.
         buf.put((byte) (((TimelineItem.AssistantText)value).isStreaming() ? 1 : 0));
      } else if (value instanceof TimelineItem.AssistantTurnActions) {
         buf.putInt(3);
         FfiConverterString.INSTANCE.write(((TimelineItem.AssistantTurnActions)value).getItemId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.AssistantTurnActions)value).getCopyText(), buf);
         // Eight bytes via putLong, counted as 8L in allocationSize and read back by getLong.
         buf.putLong(((TimelineItem.AssistantTurnActions)value).getTimestampMs());
      } else if (value instanceof TimelineItem.File) {
         buf.putInt(4);
         FfiConverterString.INSTANCE.write(((TimelineItem.File)value).getItemId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.File)value).getDisplayName(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.File)value).getMimeType(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.File)value).getBarnPath(), buf);
         StringConverter.INSTANCE.write(((TimelineItem.File)value).getRemoteArtifactId(), buf);
      } else if (value instanceof TimelineItem.Thinking) {
         buf.putInt(5);
         FfiConverterString.INSTANCE.write(((TimelineItem.Thinking)value).getItemId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.Thinking)value).getText(), buf);
      } else if (value instanceof TimelineItem.ToolCall) {
         buf.putInt(6);
         FfiConverterTypeChatToolCall.INSTANCE.write(((TimelineItem.ToolCall)value).getTool(), buf);
      } else if (value instanceof TimelineItem.ToolArtifacts) {
         buf.putInt(7);
         FfiConverterString.INSTANCE.write(((TimelineItem.ToolArtifacts)value).getItemId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.ToolArtifacts)value).getSourceToolItemId(), buf);
         FfiConverterSequenceArtifact.INSTANCE.writeValue(((TimelineItem.ToolArtifacts)value).getArtifacts(), buf);
      } else if (value instanceof TimelineItem.UserQuestion) {
         buf.putInt(8);
         ChatUsageConverter.INSTANCE.write(((TimelineItem.UserQuestion)value).getQuestion(), buf);
      } else if (value instanceof TimelineItem.PermissionRequest) {
         buf.putInt(9);
         FfiConverterSevenFieldRecord.INSTANCE.write(((TimelineItem.PermissionRequest)value).getPermission(), buf);
      } else if (value instanceof TimelineItem.Plan) {
         buf.putInt(10);
         ChatFileConverter.instance.write(((TimelineItem.Plan)value).getPlan(), buf);
      } else if (value instanceof TimelineItem.FollowUpQuestion) {
         buf.putInt(11);
         FfiConverterString.INSTANCE.write(((TimelineItem.FollowUpQuestion)value).getItemId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.FollowUpQuestion)value).getText(), buf);
      } else if (value instanceof TimelineItem.SystemNotice) {
         buf.putInt(12);
         FfiConverterString.INSTANCE.write(((TimelineItem.SystemNotice)value).getItemId(), buf);
         FfiConverterString.INSTANCE.write(((TimelineItem.SystemNotice)value).getText(), buf);
      } else if (value instanceof TimelineItem.ContentBlockedNotice) {
         buf.putInt(13);
         FfiConverterString.INSTANCE.write(((TimelineItem.ContentBlockedNotice)value).getItemId(), buf);
      } else if (value instanceof TimelineItem.TurnCancelledNotice) {
         buf.putInt(14);
         FfiConverterString.INSTANCE.write(((TimelineItem.TurnCancelledNotice)value).getItemId(), buf);
      } else if (value instanceof TimelineItem.FailureCard) {
         buf.putInt(15);
         ChartConverter.INSTANCE.write(((TimelineItem.FailureCard)value).getCard(), buf);
      } else if (value instanceof TimelineItem.ConnectionFailureCard) {
         buf.putInt(16);
         TwoFieldRecordConverter.INSTANCE.writeToBuffer(((TimelineItem.ConnectionFailureCard)value).getCard(), buf);
      } else {
         // Nothing for this item, not even a tag, has been written when this branch is reached.
         Unreachable.fail();
      }
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull TimelineItem value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * The argument's static type is Object, so this selects the Object overload, which casts and
    * reaches the same DefaultImpls.lowerIntoRustBuffer call as the TimelineItem overload.
    */
   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer(value);
   }

   /**
    * Same body as liftItem.
    */
   @NonNull
   public TimelineItem decodeRustBuffer(@NonNull RustBuffer.ByValue byteArray) {
      return (TimelineItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byteArray);
   }

   static {
      // Runs once at class initialization, so INSTANCE is set before any static access to it.
      INSTANCE = new ChatItemConverter(0);
   }
}
