/*
 * Loads a list of native libraries at most once per instance through the subclass's loadLibrary
 * and remembers the outcome. ensureLoaded and setLibraries are synchronized, and the list can be
 * replaced only before the first attempt.
 */
package unnamed;

import androidx.annotation.Keep;
import com.google.common.base.Preconditions;
import java.util.Arrays;

@Keep
public abstract class NativeLibraryLoader2 {
    public static final String TAG = "LibraryLoader";
    public boolean attempted;
    public String[] libraries;
    public boolean succeeded;

    public abstract void loadLibrary(String str);

    public NativeLibraryLoader2(String... strArr) {
        this.libraries = strArr;
    }

    public synchronized boolean ensureLoaded() {
        if (this.attempted) {
            return this.succeeded;
        }
        // Set before loading, so a failure is never retried; later calls return the stored false.
        this.attempted = true;
        try {
            for (String str : this.libraries) {
                loadLibrary(str);
            }
            this.succeeded = true;
        } catch (UnsatisfiedLinkError e) {
            Logger2.warn(TAG, "Failed to load " + Arrays.toString(this.libraries), e);
        }
        return this.succeeded;
    }

    public synchronized void setLibraries(String... strArr) {
        Preconditions.checkState(!this.attempted, "Cannot set libraries after loading");
        this.libraries = strArr;
    }
}
