/*
 * Casts an untyped object to the platform's back-invoked callback type; any other type throws
 * ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCasts {
    public static OnBackInvokedCallback asBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
