/*
 * Partial base for a recording provider: it gives empty or zero bodies for a few RecordingSession
 * calls and leaves the rest abstract, so a concrete subclass must supply them. Its annotation
 * marks it as the RECORD case for CompositorContext.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;

import unnamed.RecordingSession;

@ProviderCondition(conditon = ProviderCondition.Condition.RECORD)
abstract public class AbstractRecordSupply implements RecordingSession {
    @Override
    @Deprecated
    public void prepare() {

    }

    @Override
    public void bindProject(Project project) {

    }

    @Override
    @Deprecated
    public void reset() {

    }

    /**
     * Returns 0 for any bufferingMode.
     */
    @Override
    @Deprecated
    public int resolveIndex(int bufferingMode) {
        return 0;
    }

    @Override
    @Deprecated
    public void cancel() {

    }

    @Override
    @Deprecated
    public void finish() {

    }

    @Override
    @Deprecated
    public void setSelected(boolean selected) {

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

    @Override
    public void setFilter(String filter) {

    }
}
