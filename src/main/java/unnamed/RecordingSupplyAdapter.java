/*
 * Adapts a PasterManager and a CompositorHost to the AbstractRecordSupply contract. Most queries
 * read from pasterManager.getState(), and most commands forward straight to pasterManager. start,
 * release, undo, flush and stop instead ask the compositor to update from the project, each with
 * its own integer flag: start 8, flush 2, release 1, undo 4, stop 1024. When the compositor is
 * null, those five calls and toggle do nothing.
 */
package unnamed;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.container.edit.comprovider.AbstractRecordSupply;

import java.util.ArrayList;
import java.util.List;

public class RecordingSupplyAdapter extends AbstractRecordSupply {
    /**
     * Can be null. Every use first checks it and only then calls updateFromProject.
     */
    public CompositorHost compositor;
    public PasterManager pasterManager;
    /**
     * Used only as the argument of updateFromProject; no other method reads it.
     */
    public Project project;

    public RecordingSupplyAdapter(PasterManager pasterManager, Renderer renderer, Project project) {
        this.pasterManager = pasterManager;
        // The cast is unchecked. A renderer that is not a CompositorHost throws ClassCastException
        // here, while null passes and disables the compositor-driven methods.
        this.compositor = (CompositorHost) renderer;
        this.project = project;
    }

    @Override
    public void setStatus(int i) {
        // The status number is handed to the manager as its option without any translation.
        this.pasterManager.setOption(i);
    }

    @Override
    public int getBitrate() {
        return this.pasterManager.getState().getBitrate();
    }

    @Override
    public int getCount() {
        return this.pasterManager.getState().getCount();
    }

    @Override
    public int getDuration() {
        return this.pasterManager.getState().getDuration();
    }

    @Override
    public int getFrameRate() {
        return this.pasterManager.getState().getFrameRate();
    }

    @Override
    public String getLabel() {
        return this.pasterManager.getState().getLabel();
    }

    @Override
    public String getOutputPath() {
        return this.pasterManager.getState().getOutputPath();
    }

    /**
     * Read from the manager itself, not from its state object.
     */
    @Override
    public CameraController getCamera() {
        return this.pasterManager.getCamera();
    }

    @Override
    public int getPosition() {
        return this.pasterManager.getState().getPosition();
    }

    @Override
    public List<Integer> getSelectedItems() {
        return this.pasterManager.getState().getSelectedItems();
    }

    @Override
    public int getIndex() {
        return this.pasterManager.getState().getIndex();
    }

    @Override
    public int getTotal() {
        return this.pasterManager.getState().getTotal();
    }

    @Override
    public boolean hasSelection() {
        return this.pasterManager.getState().hasSelection();
    }

    @Override
    public boolean isEnabled() {
        return this.pasterManager.getState().isEnabled();
    }

    @Override
    public boolean isPaused() {
        return this.pasterManager.getState().isPaused();
    }

    @Override
    public boolean isReady() {
        return this.pasterManager.getState().isReady();
    }

    @Override
    public boolean isRecording() {
        return this.pasterManager.getState().isRecording();
    }

    @Override
    public void pause() {
        this.pasterManager.pause();
    }

    @Override
    public void resume() {
        this.pasterManager.resume();
    }

    @Override
    public void reset() {
    }

    @Override
    public void setMuted(boolean z) {
        this.pasterManager.setMuted(z);
    }

    @Override
    public void setPosition(int i) {
        this.pasterManager.setPosition(i);
    }

    @Override
    public void setQuality(int i) {
        this.pasterManager.setQuality(i);
    }

    @Override
    public void setZoom(int i) {
        // The zoom value is forwarded unchanged as the manager's level.
        this.pasterManager.setLevel(i);
    }

    @Override
    public void setTitle(String str) {
        this.pasterManager.setTitle(str);
    }

    @Override
    public void setVisible(boolean z) {
        this.pasterManager.setVisible(z);
    }

    @Override
    public void start() {
        // Copying the field into a local means the null check and the call see the same reference,
        // even if compositor is reassigned in between.
        CompositorHost compositorHost = this.compositor;
        if (compositorHost != null) {
            compositorHost.updateFromProject(this.project, 8);
        }
    }

    @Override
    public Object getTag() {
        // Returns the manager itself, so a caller holding only the tag can still reach the
        // underlying PasterManager.
        return this.pasterManager;
    }

    @Override
    public String getTitle() {
        return this.pasterManager.getState().getTitle();
    }

    @Override
    public void release() {
        CompositorHost compositorHost = this.compositor;
        if (compositorHost != null) {
            compositorHost.updateFromProject(this.project, 1);
        }
    }

    @Override
    public void setMirrored(boolean z) {
        // Unlike the other setters, this one writes through the state object rather than calling
        // the manager.
        this.pasterManager.getState().setMirrored(z);
    }

    @Override
    public void undo() {
        CompositorHost compositorHost = this.compositor;
        if (compositorHost != null) {
            compositorHost.updateFromProject(this.project, 4);
        }
    }

    @Override
    public void flush() {
        CompositorHost compositorHost = this.compositor;
        if (compositorHost != null) {
            compositorHost.updateFromProject(this.project, 2);
        }
    }

    @Override
    public void stop() {
        CompositorHost compositorHost = this.compositor;
        if (compositorHost != null) {
            // 1024 is the only flag above 8 that this class sends.
            compositorHost.updateFromProject(this.project, 1024);
        }
    }

    @Override
    public void setOutputPath(String str) {
        this.pasterManager.setPath(str);
    }

    @Override
    public void setSelection(ArrayList<Integer> arrayList) {
        this.pasterManager.setSelection(arrayList);
    }

    @Override
    public void clear() {
        this.pasterManager.clear();
    }

    @Override
    public void dispose() {
        this.pasterManager.dispose();
    }

    @Override
    public void setLocked(boolean z) {
        this.pasterManager.setLocked(z);
    }

    @Override
    public void addItem(Integer num) {
        this.pasterManager.addItem(num);
    }

    @Override
    public boolean isLocked() {
        return this.pasterManager.isLocked();
    }

    @Override
    public int getMaxDuration() {
        return this.pasterManager.getMaxDuration();
    }

    @Override
    public int getMinDuration() {
        return this.pasterManager.getMinDuration();
    }

    @Override
    public String getName() {
        return this.pasterManager.getName();
    }

    @Override
    public void setName(String name) {
        this.pasterManager.setName(name);
    }

    @Override
    public void refresh() {
        this.pasterManager.refresh();
    }

    /**
     * Redraws from the project, as flush does (an effect track was popped).
     */
    @Override
    public void toggle() {
        // Because it delegates to flush, toggle sends flag 2 and does nothing when compositor is
        // null.
        flush();
    }

    /**
     * The record mode controller's capture commands ("record_cap_start" / "..._pause" /
     * "..._complate") go to the session.
     */
    @Override
    public void setFilter(String command) {
        // The command string reaches onCaptureCommand unchanged; nothing is filtered here.
        this.pasterManager.onCaptureCommand(command);
    }
}
