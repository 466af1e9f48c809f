/*
 * Holds the default verification mode for the window library, set to QUIET once when the class is
 * initialized, along with a singleton instance.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.window.core.SpecificationComputer;

public final class VerificationModeHolder {
    @NonNull
    public final androidx.window.core.SpecificationComputer.VerificationMode getDefaultVerificationMode() {
        return DEFAULT_VERIFICATION_MODE;
    }

    @NonNull
    public static final androidx.window.core.SpecificationComputer.VerificationMode DEFAULT_VERIFICATION_MODE;
    @NonNull
    public static final VerificationModeHolder INSTANCE;

    public VerificationModeHolder() {
    }

    static {
        VerificationModeHolder holder = new VerificationModeHolder();
        INSTANCE = holder;
        DEFAULT_VERIFICATION_MODE = SpecificationComputer.VerificationMode.QUIET;
    }
}
