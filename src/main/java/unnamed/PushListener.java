package unnamed;

/**
 * The IM SDK's push listener kind: WKPushListener (custom pass-through messages) and WKSyncPushListener
 * (reliable sync messages) implement it.
 */
public interface PushListener extends WKListener {
}
