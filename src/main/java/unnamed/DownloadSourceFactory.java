/*
 * Dagger factory that builds the function mapping a ContentFetcher.Key to a ContentFetcher. get
 * resolves the DataService and catalog providers at call time. It hands on the
 * TemplateRecordAction provider itself, so resolving that value is left to CatalogContentLoader.
 * provideSource creates that loader and passes it through Dagger's non-null check.
 */
package unnamed;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadSourceFactory implements Factory<UnaryFunction<ContentFetcher.Key, ContentFetcher>> {
    public final Provider<TemplateRecordAction> sourceProvider;
    public final Provider<DataService> dataService;
    public final Provider<DownloadableContentCatalog> catalog;

    public DownloadSourceFactory(Provider<TemplateRecordAction> sourceProvider, Provider<DataService> dataService, Provider<DownloadableContentCatalog> catalog) {
        this.sourceProvider = sourceProvider;
        this.dataService = dataService;
        this.catalog = catalog;
    }

    @Override
    public UnaryFunction<ContentFetcher.Key, ContentFetcher> get() {
        // Each get call builds a new loader, and nothing here caches it.
        return DownloadSourceFactory.provideSource(this.sourceProvider, this.dataService.get(),
                this.catalog.get());
    }

    public static DownloadSourceFactory create(Provider<TemplateRecordAction> sourceProvider, Provider<DataService> dataService, Provider<DownloadableContentCatalog> catalog) {
        return new DownloadSourceFactory(sourceProvider, dataService, catalog);
    }

    public static UnaryFunction<ContentFetcher.Key, ContentFetcher> provideSource(Provider<TemplateRecordAction> sourceProvider, DataService dataService, DownloadableContentCatalog catalog) {
        // A new expression is never null, so this check only meets Dagger's contract for @Provides
        // methods and cannot fail here.
        return Preconditions.checkNotNull(new CatalogContentLoader(sourceProvider, dataService, catalog),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
