/*
 * Dagger members injector for TPSelectMusicActivity. On each injectMembers call it asks the
 * DataService provider for a value and assigns it to the activity's dataService field through
 * injectDataService.
 */
package unnamed;

import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.request.DataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MusicActivityInjector implements MembersInjector<TPSelectMusicActivity> {
    public final Provider<DataService> dataServiceProvider;

    public MusicActivityInjector(Provider<DataService> provider) {
        this.dataServiceProvider = provider;
    }

    public static MembersInjector<TPSelectMusicActivity> create(Provider<DataService> provider) {
        return new MusicActivityInjector(provider);
    }

    /**
     * Static, so generated code or tests can set the field directly without a provider. The value
     * is stored as given, null included.
     */
    public static void injectDataService(TPSelectMusicActivity tPSelectMusicActivity, DataService dataService) {
        tPSelectMusicActivity.dataService = dataService;
    }

    @Override
    public void injectMembers(TPSelectMusicActivity tPSelectMusicActivity) {
        injectDataService(tPSelectMusicActivity, this.dataServiceProvider.get());
    }
}
