/*
 * Dagger members injector that sets the dataService field of SocialVideoPreviewActivityV2.
 * injectMembers takes the value from the stored Provider, and injectDataService assigns a value
 * the caller already holds.
 */
package unnamed;

import com.taobao.taopai.business.SocialVideoPreviewActivityV2;
import com.taobao.taopai.business.request.DataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataServiceInjector implements MembersInjector<SocialVideoPreviewActivityV2> {

    public final Provider<DataService> dataServiceProvider;

    public DataServiceInjector(Provider<DataService> provider) {
        this.dataServiceProvider = provider;
    }

    public static MembersInjector<SocialVideoPreviewActivityV2> create(Provider<DataService> provider) {
        return new DataServiceInjector(provider);
    }

    public static void injectDataService(SocialVideoPreviewActivityV2 activity, DataService dataService) {
        activity.dataService = dataService;
    }

    @Override  // dagger.MembersInjector
    public void injectMembers(SocialVideoPreviewActivityV2 activity) {
        // get() is called on every injection; whether the same DataService comes back depends on
        // the provider's scoping.
        activity.dataService = this.dataServiceProvider.get();
    }
}
