/*
 * Base customizer that turns EntranceDescriptors into cached entrance views, and actions into
 * cached CaptureModules, through subclass hooks. One internal filter, eventListener, is handed to
 * each createModule call: it hides or shows entrances by key itself and forwards all other events
 * to the external listener. The current module is held only weakly in moduleRef, and sendEvent,
 * dispatchActivityResult and dispatchSequence reach it only while it is still referenced.
 * releaseAll empties both caches and drops the listener, so later calls rebuild them.
 */
package com.taobao.taopai.container.backup;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.CaptureModule;
import unnamed.KeyValueFilter;

/**
 * 子分页面的定制能力 支持两方面的能力 承载入口 承载弹窗
 **/
public abstract class MediaCaptureToolCustomizer extends TaopaiCustomizer {
    /**
     * 以下方法是容器需要自行实现的
     */
    public abstract View inflateEntrance(EntranceDescriptor descriptor, LayoutInflater inflater);

    public abstract CaptureModule createModule(String action, KeyValueFilter listener);

    public abstract Collection<EntranceDescriptor> getEntranceDescriptors();

    public void onModuleSelect(String action) {
    }

    public void onModuleEvent(String key, Object params) {

    }

    public void onDestroyModule() {

    }

    public void onModuleAttached(CaptureModule module) {

    }

    /**
     * 对业务层的各个工具的callback事件进行透传
     * 其他需要转发的消息在这里进行转发
     */
    public KeyValueFilter listener;

    /**
     * Modules cached by action; getModule fills it and releaseAll clears it.
     */
    public final HashMap<String, CaptureModule> modules = new HashMap<>();

    /**
     * Entrance views cached by descriptor key; eventListener looks up entries here by the event
     * value to hide or show them.
     */
    public final HashMap<String, View> entrances = new HashMap<>();

    /**
     * Weak, so this customizer does not keep the current module alive; null until setModuleRef is
     * called, and again after a matching detachModule.
     */
    public WeakReference<CaptureModule> moduleRef;

    public static final String ACTION_SHOW_CUSTOM_MODULE = "record_aciton_showCustomModule";

    /**
     * 监听来自内部的一些消息
     */
    public final KeyValueFilter eventListener;

    public MediaCaptureToolCustomizer() {
        // Hide and show events are consumed here and return true even when no entrance matches the
        // value. Any other key goes to listener, and with no listener set the event counts as
        // handled (true).
        eventListener = (key, value) -> {
            if ("action_hide_entrance".equals(key)) {
                //隐藏某个入口
                View view = entrances.get(value);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                return true;
            } else if ("action_show_entrance".equals(key)) {
                //显示某个入口
                View view = entrances.get(value);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                return listener == null || listener.test(key, value);
            }
        };
    }

    /**
     * 每个类型的实现必须有唯一标识
     */
    @Override
    public final int getType() {
        // Declared final, so every subclass reports type 1.
        return 1;
    }

    public final void onEntrance(String action) {

    }

    public final void setListener(KeyValueFilter listener) {
        this.listener = listener;
    }

    public final void setModuleRef(CaptureModule moduleRef) {
        // Replaces any earlier reference; passing null yields a reference whose get() is null, so
        // the dispatch methods then do nothing.
        this.moduleRef = new WeakReference<>(moduleRef);
    }

    /**
     * 分发内部事件
     */
    public final void dispatchEvent(String key, Object params) {
        // Goes through the same filter the modules receive, so hide and show keys are handled
        // locally and all others reach listener.
        eventListener.test(key, params);
    }

    public final void sendEvent(String key, Object params) {
        if (moduleRef != null) {
            CaptureModule module = moduleRef.get();
            if (module != null) {
                module.dispatchAction(key, params);
            }
        }
    }

    public final View createEntranceView(EntranceDescriptor descriptor, LayoutInflater inflater) {
        if (descriptor == null) {
            return null;
        }
        View entrance = null;
        // A view is inflated only once per key; a null inflation result is not cached, so
        // inflateEntrance is tried again on the next call.
        if (!entrances.containsKey(descriptor.key)) {
            entrance = inflateEntrance(descriptor, inflater);
            if (entrance != null) {
                entrances.put(descriptor.key, entrance);
            }
        } else {
            entrance = entrances.get(descriptor.key);
        }
        if (entrance != null) {
            // Set on every call, replacing the earlier click listener on a cached view. The
            // listener field is read at click time, so after releaseAll a click does nothing.
            entrance.setOnClickListener(view -> {
                KeyValueFilter current = listener;
                if (current != null) {
                    current.test(ACTION_SHOW_CUSTOM_MODULE, descriptor.action);
                }
            });
        }
        return entrance;
    }

    /**
     * 获取或创建action对应的Module
     */
    public final CaptureModule getModule(String action) {
        // A null or empty action returns null without calling createModule.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        CaptureModule module;
        // As with entrances, a null result from createModule is not stored, so createModule is
        // called again for that action on each request.
        if (!modules.containsKey(action)) {
            module = createModule(action, eventListener);
            if (module != null) {
                modules.put(action, module);
            }
        } else {
            module = modules.get(action);
        }
        return module;
    }

    /**
     * 将onActivityResult转发给当前Module
     */
    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (moduleRef != null) {
            CaptureModule module = moduleRef.get();
            if (module != null) {
                module.dispatchActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public final void dispatchSequence(SequenceBuilder sequence) {
        if (moduleRef != null) {
            CaptureModule module = moduleRef.get();
            if (module != null) {
                module.bindSequence(sequence);
            }
        }
    }

    /**
     * 销毁时释放掉相关对象
     */
    public final void releaseAll() {
        // Each cached module clears its fragments before the caches are emptied; moduleRef is left
        // as it is.
        Iterator<CaptureModule> iterator = modules.values().iterator();
        while (iterator.hasNext()) {
            CaptureModule item = iterator.next();
            item.clearFragments();
        }
        entrances.clear();
        modules.clear();
        listener = null;
    }

    public final void detachModule(String action) {
        if (!TextUtils.isEmpty(action) && moduleRef != null) {
            CaptureModule captureModule = moduleRef.get();
            if (captureModule != null) {
                // Only a module whose sessionTag equals action is detached; for any other action
                // the current reference stays.
                if (TextUtils.equals(action, captureModule.sessionTag)) {
                    moduleRef = null;
                }
            }
        }
    }

    /**
     * 初始化操作
     */
    public final void initialize() {
        onInitialize();
    }

    /**
     * 由子类实现的初始化操作
     */
    public abstract void onInitialize();
}
