/*
 * Base video provider for the RecordingSession contract, where the methods given here do nothing
 * or return 0, false or null. Unlike the image base, it leaves lifecycle calls such as start,
 * stop, release, bindProject and setTitle abstract, so a concrete subclass must write them.
 * CompositorContext reads the VIDEO condition from the annotation to know which kind of source it
 * holds. The deprecated members are camera, selection, paging and recording calls that a video
 * source answers with defaults.
 */
package com.taobao.taopai.container.edit.comprovider;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraController;
import unnamed.RecordingSession;

/**
 * Read by CompositorContext.setProvider through reflection.
 */
@ProviderCondition(conditon = ProviderCondition.Condition.VIDEO)
abstract public class AbstractVideoSupply implements RecordingSession {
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
    public void setMuted(boolean muted) {

    }

    @Override
    @Deprecated
    public String getLabel() {
        return null;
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
     * Always null, so camera use through a context holding a video provider needs a null check.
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
     * Null, not an empty list; callers must guard before iterating.
     */
    @Override
    @Deprecated
    public List<Integer> getSelectedItems() {
        return null;
    }

    @Override
    @Deprecated
    public void addItem(Integer integer) {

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

    /**
     * Position setters and getters are not linked: setPosition drops the value and getPosition
     * always answers 0.
     */
    @Override
    @Deprecated
    public int getPosition() {
        return 0;
    }

    @Override
    @Deprecated
    public void setPosition(int position) {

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
    public int getTotal() {
        return 0;
    }

    /**
     * Rotation stays 0 whatever setRotation was given, since the setter stores nothing.
     */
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
     * Filter names are ignored; a subclass must override both this and the getters it relies on.
     */
    @Override
    public void setFilter(String filter) {

    }
}
