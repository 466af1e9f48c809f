package unnamed;

import android.os.Build;

import androidx.annotation.Keep;
import java.util.UUID;

@Keep
public final class DrmSchemeData implements SchemeData {

    /**
     * The {@link UUID} of the drm scheme.
     */
    public final UUID uuid;
    /**
     * Scheme initialization data.
     */
    public final byte[] data;
    @Deprecated
    public final boolean sessionFlag;

    /**
     * @param uuid     The {@link UUID} of the drm scheme.
     * @param data     Scheme initialization data.
     */
    @Deprecated
    public DrmSchemeData(UUID uuid, byte[] data, boolean sessionFlag) {
        this.uuid = uuid;
        // The array is stored as given, not copied.
        this.data = data;
        this.sessionFlag = sessionFlag;
    }

    /**
     * @param uuid The {@link UUID} of the drm scheme.
     * @param data Scheme initialization data.
     */
    public DrmSchemeData(UUID uuid, byte[] data) {
        // New instances default sessionFlag to false.
        this(uuid, data, false);
    }

    /**
     * This is computed once, when the class loads, from the build fields. It is true only for the
     * listed manufacturer and models.
     */
    public static final boolean isAmazonFireTv = "Amazon".equals(Build.MANUFACTURER)
            && ("AFTM".equals(Build.MODEL)
            || "AFTB".equals(Build.MODEL));

}
