package unnamed;

/**
 * The long link's lifecycle listener, one type for every hook its holders call (the first
 * commit's obfuscated build merged them): a holder overrides only the hooks it handles, the rest
 * do nothing. Written from the callers:
 * <ul>
 *   <li>{@link #onLogout()}: Transmission tells its channels (setOptions) on logout;</li>
 *   <li>{@link #onReset()}: IpcClient tells its reset listeners (addResetListener) after a reset;</li>
 *   <li>{@link #reset()}: GaeaLwpConnection resets its resetListener (UploadManager drops its queue);</li>
 *   <li>{@link #onRestart()}: IPCShareProxy.restartLwp calls it between LWP stop and start;</li>
 *   <li>{@link #onEvent()}: LwpTransmission's DelegateListener forwards to the current channel;</li>
 *   <li>{@link #onGaeaProblem()}: GaeaResetListener restarts the link when Gaea fails;</li>
 *   <li>{@link #clearPendingCalls()}: RpcProxyHandler drops its unanswered calls.</li>
 * </ul>
 */
public interface ConnectionOptions {
    default void onLogout() {
    }

    default void onReset() {
    }

    default void reset() {
    }

    default void onRestart() {
    }

    default void onEvent() {
    }

    default void onGaeaProblem() {
    }

    default void clearPendingCalls() {
    }
}
