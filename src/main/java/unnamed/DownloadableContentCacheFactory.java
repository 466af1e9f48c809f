/*
 * Dagger factory that yields a DownloadableContentCache: get() pulls a Context from the injected
 * provider and passes it to provideCache, which delegates to BusinessModule.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.BusinessModule;
import com.taobao.taopai.dlc.DownloadableContentCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadableContentCacheFactory implements Factory<DownloadableContentCache> {
  public final Provider<Context> contextProvider;

  public DownloadableContentCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadableContentCache get() {
    return provideCache(contextProvider.get());
  }

  public static DownloadableContentCacheFactory create(Provider<Context> contextProvider) {
    return new DownloadableContentCacheFactory(contextProvider);
  }

  public static DownloadableContentCache provideCache(Context context) {
    // checkNotNull throws a NullPointerException with this message when BusinessModule returns
    // null, so null never reaches the graph.
    return Preconditions.checkNotNull(BusinessModule.provideDownloadableContentCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
