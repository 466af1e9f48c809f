package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

@ElementMarker
public interface LifecycleHost {
    /**
     * May return null; callbackClass types the result, so callers need no cast.
     */
    @ElementMarker
    @Nullable3
    <T extends LifecycleCallback> T getCallback(@NonNull4 String tag, @NonNull4 Class<T> callbackClass);

    /**
     * Registers under tag, the same key that getCallback reads.
     */
    @ElementMarker
    void addCallback(@NonNull4 String tag, @NonNull4 LifecycleCallback callback);

    @ElementMarker
    boolean isStarted();

    @ElementMarker
    void startActivityForResult(@NonNull4 Intent intent, int requestCode);

    @ElementMarker
    @Nullable3
    Activity getActivity();

    @ElementMarker
    boolean isAlive();
}
