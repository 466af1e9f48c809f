/*
 * Value holder pairing a tool call id with its RemoteChatResult, with Kotlin data-class style
 * members. Equality and hashing cover both fields, copy builds a new instance, and copy$default
 * picks which fields to reuse through a bit mask. Both fields stay mutable through setters, so any
 * instance's equality can change after it is created.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.RemoteChatResult;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteQuestionReceipt {
   @NonNull
   public static final DesktopRemoteQuestionReceipt.Companion DEFAULT = new DesktopRemoteQuestionReceipt.Companion(0);
   @NonNull
   public String toolCallId;
   @NonNull
   public RemoteChatResult response;

   @NonNull
   public final String getToolCallId() {
      return this.toolCallId;
   }

   @NonNull
   public final RemoteChatResult getResponse() {
      return this.response;
   }

   public DesktopRemoteQuestionReceipt(@NonNull String toolCallId, @NonNull RemoteChatResult response) {
      super();
      this.toolCallId = toolCallId;
      this.response = response;
   }

   @NonNull
   public final String component1() {
      return this.toolCallId;
   }

   @NonNull
   public final RemoteChatResult component2() {
      return this.response;
   }

   @NonNull
   public final DesktopRemoteQuestionReceipt copy(@NonNull String toolCallId, @NonNull RemoteChatResult response) {
      return new DesktopRemoteQuestionReceipt(toolCallId, response);
   }

   /**
    * Bit 1 of mask reuses receipt.toolCallId and bit 2 reuses receipt.response; for example mask 2
    * keeps the given toolCallId but takes the response from receipt. marker is not read.
    */
   public static DesktopRemoteQuestionReceipt copy$default(DesktopRemoteQuestionReceipt receipt, String toolCallId, RemoteChatResult response, int mask, Object marker) {
      if ((mask & 1) != 0) {
         toolCallId = receipt.toolCallId;
      }

      if ((mask & 2) != 0) {
         response = receipt.response;
      }

      return receipt.copy(toolCallId, response);
   }

   @Override
   @NonNull
   public String toString() {
      return "DesktopRemoteQuestionReceipt(toolCallId=" + this.toolCallId + ", response=" + this.response + ")";
   }

   @Override
   public int hashCode() {
      // Gives 31 * hash(toolCallId) + hash(response); because the setters change both inputs, a
      // receipt mutated while stored as a hash key will no longer be found under its old hash.
      int result = this.toolCallId.hashCode();
      return result * 31 + this.response.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DesktopRemoteQuestionReceipt)) {
         return false;
      } else {
         DesktopRemoteQuestionReceipt receipt = (DesktopRemoteQuestionReceipt)other;
         // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals; the id is
         // compared first and the response only when the ids match.
         if (!Intrinsics.areEqual(this.toolCallId, receipt.toolCallId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.response, receipt.response);
         }
      }
   }

   public final void setResponse(@NonNull RemoteChatResult response) {
      this.response = response;
   }

   public final void setToolCallId(@NonNull String toolCallId) {
      this.toolCallId = toolCallId;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int i) {
      }
   }
}
