package com.dingtalk.nest.configurable;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ProgressListener7;
import unnamed.ResultCallback19;
import unnamed.StringResultCallback;

/**
 * The nest engine's configuration service (NvWa): configuration texts by scene type, for the
 * current user or a given user and organisation, read at once or asynchronously, with listeners
 * per scene. The app reaches it through ServiceConfigurableProxy.
 */
public abstract class ServiceConfigurable {
    public abstract void preloadConfigs(ArrayList<Long> sceneTypes);

    public abstract void registerListener(long sceneType, ProgressListener7 listener);

    public abstract void unregisterListener(long sceneType, ProgressListener7 listener);

    public abstract String getConfig(long sceneType, long id);

    public abstract String loadConfig(long sceneType);

    public abstract void getConfigAsync(long sceneType, StringResultCallback callback);

    public abstract String getConfigByUserIdAndOrgId(long sceneType, long uid, long orgId);

    public abstract void getConfigByUserIdAndOrgIdAsync(long sceneType, long uid, long orgId, StringResultCallback callback);

    public abstract String loadOperation(long sceneType, long uid, long orgId);

    public abstract void refresh();

    public abstract HashMap<Long, HashMap<Long, String>> getConfigs(ArrayList<Long> sceneTypes);

    public abstract void setConfig(long sceneType, String config);

    public abstract void reset();

    public abstract void updateConfig(long sceneType, long orgId, String activePath, String extra, HashMap<Long, String> configMap, ResultCallback19 callback);
}
