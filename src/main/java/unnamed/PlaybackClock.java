/*
 * Maps a time to a frame time, and to an index under one of four integer mode constants.
 */
package unnamed;

public interface PlaybackClock {
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;
    int MODE_NONE = 0;

    long frameTime(long time);

    int indexAt(long time, int mode);
}
