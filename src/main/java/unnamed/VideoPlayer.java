package unnamed;

/**
 * Controlled player interface
 */
public interface VideoPlayer {

    /**
     * Play the video
     */
    void play();

    /**
     * Pause the video
     */
    void pause();

    /**
     * destroy the player
     */
    void destroy();

    /**
     * Whether the video player is playing
     */
    boolean isPlaying();

    /**
     * Jump to a specified playback position
     *
     * @param timeMs intended playback position
     */
    void seekTo(int timeMs);

    /**
     * Gets the current playback position
     *
     * @return current playback position
     */
    int getCurrentPosition();

    /**
     * Whether the video player is initialized
     */
    boolean isPrepared();

    /**
     * Set the mute state
     *
     * @param mute mute state
     */
    void setMute(boolean mute);

}
