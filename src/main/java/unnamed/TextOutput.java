/*
 * Receives cues: onCueGroup must be implemented, while the deprecated onCueList does nothing by
 * default.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.text.Cue;

import java.util.List;

@Keep
public interface TextOutput {
  
  @Deprecated
  default void onCueList(List<Cue> cues) {}
  
  void onCueGroup(PlayerEvent cuesWithTiming);
}
