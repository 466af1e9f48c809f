/*
 * Declares a background-running check and two string identifier lookups for implementers.
 */
package unnamed;

public interface DeviceInfo {

    boolean isBackgroundRunning();
    String getAndroidId();

    String getSubscriberId();
}
