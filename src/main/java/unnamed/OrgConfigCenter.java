package unnamed;

import com.dingtalk.nest.configurable.ServiceConfigurable;

/**
 * The org-scoped view of the NvWa config service: the skin operations read an org's skin config
 * (scene 68) for the current user through it. It is the one service NvWaServiceLocator holds.
 */
public final class OrgConfigCenter {
    public static final Holder HOLDER = new Holder();

    public static final class Holder {
        public static final OrgConfigCenter INSTANCE = new OrgConfigCenter();

        public OrgConfigCenter getInstance() {
            return INSTANCE;
        }
    }

    public ServiceConfigurable getConfigStore() {
        return NvWaServiceLocator.holder.get().getConfigManager();
    }
}
