/*
 * Dagger factory that produces a DataService by reading a Context and TaopaiParams from its two
 * providers and passing them to BusinessModule.provideDataService. Each get call reads both
 * providers and calls the module again; this class caches nothing.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.BusinessModule;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataServiceFactory implements Factory<DataService> {
   public final Provider<Context> contextProvider;
   public final Provider<TaopaiParams> paramsProvider;

   public DataServiceFactory(Provider<Context> contextProvider, Provider<TaopaiParams> paramsProvider) {
      this.contextProvider = contextProvider;
      this.paramsProvider = paramsProvider;
   }

   public static DataServiceFactory create(Provider<Context> contextProvider, Provider<TaopaiParams> paramsProvider) {
      return new DataServiceFactory(contextProvider, paramsProvider);
   }

   public static DataService provideDataService(Context context, TaopaiParams params) {
      // checkNotNull throws NullPointerException with this message if the module returns null, so
      // get never yields null.
      return Preconditions.checkNotNull(BusinessModule.provideDataService(context, params), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public DataService get() {
      return provideDataService(this.contextProvider.get(), this.paramsProvider.get());
   }
}
