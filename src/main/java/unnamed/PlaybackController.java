/*
 * Declares preparing, saving, seeking, attaching a MediaPlayer2, pausing playback and releasing
 * resources.
 */
package unnamed;

import com.taobao.taopai.media.MediaPlayer2;

public interface PlaybackController {
    void prepare();
    void save();
    void seekTo2(MediaPlayer2 mediaPlayer, long timeMillis);
    void attachPlayer(MediaPlayer2 mediaPlayer);
    void releaseResources();
    void pausePlayback();
}
