package unnamed;

import android.content.res.loader.ResourcesLoader;

public final class ResourcesLoaderKt {
    /**
     * Returns a new ResourcesLoader, a platform class from API level 30.
     */
    public static ResourcesLoader createResourcesLoader() {
        return new ResourcesLoader();
    }
}
