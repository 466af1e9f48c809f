package unnamed;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.ProjectCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded clips of a project as a list with one of them current, for the live preview: the
 * video tracks of the project's clip montage, in order, each with an id that stays with its track
 * while the preview is open. Changing the current clip tells the listeners property
 * PROPERTY_CURRENT (13), which the preview answers by playing that clip.
 */
public class TimelineModel extends BaseObservable {

    public static final int PROPERTY_CURRENT = 13;

    private final Project project;
    private final List<VideoTrack> tracks = new ArrayList<>();
    private int currentIndex = -1;

    public TimelineModel(Project project) {
        this.project = project;
    }

    /**
     * Reads the clips again; the current clip stays the same track when it is still there, else
     * the first clip (or none) becomes current.
     */
    public void refresh() {
        VideoTrack current = getCurrentTrack();
        reload();
        int index = current == null ? -1 : tracks.indexOf(current);
        setCurrentIndex(index >= 0 ? index : (tracks.isEmpty() ? -1 : 0), true);
    }

    private void reload() {
        tracks.clear();
        TrackGroup group = ProjectCompat.getMontageTrackGroup(project, false);
        if (group != null) {
            for (int i = 0; i < group.getChildNodes().getLength(); i++) {
                Object node = group.getChildNodes().item(i);
                if (node instanceof VideoTrack) {
                    tracks.add((VideoTrack) node);
                }
            }
        }
    }

    public int getCount() {
        return tracks.size();
    }

    public int getTrackCount() {
        return tracks.size();
    }

    public VideoTrack getTrack(int index) {
        return index >= 0 && index < tracks.size() ? tracks.get(index) : null;
    }

    public long getTrackId(int index) {
        VideoTrack track = getTrack(index);
        return track == null ? -1L : System.identityHashCode(track);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSelectedIndex() {
        return currentIndex;
    }

    public VideoTrack getCurrentTrack() {
        return getTrack(currentIndex);
    }

    public boolean isSelected(int index) {
        return index >= 0 && index == currentIndex;
    }

    /**
     * Makes the clip with this id current; an unknown id changes nothing.
     */
    public void select(long trackId) {
        for (int i = 0; i < tracks.size(); i++) {
            if (getTrackId(i) == trackId) {
                setCurrentIndex(i, false);
                return;
            }
        }
    }

    /**
     * Takes the current clip out of the project; the clip after it (or the new last one) becomes
     * current.
     */
    public void removeCurrent() {
        if (currentIndex < 0 || currentIndex >= tracks.size()) {
            return;
        }
        int removed = currentIndex;
        ProjectCompat.removeVideoTrackByIndex(project, removed);
        reload();
        setCurrentIndex(tracks.isEmpty() ? -1 : Math.min(removed, tracks.size() - 1), true);
    }

    private void setCurrentIndex(int index, boolean force) {
        if (index == currentIndex && !force) {
            return;
        }
        currentIndex = index;
        notifyPropertyChanged(PROPERTY_CURRENT);
    }
}
