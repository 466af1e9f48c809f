/*
 * A dagger factory for DownloadableContentCatalog. It holds one provider per argument of the
 * module's provider method and calls none of them until get. Each get then asks every provider
 * again and passes the four results straight to the module method.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.BusinessModule;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls BusinessModule.provideDownloadableContentCatalog on every get; the factory keeps no
 * instance itself (components wrap it in DoubleCheck to share one).
 */
public final class DownloadableContentCatalogFactory implements Factory<DownloadableContentCatalog> {
  /**
   * The providers are public and final. get calls them in this order (context, data service,
   * cache, params), since Java evaluates arguments left to right.
   */
  public final Provider<Context> contextProvider;
  public final Provider<DataService> dataServiceProvider;
  public final Provider<DownloadableContentCache> cacheProvider;
  public final Provider<TaopaiParams> paramsProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved here, so building the factory
   * never builds its dependencies.
   */
  public DownloadableContentCatalogFactory(Provider<Context> contextProvider, Provider<DataService> dataServiceProvider,
      Provider<DownloadableContentCache> cacheProvider, Provider<TaopaiParams> paramsProvider) {
    this.contextProvider = contextProvider;
    this.dataServiceProvider = dataServiceProvider;
    this.cacheProvider = cacheProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public DownloadableContentCatalog get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message rather than handing null into the graph.
    return Preconditions.checkNotNull(BusinessModule.provideDownloadableContentCatalog(contextProvider.get(),
        dataServiceProvider.get(), cacheProvider.get(), paramsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a factory from the same four providers. It adds nothing over the constructor.
   */
  public static DownloadableContentCatalogFactory create(Provider<Context> contextProvider,
      Provider<DataService> dataServiceProvider, Provider<DownloadableContentCache> cacheProvider,
      Provider<TaopaiParams> paramsProvider) {
    return new DownloadableContentCatalogFactory(contextProvider, dataServiceProvider, cacheProvider, paramsProvider);
  }
}
