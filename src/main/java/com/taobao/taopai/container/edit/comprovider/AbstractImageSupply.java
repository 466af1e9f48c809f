/*
 * Base image provider for the RecordingSession contract, where every method either does nothing or
 * returns 0, false or null. A concrete subclass overrides only what a picture flow needs, and
 * CompositorContext reads the IMAGE condition from the class annotation to tell the flows apart.
 * Methods marked deprecated are the recording, camera, selection and playback calls that an image
 * source has no use for.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;
import java.util.ArrayList;
import java.util.List;

import unnamed.CameraController;
import unnamed.RecordingSession;

/**
 * CompositorContext.setProvider reads this value through reflection to set its condition field.
 */
@ProviderCondition(conditon = ProviderCondition.Condition.IMAGE)
abstract public class AbstractImageSupply implements RecordingSession {
    @Override
    @Deprecated
    public void setStatus(int status) {

    }

    @Override
    @Deprecated
    public int getBitrate() {
        return 0;
    }

    @Override
    @Deprecated
    public int getFrameRate() {
        return 0;
    }

    @Override
    @Deprecated
    public String getOutputPath() {
        return null;
    }

    @Override
    @Deprecated
    public String getTitle() {
        return null;
    }

    /**
     * Not deprecated, unlike getTitle, but still ignores the title, so getTitle keeps returning
     * null.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    @Deprecated
    public boolean isPaused() {
        return false;
    }

    @Override
    @Deprecated
    public boolean isReady() {
        return false;
    }

    @Override
    @Deprecated
    public void prepare() {

    }

    @Override
    @Deprecated
    public void setMuted(boolean muted) {

    }

    @Override
    @Deprecated
    public String getLabel() {
        return null;
    }

    @Override
    @Deprecated
    public void reset() {

    }

    @Override
    @Deprecated
    public void setMirrored(boolean mirrored) {

    }

    @Override
    @Deprecated
    public void setOutputPath(String outputPath) {

    }

    @Override
    @Deprecated
    public void pause() {

    }

    @Override
    @Deprecated
    public int getDuration() {
        return 0;
    }

    @Override
    @Deprecated
    public void setZoom(int zoom) {

    }

    @Override
    @Deprecated
    public void resume() {

    }

    @Override
    @Deprecated
    public void setSelection(ArrayList<Integer> selection) {

    }

    @Override
    @Deprecated
    public boolean hasSelection() {
        return false;
    }

    /**
     * A context forwarding to this provider also hands back null here, so callers must check
     * before using the camera.
     */
    @Override
    @Deprecated
    public CameraController getCamera() {
        return null;
    }

    @Override
    @Deprecated
    public void setQuality(int quality) {

    }

    /**
     * Returns null rather than an empty list, so iterating the result without a check throws
     * NullPointerException.
     */
    @Override
    @Deprecated
    public List<Integer> getSelectedItems() {
        return null;
    }

    @Override
    @Deprecated
    public void addItem(Integer item) {

    }

    @Override
    @Deprecated
    public int getCount() {
        return 0;
    }

    @Override
    @Deprecated
    public boolean isEnabled() {
        return false;
    }

    @Override
    @Deprecated
    public int getPosition() {
        return 0;
    }

    @Override
    @Deprecated
    public void setPosition(int pos) {

    }

    @Override
    @Deprecated
    public void setVisible(boolean visible) {

    }

    @Override
    @Deprecated
    public boolean isRecording() {
        return false;
    }

    @Override
    @Deprecated
    public void dispose() {

    }

    @Override
    @Deprecated
    public void cancel() {

    }

    @Override
    @Deprecated
    public void setName(String name) {

    }

    @Override
    @Deprecated
    public void clear() {

    }

    @Override
    @Deprecated
    public int getIndex() {
        return 0;
    }

    @Override
    @Deprecated
    public void setLocked(boolean locked) {

    }

    @Override
    @Deprecated
    public void setSelected(boolean selected) {

    }

    @Override
    @Deprecated
    public int getTotal() {
        return 0;
    }

    /**
     * The lifecycle calls from here on carry no deprecation mark; they are empty defaults that
     * subclasses are expected to replace.
     */
    @Override
    public void start() {

    }

    @Override
    public void undo() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void release() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void refresh() {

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
        return 0;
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
    public void toggle() {

    }

    @Override
    public void bindProject(Project project) {

    }

    /**
     * Ignores its argument and always maps any index to 0.
     */
    @Override
    public int resolveIndex(int index) {
        return 0;
    }

    @Override
    public void flush() {

    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public void setRotation(int rotation) {

    }

    @Override
    public boolean isLooping() {
        return false;
    }

    /**
     * The filter name is dropped; getters here keep returning their fixed defaults whatever was
     * set.
     */
    @Override
    public void setFilter(String filter) {

    }
}
