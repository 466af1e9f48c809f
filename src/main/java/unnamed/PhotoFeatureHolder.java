/*
 * Process-wide holder for an IPhotoFeature. getInstance lazily creates the single holder with
 * double-checked locking on a volatile field. getPhotoFeature creates a default PhotoFeature on
 * first use unless setPhotoFeature already stored one, and ensureInitialized runs that creation
 * once and records it in a static flag.
 */
package unnamed;

import com.alibaba.selrovel.photokit.IPhotoFeature;

public class PhotoFeatureHolder {
    public static volatile PhotoFeatureHolder instance;
    public static volatile Boolean initialized;
    public IPhotoFeature photoFeature;

    public PhotoFeatureHolder() {
    }

    public static PhotoFeatureHolder getInstance() {
        // The volatile field lets the unlocked check see a fully built holder; the second check
        // under the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (PhotoFeatureHolder.class) {
                if (instance == null) {
                    instance = new PhotoFeatureHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the holder, so concurrent first calls create only one default PhotoFeature
     * and a concurrent set is not lost between the check and the assignment.
     */
    public synchronized IPhotoFeature getPhotoFeature() {
        if (this.photoFeature == null) {
            this.photoFeature = new PhotoFeature();
        }
        return this.photoFeature;
    }

    public synchronized void setPhotoFeature(IPhotoFeature photoFeature) {
        this.photoFeature = photoFeature;
    }

    public boolean ensureInitialized() {
        // Same double-checked pattern as getInstance, using the class lock and the volatile
        // Boolean.
        if (initialized == null) {
            synchronized (PhotoFeatureHolder.class) {
                if (initialized == null) {
                    getPhotoFeature();
                    initialized = true;
                }
            }
        }
        // Always true once set, since true is the only value ever stored.
        return initialized.booleanValue();
    }
}
