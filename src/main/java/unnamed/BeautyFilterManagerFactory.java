/*
 * A Dagger factory for FilterManager. It holds one provider for each argument of
 * RecorderModule.provideBeautyFilter and stores them without calling them, so no dependency is
 * resolved until get(). Each get() then asks every provider again and passes the context, params,
 * downloadable content cache and data service to that module method. Whether the results are
 * shared or new depends on those providers and on the module, not on this class.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.RecorderModule;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory of RecorderModule.provideBeautyFilter: each get() builds a new FilterManager. */
public final class BeautyFilterManagerFactory implements Factory<FilterManager> {
    public final Provider<Context> contextProvider;
    public final Provider<TaopaiParams> paramsProvider;
    public final Provider<DownloadableContentCache> cacheProvider;
    public final Provider<DataService> dataServiceProvider;

    public BeautyFilterManagerFactory(Provider<Context> contextProvider, Provider<TaopaiParams> paramsProvider,
                                      Provider<DownloadableContentCache> cacheProvider,
                                      Provider<DataService> dataServiceProvider) {
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.cacheProvider = cacheProvider;
        this.dataServiceProvider = dataServiceProvider;
    }

    /**
     * A static entry point with the constructor's arguments in the same order; it only wraps the
     * providers.
     */
    public static BeautyFilterManagerFactory create(Provider<Context> contextProvider, Provider<TaopaiParams> paramsProvider,
                                                    Provider<DownloadableContentCache> cacheProvider,
                                                    Provider<DataService> dataServiceProvider) {
        return new BeautyFilterManagerFactory(contextProvider, paramsProvider, cacheProvider, dataServiceProvider);
    }

    @Override
    public FilterManager get() {
        // Provider values are fetched in the module method's parameter order, once per call, and
        // are not cached here.
        return RecorderModule.provideBeautyFilter(contextProvider.get(), paramsProvider.get(), cacheProvider.get(),
                dataServiceProvider.get());
    }
}
