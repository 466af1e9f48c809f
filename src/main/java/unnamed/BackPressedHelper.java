package unnamed;

import androidx.activity.OnBackPressedDispatcher;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BackPressedHelper {
    /**
     * Registers a back callback that hands itself to callback on each back press, so callback can
     * act on that same instance. The callback is registered with lifecycleOwner when one is given
     * and without it otherwise.
     */
    @NonNull3
    public static final gw8 addBackPressedCallback(@NonNull3 OnBackPressedDispatcher onBackPressedDispatcher, @Nullable2 jn6 lifecycleOwner, boolean enabled, @NonNull3 Function1<? super gw8, Unit> callback) {
        gw8 backPressedCallback = new gw8(enabled) {
            @Override
            public void handleOnBackPressed() {
                callback.invoke(this);
            }
        };
        if (lifecycleOwner != null) {
            onBackPressedDispatcher.h(lifecycleOwner, backPressedCallback);
        } else {
            onBackPressedDispatcher.j(backPressedCallback);
        }
        return backPressedCallback;
    }

    /**
     * Default bridge. Mask bit 1 makes lifecycleOwner null, and bit 2 makes enabled true.
     */
    public static gw8 addBackPressedCallback$default(OnBackPressedDispatcher onBackPressedDispatcher, jn6 lifecycleOwner, boolean enabled, Function1 callback, int mask, Object marker) {
        return addBackPressedCallback(onBackPressedDispatcher, (mask & 1) != 0 ? null : lifecycleOwner, (mask & 2) != 0 ? true : enabled, callback);
    }
}
