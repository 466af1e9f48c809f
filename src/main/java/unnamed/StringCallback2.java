package unnamed;

import android.annotation.NonNull;

/**
 * Receives each text frame the typewriter effect (TypewriterEffect) shows.
 */
public interface StringCallback2 {
    void onText(@NonNull CharSequence text);
}
