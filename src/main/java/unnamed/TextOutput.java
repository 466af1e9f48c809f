package unnamed;

import androidx.media3.common.text.Cue;

import java.util.List;

@Keep3
public interface TextOutput {
  
  /**
   * Empty default, so implementers need only handle onCueGroup.
   */
  @Deprecated
  default void onCueList(List<Cue> cues) {}
  
  void onCueGroup(PlayerEvent cuesWithTiming);
}
