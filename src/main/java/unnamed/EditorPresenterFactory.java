/*
 * Dagger factory that builds RecorderModel instances from twelve injected providers. Ten providers
 * feed the RecorderModel constructor. The other two give the values handed to setEffectUpdater and
 * setRecorderCallback after the model exists. create is the static entry point and only forwards
 * to the constructor, while provideInstance builds a model from values that are already resolved.
 */
package unnamed;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.tixel.api.media.CompositionRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every call to get() builds a new RecorderModel and asks each provider again.
 */
public final class EditorPresenterFactory implements Factory<RecorderModel> {
    /**
     * Fields are declared in a different order from the constructor parameters; only the
     * constructor order matters to callers.
     */
    public final Provider<TaopaiParams> paramsProvider;
    public final Provider<MusicPlayerManager> udProvider;
    public final Provider<AudioListener> grProvider;
    public final Provider<HostedExtension> rcdProvider;
    public final Provider<ClipSession> sgcProvider;
    public final Provider<CompositorHost> apProvider;
    public final Provider<Project> projectProvider;
    public final Provider<FaceTemplateManager> faceTemplateManagerProvider;
    public final Provider<FilterManager> dProvider;
    public final Provider<int[]> intArrayProvider;
    public final Provider<DownloadableContentCatalog> catalogProvider;
    public final Provider<CompositionRecorder> recorderProvider;

    /**
     * Parameter order: params, gr, sgc, project, intArray, catalog, recorder, ud,
     * faceTemplateManager, d, ap, rcd. create takes the same order.
     */
    public EditorPresenterFactory(Provider<TaopaiParams> paramsProvider, Provider<AudioListener> grProvider, Provider<ClipSession> sgcProvider, Provider<Project> projectProvider,
            Provider<int[]> intArrayProvider, Provider<DownloadableContentCatalog> catalogProvider, Provider<CompositionRecorder> recorderProvider,
            Provider<MusicPlayerManager> udProvider, Provider<FaceTemplateManager> faceTemplateManagerProvider, Provider<FilterManager> dProvider,
            Provider<CompositorHost> apProvider, Provider<HostedExtension> rcdProvider) {
        this.paramsProvider = paramsProvider;
        this.grProvider = grProvider;
        this.sgcProvider = sgcProvider;
        this.projectProvider = projectProvider;
        this.intArrayProvider = intArrayProvider;
        this.catalogProvider = catalogProvider;
        this.recorderProvider = recorderProvider;
        this.udProvider = udProvider;
        this.faceTemplateManagerProvider = faceTemplateManagerProvider;
        this.dProvider = dProvider;
        this.apProvider = apProvider;
        this.rcdProvider = rcdProvider;
    }

    public static EditorPresenterFactory create(Provider<TaopaiParams> paramsProvider, Provider<AudioListener> grProvider, Provider<ClipSession> sgcProvider,
            Provider<Project> projectProvider, Provider<int[]> intArrayProvider, Provider<DownloadableContentCatalog> catalogProvider,
            Provider<CompositionRecorder> recorderProvider, Provider<MusicPlayerManager> udProvider, Provider<FaceTemplateManager> faceTemplateManagerProvider,
            Provider<FilterManager> dProvider, Provider<CompositorHost> apProvider, Provider<HostedExtension> rcdProvider) {
        // Forwards every provider in the same position it was received.
        return new EditorPresenterFactory(paramsProvider, grProvider, sgcProvider, projectProvider, intArrayProvider, catalogProvider, recorderProvider, udProvider,
                faceTemplateManagerProvider, dProvider, apProvider,  rcdProvider);
    }

    /**
     * Only constructs the model. Unlike get(), it neither injects a CompositorHost nor sets the
     * recorder callback.
     */
    public static RecorderModel provideInstance(TaopaiParams parames, AudioListener listener,
                                                  ClipSession scope, Project project,
                                                  int[] intArray, DownloadableContentCatalog contentManager,
                                                  CompositionRecorder recorder, MusicPlayerManager musicController,
                                                  FaceTemplateManager faceTemplateManager, FilterManager filterManager) {
        // Arguments follow the RecorderModel constructor: params, listener, scope, project,
        // intArray, contentManager, recorder, musicController, faceTemplateManager, filterManager.
        return new RecorderModel(parames, listener, scope, project, intArray, contentManager, recorder, musicController, faceTemplateManager, filterManager);
    }


    @Override
    public RecorderModel get() {
        // The ten providers are resolved left to right in RecorderModel constructor order, and the
        // ap and rcd providers are asked only after the model is built.
        RecorderModel instance = new RecorderModel(paramsProvider.get(), grProvider.get(), sgcProvider.get(),
                projectProvider.get(), intArrayProvider.get(), catalogProvider.get(), recorderProvider.get(),
                udProvider.get(), faceTemplateManagerProvider.get(), dProvider.get());
        // The CompositorHost becomes the effect updater, then the HostedExtension becomes the
        // recorder callback.
        instance.setEffectUpdater(apProvider.get());
        instance.setRecorderCallback(rcdProvider.get());
        return instance;
    }
}
