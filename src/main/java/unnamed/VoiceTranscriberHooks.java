/*
 * Hooks with defaults, so an implementer overrides only what it needs: reset does nothing, both
 * getters return null, isEnabled returns true and getMode returns 0.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;

public interface VoiceTranscriberHooks {
    default void reset() {}

    default VoiceTranscriberInterface.OnFunctionListener getFunctionListener() { return null; }

    default ResultListener2 getResultHolder() { return null; }

    default boolean isEnabled() { return true; }

    default int getMode() { return 0; }
}
