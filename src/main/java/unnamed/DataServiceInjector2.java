/*
 * Dagger members injector that fills the dataService field of a SocialVideoPreviewActivity.
 * injectMembers takes a DataService from the stored Provider on each call and hands it to the
 * static injectDataService, which assigns the field. create wraps a Provider in a new injector.
 */
package unnamed;

import com.taobao.taopai.business.SocialVideoPreviewActivity;
import com.taobao.taopai.business.request.DataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataServiceInjector2 implements MembersInjector<SocialVideoPreviewActivity> {
    public final Provider<DataService> dataServiceProvider;

    public DataServiceInjector2(Provider<DataService> provider) {
        this.dataServiceProvider = provider;
    }

    public static MembersInjector<SocialVideoPreviewActivity> create(Provider<DataService> provider) {
        return new DataServiceInjector2(provider);
    }

    public static void injectDataService(SocialVideoPreviewActivity socialVideoPreviewActivity, DataService dataService) {
        socialVideoPreviewActivity.dataService = dataService;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SocialVideoPreviewActivity socialVideoPreviewActivity) {
        injectDataService(socialVideoPreviewActivity, this.dataServiceProvider.get());
    }
}
