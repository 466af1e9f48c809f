/*
 * Provider that builds a new Database on every get call from a context, a file, a config and a
 * lazily wrapped dependency provider.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.io.File;

public final class LocalDbProvider implements Provider {
   public final Provider contextProvider;
   public final Provider fileProvider;
   public final Provider configProvider;
   public final Provider dependencyProvider;

   public LocalDbProvider(Provider contextProvider, Provider fileProvider, Provider configProvider, Provider dependencyProvider) {
      this.contextProvider = contextProvider;
      this.fileProvider = fileProvider;
      this.configProvider = configProvider;
      this.dependencyProvider = dependencyProvider;
   }

   @Override
   public final Object get() {
      // contextProvider must be a ContextProvider, and the next two providers must yield a File
      // and a DbConfig; otherwise these casts throw ClassCastException.
      Context context = ((ContextProvider)this.contextProvider).getContext();
      File file = (File)this.fileProvider.get();
      DbConfig config = (DbConfig)this.configProvider.get();
      ManagerProvider manager = ProviderUtils.lazy(this.dependencyProvider);
      return new Database(context, file, config, manager);
   }
}
