/*
 * Serializes a chat session snapshot, ChatSnapshot2, field by field into a ByteBuffer and rebuilds
 * it from one, giving each field to its own converter singleton. write and read walk the same
 * fifteen fields in the same order: revision, execution state and projection, latest turn-actions
 * item id, session id, presentation context, the connection, turn, activity-indicator, sandbox,
 * restart and recovery states, model mode, ordinary input state, then the timeline items.
 * allocationSize totals the bytes that write emits. The Object-typed overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatSessionEntry;
import unnamed.ChatSnapshot2;
import android.annotation.NonNull;
import unnamed.TurnRequest;

public final class FfiConverterTypeChatSessionSnapshot implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatSessionSnapshot INSTANCE = new FfiConverterTypeChatSessionSnapshot(0);

   public FfiConverterTypeChatSessionSnapshot() {
   }

   @Override
   public ChatSnapshot2 lift(RustBuffer.ByValue value) {
      return (ChatSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSnapshot2) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatSnapshot2) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ChatSnapshot2) value);
   }

   @Override
   public ChatSnapshot2 lift(Object value) {
      return (ChatSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatSnapshot2 liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatSnapshot2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * A sum does not depend on order, so fields appear here in a different order from write. The
    * constants add 8 for the revision plus 4 for each of seven states (execution, connection,
    * activity indicator, sandbox, restart, connection recovery, ordinary input), 36 bytes in all.
    * Every other field adds the size its converter reports.
    */
   public long allocationSize(@NonNull ChatSnapshot2 value) {
      // Fixed-width parts are added as constants: the revision takes 8 bytes, each enum tag 4.
      ChatExecutionStateConverter.INSTANCE.sizeOf(value.executionState);
      long result = TurnRequestConverter.INSTANCE.allocationSize(value.executionProjection) + 12L;
      result += StringConverter.INSTANCE.size(value.latestTurnActionsItemId);
      result += FfiConverterString.INSTANCE.computeSize(value.sessionId);
      result += TableConverter.INSTANCE.allocationSizeOf(value.presentationContext);
      // As with the execution state, this size is discarded, and the 4 added just after covers it.
      ChatConnectionStateConverter.INSTANCE.computeSize(value.connectionState);
      result += 4L;
      result += ChatTurnStateConverter.INSTANCE.allocationSize(value.turnState);
      // The sizes of these four states are discarded too; the 16 added after them is four 4-byte
      // tags.
      ChatActivityIndicatorStateConverter.INSTANCE.sizeOf(value.activityIndicatorState);
      FfiConverterChatSandboxState.INSTANCE.sizeOf(value.sandboxState);
      FfiConverterChatRestartAcpState.INSTANCE.sizeOf(value.restartAcpState);
      ChatConnectionRecoveryStateConverter.INSTANCE.sizeOf(value.connectionRecoveryState);
      result += 16L;
      result += StringConverter.INSTANCE.size(value.modelMode);
      // This size is also dropped; the 4 added next covers this state.
      ChatOrdinaryInputStateConverter.INSTANCE.sizeOf(value.ordinaryInputState);
      result += 4L;
      result += FfiConverterSequenceChatItem.INSTANCE.calculateSize(value.items);
      return result;
   }
   @NonNull
   public final ChatSnapshot2 liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final ChatSnapshot2 liftFromByValueRaw(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull ChatSnapshot2 value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValueDirect(@NonNull ChatSnapshot2 value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   @Override
   @NonNull
   public ChatSnapshot2 read(@NonNull ByteBuffer buf) {
      // Each read advances buf past its field, so these calls must stay in exactly the order write
      // uses. Swapping two lines would feed one field's bytes into another field's converter.
      long revision = buf.getLong();
      ChatExecutionState executionState = ChatExecutionStateConverter.INSTANCE.read(buf);
      TurnRequest executionProjection = TurnRequestConverter.INSTANCE.read(buf);
      String latestTurnActionsItemId = StringConverter.INSTANCE.read(buf);
      // This string is the session id. It is passed to the constructor in fifth position, matching
      // where write puts value.sessionId.
      String str = FfiConverterString.INSTANCE.read(buf);
      ChatSessionEntry presentationContext = TableConverter.INSTANCE.read(buf);
      ChatConnectionState connectionState = ChatConnectionStateConverter.INSTANCE.read(buf);
      ClientMessage turnState = ChatTurnStateConverter.INSTANCE.read(buf);
      ChatActivityIndicatorState activityIndicatorState = ChatActivityIndicatorStateConverter.INSTANCE.read(buf);
      ChatSandboxState sandboxState = FfiConverterChatSandboxState.INSTANCE.read(buf);
      ChatRestartAcpState restartAcpState = FfiConverterChatRestartAcpState.INSTANCE.read(buf);
      ChatConnectionRecoveryState connectionRecoveryState = ChatConnectionRecoveryStateConverter.INSTANCE.read(buf);
      String modelMode = StringConverter.INSTANCE.read(buf);
      ChatOrdinaryInputState ordinaryInputState = ChatOrdinaryInputStateConverter.INSTANCE.read(buf);
      List<TimelineItem> items = FfiConverterSequenceChatItem.INSTANCE.read(buf);
      return new ChatSnapshot2(revision,
              executionState,
              executionProjection,
              latestTurnActionsItemId,
              str,
              presentationContext,
              connectionState,
              turnState,
              activityIndicatorState,
              sandboxState,
              restartAcpState,
              connectionRecoveryState,
              modelMode,
              ordinaryInputState,
              items);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatSnapshot2) value);
   }

   /**
    * Mirrors read step for step: the revision goes first as a raw 8-byte long, then each field
    * through the same converter read uses. sessionId goes through FfiConverterString, while the
    * other two strings use StringConverter.
    */
   public void write(@NonNull ChatSnapshot2 value, @NonNull ByteBuffer buf) {
      buf.putLong(value.revision);
      ChatExecutionStateConverter.INSTANCE.write(value.executionState, buf);
      TurnRequestConverter.INSTANCE.write(value.executionProjection, buf);
      StringConverter.INSTANCE.write(value.latestTurnActionsItemId, buf);
      FfiConverterString.INSTANCE.write(value.sessionId, buf);
      TableConverter.INSTANCE.write(value.presentationContext, buf);
      ChatConnectionStateConverter.INSTANCE.write(value.connectionState, buf);
      ChatTurnStateConverter.INSTANCE.write(value.turnState, buf);
      ChatActivityIndicatorStateConverter.INSTANCE.write(value.activityIndicatorState, buf);
      FfiConverterChatSandboxState.INSTANCE.write(value.sandboxState, buf);
      FfiConverterChatRestartAcpState.INSTANCE.write(value.restartAcpState, buf);
      ChatConnectionRecoveryStateConverter.INSTANCE.write(value.connectionRecoveryState, buf);
      StringConverter.INSTANCE.write(value.modelMode, buf);
      ChatOrdinaryInputStateConverter.INSTANCE.write(value.ordinaryInputState, buf);
      FfiConverterSequenceChatItem.INSTANCE.write(value.items, buf);
   }

   public FfiConverterTypeChatSessionSnapshot(int i) {
   }
}
