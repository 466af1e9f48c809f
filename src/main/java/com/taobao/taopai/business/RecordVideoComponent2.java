/*
 * Implements SocialRecordComponent by wiring a graph of providers from eight instances collected
 * by RecordVideoBuilder. The constructor keeps the project and camera controller as fields, then
 * initialize wraps each bound instance and chains factories so every provider exists before
 * anything that depends on it. Provision methods such as getModel read from these providers, and
 * the two inject methods copy provider results into fields of TPRecordVideoActivity or
 * SocialRecordVideoActivityV2. Cached providers return one object per component, so the activity,
 * its presenters and any caller of getModel share a single RecorderModel.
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

import unnamed.ActivityLaunchListener;
import unnamed.ActivityViewFactory;
import unnamed.AudioListener;
import unnamed.BeautyFilterManager;
import unnamed.BeautyFilterManagerFactory;
import unnamed.CameraController;
import unnamed.TemplateRecordAction;
import unnamed.ClipSession;
import unnamed.CompositorHost;
import unnamed.CompositorHostFactory;
import unnamed.ContentFetcher;
import unnamed.ContentViewFactory;
import unnamed.DataServiceFactory;
import unnamed.DownloadSourceFactory;
import unnamed.DownloadableContentCacheFactory;
import unnamed.DownloadableContentCatalogFactory;
import unnamed.DownloadableContentFactory;
import unnamed.EditPanelFactory;
import unnamed.EditorPresenterFactory;
import unnamed.FaceTemplateManagerFactory;
import unnamed.FilterController;
import unnamed.HostedExtension;
import unnamed.HostedExtensionFactory;
import unnamed.MusicPlayerManager;
import unnamed.PresenterFactory;
import unnamed.ProjectFactory;
import unnamed.ProjectFactory2;
import unnamed.ProjectFileFactory;
import unnamed.RecordFilterManager;
import unnamed.RecordControllerFactory;
import unnamed.RecordPresenter2;
import unnamed.RecordVideoMembersInjector;
import unnamed.RecorderModel;
import unnamed.Renderer;
import unnamed.SocialRecordVideoMembersInjector2;
import unnamed.TaopaiParamsFactory;
import unnamed.UnaryFunction;

/**
 * Each component instance owns its own providers, so cached objects are shared within one
 * component but never across two components built by separate get() calls.
 */
public final class RecordVideoComponent2 implements SocialRecordComponent {
    public Provider<BaseActivity> activityProvider;

    public Provider<ActivityLaunchListener> configProvider;

    public Provider<View> activityViewProvider;

    /**
     * Cached RecordFilterManager. In the code shown only EditPanelFactory reads it, so it is first
     * built when editorProvider is first read.
     */
    public Provider<RecordFilterManager> controllerProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() asks CompositorHostFactory anew;
     * EditorPresenterFactory reads it when the model is built.
     */
    public Provider<CompositorHost> audioSourceProvider;

    /**
     * The bound camera controller is kept as a plain field so getRepository skips the provider;
     * repositoryProvider wraps the same object for factories.
     */
    public final CameraController repository;

    public Provider<CameraController> repositoryProvider;

    /**
     * Not cached. DownloadSourceFactory reads it, so it is consulted when bridgeProvider first
     * builds its function.
     */
    public Provider<TemplateRecordAction> catalogAccessProvider;

    public Provider<FaceTemplateManager> faceTemplateManagerProvider;

    public Provider<MusicPlayerManager> sessionStoreProvider;

    public Provider<ClipSession> eventBusProvider;

    public Provider<RecorderModel> modelProvider;

    /**
     * Cached directory, computed from the activity context and the project on the first
     * getProjectDir call.
     */
    public Provider<File> projectDirProvider;

    public Provider<Project> projectProvider;

    /**
     * Not cached: the beauty filter manager and the content catalog each get their own result from
     * the factory when they are built.
     */
    public Provider<DownloadableContentCache> contentCacheProvider;

    public Provider<Renderer> captureConfigProvider;

    public Provider<View> contentViewProvider;

    public Provider<DataService> dataServiceProvider;

    public Provider<FilterManager> beautyFilterManagerProvider;

    /**
     * Cached BeautyFilterManager built from the content view, params, model and filter manager.
     * Reading it forces the RecorderModel to exist.
     */
    public Provider<BeautyFilterManager> previewControllerProvider;

    public Provider<AudioListener> settingsProvider;

    public Provider<int[]> sizesProvider;

    public Provider<DownloadableContentCatalog> contentCatalogProvider;

    public Provider<CompositionRecorder> recorderProvider;

    public Provider<HostedExtension> clipSourceProvider;

    /**
     * Cached RecordPresenter2 that fillSocialRecordV2 assigns to the activity's recordView. Its
     * first read also builds controllerProvider's RecordFilterManager.
     */
    public Provider<RecordPresenter2> editorProvider;

    /**
     * The bound project is kept directly for getProject; projectProvider wraps the same instance
     * for the factories.
     */
    public final Project project;

    public Provider<TaopaiParams> paramsProvider;

    /**
     * SingleCheck caches the function after the first get() but takes no lock, so concurrent first
     * calls on two threads may each build one.
     */
    public Provider<UnaryFunction<ContentFetcher.Key, ContentFetcher>> bridgeProvider;

    /**
     * repository and project are final, so they are set here before initialize runs.
     * RecordVideoBuilder.get() has already rejected null for all eight arguments.
     */
    public RecordVideoComponent2(BaseActivity activity, CameraController repository, AudioListener settings, Project project, int[] sizes, Renderer captureConfig, CompositionRecorder recorder, ActivityLaunchListener config) {
        this.repository = repository;
        this.project = project;
        initialize(activity, repository, settings, project, sizes, captureConfig, recorder, config);
    }

    /**
     * Each call returns a new, empty builder; get() on it fails until all eight instances are set.
     */
    public static SocialRecordComponent.SocialRecordBuilder builder() {
        return new RecordVideoBuilder();
    }

    /**
     * Not cached: each call returns a new FilterController, though its view, clip session, model
     * and params come from cached providers. Two calls therefore give two controllers sharing the
     * same four objects.
     */
    private FilterController createPresenter() {
        return new FilterController(this.activityViewProvider.get(), this.eventBusProvider.get(), this.modelProvider.get(), this.paramsProvider.get());
    }

    /**
     * The first modelProvider.get() builds the RecorderModel and its dependency chain, such as the
     * catalog and the filter managers. The later createPresenter call and the
     * previewControllerProvider read reuse that cached model, so all three fields share one
     * instance.
     */
    private TPRecordVideoActivity fillRecordVideoActivity(TPRecordVideoActivity activity) {
        // Assigned through RecordVideoMembersInjector; the same cached ClipSession is later passed
        // into createPresenter.
        RecordVideoMembersInjector.injectMembers(activity, this.eventBusProvider.get());
        activity.musicPlayer = this.sessionStoreProvider.get();
        activity.recordPresenter = this.modelProvider.get();
        activity.filterController = this.createPresenter();
        activity.faceTemplateManager = this.faceTemplateManagerProvider.get();
        // Building the preview controller reads modelProvider and beautyFilterManagerProvider,
        // which return the objects already used above.
        activity.beautyController = this.previewControllerProvider.get();
        activity.filterManager = this.beautyFilterManagerProvider.get();
        activity.dataService = this.dataServiceProvider.get();
        return activity;
    }

    @Override
    public Project getProject() {
        return this.project;
    }

    @Override
    public FilterManager getBeautyFilterManager() {
        // Returns the cached manager, building it with the data service and content cache on the
        // first call.
        return this.beautyFilterManagerProvider.get();
    }

    @Override
    public ClipSession getEventBus() {
        return this.eventBusProvider.get();
    }

    @Override
    public MusicPlayerManager getSessionStore() {
        return this.sessionStoreProvider.get();
    }

    @Override
    public UnaryFunction<ContentFetcher.Key, ContentFetcher> getBridge() {
        // The first call builds the content-fetch function; bridgeProvider governs how it is
        // cached.
        return this.bridgeProvider.get();
    }

    @Override
    public CameraController getRepository() {
        return this.repository;
    }

    @Override
    public void injectSocialRecordV2(SocialRecordVideoActivityV2 socialRecordVideoActivityV2) {
        // The activity returned by fillSocialRecordV2 is discarded because its fields are set in
        // place.
        this.fillSocialRecordV2(socialRecordVideoActivityV2);
    }

    @Override
    public void injectRecordVideoActivity(TPRecordVideoActivity tPRecordVideoActivity) {
        this.fillRecordVideoActivity(tPRecordVideoActivity);
    }

    /**
     * Assignment order is a rule here. Each factory keeps the provider fields passed to it at this
     * moment, so a provider must be assigned before any line hands it on; otherwise the factory
     * holds null and fails on the first get(). No dependency object is made in this method,
     * because DoubleCheck and SingleCheck build on first get(). The double casts through raw
     * Provider are why unchecked warnings are suppressed.
     */
    @SuppressWarnings(value = "unchecked")
    public final void initialize(BaseActivity activity, CameraController repository, AudioListener settings, Project project, int[] sizes, Renderer captureConfig, CompositionRecorder recorder, ActivityLaunchListener config) {
        // The bound activity also serves where a Context or an Activity is needed.
        this.activityProvider = InstanceFactory.create(activity);
        // Params come from the activity alone and are cached, so every later factory given
        // paramsProvider sees one TaopaiParams.
        this.paramsProvider = DoubleCheck.provider(TaopaiParamsFactory.create(this.activityProvider));
        this.projectProvider = InstanceFactory.create(project);
        this.projectDirProvider = DoubleCheck.provider(ProjectFileFactory.create((Provider<Context>) (Provider) this.activityProvider, this.projectProvider));
        // ClipSession here, and MusicPlayerManager below, are each derived from the bound project
        // and cached per component.
        this.eventBusProvider = DoubleCheck.provider(ProjectFactory.create(this.projectProvider));
        // Left unwrapped, so each reader calls the cache factory again.
        this.contentCacheProvider = DownloadableContentCacheFactory.create((Provider<Context>) (Provider) this.activityProvider);
        this.dataServiceProvider = DoubleCheck.provider(DataServiceFactory.create((Provider<Context>) (Provider) this.activityProvider, this.paramsProvider));
        // Needs the data service and content cache, which is why both are assigned on the lines
        // above.
        this.beautyFilterManagerProvider = DoubleCheck.provider(BeautyFilterManagerFactory.create((Provider<Context>) (Provider) this.activityProvider, this.paramsProvider, this.contentCacheProvider, this.dataServiceProvider));
        this.settingsProvider = InstanceFactory.create(settings);
        this.sizesProvider = InstanceFactory.create(sizes);
        this.contentCatalogProvider = DoubleCheck.provider(DownloadableContentCatalogFactory.create((Provider<Context>) (Provider) this.activityProvider, this.dataServiceProvider, this.contentCacheProvider, this.paramsProvider));
        this.recorderProvider = InstanceFactory.create(recorder);
        this.sessionStoreProvider = DoubleCheck.provider(ProjectFactory2.create(this.projectProvider));
        this.faceTemplateManagerProvider = DoubleCheck.provider(FaceTemplateManagerFactory.create((Provider<Context>) (Provider) this.activityProvider));
        this.captureConfigProvider = InstanceFactory.create(captureConfig);
        this.audioSourceProvider = CompositorHostFactory.create(this.captureConfigProvider);
        this.clipSourceProvider = HostedExtensionFactory.create(this.captureConfigProvider);
        // The RecorderModel factory takes twelve providers, and every one is assigned above, so
        // this line cannot move above any of them.
        this.modelProvider = DoubleCheck.provider(EditorPresenterFactory.create(this.paramsProvider, this.settingsProvider, this.eventBusProvider, this.projectProvider, this.sizesProvider, this.contentCatalogProvider, this.recorderProvider, this.sessionStoreProvider, this.faceTemplateManagerProvider, this.beautyFilterManagerProvider, this.audioSourceProvider, this.clipSourceProvider));
        this.activityViewProvider = DoubleCheck.provider(ActivityViewFactory.create((Provider<Activity>) (Provider) this.activityProvider));
        this.contentViewProvider = DoubleCheck.provider(ContentViewFactory.create(this.activityViewProvider));
        // Depends on modelProvider, so it must follow the model's assignment.
        this.previewControllerProvider = DoubleCheck.provider(PresenterFactory.create(this.contentViewProvider, this.paramsProvider, this.modelProvider, this.beautyFilterManagerProvider));
        this.catalogAccessProvider = DownloadableContentFactory.create((Provider<Context>) (Provider) this.activityProvider, this.contentCatalogProvider);
        this.bridgeProvider = SingleCheck.provider(DownloadSourceFactory.create(this.catalogAccessProvider, this.dataServiceProvider, this.contentCatalogProvider));
        // The camera controller and launch config are wrapped here because the two factories below
        // are their only readers.
        this.repositoryProvider = InstanceFactory.create(repository);
        this.configProvider = InstanceFactory.create(config);
        this.controllerProvider = DoubleCheck.provider(RecordControllerFactory.create(this.activityViewProvider, this.paramsProvider, this.projectProvider, this.modelProvider, this.repositoryProvider, this.configProvider, this.beautyFilterManagerProvider, this.faceTemplateManagerProvider, this.previewControllerProvider));
        // Assigned last because EditPanelFactory needs controllerProvider from the line above.
        this.editorProvider = DoubleCheck.provider(EditPanelFactory.create(this.activityViewProvider, this.paramsProvider, this.modelProvider, this.eventBusProvider, this.repositoryProvider, this.configProvider, this.controllerProvider));
    }

    @Override
    public RecorderModel getModel() {
        return this.modelProvider.get();
    }

    @Override
    public TaopaiParams getParams() {
        return this.paramsProvider.get();
    }

    @Override
    public File getProjectDir() {
        return this.projectDirProvider.get();
    }

    /**
     * Fills four members. Reading editorProvider builds the RecordFilterManager and
     * RecordPresenter2 on first use, and both reuse the model assigned just before.
     */
    public final SocialRecordVideoActivityV2 fillSocialRecordV2(SocialRecordVideoActivityV2 activity) {
        SocialRecordVideoMembersInjector2.injectClipManager(activity, this.eventBusProvider.get());
        activity.musicPlayer = this.sessionStoreProvider.get();
        activity.recordController = this.modelProvider.get();
        activity.recordView = this.editorProvider.get();
        return activity;
    }

    /**
     * Holds the eight instances until get(). Setters throw NullPointerException on null at once,
     * and setting a value twice keeps the last one.
     */
    public static final class RecordVideoBuilder implements SocialRecordComponent.SocialRecordBuilder {
        public BaseActivity activity;

        public CameraController repository;

        public AudioListener settings;

        public Renderer captureConfig;

        public Project project;

        public int[] sizes;

        public CompositionRecorder recorder;

        public ActivityLaunchListener config;

        public RecordVideoBuilder() {
        }

        /**
         * Returns SocialRecordBuilder, while the other with* methods return RecordBuilder, whose
         * get() is typed RecordComponent. Calling withConfig last keeps injectSocialRecordV2
         * reachable without a cast.
         */
        @Override
        public SocialRecordComponent.SocialRecordBuilder withConfig(ActivityLaunchListener config) {
            this.setConfig(config);
            return this;
        }

        /**
         * Each with* method forwards to the matching set* method, so both paths apply the same
         * null check.
         */
        @Override
        public RecordBuilder withSizes(int[] sizes) {
            this.setSizes(sizes);
            return this;
        }

        @Override
        public RecordBuilder withRecorder(CompositionRecorder recorder) {
            this.setRecorder(recorder);
            return this;
        }

        @Override
        public RecordBuilder withCaptureConfig(Renderer captureConfig) {
            this.setCaptureConfig(captureConfig);
            return this;
        }

        @Override
        public RecordBuilder withSettings(AudioListener settings) {
            this.setSettings(settings);
            return this;
        }

        @Override
        public RecordBuilder withActivity(BaseActivity activity) {
            this.setActivity(activity);
            return this;
        }

        /**
         * Checks all eight fields in order and throws IllegalStateException for the first unset
         * one; for example, with only the activity set, the failure names CameraController. Each
         * call builds a separate component, so two calls share the bound instances but cache
         * separate models, managers and sessions.
         */
        @Override
        public SocialRecordComponent get() {
            Preconditions.checkBuilderRequirement(this.activity, BaseActivity.class);
            Preconditions.checkBuilderRequirement(this.repository, CameraController.class);
            Preconditions.checkBuilderRequirement(this.settings, AudioListener.class);
            Preconditions.checkBuilderRequirement(this.project, Project.class);
            Preconditions.checkBuilderRequirement(this.sizes, int[].class);
            Preconditions.checkBuilderRequirement(this.captureConfig, Renderer.class);
            Preconditions.checkBuilderRequirement(this.recorder, CompositionRecorder.class);
            Preconditions.checkBuilderRequirement(this.config, ActivityLaunchListener.class);
            return new RecordVideoComponent2(this.activity, this.repository, this.settings, this.project, this.sizes, this.captureConfig, this.recorder, this.config);
        }

        public RecordVideoBuilder setActivity(BaseActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public RecordVideoBuilder setSettings(AudioListener settings) {
            this.settings = Preconditions.checkNotNull(settings);
            return this;
        }

        @Override
        public RecordBuilder withProject(Project project) {
            this.setProject(project);
            return this;
        }

        @Override
        public RecordBuilder withRepository(CameraController repository) {
            this.setRepository(repository);
            return this;
        }

        public RecordVideoBuilder setRepository(CameraController repository) {
            this.repository = Preconditions.checkNotNull(repository);
            return this;
        }

        public RecordVideoBuilder setCaptureConfig(Renderer captureConfig) {
            this.captureConfig = Preconditions.checkNotNull(captureConfig);
            return this;
        }

        public RecordVideoBuilder setRecorder(CompositionRecorder recorder) {
            this.recorder = Preconditions.checkNotNull(recorder);
            return this;
        }

        public RecordVideoBuilder setProject(Project project) {
            this.project = Preconditions.checkNotNull(project);
            return this;
        }

        public RecordVideoBuilder setConfig(ActivityLaunchListener config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        /**
         * The array itself is stored, not a copy, so later changes by the caller reach whatever
         * reads sizesProvider.
         */
        public RecordVideoBuilder setSizes(int[] sizes) {
            this.sizes = Preconditions.checkNotNull(sizes);
            return this;
        }
    }
}
