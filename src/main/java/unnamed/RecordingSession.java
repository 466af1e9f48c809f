/*
 * Declares the controls and state of a recording session. Lifecycle calls run from prepare and
 * start through pause, resume, stop, cancel, undo and finish to release and dispose. Queries cover
 * timing, counts, bitrate and frame rate, position, rotation and looping. The session also exposes
 * a bound Project, the CameraController, an output path, and a selection of integer items. Setters
 * adjust visibility, mute, lock, mirroring, zoom, quality, status, filter and labels.
 */
package unnamed;

import com.taobao.taopai.business.project.Project;

import java.util.ArrayList;
import java.util.List;

public interface RecordingSession
{
    void start();

    void pause();

    void resume();

    void cancel();

    void undo();

    void reset();

    void clear();

    void finish();

    boolean isReady();

    void prepare();

    void release();

    void dispose();

    void stop();

    void refresh();

    boolean isEnabled();

    boolean isPaused();

    boolean isLocked();

    Object getTag();

    int getBitrate();

    int getFrameRate();

    int getTotal();

    int getCount();

    int getMaxDuration();

    int getMinDuration();

    int getPosition();

    String getName();

    String getTitle();

    CameraController getCamera();

    String getOutputPath();

    /**
     * Returns a List, while setSelection takes a concrete ArrayList.
     */
    List<Integer> getSelectedItems();

    void addItem(Integer item);

    boolean isRecording();

    void toggle();

    void bindProject(Project project);

    int resolveIndex(int index);

    void setVisible(boolean visible);

    void setSelection(ArrayList<Integer> selection);

    void setPosition(int position);

    void setSelected(boolean selected);

    void setMuted(boolean muted);

    void setLocked(boolean locked);

    void setMirrored(boolean mirrored);

    void setName(String name);

    void setTitle(String title);

    void setStatus(int status);

    void setQuality(int index);

    void setZoom(int index);

    String getLabel();

    void setOutputPath(String outputPath);

    void flush();

    int getDuration();

    boolean hasSelection();

    int getIndex();

    int getRotation();

    void setRotation(int rotation);

    boolean isLooping();

    void setFilter(String filter);
}
