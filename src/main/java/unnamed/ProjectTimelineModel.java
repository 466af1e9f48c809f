/*
 * Bridges a timeline editing view to a Project. Edits go through ProjectCompat on the project and
 * on the video track group resolved at construction. Each edit stores its EditCallback and ends in
 * commitCut, which reports to that callback, marks the cut, flushes the compositor and notifies
 * data-binding observers. Undo, redo, cursor position and selection delegate to CompositorContext.
 * Each thumbnail request builds a new snapshot thumbnailer from the session settings and forwards
 * each non-null frame to the caller's callback.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;

public class ProjectTimelineModel extends BaseObservable implements AudioViewModel {

    private Project project;
    private EditCallback editCallback;
    private CompositorContext compositorContext;
    private SessionClient sessionClient;

    /**
     * Resolved once at construction and reused by every edit and by commitCut.
     */
    private final TrackGroup trackGroup;

    public ProjectTimelineModel(SessionClient sessionClient, Project project, CompositorContext compositorContext) {
        this.project = project;
        this.compositorContext = compositorContext;
        this.sessionClient = sessionClient;
        trackGroup = ProjectCompat.getVideoTrackGroup(project);
    }

    public ThumbnailSource2 getClipSource() {
        // Builds a new thumbnailer on every call rather than caching one.
        return this.sessionClient.getSettings().createVideoThumbnailer(sessionClient);
    }

    public FrameSource2 getThumbnailSource() {
        return this.sessionClient.getSettings().createSnapshotThumbnailer(sessionClient);
    }

    @Override
    public void commit() {
    }

    public void undo() {
        compositorContext.undo();
    }

    public void redo() {
        // Redo maps to CompositorContext.resume.
        compositorContext.resume();
    }

    public void removeVideoTrack(int index, EditCallback callback) {
        // Only the latest callback is kept; commitCut reads this field, so an edit started later
        // replaces an earlier edit's callback.
        this.editCallback = callback;
        ProjectCompat.removeVideoTrackByIndex(project, index);
        commitCut();
    }

    public Integer getCursorPosition() {
        return compositorContext.getPosition();
    }

    @Override
    public String getType() {
        return ProjectTimelineModel.class.getName();
    }

    public long getDurationMillis() {
        return ProjectCompat.getDurationMillis(project);
    }

    public void requestThumbnails(int index, long timeStart, long timeEnd, int thumbnailWidth, ThumbnailCallback callback) {
        // FrameSource2 takes no frame width: frames come at the source's size.
        FrameSource2 thumbnailSource = sessionClient.getSettings().createSnapshotThumbnailer(sessionClient);
        // Configured with the time range and track index, given a listener, then started.
        thumbnailSource.configure(timeStart, timeEnd, index);
        thumbnailSource.setFrameListener((source, pts, bitmap) ->
            {
                // Frames with a null bitmap, and all frames when no callback was passed, are
                // dropped.
                if (bitmap != null) {
                    if (callback != null) {
                        callback.onThumbnail(pts, bitmap);
                    }
                }
            });
        thumbnailSource.start();
    }

    public void requestThumbnails(long[] timestamps, int thumbnailWidth, ThumbnailCallback callback) {
        FrameSource2 thumbnailSource = sessionClient.getSettings().createSnapshotThumbnailer(sessionClient);
        // Requests frames at the given timestamps, then sets the listener, then starts; the frame
        // filter matches the range overload.
        thumbnailSource.requestFrames(timestamps);
        thumbnailSource.setFrameListener((source, pts, bitmap) -> {
            if (bitmap != null) {
                if (callback != null) {
                    callback.onThumbnail(pts, bitmap);
                }
            }
        });

        thumbnailSource.start();
    }

    public Integer getSelectionState() {
        // Returns the compositor's count as the selection state.
        return compositorContext.getCount();
    }

    public int getTrackIndex() {
        return compositorContext.getIndex();
    }

    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public int getHeight() {
        // Returns 0 when there is no project; getWidth follows the same rule.
        return project == null ? 0 : project.getHeight();
    }

    public int getWidth() {
        return project == null ? 0 : project.getWidth();
    }

    public boolean isEnabled() {
        return compositorContext.isEnabled();
    }

    public void setSelection(ArrayList<Integer> selections) {
        compositorContext.setSelection(selections);
    }

    public void setTrackIndex(int currentTrackIndex) {
        compositorContext.setPosition(currentTrackIndex);
    }

    public void splitAt(int index, long currentPoint, EditCallback callback) {
        this.editCallback = callback;
        ProjectCompat.splitUs(project, trackGroup, index, currentPoint);
        commitCut();
    }

    public void setTimeRange(int index, long startTimeUs, long endTimeUs, EditCallback callback) {
        this.editCallback = callback;
        ProjectCompat.setVideoTimeRangeUs(project.getDocument(), trackGroup, index, startTimeUs, endTimeUs);
        commitCut();
    }

    public void setTimeRange(long startTime, long endTime, EditCallback callback) {
        this.editCallback = callback;
        // When there is no track group this returns before any edit, so the callback is stored but
        // neither onCancel nor onResult is called.
        if (trackGroup == null) return;
        ProjectCompat.setVideoTimeRangeUs(project.getDocument(), trackGroup, startTime, endTime);
        commitCut();
    }


    private void commitCut() {
        // When the track group has no child nodes, nothing follows: no callback, no flush, no
        // notification. Otherwise the order is onCancel, set cut-delete, flush, notify property id
        // 8, then onResult(true).
        if (trackGroup.hasChildNodes()) {
            if (editCallback != null) {
                editCallback.onCancel();
            }
            ProjectCompat.setCutDelete(project, true);
            if (compositorContext != null) {
                compositorContext.flush();
            }
            notifyPropertyChanged(8);
            if (editCallback != null) {
                editCallback.onResult(true);
            }
        }
    }

    public interface ThumbnailCallback {
        /**
         * The presentation time arrives as an int.
         */
        void onThumbnail(int pts, Bitmap bitmap);
    }

    public interface EditCallback {
        void onResult(boolean success);

        void onCancel();
    }
}
