/*
 * Value type holding seventeen final fields: a title, a device list and optional selected id, a
 * pane phase, groups, empty-state and error texts, refresh state, a footer, several controls and
 * optional extras. It has the Kotlin data-class shape: getters and component1 to component17 read
 * fields, copy builds a fresh instance, and copyDefault turns a 17-bit mask into a partial copy
 * taken from a source snapshot. equals, hashCode and toString cover all seventeen fields in
 * constructor order, and a mask constructor fills in defaults for the four trailing fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteEmptyAppearance;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemotePanePhase;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteHomeSnapshot {
   @NonNull
   public final String title;
   /**
    * Stored by reference. equals compares it with Intrinsics.areEqual, so list equality decides
    * the result, and hashCode hands it to ListHash.combine.
    */
   @NonNull
   public final List<RemoteDeviceItem> devices;
   /**
    * Optional selection id, stored as given, with no check that it matches an entry in devices.
    */
   @Nullable
   public final String selectedDeviceId;
   @NonNull
   public final RemotePanePhase phase;
   @NonNull
   public final List<RemoteGroup> groups;
   @NonNull
   public final String emptyTitle;
   /**
    * Optional error text, kept separate from refreshError. Both are nullable and add 0 to hashCode
    * when null.
    */
   @Nullable
   public final String errorText;
   /**
    * A required control, unlike addComputer, which may be null; equals and hashCode call into it
    * directly.
    */
   @NonNull
   public final RemoteControl retry;
   /**
    * A plain flag stored independently of refreshError. The constructor ties the two together in
    * no way, so any combination can be built.
    */
   public final boolean refreshing;
   @Nullable
   public final String refreshError;
   @NonNull
   public final RemoteFooter footer;
   /**
    * search and newTask are required controls, while addComputer, the last field, may be null.
    */
   @NonNull
   public final RemoteControl search;
   @NonNull
   public final RemoteControl newTask;
   /**
    * Non-null. When the snapshot is built through the mask constructor with bit 0x2000 set, this
    * becomes RemoteEmptyAppearance.standard whatever value was passed.
    */
   @NonNull
   public final RemoteEmptyAppearance emptyAppearance;
   /**
    * This field and the next two become null in the mask constructor when bits 0x4000, 0x8000 and
    * 0x10000 are set.
    */
   @Nullable
   public final String emptyDescription;
   @Nullable
   public final String newTaskPlaceholder;
   @Nullable
   public final RemoteControl addComputer;

   /**
    * Main constructor: it stores every argument as given, with no checks or copying, so both lists
    * are the same instances the caller passed in.
    */
   public RemoteHomeSnapshot(String title, List<RemoteDeviceItem> devices, String selectedDeviceId, RemotePanePhase phase, List<RemoteGroup> groups, String emptyTitle, String errorText, RemoteControl retry, boolean refreshing, String refreshError, RemoteFooter footer, RemoteControl search, RemoteControl newTask, RemoteEmptyAppearance emptyAppearance, String emptyDescription, String newTaskPlaceholder, RemoteControl addComputer) {
      this.title = title;
      this.devices = devices;
      this.selectedDeviceId = selectedDeviceId;
      this.phase = phase;
      this.groups = groups;
      this.emptyTitle = emptyTitle;
      this.errorText = errorText;
      this.retry = retry;
      this.refreshing = refreshing;
      this.refreshError = refreshError;
      this.footer = footer;
      this.search = search;
      this.newTask = newTask;
      this.emptyAppearance = emptyAppearance;
      this.emptyDescription = emptyDescription;
      this.newTaskPlaceholder = newTaskPlaceholder;
      this.addComputer = addComputer;
   }

   /**
    * Getters return the stored references directly, so a caller receives the same list and control
    * instances the snapshot holds.
    */
   @NonNull
   public final String getTitle() {
      return this.title;
   }

   @NonNull
   public final List<RemoteDeviceItem> getDevices() {
      return this.devices;
   }

   @Nullable
   public final String getSelectedDeviceId() {
      return this.selectedDeviceId;
   }

   @NonNull
   public final RemotePanePhase getPhase() {
      return this.phase;
   }

   @NonNull
   public final List<RemoteGroup> getGroups() {
      return this.groups;
   }

   @NonNull
   public final String getEmptyTitle() {
      return this.emptyTitle;
   }

   @Nullable
   public final String getErrorText() {
      return this.errorText;
   }

   @NonNull
   public final RemoteControl getRetry() {
      return this.retry;
   }

   public final boolean isRefreshing() {
      return this.refreshing;
   }

   @Nullable
   public final String getRefreshError() {
      return this.refreshError;
   }

   @NonNull
   public final RemoteFooter getFooter() {
      return this.footer;
   }

   @NonNull
   public final RemoteControl getSearch() {
      return this.search;
   }

   @NonNull
   public final RemoteControl getNewTask() {
      return this.newTask;
   }

   @NonNull
   public final RemoteEmptyAppearance getEmptyAppearance() {
      return this.emptyAppearance;
   }

   @Nullable
   public final String getEmptyDescription() {
      return this.emptyDescription;
   }

   @Nullable
   public final String getNewTaskPlaceholder() {
      return this.newTaskPlaceholder;
   }

   @Nullable
   public final RemoteControl getAddComputer() {
      return this.addComputer;
   }

   /**
    * Destructuring accessors: componentN returns the N-th constructor parameter, so component10 is
    * refreshError and component17 is addComputer. They are declared here in a different order from
    * their numbers, but the mapping always follows the constructor.
    */
   @Nullable
   public final String component10() {
      return this.refreshError;
   }

   @NonNull
   public final RemoteFooter component11() {
      return this.footer;
   }

   @NonNull
   public final RemoteControl component12() {
      return this.search;
   }

   @NonNull
   public final RemoteControl component13() {
      return this.newTask;
   }

   @NonNull
   public final RemoteEmptyAppearance component14() {
      return this.emptyAppearance;
   }

   @Nullable
   public final String component15() {
      return this.emptyDescription;
   }

   @Nullable
   public final String component16() {
      return this.newTaskPlaceholder;
   }

   @Nullable
   public final RemoteControl component17() {
      return this.addComputer;
   }

   @NonNull
   public final String component6() {
      return this.emptyTitle;
   }

   @Nullable
   public final String component7() {
      return this.errorText;
   }

   @NonNull
   public final RemoteControl component8() {
      return this.retry;
   }

   public final boolean component9() {
      return this.refreshing;
   }

   @NonNull
   public final String component1() {
      return this.title;
   }

   @NonNull
   public final List<RemoteDeviceItem> component2() {
      return this.devices;
   }

   @Nullable
   public final String component3() {
      return this.selectedDeviceId;
   }

   @NonNull
   public final RemotePanePhase component4() {
      return this.phase;
   }

   @NonNull
   public final List<RemoteGroup> component5() {
      return this.groups;
   }

   // Copies the snapshot, taking each field whose mask bit is set from the source.
   public static RemoteHomeSnapshot copyDefault(RemoteHomeSnapshot snapshot, String title, List devices, String selectedDeviceId, RemotePanePhase phase, List groups, String emptyTitle, String errorText, RemoteControl retry, boolean refreshing, String refreshError, RemoteFooter footer, RemoteControl search, RemoteControl newTask, RemoteEmptyAppearance emptyAppearance, String emptyDescription, String newTaskPlaceholder, RemoteControl addComputer, int mask, Object unused) {
      String newTitle = title;
      // Bit values double per parameter in constructor order: 1 title, 2 devices, 4
      // selectedDeviceId, 8 phase, 16 groups, and so on up to 65536 addComputer. For mask 264 (8 +
      // 256), phase and refreshing come from snapshot and the other fifteen values come from the
      // arguments. Mask 131071 sets all seventeen bits and takes everything from snapshot.
      if ((mask & 1) != 0) {
         newTitle = snapshot.title;
      }

      List newDevices = devices;
      if ((mask & 2) != 0) {
         newDevices = snapshot.devices;
      }

      String newSelectedDeviceId = selectedDeviceId;
      if ((mask & 4) != 0) {
         newSelectedDeviceId = snapshot.selectedDeviceId;
      }

      RemotePanePhase newPhase = phase;
      if ((mask & 8) != 0) {
         newPhase = snapshot.phase;
      }

      List newGroups = groups;
      if ((mask & 16) != 0) {
         newGroups = snapshot.groups;
      }

      String newEmptyTitle = emptyTitle;
      if ((mask & 32) != 0) {
         newEmptyTitle = snapshot.emptyTitle;
      }

      String newErrorText = errorText;
      if ((mask & 64) != 0) {
         newErrorText = snapshot.errorText;
      }

      RemoteControl newRetry = retry;
      if ((mask & 128) != 0) {
         newRetry = snapshot.retry;
      }

      boolean newRefreshing = refreshing;
      if ((mask & 256) != 0) {
         newRefreshing = snapshot.refreshing;
      }

      String newRefreshError = refreshError;
      if ((mask & 512) != 0) {
         newRefreshError = snapshot.refreshError;
      }

      RemoteFooter newFooter = footer;
      if ((mask & 1024) != 0) {
         newFooter = snapshot.footer;
      }

      RemoteControl newSearch = search;
      if ((mask & 2048) != 0) {
         newSearch = snapshot.search;
      }

      RemoteControl newNewTask = newTask;
      if ((mask & 4096) != 0) {
         newNewTask = snapshot.newTask;
      }

      RemoteEmptyAppearance newEmptyAppearance = emptyAppearance;
      if ((mask & 8192) != 0) {
         newEmptyAppearance = snapshot.emptyAppearance;
      }

      String newEmptyDescription = emptyDescription;
      if ((mask & 16384) != 0) {
         newEmptyDescription = snapshot.emptyDescription;
      }

      String newNewTaskPlaceholder = newTaskPlaceholder;
      if ((mask & 32768) != 0) {
         newNewTaskPlaceholder = snapshot.newTaskPlaceholder;
      }

      RemoteControl newAddComputer = addComputer;
      if ((mask & 65536) != 0) {
         newAddComputer = snapshot.addComputer;
      }

      // The resolved values go through copy and the main constructor, so the result is always a
      // new instance, even when every field came from snapshot.
      return snapshot.copy(newTitle, newDevices, newSelectedDeviceId, newPhase, newGroups, newEmptyTitle, newErrorText, newRetry, newRefreshing, newRefreshError, newFooter, newSearch, newNewTask, newEmptyAppearance, newEmptyDescription, newNewTaskPlaceholder, newAddComputer);
   }

   /**
    * Every value comes from the arguments and none from this instance; copyDefault is the route
    * for changing only some fields.
    */
   @NonNull
   public final RemoteHomeSnapshot copy(@NonNull String title, @NonNull List<RemoteDeviceItem> devices, @Nullable String selectedDeviceId, @NonNull RemotePanePhase phase, @NonNull List<RemoteGroup> groups, @NonNull String emptyTitle, @Nullable String errorText, @NonNull RemoteControl retry, boolean refreshing, @Nullable String refreshError, @NonNull RemoteFooter footer, @NonNull RemoteControl search, @NonNull RemoteControl newTask, @NonNull RemoteEmptyAppearance emptyAppearance, @Nullable String emptyDescription, @Nullable String newTaskPlaceholder, @Nullable RemoteControl addComputer) {
      return new RemoteHomeSnapshot(title, devices, selectedDeviceId, phase, groups, emptyTitle, errorText, retry, refreshing, refreshError, footer, search, newTask, emptyAppearance, emptyDescription, newTaskPlaceholder, addComputer);
   }

   @Override
   @NonNull
   public String toString() {
      String title = this.title;
      List devices = this.devices;
      String selectedDeviceId = this.selectedDeviceId;
      RemotePanePhase phase = this.phase;
      List groups = this.groups;
      String emptyTitle = this.emptyTitle;
      String errorText = this.errorText;
      RemoteControl retry = this.retry;
      boolean refreshing = this.refreshing;
      String refreshError = this.refreshError;
      RemoteFooter footer = this.footer;
      RemoteControl search = this.search;
      RemoteControl newTask = this.newTask;
      RemoteEmptyAppearance emptyAppearance = this.emptyAppearance;
      String emptyDescription = this.emptyDescription;
      String newTaskPlaceholder = this.newTaskPlaceholder;
      RemoteControl addComputer = this.addComputer;
      // Lists every field as name=value in constructor order. String concatenation prints any
      // absent nullable field as null.
      return "RemoteHomeSnapshot(title=" + title + ", devices=" + devices + ", selectedDeviceId=" + selectedDeviceId + ", phase=" + phase + ", groups=" + groups + ", emptyTitle=" + emptyTitle + ", errorText=" + errorText + ", retry=" + retry + ", refreshing=" + refreshing + ", refreshError=" + refreshError + ", footer=" + footer + ", search=" + search + ", newTask=" + newTask + ", emptyAppearance=" + emptyAppearance + ", emptyDescription=" + emptyDescription + ", newTaskPlaceholder=" + newTaskPlaceholder + ", addComputer=" + addComputer + ")";
   }

   @Override
   public int hashCode() {
      // Folds the fields in constructor order with multiplier 31. The running value gets each
      // field's hash added and is then multiplied by 31; nullable fields add 0 when null, and int
      // overflow wraps. The ListHash, StringHash and BooleanHash helpers take the running value
      // and 31 and return the next value. For example, a title hashing to 3 starts the running
      // value at 93.
      int result = this.title.hashCode() * 31;
      result = ListHash.combine(this.devices, result, 31);
      String deviceId = this.selectedDeviceId;
      result = (result + (deviceId == null ? 0 : deviceId.hashCode())) * 31;
      // Non-null fields such as phase, retry, footer, search, newTask and emptyAppearance are
      // hashed with direct hashCode() calls. They depend on the non-null contract, and a null in
      // any of them would throw here.
      result = (this.phase.hashCode() + result) * 31;
      result = ListHash.combine(this.groups, result, 31);
      result = StringHash.combine(this.emptyTitle, result, 31);
      String error = this.errorText;
      result = (result + (error == null ? 0 : error.hashCode())) * 31;
      result = (this.retry.hashCode() + result) * 31;
      result = BooleanHash.combine(this.refreshing, result, 31);
      String refreshErrorText = this.refreshError;
      result = (result + (refreshErrorText == null ? 0 : refreshErrorText.hashCode())) * 31;
      result = (this.footer.hashCode() + result) * 31;
      result = (this.search.hashCode() + result) * 31;
      result = (this.newTask.hashCode() + result) * 31;
      result = (this.emptyAppearance.hashCode() + result) * 31;
      String description = this.emptyDescription;
      result = (result + (description == null ? 0 : description.hashCode())) * 31;
      String placeholder = this.newTaskPlaceholder;
      result = (result + (placeholder == null ? 0 : placeholder.hashCode())) * 31;
      RemoteControl addComputerControl = this.addComputer;
      // addComputer is the last field, so it is added without a final multiply by 31, and it
      // contributes 0 when absent.
      return result + (addComputerControl != null ? addComputerControl.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object o) {
      // An argument that is the same reference returns true at once. Otherwise the fields are
      // checked in constructor order and the first mismatch returns false.
      if (this != o) {
         if (!(o instanceof RemoteHomeSnapshot)) {
            return false;
         } else {
            RemoteHomeSnapshot other = (RemoteHomeSnapshot)o;
            if (!Intrinsics.areEqual(this.title, other.title)) {
               return false;
            } else if (!Intrinsics.areEqual(this.devices, other.devices)) {
               return false;
            } else if (!Intrinsics.areEqual(this.selectedDeviceId, other.selectedDeviceId)) {
               // phase and, further down, emptyAppearance are compared by reference with !=. The
               // other fields use Intrinsics.areEqual, which treats two nulls as equal.
               return false;
            } else if (this.phase != other.phase) {
               return false;
            } else if (!Intrinsics.areEqual(this.groups, other.groups)) {
               return false;
            } else if (!Intrinsics.areEqual(this.emptyTitle, other.emptyTitle)) {
               return false;
            } else if (!Intrinsics.areEqual(this.errorText, other.errorText)) {
               return false;
            } else if (!Intrinsics.areEqual(this.retry, other.retry)) {
               return false;
            } else if (this.refreshing != other.refreshing) {
               return false;
            } else if (!Intrinsics.areEqual(this.refreshError, other.refreshError)) {
               return false;
            } else if (!Intrinsics.areEqual(this.footer, other.footer)) {
               return false;
            } else if (!Intrinsics.areEqual(this.search, other.search)) {
               return false;
            } else if (!Intrinsics.areEqual(this.newTask, other.newTask)) {
               return false;
            } else if (this.emptyAppearance != other.emptyAppearance) {
               return false;
            } else if (!Intrinsics.areEqual(this.emptyDescription, other.emptyDescription)) {
               return false;
            } else if (!Intrinsics.areEqual(this.newTaskPlaceholder, other.newTaskPlaceholder)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.addComputer, other.addComputer);
            }
         }
      } else {
         return true;
      }
   }

   // Fills in defaults for the last four fields when their mask bits are set.
   public RemoteHomeSnapshot(String title, List devices, String selectedDeviceId, RemotePanePhase phase, List groups, String emptyTitle, String errorText, RemoteControl retry, boolean refreshing, String refreshError, RemoteFooter footer, RemoteControl search, RemoteControl newTask, RemoteEmptyAppearance emptyAppearance, String emptyDescription, String newTaskPlaceholder, RemoteControl addComputer, int mask, DefaultConstructorMarker marker) {
      // Bits below 0x2000 are not read here. For example, mask 0x6000 (0x2000 + 0x4000) gives
      // RemoteEmptyAppearance.standard and a null emptyDescription, while newTaskPlaceholder and
      // addComputer keep the values passed in.
      this(title, devices, selectedDeviceId, phase, groups, emptyTitle, errorText, retry, refreshing, refreshError, footer, search, newTask, (mask & 0x2000) != 0 ? RemoteEmptyAppearance.standard : emptyAppearance, (mask & 0x4000) != 0 ? null : emptyDescription, (mask & 0x8000) != 0 ? null : newTaskPlaceholder, (mask & 0x10000) != 0 ? null : addComputer);
   }
}
