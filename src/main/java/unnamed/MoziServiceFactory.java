/*
 * Ignores the requested class and always returns the MoziConfAppService from ServiceLocator; the
 * int constructor argument is ignored.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;

public final class MoziServiceFactory implements ServiceRegistry.Factory {
    public MoziServiceFactory() {}

    public MoziServiceFactory(int i) {}

    @Override
    public final Object create(Class cls) {
        return ServiceLocator.getInstance().getService(MoziConfAppService.class);
    }
}
