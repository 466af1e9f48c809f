package unnamed;

/**
 * Callbacks for a start event and for later visibility changes.
 */
public interface LifecycleListener {
  public void onStart();

  public void onVisibilityChanged(boolean visible);
}
