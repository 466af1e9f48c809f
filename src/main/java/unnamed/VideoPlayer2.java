package unnamed;

import com.taobao.taopai.container.edit.comprovider.CompositorContext;

/**
 * The editor's player as its panels drive it: play, pause, seek, position and length in
 * milliseconds, over the session's compositor context. Play and pause are told to the editor's
 * listeners (EditorContext) as "state_player_play" / "state_player_pause".
 */
public class VideoPlayer2 {

    /** getState's answers. */
    public static final String STATE_PLAY = "state_play";
    public static final String STATE_PAUSE = "state_pause";

    public final CompositorContext context;
    public final EditorContext owner;
    private boolean playing;

    public VideoPlayer2(CompositorContext context, EditorContext owner) {
        this.context = context;
        this.owner = owner;
    }

    public void start() {
        context.start();
        playing = true;
        owner.notifyPlayerState(EditorContext.STATE_PLAYER_PLAY, null);
    }

    public void pause() {
        context.pause();
        playing = false;
        owner.notifyPlayerState(EditorContext.STATE_PLAYER_PAUSE, null);
    }

    public void seekTo(int timeMs) {
        context.setPosition(timeMs);
    }

    public int getCurrentPosition() {
        return context.getPosition();
    }

    public int getCurrentTimeMs() {
        return context.getPosition();
    }

    public int getDurationMs() {
        return context.getDuration();
    }

    public String getState() {
        return playing ? STATE_PLAY : STATE_PAUSE;
    }
}
