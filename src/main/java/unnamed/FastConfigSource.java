/*
 * Reports a config version and fetches config for an app id through a callback.
 */
package unnamed;

import com.dingtalk.gaea.jni.FastConfigUpdateCallback;

public interface FastConfigSource {
    long getVersion();

    void fetchConfig(String app_id, FastConfigUpdateCallback callback);
}
