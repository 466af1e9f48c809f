package unnamed;

import com.alibaba.android.dingtalkbase.nest.ServiceConfigurableProxy;
import com.dingtalk.nest.configurable.ServiceConfigurable;

/**
 * Hands out the NvWa config service (scene configs by scene type, user and org) that the skin
 * managers read. The app holds one ServiceConfigurableProxy; it has no delegate until a config
 * service is installed into it, and until then its getters answer null (no config: the default
 * skin) and its async calls never answer.
 */
public final class NvWaServiceLocator {
    public static final Holder holder = new Holder();

    public static final class Holder {
        public static final NvWaServiceLocator INSTANCE = new NvWaServiceLocator();

        public NvWaServiceLocator get() {
            return INSTANCE;
        }
    }

    public final ServiceConfigurableProxy configManager = new ServiceConfigurableProxy();

    public ServiceConfigurable getConfigManager() {
        return configManager;
    }
}
