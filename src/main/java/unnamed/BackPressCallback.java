package unnamed;

import androidx.activity.OnBackPressedCallback;

/** A back-press handler of a screen: an AndroidX OnBackPressedCallback, enabled or not from the start. */
public abstract class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
