/*
 * Holds one plan as a mutable value: a required item id, an optional turn id, a list of entries
 * and a state. Equality and hashing read all four current fields. copy and copy$default build a
 * new plan that reuses the given field references. Setters and direct field writes change a plan
 * in place, so a plan whose fields are reassigned while it is a hashed-set member or map key gets
 * a different hash code from the one it was stored under.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatPlanState;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatPlan {
   /**
    * Shared companion instance; its class declares only constructors, so it carries no state.
    */
   @NonNull
   public static final ChatPlan.Companion Companion = new ChatPlan.Companion(0);
   @NonNull
   public String itemId;
   @Nullable
   public String turnId;
   @NonNull
   public List<ChatPlanEntry> entries;
   @NonNull
   public ChatPlanState state;

   public ChatPlan(@NonNull String itemId, @Nullable String turnId, @NonNull List<ChatPlanEntry> entries, @NonNull ChatPlanState state) {
      super();
      this.itemId = itemId;
      this.turnId = turnId;
      this.entries = entries;
      this.state = state;
   }

   @NonNull
   public final String getItemId() {
      return this.itemId;
   }

   @Nullable
   public final String getTurnId() {
      return this.turnId;
   }

   @NonNull
   public final List<ChatPlanEntry> getEntries() {
      return this.entries;
   }

   @NonNull
   public final ChatPlanState getState() {
      return this.state;
   }

   @NonNull
   public final ChatPlan copy(@NonNull String itemId, @Nullable String turnId, @NonNull List<ChatPlanEntry> entries, @NonNull ChatPlanState state) {
      // The entries list is passed by reference, so the new plan and the caller share the same
      // list object.
      return new ChatPlan(itemId, turnId, entries, state);
   }

   // Each set bit in mask makes the matching argument fall back to the plan's current value.
   public static ChatPlan copy$default(ChatPlan plan, String itemId, String turnId, List entries, ChatPlanState state, int mask, Object unused) {
      // For example mask 5 sets bits 1 and 4, so itemId and entries come from plan while the given
      // turnId and state are kept; the last parameter is never read.
      if ((mask & 1) != 0) {
         itemId = plan.itemId;
      }

      if ((mask & 2) != 0) {
         turnId = plan.turnId;
      }

      if ((mask & 4) != 0) {
         entries = plan.entries;
      }

      if ((mask & 8) != 0) {
         state = plan.state;
      }

      return plan.copy(itemId, turnId, entries, state);
   }

   @Override
   @NonNull
   public String toString() {
      return "ChatPlan(itemId=" + this.itemId + ", turnId=" + this.turnId + ", entries=" + this.entries + ", state=" + this.state + ')';
   }

   @Override
   public int hashCode() {
      int result = this.itemId.hashCode();
      String turnIdValue = this.turnId;
      // Fields fold in order with factor 31, as ((h(itemId)*31 + h(turnId))*31 + h(entries))*31 +
      // h(state), and a null turnId adds 0.
      result = (result * 31 + (turnIdValue == null ? 0 : turnIdValue.hashCode())) * 31 + this.entries.hashCode();
      return result * 31 + this.state.hashCode();
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatPlan)) {
         return false;
      } else {
         ChatPlan otherPlan = (ChatPlan)other;
         if (!Equality.areEqual(this.itemId, otherPlan.itemId)) {
            return false;
         } else if (!Equality.areEqual(this.turnId, otherPlan.turnId)) {
            return false;
         } else if (!Equality.areEqual(this.entries, otherPlan.entries)) {
            return false;
         } else {
            // state is compared with == by reference, while the other three fields go through
            // Equality.areEqual.
            return this.state == otherPlan.state;
         }
      }
   }

   /**
    * Each *Copy getter returns the same reference as the matching plain getter; nothing is copied.
    */
   @NonNull
   public final String getItemIdCopy() {
      return this.itemId;
   }

   @Nullable
   public final String getTurnIdCopy() {
      return this.turnId;
   }

   @NonNull
   public final List<ChatPlanEntry> getEntriesCopy() {
      return this.entries;
   }

   @NonNull
   public final ChatPlanState getStateCopy() {
      return this.state;
   }

   public final void setItemId(@NonNull String itemId) {
      this.itemId = itemId;
   }

   public final void setTurnId(@Nullable String turnId) {
      this.turnId = turnId;
   }

   public final void setEntries(@NonNull List<ChatPlanEntry> entries) {
      this.entries = entries;
   }

   public final void setState(@NonNull ChatPlanState state) {
      this.state = state;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Used by the static initializer above; the argument is ignored.
       */
      public Companion(int unused) {
      }
   }
}
