package unnamed;

public final class VoiceToTextConstants {
  /**
   * Shared tag string for voice-to-text performance records.
   */
  @NonNull3
  public static final String PERFORMANCE_TAG = "VoiceToTextPerformance";
}
