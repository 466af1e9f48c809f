/*
 * Holds nine providers and, on each get(), draws one value from every provider to build a new
 * RecordFilterManager. Whether any dependency is shared between panels is therefore decided by its
 * provider, not here. create is a static route to the same constructor.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory of the social recorder's record panel (RecordFilterManager): a new one per get(). */
public final class RecordControllerFactory implements Factory<RecordFilterManager> {
    /**
     * The providers are stored without being called, so no dependency is built until get() runs.
     */
    public final Provider<View> viewProvider;
    public final Provider<TaopaiParams> paramsProvider;
    public final Provider<Project> projectProvider;
    public final Provider<RecorderModel> modelProvider;
    public final Provider<CameraController> cameraProvider;
    public final Provider<ActivityLaunchListener> launchListenerProvider;
    public final Provider<FilterManager> filterManagerProvider;
    public final Provider<FaceTemplateManager> faceTemplateManagerProvider;
    public final Provider<BeautyFilterManager> beautyFilterManagerProvider;

    /**
     * No argument is checked for null; a null provider only fails when get() dereferences it.
     */
    public RecordControllerFactory(Provider<View> viewProvider, Provider<TaopaiParams> paramsProvider,
                                   Provider<Project> projectProvider, Provider<RecorderModel> modelProvider,
                                   Provider<CameraController> cameraProvider,
                                   Provider<ActivityLaunchListener> launchListenerProvider,
                                   Provider<FilterManager> filterManagerProvider,
                                   Provider<FaceTemplateManager> faceTemplateManagerProvider,
                                   Provider<BeautyFilterManager> beautyFilterManagerProvider) {
        this.viewProvider = viewProvider;
        this.paramsProvider = paramsProvider;
        this.projectProvider = projectProvider;
        this.modelProvider = modelProvider;
        this.cameraProvider = cameraProvider;
        this.launchListenerProvider = launchListenerProvider;
        this.filterManagerProvider = filterManagerProvider;
        this.faceTemplateManagerProvider = faceTemplateManagerProvider;
        this.beautyFilterManagerProvider = beautyFilterManagerProvider;
    }

    /**
     * Equivalent to calling the constructor with the same nine providers in the same order.
     */
    public static RecordControllerFactory create(Provider<View> viewProvider, Provider<TaopaiParams> paramsProvider,
                                                 Provider<Project> projectProvider, Provider<RecorderModel> modelProvider,
                                                 Provider<CameraController> cameraProvider,
                                                 Provider<ActivityLaunchListener> launchListenerProvider,
                                                 Provider<FilterManager> filterManagerProvider,
                                                 Provider<FaceTemplateManager> faceTemplateManagerProvider,
                                                 Provider<BeautyFilterManager> beautyFilterManagerProvider) {
        return new RecordControllerFactory(viewProvider, paramsProvider, projectProvider, modelProvider, cameraProvider,
                launchListenerProvider, filterManagerProvider, faceTemplateManagerProvider, beautyFilterManagerProvider);
    }

    /**
     * Providers are invoked in argument order, from view through beautyFilterManager. An exception
     * from one stops the rest, and no panel is returned. Each call asks every provider again: an
     * unscoped provider yields a fresh object, while a scoped one may hand back an instance
     * already given to an earlier panel.
     */
    @Override
    public RecordFilterManager get() {
        return new RecordFilterManager(viewProvider.get(), paramsProvider.get(), projectProvider.get(), modelProvider.get(),
                cameraProvider.get(), launchListenerProvider.get(), filterManagerProvider.get(),
                faceTemplateManagerProvider.get(), beautyFilterManagerProvider.get());
    }
}
