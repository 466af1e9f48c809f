package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.provider.Settings;

/**
 * Whether the system lets animations run: the animator duration scale (developer options /
 * "remove animations" accessibility setting) is not 0. ChatToolGroupView skips its expand
 * animation otherwise.
 */
public final class MotionSettings {
    @NonNull
    public static final MotionSettings INSTANCE = new MotionSettings();

    private MotionSettings() {
    }

    public boolean isAnimationEnabled(@NonNull Context context) {
        float scale = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
        return scale != 0.0f;
    }
}
