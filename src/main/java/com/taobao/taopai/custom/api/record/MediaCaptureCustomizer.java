/*
 * Base customizer for the capture page. Modules are created on demand by name through createModule
 * and cached in moduleCache until clearModules releases and drops them all. One module at a time
 * is tracked as active through a weak reference. The dispatch methods forward activity results,
 * events and sequences to that module only while it is still reachable. The page supplies host,
 * listener and instanceListener through fields and setters.
 */
package com.taobao.taopai.custom.api.record;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.taopai.container.record.module.IMediaCaptureModule;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import unnamed.EditorContext;
import unnamed.KeyValueFilter;
import unnamed.MethodChannelHandler;
import unnamed.RecorderModel;

public abstract class MediaCaptureCustomizer extends TaopaiCustomizer {
    public static final String HUB_TAG = "customizer_hub";
    public final HashMap<String, IMediaCaptureModule> moduleCache = new HashMap<>();
    /**
     * Held weakly, so it does not keep a module alive; it is null until setActiveModule is called
     * and again after releaseModule clears it.
     */
    public WeakReference<IMediaCaptureModule> activeModule;

    public EditorContext listener;
    public RecorderModel host;
    /** Set by the recorder page: the customizer's modules hand page actions to it (test(action, cmd)). */
    public KeyValueFilter instanceListener;

    public final void setHost(RecorderModel host) {
        this.host = host;
    }

    public final void setListener(EditorContext listener) {
        this.listener = listener;
    }

    public final void setActiveModule(IMediaCaptureModule activeModule) {
        this.activeModule = new WeakReference<>(activeModule);
    }

    @Override
    public int getType() {
        return TaopaiCustomizer.TYPE_MEDIA_CAPTURE;
    }

    /**
     * Each cached module gets release() before the map is emptied, so later getModule calls build
     * fresh instances.
     */
    public void clearModules() {
        for (IMediaCaptureModule module : this.moduleCache.values()) {
            module.release();
        }
        this.moduleCache.clear();
    }


    public abstract List<MethodChannelHandler> getEntries();

    public void onModuleChanged(final String moduleName) {
    }

    public void onPrepare() {
    }

    public void onModuleAttached(IMediaCaptureModule module) {

    }

    /**
     * customizerType应该是一个IMediaCaptureModule的名称
     */
    public abstract IMediaCaptureModule createModule(String customizerType);

    public abstract void initModules();

    /**
     * 当外部事件发生
     */
    public void onEvent(String action, Object params) {

    }

    @Deprecated
    public final void onReset() {

    }

    public final IMediaCaptureModule getModule(String customizerType) {
        if (TextUtils.isEmpty(customizerType)) {
            return null;
        }
        // A null from createModule is not cached, so a later call with that name tries again; the
        // key is the customizerType string as given.
        if (!this.moduleCache.containsKey(customizerType)) {
            IMediaCaptureModule module = this.createModule(customizerType);
            if (null != module) {
                this.moduleCache.put(customizerType, module);
            }
            return module;
        }
        return this.moduleCache.get(customizerType);
    }


    public final void releaseModule(String customizerType) {
        // This only clears the active reference, and only when the active module's moduleName
        // equals the given name; the module stays in moduleCache and is not released.
        if (TextUtils.isEmpty(customizerType) || null == this.activeModule) {
            return;
        }
        // The referent may already have been collected, in which case get() returns null and
        // nothing changes.
        IMediaCaptureModule module = this.activeModule.get();
        if (null != module && TextUtils.equals(customizerType, module.moduleName)) {
            this.activeModule = null;
        }
    }

    @Deprecated
    public final void dispatchEvent(String action, Object params) {
        if (null == this.activeModule) {
            return;
        }
        IMediaCaptureModule module = this.activeModule.get();
        if (null != module) {
            module.handleEvent(action, params);

        }
    }

    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens when no module was ever set active, when releaseModule cleared it, or
        // when the weak referent has been collected.
        if (null == this.activeModule) {
            return;
        }
        IMediaCaptureModule module = this.activeModule.get();
        if (null != module) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Deprecated
    public final void dispatchSequence(SequenceBuilder sequenceBuilder) {
        if (null == this.activeModule) {
            return;
        }
        IMediaCaptureModule module = this.activeModule.get();
        if (null != module) {
            module.configureSequence(sequenceBuilder);

        }
    }

    @Deprecated
    public final void loadModule(String customizerType) {

    }
}
