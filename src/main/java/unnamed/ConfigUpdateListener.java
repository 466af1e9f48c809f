/*
 * Deprecated callback told an API name and an adapter-mode flag when configuration updates.
 */
package unnamed;

@Deprecated
public interface ConfigUpdateListener extends ConfigListenerBase {
  void onConfigUpdate(String apiName, boolean isAdapterMode);
}
