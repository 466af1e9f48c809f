/*
 * Supplies FilterManager instances to Dagger. The four providers are stored when the factory is
 * built and are not read until get() runs, so every call to get() asks each provider again before
 * building.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCache;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of ParamSet.provideBeautyFilter: each get() builds a new FilterManager.
 */
public final class PreviewFilterManagerFactory implements Factory<FilterManager> {
    /**
     * The providers are kept unresolved here; none of them is called before get().
     */
    public final Provider<Context> contextProvider;
    public final Provider<DataService> dataServiceProvider;
    public final Provider<DownloadableContentCache> cacheProvider;
    public final Provider<TaopaiParams> paramsProvider;

    public PreviewFilterManagerFactory(Provider<Context> contextProvider, Provider<DataService> dataServiceProvider,
                                       Provider<DownloadableContentCache> cacheProvider, Provider<TaopaiParams> paramsProvider) {
        this.contextProvider = contextProvider;
        this.dataServiceProvider = dataServiceProvider;
        this.cacheProvider = cacheProvider;
        this.paramsProvider = paramsProvider;
    }

    /**
     * A static equivalent of the constructor that takes its arguments in the same order.
     */
    public static PreviewFilterManagerFactory create(Provider<Context> contextProvider, Provider<DataService> dataServiceProvider,
                                                     Provider<DownloadableContentCache> cacheProvider, Provider<TaopaiParams> paramsProvider) {
        return new PreviewFilterManagerFactory(contextProvider, dataServiceProvider, cacheProvider, paramsProvider);
    }

    @Override
    public FilterManager get() {
        // The arguments go in a different order from the constructor's: params second, cache
        // third, data service last, as provideBeautyFilter declares them.
        return ParamSet.provideBeautyFilter(contextProvider.get(), paramsProvider.get(), cacheProvider.get(),
                dataServiceProvider.get());
    }
}
