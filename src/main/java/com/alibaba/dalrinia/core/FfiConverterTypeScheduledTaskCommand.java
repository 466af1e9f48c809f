/*
 * Converts ChatAction values to and from a tagged binary layout carried in a ByteBuffer or a
 * RustBuffer. Each variant is written as a 4-byte int tag from 1 to 52, followed by its fields in
 * a fixed order, and each field is handled by its own converter singleton. read switches on that
 * tag and rebuilds the variant by reading the same fields in the same order. allocationSize gives
 * the byte count of a value so that a buffer can be sized before write fills it. Whole-buffer
 * lifting and lowering are handed to FfiConverter.DefaultImpls with this converter passed in, so
 * write, read and allocationSize must agree on every tag, field order and field converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/**
 * The converter has no instance fields, only the static INSTANCE, so every result depends only on
 * the arguments passed in.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeScheduledTaskCommand\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeScheduledTaskCommand implements FfiConverter {

   /**
    * Shared instance, created through the constructor whose int argument is ignored, so it behaves
    * exactly like one made with the no-argument constructor.
    */
   @NonNull
   public static final FfiConverterTypeScheduledTaskCommand INSTANCE = new FfiConverterTypeScheduledTaskCommand(0);

   /**
    * Does nothing; the class keeps no per-instance state to set up.
    */
   public FfiConverterTypeScheduledTaskCommand() {
   }

   /**
    * Turns a whole RustBuffer into a ChatAction by passing this converter and the buffer to the
    * default lifting routine, then casting the result to ChatAction.
    */
   @Override
   public ChatAction lift(RustBuffer.ByValue value) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The untyped argument is cast to ChatAction before any buffer work, so a value of another type
    * fails at once with ClassCastException.
    */
   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAction)value);
   }

   /**
    * Bridges the untyped interface method to the typed write overload; the cast throws
    * ClassCastException if the value is not a ChatAction.
    */
   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ChatAction)value, buf);
   }

   /**
    * Bridges to the typed allocationSize overload, which does the actual per-variant sizing.
    */
   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((ChatAction)value);
   }

   /**
    * The buffer argument is cast to RustBuffer.ByValue first, so any other type throws; after that
    * it takes the same path as lift.
    */
   @Override
   public ChatAction liftFfi(Object buffer) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) buffer);
   }

   /**
    * Same delegation as lift, reached through the interface's own lifting entry point.
    */
   @Override
   public ChatAction liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Tests the variants one by one and returns at the first match, each time counting 4 bytes for
    * the int tag plus the bytes of that variant's fields. A null value matches no instanceof test,
    * so it falls through to the end, as does any subtype not listed here.
    */
   public long allocationSize(@NonNull ChatAction value) {
      // Variants with no fields take only their 4-byte tag, because write puts nothing after the
      // int for them.
      if (value instanceof ChatAction.Cancel) return 4L;
      if (value instanceof ChatAction.SelectPage) {
         // The result of the page size call is discarded; the fixed 8 counts the 4-byte tag plus 4
         // bytes for the page.
         FfiConverterEnumScheduledTaskPage.INSTANCE.allocationSizeOfEnum(((ChatAction.SelectPage)value).page);
         return 8L;
      }
      if (value instanceof ChatAction.Submit) return 4L;
      if (value instanceof ChatAction.Refresh) return 4L;
      if (value instanceof ChatAction.Close) return 4L;
      if (value instanceof ChatAction.SetTaskQuery) {
         // Only the keyword string is sized from its content; the sort size result is unused, and
         // the added 8 is the tag plus 4 bytes for the sort. For example, a keyword size of 10
         // gives 18.
         long size = FfiConverterString.INSTANCE.computeSize(((ChatAction.SetTaskQuery)value).keyword);
         FfiConverterEnumScheduleTaskSort.INSTANCE.computeEnumSize(((ChatAction.SetTaskQuery)value).sort);
         return size + 8L;
      }
      if (value instanceof ChatAction.Undo) return 4L;
      if (value instanceof ChatAction.SetExecutionFilter) {
         // The filter record has a variable size, so it is added on top of the 4-byte tag.
         long size = 4L;
         size += FfiConverterTripleRecord.INSTANCE.computeSize(((ChatAction.SetExecutionFilter)value).filter);
         return size;
      }
      if (value instanceof ChatAction.SaveDraft) return 4L;
      if (value instanceof ChatAction.ConfirmDiscard) return 4L;
      if (value instanceof ChatAction.RequestNextPage) {
         FfiConverterEnumScheduledTaskPage.INSTANCE.allocationSizeOfEnum(((ChatAction.RequestNextPage)value).page);
         // 20 is the 4-byte tag, plus the 8-byte requestToken that write puts with putLong, plus 8
         // bytes for the page and source together; neither of their size results is added.
         ULongConverter.INSTANCE.getClass();
         FfiConverterTypeScheduledPaginationRequestSource.INSTANCE.sizeOf(((ChatAction.RequestNextPage)value).source);
         return 20L;
      }
      if (value instanceof ChatAction.BeginEditor) {
         long size = 4L;
         // Variable-size editor source, added to the 4-byte tag.
         size += FfiConverterTypeTaskEditorSource.INSTANCE.computeSize(((ChatAction.BeginEditor)value).source);
         return size;
      }
      if (value instanceof ChatAction.ChangeDraft) {
         long size = 4L;
         // Variable-size draft change, added to the 4-byte tag.
         size += TaskDraftChangeConverter.INSTANCE.computeAllocationSize(((ChatAction.ChangeDraft)value).change);
         return size;
      }
      if (value instanceof ChatAction.CloseEditor) return 4L;
      if (value instanceof ChatAction.RequestCloseEditorWithUnconfirmedInput) {
         // 12 is the 4-byte tag plus the 8-byte expectedDraftId that write puts with putLong.
         ULongConverter.INSTANCE.getClass();
         return 12L;
      }
      if (value instanceof ChatAction.Stop) return 4L;
      if (value instanceof ChatAction.StopSession) return 4L;
      if (value instanceof ChatAction.Proceed) return 4L;
      if (value instanceof ChatAction.Confirm) return 4L;
      if (value instanceof ChatAction.SetForeground) {
         // 5 is the 4-byte tag plus the single byte, 1 or 0, that write puts for the boolean.
         BooleanConverter.INSTANCE.getClass();
         return 5L;
      }
      if (value instanceof ChatAction.ResolveUnknownWrite) {
         // 16 is the 4-byte tag, plus the 8-byte actionId, plus 4 bytes for the decision, whose
         // size result is not added.
         ULongConverter.INSTANCE.getClass();
         UnknownWriteDecisionConverter.INSTANCE.computeSize(((ChatAction.ResolveUnknownWrite)value).decision);
         return 16L;
      }
      if (value instanceof ChatAction.OpenResourcePicker) {
         // 8 is the tag plus 4 bytes for the resource kind; the kind size result is unused.
         ScheduledResourceKindConverter.INSTANCE.sizeOf(((ChatAction.OpenResourcePicker)value).kind);
         return 8L;
      }
      if (value instanceof ChatAction.Search) return 4L;
      if (value instanceof ChatAction.RemoveResource) {
         long size = 4L;
         // The reference size comes from the converter, because a reference has a variable length.
         size += FfiConverterScheduledResourceRef.INSTANCE.serializedSize(((ChatAction.RemoveResource)value).reference);
         return size;
      }
      if (value instanceof ChatAction.InsertResource) {
         // Reference size plus 12, which is the 4-byte tag and 8 bytes for the selection; the
         // selection size result is not added.
         long size = FfiConverterScheduledResourceRef.INSTANCE.serializedSize(((ChatAction.InsertResource)value).reference);
         IntPairConverter.INSTANCE.allocationSize(((ChatAction.InsertResource)value).selection);
         return size + 12L;
      }
      if (value instanceof ChatAction.ReadResourceDetail) {
         long size = 4L;
         size += FfiConverterScheduledResourceRef.INSTANCE.serializedSize(((ChatAction.ReadResourceDetail)value).reference);
         return size;
      }
      if (value instanceof ChatAction.SelectConnector) {
         long size = 4L;
         // The connector key is a string, so its encoded size comes from the string converter.
         size += FfiConverterString.INSTANCE.computeSize(((ChatAction.SelectConnector)value).key);
         return size;
      }
      if (value instanceof ChatAction.Collapse) return 4L;
      if (value instanceof ChatAction.RemoveFile) {
         // RemoveFile, RetryFile and AuthorizationReturned each carry one 64-bit id, so each takes
         // 4 + 8 = 12 bytes.
         ULongConverter.INSTANCE.getClass();
         return 12L;
      }
      if (value instanceof ChatAction.RetryFile) {
         ULongConverter.INSTANCE.getClass();
         return 12L;
      }
      if (value instanceof ChatAction.AuthorizationReturned) {
         ULongConverter.INSTANCE.getClass();
         return 12L;
      }
      if (value instanceof ChatAction.PerformTaskAction) {
         // The taskId string size plus 8, which is the 4-byte tag and 4 bytes for the action; the
         // action size result is unused.
         long size = FfiConverterString.INSTANCE.computeSize(((ChatAction.PerformTaskAction)value).taskId);
         FfiConverterTypeScheduledTaskAction.INSTANCE.computeSize(((ChatAction.PerformTaskAction)value).action);
         return size + 8L;
      }
      if (value instanceof ChatAction.OpenExecution) {
         long size = 4L;
         // OpenExecution, RerunExecution and OpenExecutionResult each carry one locator pair,
         // sized by the pair converter plus the 4-byte tag.
         size += FfiConverterPairRecord.INSTANCE.sizeOfPair(((ChatAction.OpenExecution)value).locator);
         return size;
      }
      if (value instanceof ChatAction.Dismiss) return 4L;
      if (value instanceof ChatAction.Show) return 4L;
      if (value instanceof ChatAction.Hide) return 4L;
      if (value instanceof ChatAction.SelectTimeRule) {
         // 8 is the tag plus 4 bytes for the time-rule kind.
         FfiConverterScheduledTimeRuleKind.INSTANCE.enumSize(((ChatAction.SelectTimeRule)value).kind);
         return 8L;
      }
      if (value instanceof ChatAction.RerunExecution) {
         long size = 4L;
         size += FfiConverterPairRecord.INSTANCE.sizeOfPair(((ChatAction.RerunExecution)value).locator);
         return size;
      }
      if (value instanceof ChatAction.OpenExecutionResult) {
         long size = 4L;
         size += FfiConverterPairRecord.INSTANCE.sizeOfPair(((ChatAction.OpenExecutionResult)value).locator);
         return size;
      }
      if (value instanceof ChatAction.AcknowledgeNavigation) {
         // One 64-bit id after the tag, 12 bytes in all.
         ULongConverter.INSTANCE.getClass();
         return 12L;
      }
      if (value instanceof ChatAction.Reload) return 4L;
      if (value instanceof ChatAction.Clear) return 4L;
      if (value instanceof ChatAction.TogglePanel) return 4L;
      if (value instanceof ChatAction.ToggleFilter) return 4L;
      if (value instanceof ChatAction.ClearError) return 4L;
      if (value instanceof ChatAction.Validate) return 4L;
      if (value instanceof ChatAction.OpenLatestTaskSession) {
         long size = 4L;
         size += FfiConverterString.INSTANCE.computeSize(((ChatAction.OpenLatestTaskSession)value).taskId);
         return size;
      }
      if (value instanceof ChatAction.LoadExecutionFilterTasks) {
         // Same 5-byte layout as SetForeground: the tag plus one boolean byte.
         BooleanConverter.INSTANCE.getClass();
         return 5L;
      }
      if (value instanceof ChatAction.Finish) return 4L;
      if (value instanceof ChatAction.SelectExecutionFilterTask) {
         long size = 4L;
         // Must use the same converter as write and read for this field, which is StringConverter and
         // not FfiConverterString.
         size += StringConverter.INSTANCE.size(((ChatAction.SelectExecutionFilterTask)value).taskId);
         return size;
      }
      if (value instanceof ChatAction.ChangeExecutionFilter) {
         // The optional state group's size plus 8, which is the tag and 4 bytes for the time
         // range; the time range size result is not added.
         long size = OptionalScheduledExecutionStateGroupConverter.INSTANCE
            .allocationSize(((ChatAction.ChangeExecutionFilter)value).state);
         FfiConverterTypeScheduledExecutionTimeRange.INSTANCE.sizeOf(((ChatAction.ChangeExecutionFilter)value).timeRange);
         return size + 8L;
      }
      if (value instanceof ChatAction.OpenRecommendedConversation) {
         long size = 4L;
         // The templateId string is sized through the same string converter that write uses for
         // it.
         size += FfiConverterString.INSTANCE.computeSize(((ChatAction.OpenRecommendedConversation)value).templateId);
         return size;
      }
      // Reached for null or for a ChatAction subtype not tested above; if unreachable() returns,
      // the size reported is 0.
      Unreachable.unreachable();
      return 0L;
   }


   /**
    * Typed lifting entry point; it takes the same delegation path as lift.
    */
   @NonNull
   public ChatAction lift50(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Another typed lifting entry point, identical in behaviour to lift50.
    */
   @NonNull
   public ChatAction liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (ChatAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Goes through lowerToRustBuffer, which ends in the same default lowering that lowerSafely
    * calls directly.
    */
   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferValue(@NonNull ChatAction value) {
      return this.lowerToRustBuffer(value);
   }

   /**
    * Lowers by passing this converter to the default routine, which sizes and fills a new
    * RustBuffer.
    */
   @NonNull
   public RustBuffer.ByValue lowerSafely(@NonNull ChatAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * Reads one ChatAction from the buffer's current position and leaves the position just past the
    * last byte consumed. The buffer must hold exactly what write produced for the same tag.
    */
   @Override
   @NonNull
   public ChatAction read(@NonNull ByteBuffer buf) {
      // getInt consumes the 4-byte tag; each case number must match the putInt value that write
      // uses for the same variant.
      switch(buf.getInt()) {
         case 1:
            return ChatAction.Cancel.INSTANCE;

         case 2:
            return new ChatAction.SelectPage(FfiConverterEnumScheduledTaskPage.INSTANCE.read(buf));

         case 3:
            return ChatAction.Submit.INSTANCE;

         case 4:
            return ChatAction.Refresh.INSTANCE;

         case 5:
            return ChatAction.Close.INSTANCE;

         case 6:
            // The keyword is read before the sort, mirroring write; swapping them would read sort
            // bytes as string data.
            return new ChatAction.SetTaskQuery(
               FfiConverterString.INSTANCE.read(buf),
               FfiConverterEnumScheduleTaskSort.INSTANCE.read(buf)
            );

         case 7:
            return ChatAction.Undo.INSTANCE;

         case 8:
            return new ChatAction.SetExecutionFilter(FfiConverterTripleRecord.INSTANCE.read(buf));

         case 9:
            return ChatAction.SaveDraft.INSTANCE;

         case 10:
            return ChatAction.ConfirmDiscard.INSTANCE;

         case 11:
            // The locals fix the read order to page, then the 8-byte requestToken, then the
            // source, which is the same order write uses.
            ScheduledTaskPage page = FfiConverterEnumScheduledTaskPage.INSTANCE.read(buf);
            ULongConverter.INSTANCE.getClass();
            long nextPageValue = buf.getLong();
            return new ChatAction.RequestNextPage(page, nextPageValue, FfiConverterTypeScheduledPaginationRequestSource.INSTANCE.read(buf));

         case 12:
            return new ChatAction.BeginEditor(FfiConverterTypeTaskEditorSource.INSTANCE.read(buf));

         case 13:
            return new ChatAction.ChangeDraft(TaskDraftChangeConverter.INSTANCE.read(buf));

         case 14:
            return ChatAction.CloseEditor.INSTANCE;

         case 15:
            ULongConverter.INSTANCE.getClass();
            // Consumes the 8-byte expectedDraftId that follows tag 15.
            long closeEditorValue = buf.getLong();
            return new ChatAction.RequestCloseEditorWithUnconfirmedInput(closeEditorValue);

         case 16:
            return ChatAction.Stop.INSTANCE;

         case 17:
            return ChatAction.StopSession.INSTANCE;

         case 18:
            return ChatAction.Proceed.INSTANCE;

         case 19:
            return ChatAction.Confirm.INSTANCE;

         case 20:
            // Decodes the single boolean byte that write puts after tag 20.
            boolean foreground = BooleanReader.read(BooleanConverter.INSTANCE, buf);
            return new ChatAction.SetForeground(foreground);

         case 21:
            ULongConverter.INSTANCE.getClass();
            // The 8-byte actionId comes before the decision bytes, so it must be consumed first.
            long unknownWriteId = buf.getLong();
            return new ChatAction.ResolveUnknownWrite(unknownWriteId, UnknownWriteDecisionConverter.INSTANCE.read(buf));

         case 22:
            return new ChatAction.OpenResourcePicker(ScheduledResourceKindConverter.INSTANCE.read(buf));

         case 23:
            return ChatAction.Search.INSTANCE;

         case 24:
            // Tags 24, 25 and 26 all begin with a resource reference; only tag 25 has the
            // selection pair after it.
            return new ChatAction.RemoveResource(FfiConverterScheduledResourceRef.INSTANCE.read(buf));

         case 25:
            return new ChatAction.InsertResource(
               FfiConverterScheduledResourceRef.INSTANCE.read(buf),
               IntPairConverter.INSTANCE.read(buf)
            );

         case 26:
            return new ChatAction.ReadResourceDetail(FfiConverterScheduledResourceRef.INSTANCE.read(buf));

         case 27:
            // The string read here is stored as the connector's key field.
            String connectorId = FfiConverterString.INSTANCE.read(buf);
            return new ChatAction.SelectConnector(connectorId);

         case 28:
            return ChatAction.Collapse.INSTANCE;

         case 29:
            ULongConverter.INSTANCE.getClass();
            // Tag 29 builds RemoveFile from the 8-byte uploadId that write puts.
            long expandValue = buf.getLong();
            return new ChatAction.RemoveFile(expandValue);

         case 30:
            ULongConverter.INSTANCE.getClass();
            long retryFileValue = buf.getLong();
            return new ChatAction.RetryFile(retryFileValue);

         case 31:
            ULongConverter.INSTANCE.getClass();
            long taskValue = buf.getLong();
            return new ChatAction.AuthorizationReturned(taskValue);

         case 32:
            String actionText = FfiConverterString.INSTANCE.read(buf);
            // The taskId string written first is read into actionText, and the action follows it.
            ScheduledTaskAction action = FfiConverterTypeScheduledTaskAction.INSTANCE.read(buf);
            return new ChatAction.PerformTaskAction(actionText, action);

         case 33:
            // Tags 33, 38 and 39 share the locator pair layout and differ only in which variant is
            // built.
            return new ChatAction.OpenExecution(FfiConverterPairRecord.INSTANCE.read(buf));

         case 34:
            return ChatAction.Dismiss.INSTANCE;

         case 35:
            return ChatAction.Show.INSTANCE;

         case 36:
            return ChatAction.Hide.INSTANCE;

         case 37:
            return new ChatAction.SelectTimeRule(FfiConverterScheduledTimeRuleKind.INSTANCE.read(buf));

         case 38:
            return new ChatAction.RerunExecution(FfiConverterPairRecord.INSTANCE.read(buf));

         case 39:
            return new ChatAction.OpenExecutionResult(FfiConverterPairRecord.INSTANCE.read(buf));

         case 40:
            ULongConverter.INSTANCE.getClass();
            // Consumes the 8-byte id written after tag 40.
            long navigationValue = buf.getLong();
            return new ChatAction.AcknowledgeNavigation(navigationValue);

         case 41:
            return ChatAction.Reload.INSTANCE;

         case 42:
            return ChatAction.Clear.INSTANCE;

         case 43:
            return ChatAction.TogglePanel.INSTANCE;

         case 44:
            return ChatAction.ToggleFilter.INSTANCE;

         case 45:
            return ChatAction.ClearError.INSTANCE;

         case 46:
            return ChatAction.Validate.INSTANCE;

         case 47:
            String latestSessionText = FfiConverterString.INSTANCE.read(buf);
            return new ChatAction.OpenLatestTaskSession(latestSessionText);

         case 48:
            // Decodes the single byte that write puts for LoadExecutionFilterTasks.more.
            boolean loadTasks = BooleanReader.read(BooleanConverter.INSTANCE, buf);
            return new ChatAction.LoadExecutionFilterTasks(loadTasks);

         case 49:
            return ChatAction.Finish.INSTANCE;

         case 50:
            // Tag 50 is the one string field in read that does not go through FfiConverterString.
            String filterTaskText = StringConverter.INSTANCE.read(buf);
            return new ChatAction.SelectExecutionFilterTask(filterTaskText);

         case 51:
            // The optional state group is read before the time range, matching the write order.
            return new ChatAction.ChangeExecutionFilter(
               OptionalScheduledExecutionStateGroupConverter.INSTANCE.read(buf),
               FfiConverterTypeScheduledExecutionTimeRange.INSTANCE.read(buf)
            );

         case 52:
            // The templateId string is the only field after tag 52.
            String conversationText = FfiConverterString.INSTANCE.read(buf);
            return new ChatAction.OpenRecommendedConversation(conversationText);
      }

      // Reached for any tag outside 1 to 52, for example 0 or 53, with the 4 tag bytes already
      // consumed. If fail returns, null is returned despite the NonNull annotation.
      ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
      return null;
   }

   /**
    * Casts the value to ChatAction and lowers it through lowerToRustBuffer.
    */
   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatAction)value);
   }

   /**
    * Puts the tag and then the fields at the buffer's current position. The buffer needs at least
    * allocationSize(value) bytes left, or a ByteBuffer put throws BufferOverflowException partway
    * through.
    */
   public void write(@NonNull ChatAction value, @NonNull ByteBuffer buf) {
      if (value instanceof ChatAction.Cancel) buf.putInt(1);
      else if (value instanceof ChatAction.SelectPage) {
         buf.putInt(2);
         // The page follows the tag directly, which is where read case 2 expects it.
         FfiConverterEnumScheduledTaskPage.INSTANCE.write(((ChatAction.SelectPage)value).page, buf);
      } else if (value instanceof ChatAction.Submit) buf.putInt(3);
      else if (value instanceof ChatAction.Refresh) buf.putInt(4);
      else if (value instanceof ChatAction.Close) buf.putInt(5);
      else if (value instanceof ChatAction.SetTaskQuery) {
         buf.putInt(6);
         FfiConverterString.INSTANCE.write(((ChatAction.SetTaskQuery)value).keyword, buf);
         // The keyword goes first and the sort second, which is the order read case 6 follows.
         FfiConverterEnumScheduleTaskSort.INSTANCE.writeValue(((ChatAction.SetTaskQuery)value).sort, buf);
      } else if (value instanceof ChatAction.Undo) buf.putInt(7);
      else if (value instanceof ChatAction.SetExecutionFilter) {
         buf.putInt(8);
         FfiConverterTripleRecord.INSTANCE.writeRecord(((ChatAction.SetExecutionFilter)value).filter, buf);
      } else if (value instanceof ChatAction.SaveDraft) buf.putInt(9);
      else if (value instanceof ChatAction.ConfirmDiscard) buf.putInt(10);
      else if (value instanceof ChatAction.RequestNextPage) {
         buf.putInt(11);
         FfiConverterEnumScheduledTaskPage.INSTANCE.write(((ChatAction.RequestNextPage)value).page, buf);
         ULongConverter.INSTANCE.getClass();
         // requestToken goes between the page and the source as 8 bytes, which matches the 8
         // counted in allocationSize.
         long nextPageValue = ((ChatAction.RequestNextPage)value).requestToken;
         buf.putLong(nextPageValue);
         FfiConverterTypeScheduledPaginationRequestSource.INSTANCE.write(((ChatAction.RequestNextPage)value).source, buf);
      } else if (value instanceof ChatAction.BeginEditor) {
         buf.putInt(12);
         FfiConverterTypeTaskEditorSource.INSTANCE.write(((ChatAction.BeginEditor)value).source, buf);
      } else if (value instanceof ChatAction.ChangeDraft) {
         buf.putInt(13);
         TaskDraftChangeConverter.INSTANCE.writeValue(((ChatAction.ChangeDraft)value).change, buf);
      } else if (value instanceof ChatAction.CloseEditor) buf.putInt(14);
      else if (value instanceof ChatAction.RequestCloseEditorWithUnconfirmedInput) {
         buf.putInt(15);
         ULongConverter.INSTANCE.getClass();
         // expectedDraftId is the only payload after tag 15.
         long closeEditorValue = ((ChatAction.RequestCloseEditorWithUnconfirmedInput)value).expectedDraftId;
         buf.putLong(closeEditorValue);
      } else if (value instanceof ChatAction.Stop) buf.putInt(16);
      else if (value instanceof ChatAction.StopSession) buf.putInt(17);
      else if (value instanceof ChatAction.Proceed) buf.putInt(18);
      else if (value instanceof ChatAction.Confirm) buf.putInt(19);
      else if (value instanceof ChatAction.SetForeground) {
         buf.putInt(20);
         boolean foreground = ((ChatAction.SetForeground)value).foreground;
         BooleanConverter.INSTANCE.getClass();
         // The boolean is stored as one byte, 1 for true and 0 for false, which is the 1 byte
         // counted in the size of 5.
         byte foregroundByte;
         if (foreground) foregroundByte = 1;
         else foregroundByte = 0;

         buf.put(foregroundByte);
      } else if (value instanceof ChatAction.ResolveUnknownWrite) {
         buf.putInt(21);
         ULongConverter.INSTANCE.getClass();
         // actionId is written before the decision, the order read case 21 depends on.
         long unknownWriteId = ((ChatAction.ResolveUnknownWrite)value).actionId;
         buf.putLong(unknownWriteId);
         UnknownWriteDecisionConverter.INSTANCE.write(((ChatAction.ResolveUnknownWrite)value).decision, buf);
      } else if (value instanceof ChatAction.OpenResourcePicker) {
         buf.putInt(22);
         ScheduledResourceKindConverter.INSTANCE.write(((ChatAction.OpenResourcePicker)value).kind, buf);
      } else if (value instanceof ChatAction.Search) buf.putInt(23);
      else if (value instanceof ChatAction.RemoveResource) {
         buf.putInt(24);
         FfiConverterScheduledResourceRef.INSTANCE.writeValue(((ChatAction.RemoveResource)value).reference, buf);
      } else if (value instanceof ChatAction.InsertResource) {
         buf.putInt(25);
         FfiConverterScheduledResourceRef.INSTANCE.writeValue(((ChatAction.InsertResource)value).reference, buf);
         // The reference is written before the selection pair, as read case 25 expects.
         IntPairConverter.INSTANCE.write(((ChatAction.InsertResource)value).selection, buf);
      } else if (value instanceof ChatAction.ReadResourceDetail) {
         buf.putInt(26);
         FfiConverterScheduledResourceRef.INSTANCE.writeValue(((ChatAction.ReadResourceDetail)value).reference, buf);
      } else if (value instanceof ChatAction.SelectConnector) {
         buf.putInt(27);
         FfiConverterString.INSTANCE.write(((ChatAction.SelectConnector)value).key, buf);
      } else if (value instanceof ChatAction.Collapse) buf.putInt(28);
      else if (value instanceof ChatAction.RemoveFile) {
         buf.putInt(29);
         ULongConverter.INSTANCE.getClass();
         // RemoveFile writes its uploadId as 8 bytes after tag 29.
         long expandValue = ((ChatAction.RemoveFile)value).uploadId;
         buf.putLong(expandValue);
      } else if (value instanceof ChatAction.RetryFile) {
         buf.putInt(30);
         ULongConverter.INSTANCE.getClass();
         // RetryFile uses the same uploadId layout under tag 30.
         long retryFileValue = ((ChatAction.RetryFile)value).uploadId;
         buf.putLong(retryFileValue);
      } else if (value instanceof ChatAction.AuthorizationReturned) {
         buf.putInt(31);
         ULongConverter.INSTANCE.getClass();
         // attemptId is the only payload after tag 31.
         long taskValue = ((ChatAction.AuthorizationReturned)value).attemptId;
         buf.putLong(taskValue);
      } else if (value instanceof ChatAction.PerformTaskAction) {
         buf.putInt(32);
         // taskId first, then the action, matching both read case 32 and the size computed for
         // this variant.
         FfiConverterString.INSTANCE.write(((ChatAction.PerformTaskAction)value).taskId, buf);
         FfiConverterTypeScheduledTaskAction.INSTANCE.write(((ChatAction.PerformTaskAction)value).action, buf);
      } else if (value instanceof ChatAction.OpenExecution) {
         buf.putInt(33);
         FfiConverterPairRecord.INSTANCE.writePair(((ChatAction.OpenExecution)value).locator, buf);
      } else if (value instanceof ChatAction.Dismiss) buf.putInt(34);
      else if (value instanceof ChatAction.Show) buf.putInt(35);
      else if (value instanceof ChatAction.Hide) buf.putInt(36);
      else if (value instanceof ChatAction.SelectTimeRule) {
         buf.putInt(37);
         FfiConverterScheduledTimeRuleKind.INSTANCE.writeValue(((ChatAction.SelectTimeRule)value).kind, buf);
      } else if (value instanceof ChatAction.RerunExecution) {
         buf.putInt(38);
         FfiConverterPairRecord.INSTANCE.writePair(((ChatAction.RerunExecution)value).locator, buf);
      } else if (value instanceof ChatAction.OpenExecutionResult) {
         buf.putInt(39);
         // Tags 33, 38 and 39 write their locator through the same pair converter.
         FfiConverterPairRecord.INSTANCE.writePair(((ChatAction.OpenExecutionResult)value).locator, buf);
      } else if (value instanceof ChatAction.AcknowledgeNavigation) {
         buf.putInt(40);
         ULongConverter.INSTANCE.getClass();
         // id is written as 8 bytes after tag 40.
         long navigationValue = ((ChatAction.AcknowledgeNavigation)value).id;
         buf.putLong(navigationValue);
      } else if (value instanceof ChatAction.Reload) buf.putInt(41);
      else if (value instanceof ChatAction.Clear) buf.putInt(42);
      else if (value instanceof ChatAction.TogglePanel) buf.putInt(43);
      else if (value instanceof ChatAction.ToggleFilter) buf.putInt(44);
      else if (value instanceof ChatAction.ClearError) buf.putInt(45);
      else if (value instanceof ChatAction.Validate) buf.putInt(46);
      else if (value instanceof ChatAction.OpenLatestTaskSession) {
         buf.putInt(47);
         FfiConverterString.INSTANCE.write(((ChatAction.OpenLatestTaskSession)value).taskId, buf);
      } else if (value instanceof ChatAction.LoadExecutionFilterTasks) {
         buf.putInt(48);
         // The more flag is encoded as one byte, the same scheme as SetForeground.
         boolean loadTasks = ((ChatAction.LoadExecutionFilterTasks)value).more;
         BooleanConverter.INSTANCE.getClass();
         byte loadTasksByte;
         if (loadTasks) loadTasksByte = 1;
         else loadTasksByte = 0;

         buf.put(loadTasksByte);
      } else if (value instanceof ChatAction.Finish) buf.putInt(49);
      else if (value instanceof ChatAction.SelectExecutionFilterTask) {
         buf.putInt(50);
         // This field goes through StringConverter, as the size calculation and read case 50 also
         // do.
         StringConverter.INSTANCE.write(((ChatAction.SelectExecutionFilterTask)value).taskId, buf);
      } else if (value instanceof ChatAction.ChangeExecutionFilter) {
         buf.putInt(51);
         // The optional state group is written before the time range, matching read case 51.
         OptionalScheduledExecutionStateGroupConverter.INSTANCE.writeTo(((ChatAction.ChangeExecutionFilter)value).state, buf);
         FfiConverterTypeScheduledExecutionTimeRange.INSTANCE.write(((ChatAction.ChangeExecutionFilter)value).timeRange, buf);
      } else if (value instanceof ChatAction.OpenRecommendedConversation) {
         buf.putInt(52);
         FfiConverterString.INSTANCE.write(((ChatAction.OpenRecommendedConversation)value).templateId, buf);
      } else {
         // Null or an unlisted subtype ends here, and this branch writes no tag.
         Unreachable.unreachable();
      }
   }

   /**
    * The int argument is not used; INSTANCE is created through this constructor.
    */
   public FfiConverterTypeScheduledTaskCommand(int ignored) {
   }
}
