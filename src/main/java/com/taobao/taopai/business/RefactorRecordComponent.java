/*
 * Implements RefactorComponent: initialize turns eight caller-supplied instances into providers,
 * most wrapped so each builds its object once per component, and the provision and inject methods
 * read those providers. Injecting a TPRecordVideoActivity sets eight members, while a
 * SocialRecordVideoActivityRefactor receives only its clip session, music player and RecorderModel
 * through the members injector. Because the model provider is cached, getModel, the filter
 * controller, the preview controller and both activity kinds filled by one component all use the
 * same RecorderModel.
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
import unnamed.RecordVideoMembersInjector;
import unnamed.RecorderModel;
import unnamed.Renderer;
import unnamed.SocialRecordVideoMembersInjector;
import unnamed.TaopaiParamsFactory;
import unnamed.UnaryFunction;

/**
 * Caching is per component: objects built here are shared among this component's callers but not
 * with a component from a separate builder get() call.
 */
public final class RefactorRecordComponent implements RefactorComponent {
    public Provider<BaseActivity> activityProvider;

    public Provider<View> activityViewProvider;

    /**
     * Plain factory provider: CompositorHostFactory runs again on each get(), which here happens
     * when the model is built.
     */
    public Provider<CompositorHost> audioSourceProvider;

    /**
     * getRepository returns this field directly.
     */
    public final CameraController repository;

    /**
     * Unscoped: each get() builds a TemplateRecordAction from the context and content catalog, and
     * DownloadSourceFactory is its reader.
     */
    public Provider<TemplateRecordAction> catalogAccessProvider;

    public Provider<FaceTemplateManager> faceTemplateManagerProvider;

    public Provider<MusicPlayerManager> sessionStoreProvider;

    public Provider<ClipSession> eventBusProvider;

    /**
     * Cached RecorderModel. Its first get() pulls in params, settings, clip session, project,
     * sizes, catalog, recorder, music player, the face and beauty managers, and both
     * capture-config sources.
     */
    public Provider<RecorderModel> modelProvider;

    public Provider<File> projectDirProvider;

    public Provider<Project> projectProvider;

    /**
     * Unscoped, so the beauty filter manager and the content catalog each take a separate result
     * when built.
     */
    public Provider<DownloadableContentCache> contentCacheProvider;

    public Provider<Renderer> captureConfigProvider;

    public Provider<View> contentViewProvider;

    public Provider<DataService> dataServiceProvider;

    public Provider<FilterManager> beautyFilterManagerProvider;

    /**
     * Cached preview controller. Building it reads the model, so the model exists once this
     * provider has been read.
     */
    public Provider<BeautyFilterManager> previewControllerProvider;

    public Provider<AudioListener> settingsProvider;

    public Provider<int[]> sizesProvider;

    public Provider<DownloadableContentCatalog> contentCatalogProvider;

    public Provider<CompositionRecorder> recorderProvider;

    public Provider<HostedExtension> clipSourceProvider;

    /**
     * getProject returns this field; projectProvider holds the same instance for factories.
     */
    public final Project project;

    public Provider<TaopaiParams> paramsProvider;

    /**
     * Single-check cache: no lock guards the first build, so racing first calls from two threads
     * can each run DownloadSourceFactory.
     */
    public Provider<UnaryFunction<ContentFetcher.Key, ContentFetcher>> bridgeProvider;

    /**
     * Sets the two final fields before initialize runs. RefactorBuilder.get() has checked every
     * argument against null beforehand.
     */
    public RefactorRecordComponent(BaseActivity activity, CameraController repository, AudioListener settings, Project project, int[] sizes, Renderer captureConfig, CompositionRecorder recorder, ActivityLaunchListener config) {
        this.repository = repository;
        this.project = project;
        initialize(activity, repository, settings, project, sizes, captureConfig, recorder, config);
    }

    /**
     * Returns a new RefactorBuilder typed as the component's builder interface.
     */
    public static RefactorComponent.RefactorComponentBuilder builder() {
        return new RefactorBuilder();
    }

    /**
     * Builds a fresh FilterController on each call from four cached providers. For example,
     * calling it twice yields two distinct controllers that hold the same view, ClipSession,
     * RecorderModel and TaopaiParams.
     */
    private FilterController createPresenter() {
        return new FilterController(this.activityViewProvider.get(), this.eventBusProvider.get(), this.modelProvider.get(), this.paramsProvider.get());
    }

    /**
     * Statement order follows dependencies. A factory keeps the provider fields it is handed, so
     * each provider is assigned before the first line that passes it along; otherwise that factory
     * would keep null and throw on the first get(). Only factories and caching wrappers are
     * created here. Unchecked warnings stem from recasting the activity provider through raw
     * Provider.
     */
    @SuppressWarnings(value = "unchecked")
    private void initialize(BaseActivity activity, CameraController repository, AudioListener settings, Project project, int[] sizes, Renderer captureConfig, CompositionRecorder recorder, ActivityLaunchListener config) {
        // The bound activity also serves where a Context or an Activity is needed.
        this.activityProvider = InstanceFactory.create(activity);
        // Cached, so every factory taking paramsProvider shares one TaopaiParams.
        this.paramsProvider = DoubleCheck.provider(TaopaiParamsFactory.create(this.activityProvider));
        this.projectProvider = InstanceFactory.create(project);
        // The project directory derives from the activity context plus the project, and is cached
        // after the first getProjectDir call.
        this.projectDirProvider = DoubleCheck.provider(ProjectFileFactory.create((Provider<Context>) (Provider) this.activityProvider, this.projectProvider));
        this.eventBusProvider = DoubleCheck.provider(ProjectFactory.create(this.projectProvider));
        // No DoubleCheck here, so each reader calls the cache factory.
        this.contentCacheProvider = DownloadableContentCacheFactory.create((Provider<Context>) (Provider) this.activityProvider);
        this.dataServiceProvider = DoubleCheck.provider(DataServiceFactory.create((Provider<Context>) (Provider) this.activityProvider, this.paramsProvider));
        // Placed after the content cache and data service because the factory takes both.
        this.beautyFilterManagerProvider = DoubleCheck.provider(BeautyFilterManagerFactory.create((Provider<Context>) (Provider) this.activityProvider, this.paramsProvider, this.contentCacheProvider, this.dataServiceProvider));
        this.settingsProvider = InstanceFactory.create(settings);
        this.sizesProvider = InstanceFactory.create(sizes);
        // The catalog reads the data service, content cache and params, all of which are assigned
        // above.
        this.contentCatalogProvider = DoubleCheck.provider(DownloadableContentCatalogFactory.create((Provider<Context>) (Provider) this.activityProvider, this.dataServiceProvider, this.contentCacheProvider, this.paramsProvider));
        this.recorderProvider = InstanceFactory.create(recorder);
        this.sessionStoreProvider = DoubleCheck.provider(ProjectFactory2.create(this.projectProvider));
        this.faceTemplateManagerProvider = DoubleCheck.provider(FaceTemplateManagerFactory.create((Provider<Context>) (Provider) this.activityProvider));
        this.captureConfigProvider = InstanceFactory.create(captureConfig);
        // Both capture-config providers read captureConfigProvider, so they follow it.
        this.audioSourceProvider = CompositorHostFactory.create(this.captureConfigProvider);
        this.clipSourceProvider = HostedExtensionFactory.create(this.captureConfigProvider);
        // Every one of the twelve providers handed to EditorPresenterFactory is assigned above;
        // moving this line higher would pass a null field.
        this.modelProvider = DoubleCheck.provider(EditorPresenterFactory.create(this.paramsProvider, this.settingsProvider, this.eventBusProvider, this.projectProvider, this.sizesProvider, this.contentCatalogProvider, this.recorderProvider, this.sessionStoreProvider, this.faceTemplateManagerProvider, this.beautyFilterManagerProvider, this.audioSourceProvider, this.clipSourceProvider));
        this.activityViewProvider = DoubleCheck.provider(ActivityViewFactory.create((Provider<Activity>) (Provider) this.activityProvider));
        this.contentViewProvider = DoubleCheck.provider(ContentViewFactory.create(this.activityViewProvider));
        // Needs modelProvider and contentViewProvider, hence its place after both.
        this.previewControllerProvider = DoubleCheck.provider(PresenterFactory.create(this.contentViewProvider, this.paramsProvider, this.modelProvider, this.beautyFilterManagerProvider));
        this.catalogAccessProvider = DownloadableContentFactory.create((Provider<Context>) (Provider) this.activityProvider, this.contentCatalogProvider);
        // Needs catalogAccessProvider from the line above.
        this.bridgeProvider = SingleCheck.provider(DownloadSourceFactory.create(this.catalogAccessProvider, this.dataServiceProvider, this.contentCatalogProvider));
    }

    /**
     * The RecorderModel built at the first modelProvider.get() is the one later handed to
     * createPresenter and the preview controller, so recordPresenter, filterController and
     * beautyController share it.
     */
    private TPRecordVideoActivity fillRecordVideoActivity(TPRecordVideoActivity activity) {
        // The clip session is set through RecordVideoMembersInjector; the same cached instance
        // later goes into the new FilterController.
        RecordVideoMembersInjector.injectMembers(activity, this.eventBusProvider.get());
        activity.musicPlayer = this.sessionStoreProvider.get();
        activity.recordPresenter = this.modelProvider.get();
        activity.filterController = this.createPresenter();
        activity.faceTemplateManager = this.faceTemplateManagerProvider.get();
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
        // The first call builds the manager from the context, params, content cache and data
        // service.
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
        // Builds the content-fetch function lazily on the first call.
        return this.bridgeProvider.get();
    }

    @Override
    public CameraController getRepository() {
        return this.repository;
    }

    @Override
    public void injectRecordVideoActivity(TPRecordVideoActivity tPRecordVideoActivity) {
        this.fillRecordVideoActivity(tPRecordVideoActivity);
    }

    @Override
    public void injectSocialRecordRefactor(SocialRecordVideoActivityRefactor socialRecordVideoActivityRefactor) {
        // The return value of fillSocialRecordRefactor is ignored because the activity is filled
        // in place.
        this.fillSocialRecordRefactor(socialRecordVideoActivityRefactor);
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
     * Makes three injector calls in this order: clip session, music player, then the
     * RecorderModel, whose first read builds its full dependency chain.
     */
    public final SocialRecordVideoActivityRefactor fillSocialRecordRefactor(SocialRecordVideoActivityRefactor activity) {
        SocialRecordVideoMembersInjector.injectRecordSession(activity, this.eventBusProvider.get());
        SocialRecordVideoMembersInjector.injectStatsTracker(activity, this.sessionStoreProvider.get());
        SocialRecordVideoMembersInjector.injectViewModel(activity, this.modelProvider.get());
        return activity;
    }

    /**
     * Collects eight instances. Every set* method rejects null with NullPointerException right
     * away, and a repeated set replaces the prior value.
     */
    public static final class RefactorBuilder implements RefactorComponent.RefactorComponentBuilder {
        public BaseActivity activity;

        public CameraController repository;

        public AudioListener settings;

        public Renderer captureConfig;

        public Project project;

        public int[] sizes;

        public CompositionRecorder recorder;

        public ActivityLaunchListener config;

        public RefactorBuilder() {
        }

        /**
         * Typed RefactorComponentBuilder, while the sibling with* methods return RecordBuilder,
         * whose get() is typed RecordComponent. End the chain with withConfig to call
         * injectSocialRecordRefactor without a cast.
         */
        @Override
        public RefactorComponent.RefactorComponentBuilder withConfig(ActivityLaunchListener config) {
            this.setConfig(config);
            return this;
        }

        /**
         * Every with* method delegates to its set* twin, so both share the same null check.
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
         * Validates the eight fields in declaration order and throws IllegalStateException naming
         * the first unset type; for example, with activity and repository set, it fails on
         * AudioListener. Each successful call returns a new component with its own caches.
         */
        @Override
        public RefactorComponent get() {
            Preconditions.checkBuilderRequirement(this.activity, BaseActivity.class);
            Preconditions.checkBuilderRequirement(this.repository, CameraController.class);
            Preconditions.checkBuilderRequirement(this.settings, AudioListener.class);
            Preconditions.checkBuilderRequirement(this.project, Project.class);
            Preconditions.checkBuilderRequirement(this.sizes, int[].class);
            Preconditions.checkBuilderRequirement(this.captureConfig, Renderer.class);
            Preconditions.checkBuilderRequirement(this.recorder, CompositionRecorder.class);
            Preconditions.checkBuilderRequirement(this.config, ActivityLaunchListener.class);
            return new RefactorRecordComponent(this.activity, this.repository, this.settings, this.project, this.sizes, this.captureConfig, this.recorder, this.config);
        }

        public RefactorBuilder setActivity(BaseActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        public RefactorBuilder setSettings(AudioListener settings) {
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

        public RefactorBuilder setRepository(CameraController repository) {
            this.repository = Preconditions.checkNotNull(repository);
            return this;
        }

        public RefactorBuilder setCaptureConfig(Renderer captureConfig) {
            this.captureConfig = Preconditions.checkNotNull(captureConfig);
            return this;
        }

        public RefactorBuilder setRecorder(CompositionRecorder recorder) {
            this.recorder = Preconditions.checkNotNull(recorder);
            return this;
        }

        public RefactorBuilder setProject(Project project) {
            this.project = Preconditions.checkNotNull(project);
            return this;
        }

        public RefactorBuilder setConfig(ActivityLaunchListener config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        /**
         * Stores the given array reference, so later writes by the caller are visible through
         * sizesProvider.
         */
        public RefactorBuilder setSizes(int[] sizes) {
            this.sizes = Preconditions.checkNotNull(sizes);
            return this;
        }
    }
}
