package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.nle.ProjectCompat;

/**
 * The cut panel's controller: it follows the editor's player and keeps which clip is under the
 * playhead (the clip a cut or delete applies to); pausing the panel pauses the player.
 * GUESS: only what its fragment calls (attach, pause, seekTo) — the panel's layout binds no views.
 */
public class CutController {

    public final Fragment fragment;
    public final View view;
    public final EditPresenter editor;
    public MediaPlayer2 player;
    /** The clip under the playhead, -1 when none. */
    public int currentClipIndex = -1;

    public CutController(Fragment fragment, View view, EditPresenter editor) {
        this.fragment = fragment;
        this.view = view;
        this.editor = editor;
    }

    public void attach(MediaPlayer2 player) {
        this.player = player;
        seekTo(player.getCurrentPosition());
    }

    public void pause() {
        if (null != player) {
            player.setPaused(true);
        }
    }

    /** The playhead is at positionMs: the clip there becomes the current one. */
    public void seekTo(long positionMs) {
        Project project = editor.getProject();
        TrackGroup group = ProjectCompat.getMontageTrackGroup(project, false);
        currentClipIndex = -1;
        if (null == group) {
            return;
        }
        float time = positionMs / 1000f;
        int index = 0;
        for (Node node : group.getChildNodes()) {
            Track clip = (Track) node;
            if (clip.getInPoint() <= time && time < clip.getOutPoint()) {
                currentClipIndex = index;
                return;
            }
            index++;
        }
    }
}
