/*
 * Represents one entry of a conversation directory as a mutable value holder: session id and
 * title, mode, creation and optional update times, pin, selection and permission flags, three
 * status values, and optional schedule context and sidebar data. The full constructor stores its
 * arguments as given, while the mask constructor substitutes defaults for the last seven before
 * delegating to it. copy builds a new item purely from arguments, and copy$default first pulls
 * masked fields from an existing item, so callers replace only the fields they name. equals,
 * hashCode and toString all cover the same seventeen fields, and each field has two getters that
 * return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConversationDirectoryOpenCapability;
import com.alibaba.dalrinia.core.ConversationDirectoryPresentationStatus;
import com.alibaba.dalrinia.core.DesktopRemoteTaskAttention;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationDirectoryItem {
   /**
    * Read by both isRequiresConfirmation and isConfirmationRequired, which return the same value.
    */
   public boolean requiresConfirmation;
   @NonNull
   public String sessionId;
   @Nullable
   public String title;
   @Nullable
   public String mode;
   /**
    * Always present, unlike updatedAtMillis; equals compares it with != and hashCode folds it
    * through Long.hashCode.
    */
   public long createdAtMillis;
   /**
    * Boxed so that a missing update time is null; hashCode maps null to 0 and equals uses
    * Intrinsics.areEqual, which treats two nulls as equal.
    */
   @Nullable
   public Long updatedAtMillis;
   public boolean pinned;
   /**
    * equals compares this field, attention and openCapability by reference with !=, so two items
    * match only when they hold the very same instances of all three.
    */
   @NonNull
   public ConversationDirectoryPresentationStatus presentationStatus;
   @NonNull
   public DesktopRemoteTaskAttention attention;
   @NonNull
   public ConversationDirectoryOpenCapability openCapability;
   @Nullable
   public ScheduleSessionContext scheduleContext;
   public boolean isTriggerTask;
   /**
    * Becomes the empty string when the mask constructor's bit 4096 is set.
    */
   @NonNull
   public String rowKey;
   public boolean isSelected;
   /**
    * Defaults to true under mask bit 16384, as canRename does under 32768; the other defaulted
    * flags, isTriggerTask and isSelected, default to false.
    */
   public boolean canPin;
   public boolean canRename;
   @Nullable
   public ScheduleSidebarPresentation scheduleSidebar;
   /**
    * Single shared holder with no state; it is built through its int constructor, whose argument
    * is not read.
    */
   @NonNull
   public static final ConversationDirectoryItem.Companion Companion = new ConversationDirectoryItem.Companion(0);

   /**
    * Stores every argument without checks; a null sessionId, rowKey or status argument is accepted
    * here and only fails later, when hashCode dereferences it.
    */
   public ConversationDirectoryItem(boolean requiresConfirmation, @NonNull String sessionId, @Nullable String title, @Nullable String mode, long createdAtMillis, @Nullable Long updatedAtMillis, boolean pinned, @NonNull ConversationDirectoryPresentationStatus presentationStatus, @NonNull DesktopRemoteTaskAttention attention, @NonNull ConversationDirectoryOpenCapability openCapability, @Nullable ScheduleSessionContext scheduleContext, boolean isTriggerTask, @NonNull String rowKey, boolean isSelected, boolean canPin, boolean canRename, @Nullable ScheduleSidebarPresentation scheduleSidebar) {
      super();
      this.requiresConfirmation = requiresConfirmation;
      this.sessionId = sessionId;
      this.title = title;
      this.mode = mode;
      this.createdAtMillis = createdAtMillis;
      this.updatedAtMillis = updatedAtMillis;
      this.pinned = pinned;
      this.presentationStatus = presentationStatus;
      this.attention = attention;
      this.openCapability = openCapability;
      this.scheduleContext = scheduleContext;
      this.isTriggerTask = isTriggerTask;
      this.rowKey = rowKey;
      this.isSelected = isSelected;
      this.canPin = canPin;
      this.canRename = canRename;
      this.scheduleSidebar = scheduleSidebar;
   }

   // Each set bit of mask replaces the argument at that position with its default value.
   public ConversationDirectoryItem(boolean requiresConfirmation, String sessionId, String title, String mode, long createdAtMillis, Long updatedAtMillis, boolean pinned, ConversationDirectoryPresentationStatus presentationStatus, DesktopRemoteTaskAttention attention, ConversationDirectoryOpenCapability openCapability, ScheduleSessionContext scheduleContext, boolean isTriggerTask, String rowKey, boolean isSelected, boolean canPin, boolean canRename, ScheduleSidebarPresentation scheduleSidebar, int mask, DefaultConstructorMarker marker) {
      // Only bits 1024 through 65536 are tested, so the first ten arguments are always used as
      // passed. Example: mask 4096 | 16384 = 20480 makes rowKey "" and canPin true, while
      // scheduleContext, isTriggerTask and the remaining fields keep their passed values. The
      // marker argument is not read.
      this(requiresConfirmation, sessionId, title, mode, createdAtMillis, updatedAtMillis, pinned, presentationStatus, attention, openCapability,
            (mask & 1024) != 0 ? null : scheduleContext,
            (mask & 2048) != 0 ? false : isTriggerTask,
            (mask & 4096) != 0 ? "" : rowKey,
            (mask & 8192) != 0 ? false : isSelected,
            (mask & 16384) != 0 ? true : canPin,
            (mask & 32768) != 0 ? true : canRename,
            (mask & 65536) != 0 ? null : scheduleSidebar);
   }

   @NonNull
   public final ConversationDirectoryPresentationStatus getPresentationStatus() {
      return this.presentationStatus;
   }

   /**
    * Same field and value as isConfirmationRequired.
    */
   public final boolean isRequiresConfirmation() {
      return this.requiresConfirmation;
   }

   @NonNull
   public final String getRowKey() {
      return this.rowKey;
   }

   @Nullable
   public final ScheduleSessionContext getScheduleContext() {
      return this.scheduleContext;
   }

   @Nullable
   public final ScheduleSidebarPresentation getScheduleSidebar() {
      return this.scheduleSidebar;
   }

   @NonNull
   public final String getSessionId() {
      return this.sessionId;
   }

   @Nullable
   public final String getTitle() {
      return this.title;
   }

   /**
    * Returns null when no update time was recorded; getUpdatedAtMillisValue forwards here.
    */
   @Nullable
   public final Long getUpdatedAtMillisOrNull() {
      return this.updatedAtMillis;
   }

   public final boolean isSelected() {
      return this.isSelected;
   }

   public final boolean isTriggerTask() {
      return this.isTriggerTask;
   }

   /**
    * Builds a new item from the arguments alone and reads none of the receiver's fields;
    * copy$default is what fills unspecified fields from an existing item.
    */
   @NonNull
   public final ConversationDirectoryItem copy(boolean requiresConfirmation, @NonNull String sessionId, @Nullable String title, @Nullable String mode, long createdAtMillis, @Nullable Long updatedAtMillis, boolean pinned, @NonNull ConversationDirectoryPresentationStatus presentationStatus, @NonNull DesktopRemoteTaskAttention attention, @NonNull ConversationDirectoryOpenCapability openCapability, @Nullable ScheduleSessionContext scheduleContext, boolean isTriggerTask, @NonNull String rowKey, boolean isSelected, boolean canPin, boolean canRename, @Nullable ScheduleSidebarPresentation scheduleSidebar) {
      return new ConversationDirectoryItem(requiresConfirmation, sessionId, title, mode, createdAtMillis, updatedAtMillis, pinned, presentationStatus, attention, openCapability, scheduleContext, isTriggerTask, rowKey, isSelected, canPin, canRename, scheduleSidebar);
   }

   // Each set bit of mask takes the value from item instead of the argument.
   public static ConversationDirectoryItem copy$default(ConversationDirectoryItem item, boolean requiresConfirmation, String sessionId, String title, String mode, long createdAtMillis, Long updatedAtMillis, boolean pinned, ConversationDirectoryPresentationStatus presentationStatus, DesktopRemoteTaskAttention attention, ConversationDirectoryOpenCapability openCapability, ScheduleSessionContext scheduleContext, boolean isTriggerTask, String rowKey, boolean isSelected, boolean canPin, boolean canRename, ScheduleSidebarPresentation scheduleSidebar, int mask, Object unused) {
      // Bit values double in field declaration order, from 1 for requiresConfirmation to 65536 for
      // scheduleSidebar. Example: mask 131071 - 4 = 131067 keeps every field from item except
      // title, which comes from the argument; mask 0 uses the arguments only. The trailing Object
      // argument is not read.
      if ((mask & 1) != 0) {
         requiresConfirmation = item.requiresConfirmation;
      }

      if ((mask & 2) != 0) {
         sessionId = item.sessionId;
      }

      if ((mask & 4) != 0) {
         title = item.title;
      }

      if ((mask & 8) != 0) {
         mode = item.mode;
      }

      if ((mask & 16) != 0) {
         createdAtMillis = item.createdAtMillis;
      }

      if ((mask & 32) != 0) {
         updatedAtMillis = item.updatedAtMillis;
      }

      if ((mask & 64) != 0) {
         pinned = item.pinned;
      }

      if ((mask & 128) != 0) {
         presentationStatus = item.presentationStatus;
      }

      if ((mask & 256) != 0) {
         attention = item.attention;
      }

      if ((mask & 512) != 0) {
         openCapability = item.openCapability;
      }

      if ((mask & 1024) != 0) {
         scheduleContext = item.scheduleContext;
      }

      if ((mask & 2048) != 0) {
         isTriggerTask = item.isTriggerTask;
      }

      if ((mask & 4096) != 0) {
         rowKey = item.rowKey;
      }

      if ((mask & 8192) != 0) {
         isSelected = item.isSelected;
      }

      if ((mask & 16384) != 0) {
         canPin = item.canPin;
      }

      if ((mask & 32768) != 0) {
         canRename = item.canRename;
      }

      if ((mask & 65536) != 0) {
         scheduleSidebar = item.scheduleSidebar;
      }

      // Delegates to copy, so the result is always a fresh instance and item itself is left
      // unchanged.
      return item.copy(requiresConfirmation, sessionId, title, mode, createdAtMillis, updatedAtMillis, pinned, presentationStatus, attention, openCapability, scheduleContext, isTriggerTask, rowKey, isSelected, canPin, canRename, scheduleSidebar);
   }

   @Override
   @NonNull
   public String toString() {
      // Concatenates every field by name; null fields print as "null" through string
      // concatenation.
      return "ConversationDirectoryItem(requiresConfirmation=" + this.requiresConfirmation + ", sessionId=" + this.sessionId + ", title=" + this.title + ", mode=" + this.mode + ", createdAtMillis=" + this.createdAtMillis + ", updatedAtMillis=" + this.updatedAtMillis + ", pinned=" + this.pinned + ", presentationStatus=" + this.presentationStatus + ", attention=" + this.attention + ", openCapability=" + this.openCapability + ", scheduleContext=" + this.scheduleContext + ", isTriggerTask=" + this.isTriggerTask + ", rowKey=" + this.rowKey + ", isSelected=" + this.isSelected + ", canPin=" + this.canPin + ", canRename=" + this.canRename + ", scheduleSidebar=" + this.scheduleSidebar + ')';
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order with multiplier 31, letting int overflow wrap, and
      // nullable fields add 0 when null. Example for the first two steps: Boolean.hashCode(true)
      // is 1231, and with a sessionId hashing to 5 the running value becomes 1231 * 31 + 5 =
      // 38166. sessionId, rowKey and the three status fields are dereferenced directly, so a null
      // in any of them throws NullPointerException here.
      int result = Boolean.hashCode(this.requiresConfirmation);
      result = result * 31 + this.sessionId.hashCode();
      result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
      result = result * 31 + (this.mode == null ? 0 : this.mode.hashCode());
      result = result * 31 + Long.hashCode(this.createdAtMillis);
      result = result * 31 + (this.updatedAtMillis == null ? 0 : this.updatedAtMillis.hashCode());
      result = result * 31 + Boolean.hashCode(this.pinned);
      result = result * 31 + this.presentationStatus.hashCode();
      result = result * 31 + this.attention.hashCode();
      result = result * 31 + this.openCapability.hashCode();
      result = result * 31 + (this.scheduleContext == null ? 0 : this.scheduleContext.hashCode());
      result = result * 31 + Boolean.hashCode(this.isTriggerTask);
      result = result * 31 + this.rowKey.hashCode();
      result = result * 31 + Boolean.hashCode(this.isSelected);
      result = result * 31 + Boolean.hashCode(this.canPin);
      result = result * 31 + Boolean.hashCode(this.canRename);
      result = result * 31 + (this.scheduleSidebar == null ? 0 : this.scheduleSidebar.hashCode());
      return result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Checks fields in declaration order and returns false at the first mismatch; primitives and
      // the three status fields use !=, while strings and the other references use
      // Intrinsics.areEqual. It compares exactly the fields hashCode folds, so equal items hash
      // alike.
      if (this == other) {
         return true;
      } else if (!(other instanceof ConversationDirectoryItem)) {
         return false;
      } else {
         ConversationDirectoryItem that = (ConversationDirectoryItem)other;
         if (this.requiresConfirmation != that.requiresConfirmation) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.mode, that.mode)) {
            return false;
         } else if (this.createdAtMillis != that.createdAtMillis) {
            return false;
         } else if (!Intrinsics.areEqual(this.updatedAtMillis, that.updatedAtMillis)) {
            return false;
         } else if (this.pinned != that.pinned) {
            return false;
         } else if (this.presentationStatus != that.presentationStatus) {
            return false;
         } else if (this.attention != that.attention) {
            return false;
         } else if (this.openCapability != that.openCapability) {
            return false;
         } else if (!Intrinsics.areEqual(this.scheduleContext, that.scheduleContext)) {
            return false;
         } else if (this.isTriggerTask != that.isTriggerTask) {
            return false;
         } else if (!Intrinsics.areEqual(this.rowKey, that.rowKey)) {
            return false;
         } else if (this.isSelected != that.isSelected) {
            return false;
         } else if (this.canPin != that.canPin) {
            return false;
         } else if (this.canRename != that.canRename) {
            return false;
         } else {
            return Intrinsics.areEqual(this.scheduleSidebar, that.scheduleSidebar);
         }
      }
   }

   /**
    * Setters write fields in place without checks; since any change alters equals and hashCode, an
    * item mutated while held in a hash-based collection can no longer be found there.
    */
   public final void setRequiresConfirmation(boolean requiresConfirmation) {
      this.requiresConfirmation = requiresConfirmation;
   }

   public final void setSessionId(@NonNull String sessionId) {
      this.sessionId = sessionId;
   }

   public final void setTitle(@Nullable String title) {
      this.title = title;
   }

   @Nullable
   public final String getMode() {
      return this.mode;
   }

   public final void setMode(@Nullable String mode) {
      this.mode = mode;
   }

   public final long getCreatedAtMillis() {
      return this.createdAtMillis;
   }

   public final void setCreatedAtMillis(long createdAtMillis) {
      this.createdAtMillis = createdAtMillis;
   }

   public final void setUpdatedAtMillis(@Nullable Long updatedAtMillis) {
      this.updatedAtMillis = updatedAtMillis;
   }

   public final boolean isPinned() {
      return this.pinned;
   }

   public final void setPinned(boolean pinned) {
      this.pinned = pinned;
   }

   public final void setPresentationStatus(@NonNull ConversationDirectoryPresentationStatus presentationStatus) {
      this.presentationStatus = presentationStatus;
   }

   @NonNull
   public final DesktopRemoteTaskAttention getAttention() {
      return this.attention;
   }

   public final void setAttention(@NonNull DesktopRemoteTaskAttention attention) {
      this.attention = attention;
   }

   @NonNull
   public final ConversationDirectoryOpenCapability getOpenCapability() {
      return this.openCapability;
   }

   public final void setOpenCapability(@NonNull ConversationDirectoryOpenCapability openCapability) {
      this.openCapability = openCapability;
   }

   public final void setScheduleContext(@Nullable ScheduleSessionContext scheduleContext) {
      this.scheduleContext = scheduleContext;
   }

   public final void setTriggerTask(boolean isTriggerTask) {
      this.isTriggerTask = isTriggerTask;
   }

   public final void setRowKey(@NonNull String rowKey) {
      this.rowKey = rowKey;
   }

   public final void setSelected(boolean isSelected) {
      this.isSelected = isSelected;
   }

   public final boolean isCanPin() {
      return this.canPin;
   }

   public final void setCanPin(boolean canPin) {
      this.canPin = canPin;
   }

   public final boolean isCanRename() {
      return this.canRename;
   }

   public final void setCanRename(boolean canRename) {
      this.canRename = canRename;
   }

   public final void setScheduleSidebar(@Nullable ScheduleSidebarPresentation scheduleSidebar) {
      this.scheduleSidebar = scheduleSidebar;
   }

   /**
    * Reads requiresConfirmation directly rather than forwarding to isRequiresConfirmation.
    */
   public final boolean isConfirmationRequired() {
      return this.requiresConfirmation;
   }

   /**
    * This and the following ...Value and ...Flag methods forward to the plain getters, so they
    * always return the current fields and reflect any setter call.
    */
   @NonNull
   public final String getSessionIdValue() {
      return this.getSessionId();
   }

   @Nullable
   public final String getTitleValue() {
      return this.getTitle();
   }

   @Nullable
   public final String getModeValue() {
      return this.getMode();
   }

   public final long getCreatedAtMillisValue() {
      return this.getCreatedAtMillis();
   }

   /**
    * Forwards to getUpdatedAtMillisOrNull, so it may return null.
    */
   @Nullable
   public final Long getUpdatedAtMillisValue() {
      return this.getUpdatedAtMillisOrNull();
   }

   public final boolean isPinnedValue() {
      return this.isPinned();
   }

   @NonNull
   public final ConversationDirectoryPresentationStatus getPresentationStatusValue() {
      return this.getPresentationStatus();
   }

   @NonNull
   public final DesktopRemoteTaskAttention getAttentionValue() {
      return this.getAttention();
   }

   @NonNull
   public final ConversationDirectoryOpenCapability getOpenCapabilityValue() {
      return this.getOpenCapability();
   }

   @Nullable
   public final ScheduleSessionContext getScheduleContextValue() {
      return this.getScheduleContext();
   }

   public final boolean isTriggerTaskValue() {
      return this.isTriggerTask();
   }

   @NonNull
   public final String getRowKeyValue() {
      return this.getRowKey();
   }

   public final boolean isSelectedFlag() {
      return this.isSelected();
   }

   public final boolean isCanPinFlag() {
      return this.isCanPin();
   }

   public final boolean isCanRenameFlag() {
      return this.isCanRename();
   }

   @Nullable
   public final ScheduleSidebarPresentation getScheduleSidebarValue() {
      return this.getScheduleSidebar();
   }

   /**
    * Empty holder; none of the three constructors does anything beyond construction, and neither
    * the marker nor the int argument is read.
    */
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
