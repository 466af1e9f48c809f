/*
 * Contract for registering one key-value storage module callback and one offline-package module
 * callback.
 */
package unnamed;

import com.dingtalk.nest.unified_app_service.KVStorageModuleCallback;
import com.dingtalk.nest.unified_app_service.OfflinePackageModuleCallback;

public interface ModuleCallbackRegistry
{
    public void registerKvStorageCallback(KVStorageModuleCallback cb);
    public void registerOfflinePackageCallback(OfflinePackageModuleCallback cb);
}
