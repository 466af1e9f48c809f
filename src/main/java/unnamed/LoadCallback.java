package unnamed;

import com.alibaba.dingtalk.runtimebase.models.ResModel;

/**
 * Receives a resource that LightAppRuntimeReverseInterface.loadResource loaded (the async twin of
 * getResource, which returns a ResModel); null when there is none.
 */
public interface LoadCallback {
    void onLoaded(ResModel resource);
}
