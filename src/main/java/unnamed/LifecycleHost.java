/*
 * Host that LifecycleCallback objects attach to. Callbacks are registered and looked up by a
 * string tag, and the host reports whether it is started or alive, exposes its Activity and can
 * launch an activity for a result.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

@ElementMarker
public interface LifecycleHost {
    @ElementMarker
    @Nullable
    <T extends LifecycleCallback> T getCallback(@NonNull String tag, @NonNull Class<T> callbackClass);

    @ElementMarker
    void addCallback(@NonNull String tag, @NonNull LifecycleCallback callback);

    @ElementMarker
    boolean isStarted();

    @ElementMarker
    void startActivityForResult(@NonNull Intent intent, int requestCode);

    @ElementMarker
    @Nullable
    Activity getActivity();

    @ElementMarker
    boolean isAlive();
}
