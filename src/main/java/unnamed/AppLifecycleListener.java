package unnamed;

/**
 * Hears the light-app runtime's app lifecycle; registered and removed through
 * LightAppRuntimeReverseInterface.addAppLifecycleListener / removeAppLifecycleListener.
 */
public interface AppLifecycleListener {
}
