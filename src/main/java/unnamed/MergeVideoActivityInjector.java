/*
 * Dagger members injector for TPMergeVideoActivity. It holds one provider for the extension module
 * and one for the data service. Each injectMembers call fetches a fresh value from both providers
 * and assigns the activity's public fields. The static inject methods set a single field directly,
 * for callers that already hold a value.
 */
package unnamed;

import com.taobao.taopai.api.extension.ExtensionModule;
import com.taobao.taopai.business.TPMergeVideoActivity;
import com.taobao.taopai.business.request.DataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MergeVideoActivityInjector implements MembersInjector<TPMergeVideoActivity> {
  public final Provider<ExtensionModule> extensionModuleProvider;
  public final Provider<DataService> dataServiceProvider;

  public MergeVideoActivityInjector(Provider<ExtensionModule> extensionModuleProvider,
      Provider<DataService> dataServiceProvider) {
    this.extensionModuleProvider = extensionModuleProvider;
    this.dataServiceProvider = dataServiceProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<TPMergeVideoActivity> create(
      Provider<ExtensionModule> extensionModuleProvider,
      Provider<DataService> dataServiceProvider) {
    return new MergeVideoActivityInjector(extensionModuleProvider, dataServiceProvider);
  }

  @Override
  public void injectMembers(TPMergeVideoActivity instance) {
    // The extension module provider is queried before the data service provider, on every
    // injection.
    injectExtensionModule(instance, extensionModuleProvider.get());
    injectDataService(instance, dataServiceProvider.get());
  }

  public static void injectExtensionModule(TPMergeVideoActivity instance,
      ExtensionModule extensionModule) {
    instance.extensionModule = extensionModule;
  }

  public static void injectDataService(TPMergeVideoActivity instance,
      DataService dataService) {
    instance.dataService = dataService;
  }
}
