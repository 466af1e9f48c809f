package unnamed;

import androidx.media3.common.text.Cue;

/**
 * Converter2 adapter that passes each Cue to PlayerEvent.convertCue.
 */
public final /* synthetic */ class CueConverter implements Converter2 {
    @Override
    public final Object apply(Object obj) {
        return PlayerEvent.convertCue((Cue) obj);
    }
}
