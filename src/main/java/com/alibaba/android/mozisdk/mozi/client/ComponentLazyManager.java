/*
 * Defers creating conference components until a chosen lifecycle stage or a first lookup.
 * Components are registered by class with a LoadStage. The applyConfig, connected and ready
 * callbacks (onJsonReceived, setConfig, refresh2) each first create, by reflection, the
 * not-yet-loaded classes of their stage and then forward the callback to all held components, so
 * new ones receive it too. Classes whose stage has no such callback, such as ON_USE, are created
 * only when getComponent asks for a type they match. onDestroy and showProgress move the state to
 * paused and then destroyed, and getComponent tears down anything it loads afterwards.
 */
package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ComponentManager;
import unnamed.Failures;
import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import unnamed.RemoteStream2;
import unnamed.ThreadChecker;
import unnamed.WebPresenterView;

/**
 * 组件延迟加载管理类
 */

public class ComponentLazyManager extends ComponentManager implements WebPresenterView {
    public static final String TAG = "ComponentLazyManager";

 public final ThreadChecker logger;

    /**
     * Mutable per-class load record: the stage the class waits for and the outcome of the last
     * attempt to load it.
     */
    public static class ComponentInfo2 {
        public LoadStage stage;
        public LoadResult result;

        public ComponentInfo2(LoadStage stage, LoadResult result) {
            this.stage = stage;
            this.result = result;
        }
    }

    public enum LoadStage {
        APPLY_CONFIG,
        CONNECT_SUCCESS,
        READY,
        ON_USE
    }

    public enum LoadResult {
        NOT_LOADED,
        SUCCESS,
        FAILED
    }

    /**
     * A LinkedHashMap, so stage loading, lazy lookup and the summary all walk classes in
     * registration order. Re-registering a class keeps its place but resets its result to
     * NOT_LOADED.
     */
    public final Map<Class<? extends MoziComponent>, ComponentInfo2> componentInfos;

    public final boolean debugMode;

    /**
     * Set to STAGE_PAUSED by onDestroy and to STAGE_DESTROYED by showProgress. getComponent reads
     * it to decide how to treat a component it has just loaded.
     */
    public int state;

    public final int STAGE_NORMAL;
    public final int STAGE_PAUSED;
    public final int STAGE_DESTROYED;

    public ComponentLazyManager(@NonNull MoziConferenceClient session) {
        super(session);
        this.componentInfos = new LinkedHashMap<>();
        this.STAGE_NORMAL = 0;
        this.STAGE_PAUSED = 1;
        this.STAGE_DESTROYED = 2;
        this.state = STAGE_NORMAL;
        // Computed once; it enables the circular-dependency check in getComponent.
        this.debugMode = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
        this.logger=new ThreadChecker(TAG,true);

    }


    /**
     * On success, records SUCCESS and adds the instance to the held components. On failure,
     * records FAILED and returns null. Null arguments return null without touching any record.
     */
    public final MoziComponent loadComponent(Class<? extends MoziComponent> clazz, ComponentInfo2 componentInfo) {
        if (clazz == null || componentInfo == null) {
            DDLog.error(TAG, "createInstanceAndInit error as clazz or componentInfo is null");
            return null;
        }
        MoziComponent component = createComponent(clazz);
        if (component != null) {
            componentInfo.result = LoadResult.SUCCESS;
            this.addComponent(component);
        } else {
            componentInfo.result = LoadResult.FAILED;
            DDLog.error(TAG, "load class error is : " + clazz.getSimpleName());
        }
        return component;
    }

    public final MoziComponent createComponent(Class<? extends MoziComponent> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. Any Throwable from creation, errors
            // included, is logged and turned into a null result.
            return clazz.newInstance();
        } catch (Throwable e) {
            DDLog.logThrowable(TAG, e);
        }
        return null;
    }

    public final void loadComponentsAtStage(@NonNull LoadStage stage) {
        for (Class<? extends MoziComponent> clazz : this.componentInfos.keySet()) {
            if (clazz == null) {
                continue;
            }
            ComponentInfo2 componentInfo = this.componentInfos.get(clazz);
            // Only entries of this exact stage that have not yet succeeded are loaded. A FAILED
            // class is therefore retried each time its stage callback runs again, while a loaded
            // one is never created twice.
            if (componentInfo != null && componentInfo.stage == stage && componentInfo.result != LoadResult.SUCCESS) {
                this.loadComponent(clazz, componentInfo);
            }
        }
    }


    /**
     * 注册组件
     *
     * @param clazz 注册的组件的Class
     * @param stage 加载时机
     */
    public void registerComponent(@NonNull Class<? extends MoziComponent> clazz, @NonNull LoadStage stage) {
        // Registering only records the class; nothing is instantiated until its stage callback
        // runs or a matching getComponent call arrives.
        this.componentInfos.put(clazz, new ComponentInfo2(stage, LoadResult.NOT_LOADED));
    }


    /**
     * Logs counts per outcome. For example, three registered classes with one loaded, one failed
     * and one never reached give 1, 1 and 1, plus the names of the failed and unloaded classes.
     */
    private void logSummary() {
        int componentNum = this.componentInfos.size();
        StringBuilder tmpLoadedFailedServiceClass = new StringBuilder();
        StringBuilder tmpNotLoadedServiceName = new StringBuilder();

        int loadedSuccessNum = 0;
        int loadedFailedComponentNum = 0;
        int notLoadedComponentNum = 0;
        for (Class<? extends MoziComponent> componentClass : this.componentInfos.keySet()) {
            if (componentClass == null) {
                continue;
            }
            ComponentInfo2 componentInfo = this.componentInfos.get(componentClass);
            if (componentInfo == null) {
                continue;
            }
            LoadResult loadResult = componentInfo.result;
            if (loadResult == LoadResult.SUCCESS) {
                ++loadedSuccessNum;
            } else if (loadResult == LoadResult.FAILED) {
                ++loadedFailedComponentNum;
                tmpLoadedFailedServiceClass.append(componentClass.getSimpleName()).append(" ");
            } else {
                ++notLoadedComponentNum;
                tmpNotLoadedServiceName.append(componentClass.getSimpleName()).append(" ");
            }
        }
        DDLog.debug(TAG, StringUtil.concat("total lazyLoad component is : ", String.valueOf(componentNum), " loadedSuccessNum is ", String.valueOf(loadedSuccessNum), " loadedFailedServiceNum is : ", String.valueOf(loadedFailedComponentNum), " loadedFailedComponent class is : ", tmpLoadedFailedServiceClass.toString(), " notLoadedComponentNum is ", String.valueOf(notLoadedComponentNum), " notLoadedServiceName is : ", tmpNotLoadedServiceName.toString()));
    }

    @Override
    public void onDestroy() {
        logger.checkThreadNamed(" onDestroy ");
        // The state is marked before the components are torn down, so any later getComponent
        // destroys what it loads.
        this.state = STAGE_PAUSED;
        for (MoziComponent component : getComponents()) {
            if (component != null) {
                component.onDestroy();
            }
        }
        logSummary();
    }

    @Override
    public void refresh2() {
        logger.checkThreadNamed(" onReady ");
        // Stage classes load before the loop, so they also get refresh2, which marks them ready.
        this.loadComponentsAtStage(LoadStage.READY);
        for (MoziComponent component : getComponents()) {
            component.refresh2();
        }
    }

    @Override
    public void showProgress() {
        logger.checkThreadNamed(" postDestroy ");
        // From here on, components loaded by getComponent get onDestroy and showProgress posted to
        // the handler thread.
        this.state = STAGE_DESTROYED;
        for (MoziComponent component : getComponents()) {
            if (component != null) {
                component.showProgress();
            }
        }
    }


    @Override
    public void setConfig(@NonNull MoziConferenceClient session) {
        logger.checkThreadNamed(" onConnected ");
        this.loadComponentsAtStage(LoadStage.CONNECT_SUCCESS);
        for (MoziComponent component : getComponents()) {
            if (component != null) {
                component.setConfig(session);
            }
        }
    }

    @Override
    public void onJsonReceived(JSONObject createChannel) {
        logger.checkThreadNamed(" applyConfig ");
        this.loadComponentsAtStage(LoadStage.APPLY_CONFIG);
        for (MoziComponent component : getComponents()) {
            if (component != null) {
                component.onJsonReceived(createChannel);
            }
        }
    }


    @Override
    public void setLoading(boolean recording) {
        logger.checkThreadNamed(" onEnableAudioRecord ");
        for (MoziComponent m : getComponents()) {
            m.setLoading(recording);
        }
    }


    @Override
    public void onItemSelected(RemoteStream2 stream) {
        logger.checkThreadNamed(" onStreamAdd ");
        for (MoziComponent component : getComponents()) {
            if (component != null) {
                component.onItemSelected(stream);
            }
        }
    }


    @Override
    public void onItemChanged(RemoteStream2 stream) {
        logger.checkThreadNamed(" onStreamRemove ");
        for (MoziComponent component : getComponents()) {
        }

    }


    @Override
    public void reportMetrics(Map<String, String> data, Map<String, Double> perfData) {
        logger.checkThreadNamed(" collectStats ");
        for (MoziComponent component : getComponents()) {
            component.reportMetrics(data, perfData);
        }
    }

    @Override
    public void addComponent(MoziComponent component) {
        super.addComponent(component);
    }

    @Override
    public void removeComponent(MoziComponent component) {
        super.removeComponent(component);
        if (component != null) {
            // Dropping the record stops getComponent from lazily creating the removed class again.
            this.componentInfos.remove(component.getClass());
        }
    }

    @Override
    public <T> T getComponent(Class<? extends MoziComponent> clazz) {
        logger.checkThreadNamed(" getComponent ");
        if (clazz == null) {
            return null;
        }
        // Lazy creation is the fallback, used only when no held component answers for the
        // requested type.
        Object component = super.getComponent(clazz);
        if (component == null) {
            // Every registered class assignable to the requested type is loaded, not just the
            // first. When several match, the last one created is returned.
            for (Class<? extends MoziComponent> componentClazz : this.componentInfos.keySet()) {
                if (componentClazz == null || !clazz.isAssignableFrom(componentClazz)) {
                    continue;
                }
                MoziComponent loaded = this.loadComponent(componentClazz, this.componentInfos.get(componentClazz));
                if (loaded != null) {
                    component = loaded;
                    // While paused, the new component is destroyed at once and skips the
                    // destroyed-stage handling, but it is still the value returned.
                    if (this.state == STAGE_PAUSED) {
                        ((MoziComponent) component).onDestroy();
                        continue;
                    }
                    if (this.state == STAGE_DESTROYED) {
                        MoziComponent finalComponent = (MoziComponent) component;
                       // Posted rather than run inline, so the caller receives the component
                       // before its teardown happens.
                       ThreadExecutor.getHandler().post(new Runnable(){
                            @Override
                            public void run() {
                                if (finalComponent != null) {
                                    finalComponent.onDestroy();
                                    finalComponent.showProgress();
                                }
                            }
                        });
                    }
                }
            }
        }
        if (this.debugMode) {
            MoziComponent cCom = (MoziComponent) component;
            // In debug mode, a component whose dependencyVisiting flag is set is reported as a
            // circular dependency, and null is returned instead.
            if (cCom != null && cCom.dependencyVisiting) {
                Failures.fail(clazz.getSimpleName() + " has a circular dependency");
                return null;
            }
        }
        return (T) component;
    }
}
