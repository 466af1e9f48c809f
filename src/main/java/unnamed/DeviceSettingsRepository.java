package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import cn.dalrinia.mobile.android.biz.settings.DevicesFailure;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * The repository is itself AutoCloseable and should be closed when no longer needed.
 */
public interface DeviceSettingsRepository extends AutoCloseable {
   boolean isActive();

   @Nullable2
   DevicesPageSnapshot getPrimary();

   @Nullable2
   DevicesPageSnapshot getSecondary();

   @Nullable2
   Object fetchDevices(@NonNull Continuation<? super DevicesFailure> continuation);

   @Nullable2
   Object loadDevice(@NonNull String deviceId, @NonNull Continuation<? super DevicesFailure> continuation);

   /**
    * The caller owns the returned AutoCloseable.
    */
   @NonNull
   AutoCloseable subscribe(@NonNull Function0<Unit> listener);
}
