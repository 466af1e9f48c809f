/*
 * Dagger members injector that fills TPSelectMusicFragment's downloadableContentCatalog and
 * dataService fields from two providers. injectMembers calls each provider's get() at injection
 * time, catalog first, so the fragment holds whatever the providers return at that moment. The
 * static inject methods set one field directly from a given value without using the providers.
 */
package unnamed;

import com.taobao.taopai.business.music2.TPSelectMusicFragment;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicFragmentMembersInjector implements MembersInjector<TPSelectMusicFragment> {
    public final Provider<DownloadableContentCatalog> catalogProvider;

    public final Provider<DataService> dataServiceProvider;
    public MusicFragmentMembersInjector(
            Provider<DownloadableContentCatalog> downloadableContentCatalogProvider,
            Provider<DataService> dataServiceProvider) {
        this.catalogProvider = downloadableContentCatalogProvider;
        this.dataServiceProvider = dataServiceProvider;
    }

    /**
     * Factory that returns the injector as the MembersInjector interface type.
     */
    public static MembersInjector<TPSelectMusicFragment> create(
            Provider<DownloadableContentCatalog> downloadableContentCatalogProvider,
            Provider<DataService> dataServiceProvider) {
        return new MusicFragmentMembersInjector(downloadableContentCatalogProvider, dataServiceProvider);
    }

    @Override
    public void injectMembers(TPSelectMusicFragment instance) {
        instance.downloadableContentCatalog = catalogProvider.get();
        instance.dataService = dataServiceProvider.get();
    }

    /**
     * Sets only the catalog field and leaves dataService as it is.
     */
    public static void injectCatalog(TPSelectMusicFragment instance, DownloadableContentCatalog downloadableContentCatalog) {
        instance.downloadableContentCatalog = downloadableContentCatalog;
    }

    public static void injectDataService(TPSelectMusicFragment instance, DataService dataService) {
        instance.dataService = dataService;
    }
}
