/*
 * Dagger factory that wires a Context and a content catalog into a TemplateRecordAction. create
 * only stores the providers, newInstance builds from values already in hand, and get reads both
 * providers and delegates to newInstance.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.dlc.DownloadableContentCatalog;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get() builds a new TemplateRecordAction, pulling context and catalog from the
 * providers each time.
 */
public final class DownloadableContentFactory implements Factory<TemplateRecordAction> {
  public final Provider<Context> contextProvider;

  public final Provider<DownloadableContentCatalog> catalogProvider;

  public DownloadableContentFactory(Provider<Context> contextProvider,
      Provider<DownloadableContentCatalog> catalogProvider) {
    this.contextProvider = contextProvider;
    this.catalogProvider = catalogProvider;
  }

  /**
   * Same as the constructor; neither provider is read here.
   */
  public static DownloadableContentFactory create(Provider<Context> contextProvider,
      Provider<DownloadableContentCatalog> catalogProvider) {
    return new DownloadableContentFactory(contextProvider, catalogProvider);
  }

  /**
   * For callers already holding both values; get() also ends here.
   */
  public static TemplateRecordAction newInstance(Context context,
      DownloadableContentCatalog catalog) {
    return new TemplateRecordAction(context, catalog);
  }

  @Override
  public TemplateRecordAction get() {
    // Context is read before catalog; whether values repeat across calls depends on each provider.
    return newInstance(contextProvider.get(), catalogProvider.get());
  }
}
