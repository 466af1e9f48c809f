package unnamed;

/**
 * A listener the live module calls back (LiveInterface.registerLiveCallback/unregisterLiveCallback); nothing in this app implements or calls one.
 */
public interface LiveCallback {
}
