package unnamed;

import androidx.media3.common.util.UnstableApi;

import androidx.media3.common.C;
import androidx.media3.common.text.Cue;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** A group of time synchronized {@linkplain Cue cues}. */
@UnstableApi
public class CueGroup {

  /** The cues in the group. */
  public final ImmutableList<Cue> cues;

  /** The start time of the cues. */
  public final long startTimeUs;

 

  /** The duration for which the cues should be displayed. */
  public final long durationUs;

  /** 
   * The presentation time of the cues.
   *
   * <p>This is the sum of {@link #startTimeUs} and {@link #durationUs} if both are known,
   * otherwise {@link C#TIME_UNSET}.
   */
  public final long presentationTimeUs;

  /** Creates an instance with a {@link #presentationTimeUs} derived from provided values. */
  public CueGroup(List<Cue> cues, 
      long startTimeUs, 
      long durationUs
      ) {
    // The list is copied, so later changes to the caller's list don't reach this group.
    this.cues = ImmutableList.copyOf(cues);
    this.startTimeUs = startTimeUs;
    this.durationUs = durationUs;
    // The result is unset if either input is unset. For example, start 1,000,000 plus duration
    // 500,000 gives 1,500,000.
    this.presentationTimeUs =
        startTimeUs == C.TIME_UNSET || durationUs == C.TIME_UNSET
            ? C.TIME_UNSET
            : startTimeUs + durationUs;
  }

 
}
