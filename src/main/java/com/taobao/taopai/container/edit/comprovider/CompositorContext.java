/*
 * Stands in as a RecordingSession and forwards every call, with its arguments and return value
 * unchanged, to whichever provider was last set. setProvider swaps the target and, from the
 * provider class's ProviderCondition annotation, records whether the source is image, video or
 * record, which getCondition then reports. Callers keep one context object while the actual source
 * behind it changes. What each call does therefore depends fully on the current provider, for
 * example 0 or null from the image and video bases.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraController;
import unnamed.RecordingSession;

public class CompositorContext implements RecordingSession {
    /**
     * Starts as this, so setProvider must run before any forwarding method; until then each call
     * forwards to itself and recurses without end.
     */
    public RecordingSession provider = this;
    /**
     * Null until a provider whose class has the annotation is set.
     */
    public ProviderCondition.Condition condition;

    /**
     * The field is assigned before the class is inspected, so a null provider is stored and then
     * getClass throws NullPointerException. isAnnotationPresent looks at the runtime class; an
     * annotation declared on a superclass such as AbstractImageSupply is found only if the
     * annotation type is marked inherited. A provider without it leaves condition holding the
     * previous provider's value.
     */
    public void setProvider(RecordingSession provider) {
        this.provider = provider;
        Class objectClass = provider.getClass();
        if (objectClass.isAnnotationPresent(ProviderCondition.class)) {
            ProviderCondition annotation = (ProviderCondition) objectClass.getAnnotation(ProviderCondition.class);
            condition = annotation.conditon();
        }
    }

    /**
     * May be null, or stale from an earlier provider, as set out for setProvider.
     */
    public ProviderCondition.Condition getCondition() {
        return condition;
    }

    @Override
    public void setStatus(int status) {
        provider.setStatus(status);

    }

    @Override
    public int getBitrate() {
        return provider.getBitrate();
    }

    @Override
    public int getFrameRate() {
        return provider.getFrameRate();
    }

    @Override
    public String getOutputPath() {
        return provider.getOutputPath();
    }

    @Override
    public String getTitle() {
        return provider.getTitle();
    }

    @Override
    public void setTitle(String title) {
        provider.setTitle(title);
    }

    @Override
    public boolean isPaused() {
        return provider.isPaused();
    }

    /**
     * The project goes only to the current provider; a provider set later does not receive it.
     */
    @Override
    public void bindProject(Project project) {
        provider.bindProject(project);

    }

    @Override
    public boolean isReady() {
        return provider.isReady();
    }

    @Override
    public void prepare() {
        provider.prepare();
    }

    @Override
    public void setMuted(boolean muted) {
        provider.setMuted(muted);
    }

    /**
     * Releases the current provider only; the context keeps pointing at it, so later calls still
     * reach the released object.
     */
    @Override
    public void release() {
        provider.release();
    }

    @Override
    public String getLabel() {
        return provider.getLabel();
    }

    @Override
    public void start() {
        provider.start();
    }

    @Override
    public void stop() {
        provider.stop();
    }

    @Override
    public Object getTag() {
        return provider.getTag();
    }

    @Override
    public void reset() {
        provider.reset();
    }

    @Override
    public void setMirrored(boolean mirrored) {
        provider.setMirrored(mirrored);
    }

    @Override
    public void setOutputPath(String outputPath) {
        provider.setOutputPath(outputPath);
    }

    @Override
    public void flush() {
        provider.flush();
    }

    @Override
    public void pause() {
        provider.pause();
    }

    @Override
    public int getDuration() {
        return provider.getDuration();
    }

    @Override
    public void setZoom(int zoom) {
        provider.setZoom(zoom);
    }

    @Override
    public void resume() {
        provider.resume();
    }

    /**
     * The argument is passed through as is; with the image or record bases it always comes back as
     * 0.
     */
    @Override
    public int resolveIndex(int bufferingMode) {
        return provider.resolveIndex(bufferingMode);
    }

    @Override
    public void setSelection(ArrayList<Integer> selection) {
        provider.setSelection(selection);
    }

    @Override
    public boolean hasSelection() {
        return provider.hasSelection();
    }


    /**
     * Both abstract bases answer null here.
     */
    @Override
    public CameraController getCamera() {
        return provider.getCamera();
    }

    @Override
    public void setQuality(int quality) {
        provider.setQuality(quality);
    }

    /**
     * Can be null with either abstract base.
     */
    @Override
    public List<Integer> getSelectedItems() {
        return provider.getSelectedItems();
    }

    @Override
    public void addItem(Integer integer) {
        provider.addItem(integer);
    }

    @Override
    public int getCount() {
        return provider.getCount();
    }

    @Override
    public boolean isEnabled() {
        return provider.isEnabled();
    }

    @Override
    public int getPosition() {
        return provider.getPosition();
    }

    @Override
    public void setPosition(int position) {
        provider.setPosition(position);
    }

    @Override
    public void setVisible(boolean visible) {
        provider.setVisible(visible);
    }

    @Override
    public boolean isRecording() {
        return provider.isRecording();
    }


    @Override
    public void dispose() {
        provider.dispose();

    }

    @Override
    public void cancel() {
        provider.cancel();

    }

    @Override
    public void finish() {
        provider.finish();

    }

    @Override
    public void setName(String name) {
        provider.setName(name);

    }


    @Override
    public void clear() {
        provider.clear();

    }

    @Override
    public int getIndex() {
        return provider.getIndex();
    }

    /**
     * toggle, undo, refresh and the other state calls below follow the same rule: nothing is
     * stored in the context itself.
     */
    @Override
    public void toggle() {
        provider.toggle();
    }

    @Override
    public void setLocked(boolean locked) {
        provider.setLocked(locked);
    }

    @Override
    public void setSelected(boolean selected) {
        provider.setSelected(selected);
    }

    @Override
    public void undo() {
        provider.undo();
    }

    @Override
    public int getTotal() {
        return provider.getTotal();
    }

    @Override
    public void refresh() {
        provider.refresh();
    }

    @Override
    public boolean isLocked() {
        return provider.isLocked();
    }

    @Override
    public int getMaxDuration() {
        return provider.getMaxDuration();
    }

    @Override
    public int getMinDuration() {
        return provider.getMinDuration();
    }

    @Override
    public String getName() {
        return provider.getName();
    }

    @Override
    public int getRotation() {
        return provider.getRotation();
    }

    @Override
    public void setRotation(int rotation) {
        provider.setRotation(rotation);
    }

    @Override
    public boolean isLooping() {
        return provider.isLooping();
    }

    /**
     * Last of the forwarding calls; any method added to RecordingSession needs a matching
     * pass-through here.
     */
    @Override
    public void setFilter(String filter) {
        provider.setFilter(filter);
    }
}
