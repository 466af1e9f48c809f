/*
 * Contract for loading and clearing keyed resources, reporting through ResourceConfigCallback, and
 * reading the current resource.
 */
package unnamed;

import com.dingtalk.nest.unified_app_service.ResourceConfigCallback;

public interface ResourceConfigProvider {
    void setCallback(ResourceConfigCallback callback);
    void clearResource(String key);
    String getCurrentResource();
    void loadResource(String key, ResourceConfigCallback callback);
}
