/*
 * Dagger members injector that gives an ImageMultipleEditFragment its DataService, taken from a
 * Provider.
 */
package unnamed;

import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.request.DataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageMultipleEditFragment_MembersInjector implements MembersInjector<ImageMultipleEditFragment> {
    public final Provider<DataService> dataServiceProvider;

    public ImageMultipleEditFragment_MembersInjector(Provider<DataService> dataServiceProvider) {
        this.dataServiceProvider = dataServiceProvider;
    }

    public static MembersInjector<ImageMultipleEditFragment> create(Provider<DataService> dataServiceProvider) {
        return new ImageMultipleEditFragment_MembersInjector(dataServiceProvider);
    }

    @Override
    public void injectMembers(ImageMultipleEditFragment instance) {
        // Asks the provider for a DataService at every injection, so whether fragments share one
        // depends on how the provider is bound.
        injectDataService(instance, dataServiceProvider.get());
    }

    /**
     * Static, so the assignment can also be made with a DataService already in hand, without the
     * provider.
     */
    public static void injectDataService(ImageMultipleEditFragment instance, DataService dataService) {
        // Writes the field directly, so dataService must stay accessible from this class.
        instance.dataService = dataService;
    }
}
