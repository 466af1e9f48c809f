/*
 * Assembles the dependencies of the video recording screen from seven objects the caller supplies,
 * and injects them into TPRecordVideoActivity. The Builder collects the activity, camera
 * controller, audio listener, project, size array, renderer and recorder. get() checks that all
 * seven are set, and the constructor calls initialize, which wraps each input in a provider and
 * chains factories on top of them. Most derived objects are wrapped in DoubleCheck, so each is
 * made once per component and shared by the getters and by injection. The project and camera
 * controller are also kept as plain fields and returned directly.
 */
package com.taobao.taopai.business;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.tixel.api.media.CompositionRecorder;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.io.File;

import javax.inject.Provider;

import unnamed.ActivityViewFactory;
import unnamed.BeautyFilterManager;
import unnamed.CameraController;
import unnamed.ClipSession;
import unnamed.CompositorHost;
import unnamed.CompositorHostFactory;
import unnamed.ContentFetcher;
import unnamed.ContentViewFactory;
import unnamed.DataServiceFactory;
import unnamed.DownloadSourceFactory;
import unnamed.DownloadableContentCacheFactory;
import unnamed.DownloadableContentCatalogFactory;
import unnamed.EditorPresenterFactory;
import unnamed.AudioListener;
import unnamed.FilterController;
import unnamed.FaceTemplateManagerFactory;
import unnamed.HostedExtension;
import unnamed.HostedExtensionFactory;
import unnamed.MusicPlayerManager;
import unnamed.PresenterFactory;
import unnamed.ProjectFactory;
import unnamed.ProjectFactory2;
import unnamed.ProjectFileFactory;
import unnamed.BeautyFilterManagerFactory;
import unnamed.RecordVideoMembersInjector;
import unnamed.RecorderModel;
import unnamed.Renderer;
import unnamed.TaopaiParamsFactory;
import unnamed.TemplateRecordAction;
import unnamed.DownloadableContentFactory;
import unnamed.UnaryFunction;

public final class RecordVideoComponent implements RecordComponent {

    /**
     * Held directly so getProject needs no provider lookup; the same object also backs
     * projectProvider.
     */
    public final Project project;

    public final CameraController cameraController;

    public Provider<ClipSession> sessionProvider;
    public Provider<View> activityViewProvider;
    public Provider<BaseActivity> activityProvider;
    public Provider<TaopaiParams> paramsProvider;
    public Provider<MusicPlayerManager> sessionStoreProvider;
    public Provider<AudioListener> settingsProvider;
    public Provider<Renderer> captureConfigProvider;
    public Provider<CompositorHost> audioSourceProvider;
    public Provider<View> contentViewProvider;
    public Provider<BeautyFilterManager> previewControllerProvider;
    public Provider<DataService> dataServiceProvider;
    public Provider<FaceTemplateManager> faceTemplateManagerProvider;
    public Provider<TemplateRecordAction> catalogAccessProvider;
    public Provider<UnaryFunction<ContentFetcher.Key, ContentFetcher>> bridgeProvider;
    public Provider<DownloadableContentCatalog> contentCatalogProvider;
    /**
     * Wraps the int array given through withSizes; it is passed unchanged to the recorder model
     * factory.
     */
    public Provider<int[]> sizesProvider;
    public Provider<CompositionRecorder> recorderProvider;
    public Provider<Project> projectProvider;
    public Provider<File> projectDirProvider;
    public Provider<DownloadableContentCache> downloadCacheProvider;
    public Provider<FilterManager> beautyFilterManagerProvider;
    public Provider<HostedExtension> clipSourceProvider;
    public Provider<RecorderModel> modelProvider;

    /**
     * Only the project and camera controller are stored as fields; every other input reaches the
     * graph through initialize alone.
     */
    public RecordVideoComponent(final BaseActivity activity, CameraController cameraController, AudioListener settings, Project project, int[] sizes, Renderer renderer, CompositionRecorder recorder) {
        this.project = project;
        this.cameraController = cameraController;
        initialize(activity, cameraController, settings, project, sizes, renderer, recorder);
    }

    public static RecordBuilder newBuilder() {
        return new Builder();
    }

    /**
     * Builds a new FilterController on every call, but its four inputs come from cached providers.
     * Two controllers built by the same component therefore share one view, session, model and
     * params.
     */
    public final FilterController createPresenter() {
        return new FilterController(
            activityViewProvider.get(),
            sessionProvider.get(),
            modelProvider.get(),
            paramsProvider.get()
        );
    }

    //noinspection unchecked
    public final void initialize(final BaseActivity activity, CameraController cameraController, AudioListener settings, Project project, int[] sizes, Renderer renderer, CompositionRecorder recorder) {
        this.activityProvider = InstanceFactory.create(activity);
        this.paramsProvider = DoubleCheck.provider(TaopaiParamsFactory.create(activityProvider));
        this.projectProvider = InstanceFactory.create(project);
        this.projectDirProvider = DoubleCheck.provider(ProjectFileFactory.create((Provider<Context>) (Provider) activityProvider, projectProvider));
        this.sessionProvider = DoubleCheck.provider(ProjectFactory.create(projectProvider));
        // Not wrapped in DoubleCheck, so this component adds no caching for the download cache.
        // The filter manager and the content catalog each receive it through this same provider.
        this.downloadCacheProvider = DownloadableContentCacheFactory.create((Provider<Context>) (Provider) activityProvider);
        this.dataServiceProvider = DoubleCheck.provider(DataServiceFactory.create((Provider<Context>) (Provider) activityProvider, paramsProvider));
        // The filter manager depends on params, the download cache and the DataService, so those
        // three must be set up on the lines above.
        this.beautyFilterManagerProvider = DoubleCheck.provider(BeautyFilterManagerFactory.create((Provider<Context>) (Provider) activityProvider, paramsProvider, downloadCacheProvider, dataServiceProvider));
        this.settingsProvider = InstanceFactory.create(settings);
        this.sizesProvider = InstanceFactory.create(sizes);
        this.contentCatalogProvider = DoubleCheck.provider(DownloadableContentCatalogFactory.create((Provider<Context>) (Provider) activityProvider, dataServiceProvider, downloadCacheProvider, paramsProvider));
        this.recorderProvider = InstanceFactory.create(recorder);
        this.sessionStoreProvider = DoubleCheck.provider(ProjectFactory2.create(projectProvider));
        this.faceTemplateManagerProvider = DoubleCheck.provider(FaceTemplateManagerFactory.create((Provider<Context>) (Provider) activityProvider));
        this.captureConfigProvider = InstanceFactory.create(renderer);
        // This provider and the next are both built from the renderer provider, and neither is
        // cached here. The model factory below pulls from them when it first runs.
        this.audioSourceProvider = CompositorHostFactory.create(captureConfigProvider);
        this.clipSourceProvider = HostedExtensionFactory.create(captureConfigProvider);
        // The model takes twelve providers, all assigned above. DoubleCheck makes it one shared
        // instance for getModel, createPresenter, the preview controller provider and injection.
        this.modelProvider = DoubleCheck.provider(EditorPresenterFactory.create(paramsProvider, settingsProvider, sessionProvider, projectProvider, sizesProvider, contentCatalogProvider, recorderProvider, sessionStoreProvider, faceTemplateManagerProvider, beautyFilterManagerProvider, audioSourceProvider, clipSourceProvider));
        // DoubleCheck defers the factory until the first get(), so the view is looked up only when
        // createPresenter or the content-view chain first asks for it.
        this.activityViewProvider = DoubleCheck.provider(ActivityViewFactory.create((Provider<Activity>) (Provider) activityProvider));
        this.contentViewProvider = DoubleCheck.provider(ContentViewFactory.create(activityViewProvider));
        this.previewControllerProvider = DoubleCheck.provider(PresenterFactory.create(contentViewProvider, paramsProvider, modelProvider, beautyFilterManagerProvider));
        this.catalogAccessProvider = DownloadableContentFactory.create((Provider<Context>) (Provider) activityProvider, contentCatalogProvider);
        // SingleCheck also caches the first result, but unlike DoubleCheck it does not lock, so
        // concurrent first calls may run the factory more than once.
        this.bridgeProvider = SingleCheck.provider(DownloadSourceFactory.create(catalogAccessProvider, dataServiceProvider, contentCatalogProvider));
    }

    @Override
    public ClipSession getEventBus() {
        return sessionProvider.get();
    }

    @Override
    public MusicPlayerManager getSessionStore() {
        return sessionStoreProvider.get();
    }

    @Override
    public UnaryFunction<ContentFetcher.Key, ContentFetcher> getBridge() {
        return bridgeProvider.get();
    }

    @Override
    public TaopaiParams getParams() {
        return paramsProvider.get();
    }

    /**
     * Returns the constructor argument itself; no provider wraps it for lookup.
     */
    @Override
    public CameraController getRepository() {
        return cameraController;
    }

    @Override
    public Project getProject() {
        return project;
    }

    /**
     * Fills the activity's fields in this order. Each get() returns the component's cached
     * instance, except filterController, which createPresenter builds anew. Two activities
     * injected from one component thus share the model and services but get separate filter
     * controllers.
     */
    public final TPRecordVideoActivity injectRecordVideoActivity2(TPRecordVideoActivity instance) {
        RecordVideoMembersInjector.injectMembers(instance, sessionProvider.get());
        instance.musicPlayer = sessionStoreProvider.get();
        instance.recordPresenter = modelProvider.get();
        instance.filterController = createPresenter();
        instance.faceTemplateManager = faceTemplateManagerProvider.get();
        instance.beautyController = previewControllerProvider.get();
        instance.filterManager = beautyFilterManagerProvider.get();
        instance.dataService = dataServiceProvider.get();
        return instance;
    }

    @Override
    public FilterManager getBeautyFilterManager() {
        return beautyFilterManagerProvider.get();
    }

    @Override
    public RecorderModel getModel() {
        return modelProvider.get();
    }

    @Override
    public File getProjectDir() {
        return projectDirProvider.get();
    }

    /**
     * Interface entry point; it discards the helper's return value, which is the same object
     * passed in.
     */
    @Override
    public void injectRecordVideoActivity(TPRecordVideoActivity instance) {
        injectRecordVideoActivity2(instance);
    }

    /**
     * Collects the seven required inputs. Each setter rejects null with a NullPointerException and
     * returns the builder for chaining, and each with method just forwards to its setter.
     */
    public static final class Builder implements RecordBuilder {

        public BaseActivity activity;
        public AudioListener audioListener;
        public CompositionRecorder recorder;
        public Renderer renderer;
        public CameraController cameraController;
        public Project project;
        public int[] intArray;

        public Builder() {
        }

        public Builder setActivity(BaseActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder withActivity(BaseActivity activity) {
            return setActivity(activity);
        }

        public Builder setAudioListener(AudioListener audioListener) {
            this.audioListener = Preconditions.checkNotNull(audioListener);
            return this;
        }

        @Override
        public Builder withSettings(AudioListener audioListener) {
            return setAudioListener(audioListener);
        }

        public Builder setCameraController(CameraController cameraController) {
            this.cameraController = Preconditions.checkNotNull(cameraController);
            return this;
        }

        @Override
        public Builder withRepository(CameraController cameraController) {
            return setCameraController(cameraController);
        }

        public Builder setRenderer(Renderer renderer) {
            this.renderer = Preconditions.checkNotNull(renderer);
            return this;
        }

        @Override
        public Builder withCaptureConfig(Renderer renderer) {
            return setRenderer(renderer);
        }

        public Builder setRecorder(CompositionRecorder recorder) {
            this.recorder = Preconditions.checkNotNull(recorder);
            return this;
        }

        @Override
        public Builder withRecorder(CompositionRecorder recorder) {
            return setRecorder(recorder);
        }

        public Builder setProject(Project project) {
            this.project = Preconditions.checkNotNull(project);
            return this;
        }

        @Override
        public Builder withProject(Project project) {
            return setProject(project);
        }

        public Builder setIntArray(int[] intArray) {
            this.intArray = Preconditions.checkNotNull(intArray);
            return this;
        }

        @Override
        public Builder withSizes(int[] sizes) {
            return setIntArray(sizes);
        }

        /**
         * Throws IllegalStateException for the first value never set, checked in the order shown.
         * A builder missing both the project and the recorder therefore reports the project.
         */
        @Override
        public RecordComponent get() {
            Preconditions.checkBuilderRequirement(activity, BaseActivity.class);
            Preconditions.checkBuilderRequirement(cameraController, CameraController.class);
            Preconditions.checkBuilderRequirement(audioListener, AudioListener.class);
            Preconditions.checkBuilderRequirement(project, Project.class);
            Preconditions.checkBuilderRequirement(intArray, int[].class);
            Preconditions.checkBuilderRequirement(renderer, Renderer.class);
            Preconditions.checkBuilderRequirement(recorder, CompositionRecorder.class);
            return new RecordVideoComponent(activity, cameraController, audioListener, project, intArray, renderer, recorder);
        }
    }
}
