/*
 * Fetches PhotoFeatureHolder's instance and its photo feature, then discards the result.
 */
package unnamed;

public final class InstanceGuard {

    public static void ensureInitialized() {
        PhotoFeatureHolder.getInstance().getPhotoFeature();
    }

}
