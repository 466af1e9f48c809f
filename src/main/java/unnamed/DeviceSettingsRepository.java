package unnamed;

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
   Object fetchDevices(@NonNull3 Continuation<? super DevicesFailure> continuation);

   @Nullable2
   Object loadDevice(@NonNull3 String deviceId, @NonNull3 Continuation<? super DevicesFailure> continuation);

   /**
    * The caller owns the returned AutoCloseable.
    */
   @NonNull3
   AutoCloseable subscribe(@NonNull3 Function0<Unit> listener);
}
