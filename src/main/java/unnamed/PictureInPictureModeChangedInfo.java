package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.content.res.Configuration;

public final class PictureInPictureModeChangedInfo {
    public final boolean isInPictureInPicture;
    @RequiresApi(26)
    @Nullable
    public Configuration newConfig;

    /**
     * Default constructor for PictureInPictureModeChangedInfo.
     * <p>
     * If constructed with this constructor, only {@link #isInPictureInPictureMode()} method will
     * return meaningful results.
     *
     * @param isInPictureInPictureMode indicates if the activity is in picture in picture mode.
     */

    public PictureInPictureModeChangedInfo(boolean isInPictureInPictureMode) {
        this.isInPictureInPicture = isInPictureInPictureMode;
    }

    /**
     * Used to construct a PictureInPictureModeChangedInfo with newConfig field marked with
     * {@link RequiresApiLevel}.
     *
     * @param isInPictureInPictureMode indicates if the activity is in picture in picture mode.
     * @param newConfig                the configuration of the activity that's changing.
     */

    @RequiresApi(26)
    public PictureInPictureModeChangedInfo(boolean isInPictureInPictureMode,
                                           @NonNull Configuration newConfig) {
        // Chains to the one-argument constructor, so the mode flag is set the same way on both
        // paths.
        this(isInPictureInPictureMode);
        // Throws for a null config before the field is set.
        newConfig.getClass();
        this.newConfig = newConfig;
    }

    /**
     * Return the configuration of the activity that's changing.
     * Reports a failure if constructed without a configuration.
     *
     * @return Configuration
     */
    @RequiresApi(26)
    @NonNull
    public final Configuration getNewConfig() {
        if (newConfig == null) {
            Failures.fail("PictureInPictureModeChangedInfo"
                    + " must be constructed with the constructor that takes a Configuration to access the newConfig. Are"
                    + " you running on an API 26 or higher device that makes this information available?"
            );
            return null;
        }
        return newConfig;
    }

    /**
     * Return if the activity is in picture in picture mode.
     *
     * @return true if in picture in picture mode after the configuration change.
     */
    public final boolean isInPictureInPictureMode() {
        return isInPictureInPicture;
    }


}
