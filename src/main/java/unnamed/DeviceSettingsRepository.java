/*
 * Closable source of device settings with nullable primary and secondary page snapshots.
 * fetchDevices and loadDevice are Kotlin suspending calls that complete with a DevicesFailure
 * value. subscribe takes a no-argument listener and returns an AutoCloseable handle.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.settings.DevicesFailure;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface DeviceSettingsRepository extends AutoCloseable {
   boolean isActive();

   @Nullable
   DevicesPageSnapshot getPrimary();

   @Nullable
   DevicesPageSnapshot getSecondary();

   @Nullable
   Object fetchDevices(@NonNull Continuation<? super DevicesFailure> continuation);

   @Nullable
   Object loadDevice(@NonNull String deviceId, @NonNull Continuation<? super DevicesFailure> continuation);

   @NonNull
   AutoCloseable subscribe(@NonNull Function0<Unit> listener);
}
