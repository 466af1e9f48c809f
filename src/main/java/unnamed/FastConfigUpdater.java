/*
 * Backs FastConfigSource with an Extension. getVersion reads the "fc-v2-idx-ver" entry from the
 * extension's o() map and parses it with StringUtils.j, returning 0 when the extension is null or
 * the entry is empty. fetchConfig wraps a non-empty index in a single-entry map under
 * "fc-v2-idx-data" and saves it through ConfigListenerRegistry. It notifies listeners directly
 * only when saving returns false, then reports a result with code "0" to the callback.
 */
package unnamed;

import android.text.TextUtils;

import com.dingtalk.gaea.jni.FastConfigUpdateCallback;
import com.dingtalk.gaea.jni.GaeaErrorResult;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashMap;

public class FastConfigUpdater implements FastConfigSource {

    public Extension extension;

    public FastConfigUpdater(Extension extension) {
        this.extension = extension;
    }

    @Override
    public long getVersion() {
        long oldVersion = 0;
        if (null != extension) {
            // The entry is cast to String, so a value of another type throws ClassCastException
            // here.
            String curVer = (String) extension.o().get("fc-v2-idx-ver");
            if(!TextUtils.isEmpty(curVer)) {
                oldVersion = StringUtils.j(curVer);
            }
        }
        return oldVersion;
    }

    /**
     * @param idx 索引
     * @param callback 返回结果callback
     */
    @Override
    public void fetchConfig(String idx, final FastConfigUpdateCallback callback) {
        String fetchIdx = idx;

        HashMap newConfig = null;
        if (!TextUtils.isEmpty(fetchIdx)) {
            newConfig = MapHelper.singletonMap("fc-v2-idx-data", fetchIdx);
        }

        // With a null or empty idx nothing is saved and the callback is never invoked, so callers
        // waiting on it get no result.
        if (newConfig != null) {
            boolean saved = ConfigListenerRegistry.getInstance().saveConfig(newConfig);
            if (!saved) {
                ConfigListenerRegistry.getInstance().notifyConfigChanged(newConfig);
            }
            GaeaErrorResult result = new GaeaErrorResult();
            result.c = "0";
            callback.a(result);
        }
    }
}
