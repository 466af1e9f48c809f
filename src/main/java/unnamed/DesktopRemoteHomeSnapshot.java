/*
 * Holds the full state of a remote home screen in one mutable value: the device list with its
 * loading and error flags, the selected device and its target, the home and search load states,
 * and the search query. It works like a data class. It offers getters and setters for each field,
 * equality and hashing over all fifteen fields, and a toString. copyWith builds a new snapshot
 * from explicit values. copy$default uses a bit mask to pick, for each property, either the
 * argument or this snapshot's own value, and then delegates to copyWith.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DevicesException;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteHomeSnapshot {
   /**
    * Built through the Defaults(int) constructor, whose body is empty, so this object holds no
    * values of its own.
    */
   @NonNull
   public static final DesktopRemoteHomeSnapshot.Defaults DEFAULTS = new DesktopRemoteHomeSnapshot.Defaults(0);
   /**
    * Kept by reference. equals and hashCode read it directly, so changing the list's contents
    * changes the snapshot's equality and hash.
    */
   @NonNull
   public List<DesktopRemoteHomeDevice> devices;
   public boolean devicesLoading;
   @Nullable
   public DevicesException devicesError;
   public boolean needsConnection;
   /**
    * May be null. hashCode then counts it as 0 instead of calling hashCode on it.
    */
   @Nullable
   public String selectedDeviceId;
   public boolean selectedDeviceOffline;
   /**
    * May be null. When it is set, hashCode reads target.deviceId.
    */
   @Nullable
   public DesktopRemoteTarget target;
   public boolean checkingTarget;
   @Nullable
   public DevicesException targetError;
   /**
    * Must not be null: hashCode calls home.hashCode() and search.hashCode() without a null check.
    */
   @NonNull
   public RemoteLoadState home;
   @NonNull
   public RemoteLoadState search;
   public boolean canSearch;
   @NonNull
   public String query;
   public boolean searchActive;
   public boolean closed;

   /**
    * Stores every argument as given, in field order, with no copying and no checks of its own.
    */
   public DesktopRemoteHomeSnapshot(@NonNull List<DesktopRemoteHomeDevice> devices, boolean devicesLoading, @Nullable DevicesException devicesError, boolean needsConnection, @Nullable String selectedDeviceId, boolean selectedDeviceOffline, @Nullable DesktopRemoteTarget target, boolean checkingTarget, @Nullable DevicesException targetError, @NonNull RemoteLoadState home, @NonNull RemoteLoadState search, boolean canSearch, @NonNull String query, boolean searchActive, boolean closed) {
      this.devices = devices;
      this.devicesLoading = devicesLoading;
      this.devicesError = devicesError;
      this.needsConnection = needsConnection;
      this.selectedDeviceId = selectedDeviceId;
      this.selectedDeviceOffline = selectedDeviceOffline;
      this.target = target;
      this.checkingTarget = checkingTarget;
      this.targetError = targetError;
      this.home = home;
      this.search = search;
      this.canSearch = canSearch;
      this.query = query;
      this.searchActive = searchActive;
      this.closed = closed;
   }

   /**
    * Several fields have two accessors that read the same field: getCanSearch and isCanSearch,
    * getDevices and getDeviceList, getQuery and getQueryText, and others.
    */
   public final boolean getCanSearch() {
      return this.canSearch;
   }

   @Nullable
   public final DevicesException getDevicesError() {
      return this.devicesError;
   }

   @NonNull
   public final List<DesktopRemoteHomeDevice> getDevices() {
      return this.devices;
   }

   @NonNull
   public final RemoteLoadState getHome() {
      return this.home;
   }

   @NonNull
   public final String getQuery() {
      return this.query;
   }

   @NonNull
   public final RemoteLoadState getSearch() {
      return this.search;
   }

   /**
    * Returns selectedDeviceId, which is the same value getSelectedDeviceId returns.
    */
   @Nullable
   public final String getSelectedId() {
      return this.selectedDeviceId;
   }

   @Nullable
   public final DesktopRemoteTarget getTarget() {
      return this.target;
   }

   @Nullable
   public final DevicesException getTargetError() {
      return this.targetError;
   }

   public final boolean isCheckingTarget() {
      return this.checkingTarget;
   }

   public final boolean isClosed() {
      return this.closed;
   }

   public final boolean isDevicesLoading() {
      return this.devicesLoading;
   }

   public final boolean isNeedsConnection() {
      return this.needsConnection;
   }

   /**
    * Reads selectedDeviceOffline, and isSearchOpen reads searchActive, under shorter names.
    */
   public final boolean isOffline() {
      return this.selectedDeviceOffline;
   }

   public final boolean isSearchOpen() {
      return this.searchActive;
   }

   /**
    * Setters change the snapshot in place. A snapshot stored in a HashSet or used as a HashMap key
    * and then changed keeps its old hash position, so later lookups miss it.
    */
   public final void setCanSearch(boolean canSearch) {
      this.canSearch = canSearch;
   }

   public final void setCheckingTarget(boolean checkingTarget) {
      this.checkingTarget = checkingTarget;
   }

   public final void setClosed(boolean closed) {
      this.closed = closed;
   }

   public final void setDevices(@NonNull List<DesktopRemoteHomeDevice> devices) {
      this.devices = devices;
   }

   public final void setDevicesError(@Nullable DevicesException devicesError) {
      this.devicesError = devicesError;
   }

   public final void setDevicesLoading(boolean devicesLoading) {
      this.devicesLoading = devicesLoading;
   }

   public final void setHome(@NonNull RemoteLoadState home) {
      this.home = home;
   }

   public final void setNeedsConnection(boolean needsConnection) {
      this.needsConnection = needsConnection;
   }

   public final void setQuery(@NonNull String query) {
      this.query = query;
   }

   public final void setSearch(@NonNull RemoteLoadState search) {
      this.search = search;
   }

   public final void setSearchActive(boolean searchActive) {
      this.searchActive = searchActive;
   }

   public final void setSelectedDeviceId(@Nullable String selectedDeviceId) {
      this.selectedDeviceId = selectedDeviceId;
   }

   public final void setSelectedDeviceOffline(boolean selectedDeviceOffline) {
      this.selectedDeviceOffline = selectedDeviceOffline;
   }

   public final void setTarget(@Nullable DesktopRemoteTarget target) {
      this.target = target;
   }

   public final void setTargetError(@Nullable DevicesException targetError) {
      this.targetError = targetError;
   }

   /**
    * Two snapshots are equal only when all fifteen fields match. Fields are compared in
    * declaration order, and the method stops at the first difference.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      // The same reference skips every comparison and falls straight to returning true.
      if (this != other) {
         // Also returns false for null, because instanceof is false for null.
         if (!(other instanceof DesktopRemoteHomeSnapshot)) {
            return false;
         }

         DesktopRemoteHomeSnapshot snapshot = (DesktopRemoteHomeSnapshot)other;
         // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so nullable
         // fields such as devicesError compare safely.
         if (!Intrinsics.areEqual(this.devices, snapshot.devices)) {
            return false;
         }

         if (this.devicesLoading != snapshot.devicesLoading) {
            return false;
         }

         if (!Intrinsics.areEqual(this.devicesError, snapshot.devicesError)) {
            return false;
         }

         if (this.needsConnection != snapshot.needsConnection) {
            return false;
         }

         if (!Intrinsics.areEqual(this.selectedDeviceId, snapshot.selectedDeviceId)) {
            return false;
         }

         if (this.selectedDeviceOffline != snapshot.selectedDeviceOffline) {
            return false;
         }

         if (!Intrinsics.areEqual(this.target, snapshot.target)) {
            return false;
         }

         if (this.checkingTarget != snapshot.checkingTarget) {
            return false;
         }

         if (!Intrinsics.areEqual(this.targetError, snapshot.targetError)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.home, snapshot.home)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.search, snapshot.search)) {
            return false;
         }

         if (this.canSearch != snapshot.canSearch) {
            return false;
         }

         if (!Intrinsics.areEqual(this.query, snapshot.query)) {
            return false;
         }

         if (this.searchActive != snapshot.searchActive) {
            return false;
         }

         if (this.closed != snapshot.closed) {
            return false;
         }
      }

      return true;
   }

   /**
    * Folds every field into one int with multiplier 31, in the same order equals compares them.
    * For example, if devices hashes to 2, the running value starts at 62 before devicesLoading is
    * combined.
    */
   @Override
   public int hashCode() {
      int result = this.devices.hashCode() * 31;
      result = BooleanHash.combine(this.devicesLoading, result, 31);
      DevicesException devicesError = this.devicesError;
      // A null error adds 0, so the result is still multiplied by 31 and the positions of later
      // fields stay the same.
      result = (result + (devicesError == null ? 0 : devicesError.hashCode())) * 31;
      result = BooleanHash.combine(this.needsConnection, result, 31);
      String selectedDeviceId = this.selectedDeviceId;
      result = (result + (selectedDeviceId == null ? 0 : selectedDeviceId.hashCode())) * 31;
      result = BooleanHash.combine(this.selectedDeviceOffline, result, 31);
      DesktopRemoteTarget target = this.target;
      // target adds the hash of its deviceId field, not its own hashCode.
      result = (result + (target == null ? 0 : target.deviceId.hashCode())) * 31;
      result = BooleanHash.combine(this.checkingTarget, result, 31);
      DevicesException targetError = this.targetError;
      result = (result + (targetError != null ? targetError.hashCode() : 0)) * 31;
      // home and search are added and then multiplied by 31 directly. That is why they must be
      // non-null.
      result = (this.home.hashCode() + result) * 31;
      result = (this.search.hashCode() + result) * 31;
      result = BooleanHash.combine(this.canSearch, result, 31);
      result = StringHash.combine(this.query, result, 31);
      result = BooleanHash.combine(this.searchActive, result, 31);
      // closed is added last without a final multiply, which ends the chain.
      return Boolean.hashCode(this.closed) + result;
   }

   /**
    * Duplicate readers of canSearch, checkingTarget and closed, with the same results as
    * getCanSearch, isCheckingTarget and isClosed.
    */
   public final boolean isCanSearch() {
      return this.canSearch;
   }

   public final boolean isCheckingTargetFlag() {
      return this.checkingTarget;
   }

   public final boolean isClosedState() {
      return this.closed;
   }

   @NonNull
   public final List<DesktopRemoteHomeDevice> getDeviceList() {
      return this.devices;
   }

   @Nullable
   public final DevicesException getDevicesErrorValue() {
      return this.devicesError;
   }

   public final boolean isLoading() {
      return this.devicesLoading;
   }

   @NonNull
   public final RemoteLoadState getHomeState() {
      return this.home;
   }

   public final boolean isConnectionNeeded() {
      return this.needsConnection;
   }

   @NonNull
   public final String getQueryText() {
      return this.query;
   }

   @NonNull
   public final RemoteLoadState getSearchState() {
      return this.search;
   }

   public final boolean isSearchActive() {
      return this.searchActive;
   }

   @Nullable
   public final String getSelectedDeviceId() {
      return this.selectedDeviceId;
   }

   public final boolean isSelectedDeviceOffline() {
      return this.selectedDeviceOffline;
   }

   @Nullable
   public final DesktopRemoteTarget getTargetState() {
      return this.target;
   }

   @Nullable
   public final DevicesException getTargetErrorState() {
      return this.targetError;
   }

   /**
    * Ignores this snapshot's own fields and builds a new instance purely from the arguments.
    * Keeping current values is handled by copy$default.
    */
   @NonNull
   public final DesktopRemoteHomeSnapshot copyWith(@NonNull List<DesktopRemoteHomeDevice> devices, boolean devicesLoading, @Nullable DevicesException devicesError, boolean needsConnection, @Nullable String selectedDeviceId, boolean selectedDeviceOffline, @Nullable DesktopRemoteTarget target, boolean checkingTarget, @Nullable DevicesException targetError, @NonNull RemoteLoadState home, @NonNull RemoteLoadState search, boolean canSearch, @NonNull String query, boolean searchActive, boolean closed) {
      return new DesktopRemoteHomeSnapshot(devices, devicesLoading, devicesError, needsConnection, selectedDeviceId, selectedDeviceOffline, target, checkingTarget, targetError, home, search, canSearch, query, searchActive, closed);
   }

   @NonNull
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("DesktopRemoteHomeSnapshot(devices=").append(this.devices).append(", devicesLoading=").append(this.devicesLoading).append(", devicesError=").append(this.devicesError).append(", needsConnection=").append(this.needsConnection).append(", selectedDeviceId=").append(this.selectedDeviceId).append(", selectedDeviceOffline=").append(this.selectedDeviceOffline).append(", target=").append(this.target).append(", checkingTarget=").append(this.checkingTarget).append(", targetError=").append(this.targetError).append(", home=").append(this.home).append(", search=").append(this.search).append(", canSearch=").append(this.canSearch).append(", query=").append(this.query).append(", searchActive=").append(this.searchActive).append(", closed=");
      return BuilderTail.appendAndClose(builder, this.closed, ')');
   }

   // Bit i of mask set means: keep this snapshot's value for the (i + 1)-th property
   public static DesktopRemoteHomeSnapshot copy$default(DesktopRemoteHomeSnapshot snapshot, List devices, boolean devicesLoading, DevicesException devicesError, boolean needsConnection, String selectedDeviceId, boolean selectedDeviceOffline, DesktopRemoteTarget target, boolean checkingTarget, DevicesException targetError, RemoteLoadState home, RemoteLoadState search, boolean canSearch, String query, boolean searchActive, boolean closed, int mask, Object marker) {
      // Example: a mask of 28671 (all fifteen bits, 32767, minus 4096) keeps every value from the
      // snapshot except query, so only the query argument is used. A mask of 0 uses every argument
      // as passed.
      if ((mask & 1) != 0) {
         devices = snapshot.devices;
      }

      if ((mask & 2) != 0) {
         devicesLoading = snapshot.devicesLoading;
      }

      if ((mask & 4) != 0) {
         devicesError = snapshot.devicesError;
      }

      if ((mask & 8) != 0) {
         needsConnection = snapshot.needsConnection;
      }

      if ((mask & 16) != 0) {
         selectedDeviceId = snapshot.selectedDeviceId;
      }

      if ((mask & 32) != 0) {
         selectedDeviceOffline = snapshot.selectedDeviceOffline;
      }

      if ((mask & 64) != 0) {
         target = snapshot.target;
      }

      if ((mask & 128) != 0) {
         checkingTarget = snapshot.checkingTarget;
      }

      if ((mask & 256) != 0) {
         targetError = snapshot.targetError;
      }

      if ((mask & 512) != 0) {
         home = snapshot.home;
      }

      if ((mask & 1024) != 0) {
         search = snapshot.search;
      }

      if ((mask & 2048) != 0) {
         canSearch = snapshot.canSearch;
      }

      if ((mask & 4096) != 0) {
         query = snapshot.query;
      }

      if ((mask & 8192) != 0) {
         searchActive = snapshot.searchActive;
      }

      if ((mask & 16384) != 0) {
         closed = snapshot.closed;
      }

      // By this point each parameter holds either the caller's value or the snapshot's value.
      return snapshot.copyWith(devices, devicesLoading, devicesError, needsConnection, selectedDeviceId, selectedDeviceOffline, target, checkingTarget, targetError, home, search, canSearch, query, searchActive, closed);
   }

   /**
    * Has no fields. Its three constructors create an empty instance.
    */
   public static final class Defaults {
      public Defaults() {
      }

      public Defaults(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Ignores its argument and does not chain to the no-argument constructor.
       */
      public Defaults(int i) {
      }
   }
}
