/*
 * Holds a single tag string named for voice-to-text performance logging.
 */
package unnamed;

import android.annotation.NonNull;

public final class VoiceToTextConstants {
  @NonNull
  public static final String PERFORMANCE_TAG = "VoiceToTextPerformance";
}
