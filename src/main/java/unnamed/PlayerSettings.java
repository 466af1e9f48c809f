/*
 * Declares a service of setters for playback options such as looping, shuffle, mute and repeat,
 * with three REPEAT constants numbered 0 to 2.
 */
package unnamed;

public interface PlayerSettings extends BizService {

    int REPEAT_OFF = 0;

    int REPEAT_ONE = 1;

    int REPEAT_ALL = 2;


    void setAudioMode(int audioUsage);

    void setLooping(boolean loop);

    void setShuffled(boolean shuffled);

    void setSkipSilence(boolean skip);

    void setPlayWhenReady(boolean ready);

    void setMuted(boolean muted);

    void setRepeatMode(int repeatMode);
}
