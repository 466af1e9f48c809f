/*
 * Installs a ResourcesLoader built from a context and an id map on the context's resources,
 * reporting false when none is created.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import android.content.Context;
import android.content.res.loader.ResourcesLoader;

import java.util.Map;

@RequiresApi(api = 30)
public final class ResourcesLoaderUtil {
    public static boolean installResourceLoaders(Context context, Map<Integer, Integer> map) {
        ResourcesLoader loader = ResourcesLoaderFactory.create(context, map);
        if (loader == null) {
            return false;
        }
        context.getResources().addLoaders(loader);
        return true;
    }

    public static boolean isApiLevelInRange(int i) {
        // Inclusive bounds: 28 and 31 pass, 27 and 32 fail.
        return 28 <= i && i <= 31;
    }
}
