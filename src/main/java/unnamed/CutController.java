package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.edit.CutFeatureFragment;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.nle.ProjectCompat;

/**
 * The cut panel's controller: it follows the editor's player and keeps which clip is under the
 * playhead; pausing the panel pauses the player. The panel lists the project's clips (a tapped
 * one becomes the chosen clip) and its delete button asks the fragment to confirm before the
 * chosen clip is taken out (deleteCurrentClip).
 */
public class CutController {

    public final CutFeatureFragment fragment;
    public final View view;
    public final EditPresenter editor;
    public MediaPlayer2 player;
    /** The clip under the playhead, -1 when none. */
    public int currentClipIndex = -1;
    public final TimelineModel clips;
    public final VideoThumbnailAdapter clipAdapter;

    public CutController(CutFeatureFragment fragment, View view, EditPresenter editor) {
        this.fragment = fragment;
        this.view = view;
        this.editor = editor;
        clips = new TimelineModel(editor.getProject());
        clips.refresh();
        clipAdapter = new VideoThumbnailAdapter(clips, editor.getThumbnailSource());
        ((RecyclerView) view.findViewById(R.id.rv_cut_clips)).setAdapter(clipAdapter);
        view.findViewById(R.id.tv_cut_delete).setOnClickListener(v -> fragment.showDeleteConfirmDialog());
    }

    /** The delete was confirmed: the chosen clip leaves the project and the list. */
    public void deleteCurrentClip() {
        clips.removeCurrent();
        clipAdapter.notifyDataSetChanged();
        editor.notifyPropertyChanged(EditPresenter.PROPERTY_STATE);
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
        TrackGroup group = ProjectCompat.getMontageTrackGroup(editor.getProject(), false);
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
