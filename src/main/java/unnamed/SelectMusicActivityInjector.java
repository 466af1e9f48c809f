/*
 * Dagger members injector that fills the data service and content catalog fields of a
 * TPSelectOtherMusicActivity from two providers. create wraps the constructor; the two static
 * inject methods each set one field from a value already in hand, without touching any provider.
 */
package unnamed;

import com.taobao.taopai.business.music2.TPSelectOtherMusicActivity;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the activity fields dataService and contentCatalog directly, so they must be reachable
 * from this package.
 */
public final class SelectMusicActivityInjector implements MembersInjector<TPSelectOtherMusicActivity> {
    /**
     * get is called on each provider once per injectMembers call, so whether activities share an
     * instance depends on the provider itself.
     */
    public final Provider<DownloadableContentCatalog> catalogProvider;
    public final Provider<DataService> dataServiceProvider;

    /**
     * The data service provider comes first here, the reverse of the field order.
     */
    public SelectMusicActivityInjector(Provider<DataService> dataServiceProvider, Provider<DownloadableContentCatalog> catalogProvider) {
        this.dataServiceProvider = dataServiceProvider;
        this.catalogProvider = catalogProvider;
    }

    public static MembersInjector<TPSelectOtherMusicActivity> create(Provider<DataService> dataServiceProvider, Provider<DownloadableContentCatalog> catalogProvider) {
        return new SelectMusicActivityInjector(dataServiceProvider, catalogProvider);
    }

    @Override
    public void injectMembers(TPSelectOtherMusicActivity activity) {
        // The data service is set before the catalog; if the catalog provider throws, the activity
        // keeps the new data service but not a catalog.
        activity.dataService = dataServiceProvider.get();
        activity.contentCatalog = catalogProvider.get();
    }

    public static void injectDataService(TPSelectOtherMusicActivity tPSelectOtherMusicActivity, DataService dataService) {
        tPSelectOtherMusicActivity.dataService = dataService;
    }

    public static void injectCatalog(TPSelectOtherMusicActivity tPSelectOtherMusicActivity, DownloadableContentCatalog downloadableContentCatalog) {
        tPSelectOtherMusicActivity.contentCatalog = downloadableContentCatalog;
    }
}
