/*
 * Forwards each config update to a wrapped AliConfigListener, logging the namespace and data at
 * debug level first.
 */
package unnamed;

import android.util.Log;

import com.taobao.android.AliConfigListener;

import java.util.Map;

/**
 * Adapts an {@link AliConfigListener} to {@link ConfigUpdateListener}.
 */
public class AliConfigListenerAdapter implements ConfigUpdateListener {

    public static final String TAG = "AliConfigListenerAdapterImpl";

    public final AliConfigListener listener;

    public AliConfigListenerAdapter(AliConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> data) {
        Log.d(TAG, "onConfigUpdate(" + namespace + ", " + data + ")");
        // The constructor does not check for null, so a null listener fails here on the first
        // update.
        listener.onConfigUpdate(namespace, data);
    }
}
