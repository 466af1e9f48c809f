package unnamed;

/**
 * A listener of the IM SDK: WKManager.registerListener/unregisterListener take one and route it by its kind
 * (push, sync push, message, fast config, sync data, media control).
 */
public interface WKListener {
}
