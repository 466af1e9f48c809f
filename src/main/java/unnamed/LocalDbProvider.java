package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Builds a new Database on every get(); nothing is cached here. contextProvider must be a
 * ContextProvider or the cast fails. The dependency supplier is passed through ProviderUtils.lazy
 * rather than called here.
 */
public final class LocalDbProvider implements Supplier3 {
   public final Supplier3 contextProvider;
   public final Supplier3 fileProvider;
   public final Supplier3 configProvider;
   public final Supplier3 dependencyProvider;

   public LocalDbProvider(Supplier3 contextProvider, Supplier3 fileProvider, Supplier3 configProvider, Supplier3 dependencyProvider) {
      this.contextProvider = contextProvider;
      this.fileProvider = fileProvider;
      this.configProvider = configProvider;
      this.dependencyProvider = dependencyProvider;
   }

   @Override
   public final Object get() {
      Context context = ((ContextProvider)this.contextProvider).getContext();
      File file = (File)this.fileProvider.get();
      DbConfig config = (DbConfig)this.configProvider.get();
      ManagerProvider manager = ProviderUtils.lazy(this.dependencyProvider);
      return new Database(context, file, config, manager);
   }
}
