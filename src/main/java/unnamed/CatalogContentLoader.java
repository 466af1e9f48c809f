/*
 * Acts as a factory function: each Key passed to apply yields a ContentFetcher wired with the
 * three shared dependencies held here.
 */
package unnamed;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import javax.inject.Provider;

/** Makes the recorder page's ContentFetcher for its Key (the recorder components' bridge). */
public class CatalogContentLoader implements UnaryFunction<ContentFetcher.Key, ContentFetcher> {

    public final Provider<TemplateRecordAction> actionProvider;
    public final DataService dataService;
    public final DownloadableContentCatalog catalog;

    public CatalogContentLoader(Provider<TemplateRecordAction> actionProvider, DataService dataService,
                                DownloadableContentCatalog catalog) {
        this.actionProvider = actionProvider;
        this.dataService = dataService;
        this.catalog = catalog;
    }

    @Override
    public ContentFetcher apply(ContentFetcher.Key key) {
        // Builds a fresh fetcher on every call with no caching, and hands over the Provider
        // itself, so no TemplateRecordAction is obtained here.
        return new ContentFetcher(key, actionProvider, dataService, catalog);
    }
}
