/*
 * Adapts a CompositorContext to AudioViewModel: each getter and setter forwards straight to the
 * held context with no extra logic, except commit, which does nothing, and getType, which returns
 * this class's name.
 */
package unnamed;

import com.taobao.taopai.container.edit.comprovider.CompositorContext;

import java.util.List;

public class CompositorContextWrapper implements AudioViewModel {
    /**
     * Public and mutable; every method reads it at call time, so replacing it redirects later
     * calls, and a null value makes them throw NullPointerException.
     */
    public CompositorContext context;

    public CompositorContextWrapper(CompositorContext context) {
        this.context = context;
    }

    public static final String CAMERA_STATE_CONFIGURE = "camera_state_configure";
    public static final String CAMERA_STATE_PREVIEW_START = "camera_state_previewStart";
    public static final String CAMERA_STATE_OPEN = "camera_state_open";
    public static final String CAMERA_STATE_STOP = "camera_state_stop";

    /**
     * Returns whatever list getSelectedItems gives; no copy is made here.
     */
    public List<Integer> getTrackIndexes() {
        return context.getSelectedItems();
    }

    public CameraController getTimeline() {
        return context.getCamera();
    }

    public int getCurrentPosition() {
        return context.getPosition();
    }

    @Override
    public void commit() {

    }

    public int getFrameRate() {
        return context.getFrameRate();
    }

    public int getRotation() {
        return context.getRotation();
    }

    public String getFilePath() {
        return context.getOutputPath();
    }

    public boolean isReady() {
        return context.isReady();
    }

    @Override
    public String getType() {
        // The fully qualified class name serves as the type key, so moving or renaming this class
        // changes the value callers see.
        return CompositorContextWrapper.class.getName();
    }

    public boolean isRecording() {
        return context.isRecording();
    }

    public boolean isLooping() {
        return context.isLooping();
    }

    public void seekTo(int mMilliseconds) {
        context.setPosition(mMilliseconds);
    }

    public void setMuted(boolean mute) {
        context.setMuted(mute);
    }

    public void release() {
        context.release();
    }
}
