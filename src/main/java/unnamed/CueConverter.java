package unnamed;

import androidx.media3.common.text.Cue;
import com.google.common.base.Function;

/**
 * Function adapter that passes each Cue to PlayerEvent.convertCue.
 */
public final /* synthetic */ class CueConverter implements Function {
    @Override
    public final Object apply(Object obj) {
        return PlayerEvent.convertCue((Cue) obj);
    }
}
