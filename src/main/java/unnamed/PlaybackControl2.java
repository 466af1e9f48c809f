/*
 * Interface for starting playback, seeking, querying playing state and registering an animation
 * callback.
 */
package unnamed;

public interface PlaybackControl2 {
  void setListener(AnimationCallback listener);

  void play();
  void seekTo(long interval);
  boolean isPlaying();
}
