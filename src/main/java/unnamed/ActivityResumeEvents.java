package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Whether one of this app's own activities is resumed, and a callback each time one resumes
 * (closing the returned handle removes it).
 */
public interface ActivityResumeEvents {

    boolean isActivityResumed();

    @NonNull
    AutoCloseable subscribe(@NonNull Function0<Unit> callback);
}
