/*
 * Playback contract with five integer states, from idle to ended, set through setState, plus start
 * and stop.
 */
package unnamed;

public interface PlaybackController2 {
    int STATE_IDLE    = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING   = 2;
    int STATE_PAUSED = 3;
    int STATE_ENDED = 4;

    void setState(int state);

    void start();

    void stop();
}
