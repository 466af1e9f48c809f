/*
 * Declares a timeline of cue events, looked up by index or by microsecond timestamp.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import androidx.media3.common.text.Cue;

import java.util.List;

@UnstableApi
public interface CueTimeline {

  int getCount();

  long getTimeUs(int i);

  int getIndexAt(long timeUs);

  List<Cue> getCuesAt(long timeUs);

}
