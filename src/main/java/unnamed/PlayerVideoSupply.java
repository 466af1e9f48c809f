/*
 * Keeps the current player and project and hands playback and redraw calls to the player. Each
 * call is guarded by a null check, so calls made before a player exists are skipped, and the
 * getters return 0. The editing calls with no player counterpart are left empty.
 */
package unnamed;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.container.edit.comprovider.AbstractVideoSupply;
import com.taobao.tixel.api.media.CompositingPlayer;

/**
 * The video editor's compositor supply (CompositorContext.setProvider) over the preview's
 * CompositingPlayer: play, pause, seek, position and duration go to the player, and the editors'
 * redraw calls (release, flush, undo, refresh after a filter, beauty or shape change) make it draw
 * the project again. Until the preview surface gives a player, every call does nothing.
 */
public class PlayerVideoSupply extends AbstractVideoSupply {
    public CompositingPlayer player;
    public Project project;

    /**
     * setPlayer and bindProject may come in either order; whichever arrives second gives the
     * project to the player.
     */
    public void setPlayer(CompositingPlayer player) {
        this.player = player;
        if (null != player && null != project) {
            player.setProject(project);
        }
    }

    @Override
    public void bindProject(Project project) {
        this.project = project;
        if (null != player) {
            player.setProject(project);
        }
    }

    @Override
    public void start() {
        if (null != player) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (null != player) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (null != player) {
            player.resume();
        }
    }

    @Override
    public void stop() {
        // Stopping only pauses, so the player keeps its position and project.
        pause();
    }

    @Override
    public void setPosition(int position) {
        if (null != player) {
            player.seekTo(position);
        }
    }

    @Override
    public int getPosition() {
        // Without a player the position and duration read 0.
        return null != player ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return null != player ? player.getDuration() : 0;
    }

    @Override
    public boolean isReady() {
        // Ready exactly when a player has been set; a bound project alone does not count.
        return null != player;
    }

    @Override
    public void flush() {
        if (null != player) {
            player.flush();
        }
    }

    @Override
    public void release() {
        // release, undo and refresh all redraw through flush. None of them frees the player or
        // clears either field.
        flush();
    }

    @Override
    public void undo() {
        flush();
    }

    @Override
    public void refresh() {
        flush();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void toggle() {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public Object getTag() {
        return null;
    }

    @Override
    public int getMaxDuration() {
        // The maximum is the player's current duration, so it is 0 until a player is set.
        return getDuration();
    }

    @Override
    public int getMinDuration() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int resolveIndex(int index) {
        // Indexes pass through unchanged.
        return index;
    }

    @Override
    public void setSelected(boolean selected) {
    }

    @Override
    public void setTitle(String title) {
    }
}
