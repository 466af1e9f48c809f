/*
 * Registers a back-press callback on an OnBackPressedDispatcher and returns it. Each back press
 * goes to the given Function1, which receives the callback itself so the handler can act on it.
 * The $default variant fills omitted arguments from a bit mask before delegating.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BackPressedHelper {
    @NonNull
    public static final OnBackPressedCallback addBackPressedCallback(@NonNull OnBackPressedDispatcher onBackPressedDispatcher, @Nullable LifecycleOwner lifecycleOwner, boolean enabled, @NonNull Function1<? super OnBackPressedCallback, Unit> callback) {
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(enabled) {
            @Override
            public void handleOnBackPressed() {
                callback.invoke(this);
            }
        };
        // With an owner, the dispatcher ties the callback to that lifecycle; without one, it stays
        // registered until it is removed.
        if (lifecycleOwner != null) {
            onBackPressedDispatcher.addCallback(lifecycleOwner, backPressedCallback);
        } else {
            onBackPressedDispatcher.addCallback(backPressedCallback);
        }
        return backPressedCallback;
    }

    public static OnBackPressedCallback addBackPressedCallback$default(OnBackPressedDispatcher onBackPressedDispatcher, LifecycleOwner lifecycleOwner, boolean enabled, Function1 callback, int mask, Object marker) {
        // Bit 1 sets the owner to null and bit 2 forces enabled to true, so mask 3 gives an
        // unowned, enabled callback.
        return addBackPressedCallback(onBackPressedDispatcher, (mask & 1) != 0 ? null : lifecycleOwner, (mask & 2) != 0 ? true : enabled, callback);
    }
}
