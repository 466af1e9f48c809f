/*
 * Keeps one DexBaseClassLoader for each key string returned by sdkInfo.a(), and shares the
 * registry through INSTANCE. getOrCreateEngine is synchronized, so a cache miss builds, stores and
 * initializes a loader under the lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.mapcore.util.f0;
import com.amap.api.mapcore.util.j0;

import java.util.HashMap;
import java.util.Map;

public class MapEngineRegistry {

    public static final MapEngineRegistry INSTANCE = new MapEngineRegistry();

    public final Map<String, DexBaseClassLoader> engines = new HashMap();

    public static MapEngineRegistry getInstance() {
        return INSTANCE;
    }


    public synchronized DexBaseClassLoader getOrCreateEngine(Context context, f0 sdkInfo) throws Exception {

        DexBaseClassLoader dexClassLoader = null;

        // A null context, a null sdkInfo, or empty e() or a() text throws before the cache is
        // touched.
        if (isValidSdkInfo(sdkInfo) == false || context == null) {
            throw new Exception("sdkInfo or context referance is null");
        }

        String version = sdkInfo.a();
        if ((dexClassLoader = engines.get(version)) == null) {
            try {
                dexClassLoader = new j0(context.getApplicationContext(), sdkInfo, true);
            } catch (Throwable e) {
                // If the constructor fails, the method returns null and caches nothing, so a later
                // call tries again.
                return dexClassLoader;
            }
            try {
                // The loader is cached before initialization, so a failed initialize, which is
                // swallowed, still leaves the loader cached and returned.
                engines.put(version, dexClassLoader);
                MapSdkInitializer.initialize(context, sdkInfo);
            } catch (Throwable e) {
                // 注册或初始化失败时忽略
            }
        }
        return dexClassLoader;
    }

    /**
     * 判断是否有效的SdkInfo原始信息对象
     */
    public final boolean isValidSdkInfo(f0 info) {
        return info != null && !TextUtils.isEmpty(info.e()) && !TextUtils.isEmpty(info.a());
    }

}
