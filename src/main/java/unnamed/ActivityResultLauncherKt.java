/*
 * Calls the launcher's c method with no real input: null for a Void launcher and Unit.INSTANCE for
 * a Unit launcher, each paired with an optional q9 value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;

public final class ActivityResultLauncherKt {
    public static final void launch(@NonNull ActivityResultLauncher<Void> $this$launch, @Nullable q9 activityOptionsCompat) {
        $this$launch.c(null, activityOptionsCompat);
    }

    public static void launchDefault(ActivityResultLauncher activityResultLauncher, q9 options, int i, Object obj) {
        // When bit 0 of i is set, the options argument counts as omitted and becomes null; obj is
        // not read.
        if ((i & 1) != 0) {
            options = null;
        }
        activityResultLauncher.c(null, options);
    }

    @ag6(name = "launchUnit")
    public static final void launchUnit(@NonNull ActivityResultLauncher<Unit> $this$launch, @Nullable q9 activityOptionsCompat) {
        $this$launch.c(Unit.INSTANCE, activityOptionsCompat);
    }

    public static void launchUnitDefault(ActivityResultLauncher activityResultLauncher, q9 options, int i, Object obj) {
        // Same default rule as above, then hands the work to launchUnit.
        if ((i & 1) != 0) {
            options = null;
        }
        launchUnit(activityResultLauncher, options);
    }
}
