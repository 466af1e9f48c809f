/*
 * Base type for a capture module: empty lifecycle and callback hooks that subclasses override,
 * plus a name that identifies the module.
 */
package com.taobao.taopai.container.record.module;

import android.content.Intent;

import com.taobao.taopai.media.task.SequenceBuilder;

public abstract class IMediaCaptureModule {

    @Deprecated
    public void handleEvent(String action, Object params) {
    }

    @Deprecated
    public void configureSequence(SequenceBuilder sequence) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /**
     * MediaCaptureCustomizer.releaseModule compares against this name; nothing here assigns it, so
     * it stays null until a subclass or caller sets it.
     */
    public String moduleName;

    public final String getModuleName() {
        return moduleName;
    }

}
