/*
 * Holds one string constant, VOICE_INPUT_HELPER_KEY, and nothing else.
 */
package unnamed;

import android.annotation.NonNull;

public final class RichEditVoiceInputHelperConstants {
    @NonNull
    public static final String VOICE_INPUT_HELPER_KEY = "RichEditMixVoiceInputHelperV2";
}
