/*
 * Holds an optional home device together with the optional actions offered for one remote task.
 * The companion builds it from a catalog payload: it takes the payload's device as is and searches
 * the payload's hints for the one tied to the task id, whose flag becomes the actions. Otherwise
 * the class behaves like a Kotlin data class, with copy, componentN, equals, hashCode and toString
 * over both fields.
 */
package cn.dalrinia.mobile.android.biz.remotetask;

import java.util.Iterator;
import java.util.List;

import unnamed.CatalogCommand;
import unnamed.DesktopRemoteHomeDevice;
import unnamed.DesktopRemoteSessionRef;
import unnamed.DesktopRemoteTaskActions;
import unnamed.DeviceHint;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class RemoteDetailHomeFacts {
   @NonNull
   public static final RemoteDetailHomeFacts.Companion Companion = new RemoteDetailHomeFacts.Companion(0);
   @Nullable
   public final DesktopRemoteHomeDevice device;
   @Nullable
   public final DesktopRemoteTaskActions actions;

   /**
    * Both arguments may be null and are stored without checks.
    */
   public RemoteDetailHomeFacts(@Nullable DesktopRemoteHomeDevice device, @Nullable DesktopRemoteTaskActions actions) {
      this.device = device;
      this.actions = actions;
   }

   @Nullable
   public final DesktopRemoteHomeDevice getDevice() {
      return this.device;
   }

   @Nullable
   public final DesktopRemoteTaskActions getActions() {
      return this.actions;
   }

   @Nullable
   public final DesktopRemoteHomeDevice component1() {
      return this.device;
   }

   @Nullable
   public final DesktopRemoteTaskActions component2() {
      return this.actions;
   }

   @NonNull
   public final RemoteDetailHomeFacts copy(@Nullable DesktopRemoteHomeDevice device, @Nullable DesktopRemoteTaskActions actions) {
      return new RemoteDetailHomeFacts(device, actions);
   }

   /**
    * Bit 1 keeps the current device and bit 2 keeps the current actions, so mask 3 returns an
    * equal copy.
    */
   public static RemoteDetailHomeFacts copy$default(RemoteDetailHomeFacts facts, DesktopRemoteHomeDevice device, DesktopRemoteTaskActions actions, int mask, Object unused) {
      if ((mask & 1) != 0) {
         device = facts.device;
      }

      if ((mask & 2) != 0) {
         actions = facts.actions;
      }

      return facts.copy(device, actions);
   }

   @Override
   @NonNull
   public String toString() {
      // Relies on each field's own toString; a null field prints as null.
      return "RemoteDetailHomeFacts(device=" + this.device + ", actions=" + this.actions + ")";
   }

   @Override
   public int hashCode() {
      // A null field hashes as 0. For example, with device null and actions hashing to h, the
      // result is 0 * 31 + h = h.
      int result = this.device == null ? 0 : this.device.hashCode();
      return result * 31 + (this.actions == null ? 0 : this.actions.hashCode());
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Fields are compared with Intrinsics.areEqual, which treats two nulls as equal.
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoteDetailHomeFacts)) {
         return false;
      } else {
         RemoteDetailHomeFacts that = (RemoteDetailHomeFacts)other;
         if (!Intrinsics.areEqual(this.device, that.device)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.actions, that.actions);
         }
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int unused) {
      }

      @NonNull
      public final RemoteDetailHomeFacts createFromPayload(@NonNull CatalogCommand payload, @NonNull DesktopRemoteSessionRef taskId) {
         // Unpacks device and hints from the payload and delegates to create.
         return this.create(payload.device, payload.hints, taskId);
      }

      // Takes the actions of the first hint that belongs to the given task, if any.
      @NonNull
      public final RemoteDetailHomeFacts create(@Nullable DesktopRemoteHomeDevice device, @NonNull List<DeviceHint> hints, @NonNull DesktopRemoteSessionRef taskId) {
         Iterator<DeviceHint> iterator = hints.iterator();
         DeviceHint match = null;

         while (iterator.hasNext()) {
            DeviceHint hint = iterator.next();
            // The break means the first hint whose taskId matches under Intrinsics.areEqual wins. Later hints
            // for the same task are ignored.
            if (Intrinsics.areEqual(hint.record, taskId)) {
               match = hint;
               break;
            }
         }

         // When no hint matches, including when the list is empty, actions stays null while the
         // device is still passed through unchanged.
         DesktopRemoteTaskActions actions = match != null ? match.flag : null;
         return new RemoteDetailHomeFacts(device, actions);
      }
   }
}
