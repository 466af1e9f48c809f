/*
 * Forwards MediaPlayer info events to AndroidMinutesAudioPlayer.handleMediaInfo, together with the
 * player and the start and end positions captured at construction.
 */
package unnamed;

import android.media.MediaPlayer;

import com.obtaren.qwnote.saas.detail.audio.AndroidMinutesAudioPlayer;

public final class MinutesAudioInfoListener implements MediaPlayer.OnInfoListener {

    public final AndroidMinutesAudioPlayer player;
    public final long startPosition;
    public final long endPosition;

    public MinutesAudioInfoListener(AndroidMinutesAudioPlayer player, long startPosition, long endPosition) {
        this.player = player;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        AndroidMinutesAudioPlayer.handleMediaInfo(
                this.player, this.startPosition, this.endPosition, mediaPlayer, what, extra);
        // Returning false tells MediaPlayer that this listener did not handle the info event.
        return false;
    }
}
