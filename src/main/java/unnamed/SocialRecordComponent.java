/*
 * Dagger-style component for the social video recording screen: it takes the fragment, project,
 * camera controller and other inputs, wires them into a graph of providers in initialize, and
 * serves the recorder model, params, project directory and managers from that graph. DoubleCheck
 * providers build their object once and return it on each later get; InstanceFactory ones wrap a
 * value given up front; SingleCheck caches its first result without locking; the rest are used as
 * their factories return them. The Builder refuses to build until all eight inputs are set, and
 * injectFragment pushes the clip session, music player manager and recorder model into the
 * fragment.
 */
package unnamed;

import com.taobao.taopai.business.common.BaseActivity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.FragmentModule;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;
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

public final class SocialRecordComponent implements RecordContext {
    /**
     * Camera controller given to the constructor and returned as is by getCameraController.
     */
    public final CameraController scope;
    public final Project project;
    /**
     * Wraps the fragment this component was built for; the params and context providers both read
     * from it.
     */
    public Provider<SocialRecordVideoFragment> inPrivateController;
    /**
     * Supplies the TaopaiParams, read once from the fragment's hosting activity.
     */
    public Provider<TaopaiParams> fragment;
    public Provider<Context> context;
    public Provider<Project> presenter;
    /**
     * Project directory built once from the context and the project.
     */
    public Provider<File> projectDir;
    public Provider<ClipSession> clipSession;
    public Provider<DownloadableContentCache> contentCache;
    public Provider<AudioListener> options;
    public Provider<DataService> dataService;
    /**
     * Wraps the int array passed to the builder; it feeds only the recorder model.
     */
    public Provider<int[]> indexes;
    public Provider<DownloadableContentCatalog> catalog;
    public Provider<FilterManager> beautyFilter;
    public Provider<CompositionRecorder> recorder;
    /**
     * Built once from the project; injectFragment sets it on the fragment as the stats tracker,
     * and getMusicPlayerManager returns it.
     */
    public Provider<MusicPlayerManager> statsTracker;
    public Provider<FaceTemplateManager> faceTemplateManager;
    public Provider<Renderer> pipeline;
    public Provider<CompositorHost> renderer;
    public Provider<HostedExtension> musicPlayerModel;
    /**
     * Recorder model, built once from twelve of the providers above.
     */
    public Provider<RecorderModel> animation;
    public Provider<TemplateRecordAction> fittingScheduler;
    /**
     * Cached by SingleCheck, which may compute more than once if two threads call get at the same
     * moment, but after that always returns the stored value.
     */
    public Provider<UnaryFunction<ContentFetcher.Key, ContentFetcher>> factory;

    public static RecordContext.ComponentBuilder builder() {
        return new Builder();
    }

    /**
     * The order of assignments matters: each factory receives providers assigned earlier in this
     * method, e.g. projectDir needs context and presenter, so moving a line above its inputs would
     * hand null providers to that factory.
     */
    public final void initialize(FragmentModule fragmentModule, SocialRecordVideoFragment socialRecordVideoFragment, ActivityLaunchListener activityLaunchListener, CameraController cameraController, AudioListener audioListener, Project project, int[] integerGroup, Renderer renderer, CompositionRecorder compositionRecorder) {
        this.inPrivateController = InstanceFactory.create(socialRecordVideoFragment);
        // The fragment's params are its hosting recorder activity's.
        this.fragment = DoubleCheck.provider(() -> TaopaiParamsFactory.provideParams((BaseActivity) socialRecordVideoFragment.getActivity()));
        // The double cast through a raw Provider only retypes the fragment provider as
        // Provider<Fragment>; it is the same provider object.
        this.context = FragmentContextFactory.create(fragmentModule, (Provider<Fragment>) (Provider) this.inPrivateController);
        this.presenter = InstanceFactory.create(project);
        // Only the directory factory is wrapped here, so the directory is computed on the first
        // get and reused.
        this.projectDir = DoubleCheck.provider(ProjectFileFactory.create(this.context, this.presenter));
        this.clipSession = DoubleCheck.provider(ProjectFactory.create(this.presenter));
        // Not wrapped in DoubleCheck; the catalog and beauty filter factories receive this
        // provider itself.
        this.contentCache = DownloadableContentCacheFactory.create(this.context);
        this.dataService = DoubleCheck.provider(DataServiceFactory.create(this.context, this.fragment));
        this.beautyFilter = DoubleCheck.provider(BeautyFilterManagerFactory.create(this.context, this.fragment, this.contentCache, this.dataService));
        this.options = InstanceFactory.create(audioListener);
        this.indexes = InstanceFactory.create(integerGroup);
        this.catalog = DoubleCheck.provider(DownloadableContentCatalogFactory.create(this.context, this.dataService, this.contentCache, this.fragment));
        this.recorder = InstanceFactory.create(compositionRecorder);
        this.statsTracker = DoubleCheck.provider(ProjectFactory2.create(this.presenter));
        this.faceTemplateManager = DoubleCheck.provider(FaceTemplateManagerFactory.create(this.context));
        this.pipeline = InstanceFactory.create(renderer);
        // Both renderer and musicPlayerModel are derived from pipeline, which wraps the Renderer
        // input.
        this.renderer = CompositorHostFactory.create(this.pipeline);
        this.musicPlayerModel = HostedExtensionFactory.create(this.pipeline);
        // The arguments must stay in this order to match the factory's parameter list; get on this
        // provider builds any DoubleCheck dependency not yet built.
        this.animation = DoubleCheck.provider(EditorPresenterFactory.create(this.fragment, this.options, this.clipSession, this.presenter, this.indexes, this.catalog, this.recorder, this.statsTracker, this.faceTemplateManager, this.beautyFilter, this.renderer, this.musicPlayerModel));
        // fittingScheduler feeds only the factory provider below.
        this.fittingScheduler = DownloadableContentFactory.create(this.context, this.catalog);
        this.factory = SingleCheck.provider(DownloadSourceFactory.create(this.fittingScheduler, this.dataService, this.catalog));
    }

    /**
     * Reads all three providers at call time; because each is DoubleCheck, injecting the same or
     * another fragment later hands out the same instances.
     */
    public final SocialRecordVideoFragment injectFragment(SocialRecordVideoFragment socialRecordVideoFragment) {
        SocialRecordVideoFragmentInjector.injectClipManager(socialRecordVideoFragment, this.clipSession.get());
        SocialRecordVideoFragmentInjector.injectStatsTracker(socialRecordVideoFragment, this.statsTracker.get());
        SocialRecordVideoFragmentInjector.injectRecordController(socialRecordVideoFragment, this.animation.get());
        return socialRecordVideoFragment;
    }

    /**
     * scope and project are stored before initialize runs, so the getters that return them do not
     * depend on the provider graph.
     */
    public SocialRecordComponent(FragmentModule fragmentModule, SocialRecordVideoFragment socialRecordVideoFragment, ActivityLaunchListener activityLaunchListener, CameraController cameraController, AudioListener audioListener, Project project, int[] integerGroup, Renderer renderer, CompositionRecorder compositionRecorder) {
        this.scope = cameraController;
        this.project = project;
        initialize(fragmentModule, socialRecordVideoFragment, activityLaunchListener, cameraController, audioListener, project, integerGroup, renderer, compositionRecorder);
    }

    @Override
    public void inject(SocialRecordVideoFragment socialRecordVideoFragment) {
        injectFragment(socialRecordVideoFragment);
    }

    @Override
    public RecorderModel getModel() {
        return this.animation.get();
    }

    @Override
    public Project getProject() {
        return this.project;
    }

    @Override
    public TaopaiParams getParams() {
        return this.fragment.get();
    }

    @Override
    public CameraController getCameraController() {
        return this.scope;
    }

    @Override
    public File getProjectDir() {
        return this.projectDir.get();
    }

    public FilterManager getFilterManager() {
        return this.beautyFilter.get();
    }

    @Override
    public ClipSession getClipSession() {
        return this.clipSession.get();
    }

    @Override
    public MusicPlayerManager getMusicPlayerManager() {
        return this.statsTracker.get();
    }

    public UnaryFunction<ContentFetcher.Key, ContentFetcher> getPresenterFactory() {
        return this.factory.get();
    }

    /**
     * Fields start null; each setX rejects null with checkNotNull, and each withX calls setX and
     * returns this for chaining.
     */
    public static final class Builder implements RecordContext.ComponentBuilder {
        public CompositionRecorder recorder;

        public SocialRecordVideoFragment fragment;
        public ActivityLaunchListener activityLaunchListener;
        public CameraController scope;
        public Renderer compositionParams;
        public int[] indexes;
        public AudioListener options;
        public Project project;

        /**
         * checkBuilderRequirement throws IllegalStateException naming the first missing input;
         * each call builds a new component with its own FragmentModule, so providers are not
         * shared between components.
         */
        @Override
        public RecordContext get() {
            Preconditions.checkBuilderRequirement(this.fragment, SocialRecordVideoFragment.class);
            Preconditions.checkBuilderRequirement(this.activityLaunchListener, ActivityLaunchListener.class);
            Preconditions.checkBuilderRequirement(this.scope, CameraController.class);
            Preconditions.checkBuilderRequirement(this.options, AudioListener.class);
            Preconditions.checkBuilderRequirement(this.project, Project.class);
            Preconditions.checkBuilderRequirement(this.indexes, int[].class);
            Preconditions.checkBuilderRequirement(this.compositionParams, Renderer.class);
            Preconditions.checkBuilderRequirement(this.recorder, CompositionRecorder.class);
            return new SocialRecordComponent(new FragmentModule(), this.fragment, this.activityLaunchListener, this.scope, this.options, this.project, this.indexes, this.compositionParams, this.recorder);
        }

        @Override
        public RecordContext.ComponentBuilder withFragment(SocialRecordVideoFragment socialRecordVideoFragment) {
            setFragment(socialRecordVideoFragment);
            return this;
        }

        @Override
        public RecordContext.ComponentBuilder withOptions(AudioListener audioListener) {
            setOptions(audioListener);
            return this;
        }

        @Override
        public RecordContext.ComponentBuilder withScope(CameraController cameraController) {
            setScope(cameraController);
            return this;
        }

        @Override
        public RecordContext.ComponentBuilder withCompositionParams(Renderer renderer) {
            setCompositionParams(renderer);
            return this;
        }

        @Override
        public RecordContext.ComponentBuilder withRecorder(CompositionRecorder compositionRecorder) {
            setRecorder(compositionRecorder);
            return this;
        }

        @Override
        public RecordContext.ComponentBuilder withProject(Project project) {
            setProject(project);
            return this;
        }

        public Builder() {
        }

        @Override
        public RecordContext.ComponentBuilder withActivityLaunchListener(ActivityLaunchListener activityLaunchListener) {
            setActivityLaunchListener(activityLaunchListener);
            return this;
        }

        @Override
        public RecordContext.ComponentBuilder withIndexes(int[] integerrecord) {
            setIndexes(integerrecord);
            return this;
        }

        /**
         * A null argument throws NullPointerException here, at the call rather than at build time.
         */
        public Builder setFragment(SocialRecordVideoFragment socialRecordVideoFragment) {
            this.fragment = Preconditions.checkNotNull(socialRecordVideoFragment);
            return this;
        }

        public Builder setOptions(AudioListener audioListener) {
            this.options = Preconditions.checkNotNull(audioListener);
            return this;
        }

        public Builder setScope(CameraController cameraController) {
            this.scope = Preconditions.checkNotNull(cameraController);
            return this;
        }

        public Builder setCompositionParams(Renderer renderer) {
            this.compositionParams = Preconditions.checkNotNull(renderer);
            return this;
        }

        public Builder setRecorder(CompositionRecorder compositionRecorder) {
            this.recorder = Preconditions.checkNotNull(compositionRecorder);
            return this;
        }

        public Builder setProject(Project project) {
            this.project = Preconditions.checkNotNull(project);
            return this;
        }

        public Builder setActivityLaunchListener(ActivityLaunchListener activityLaunchListener) {
            this.activityLaunchListener = Preconditions.checkNotNull(activityLaunchListener);
            return this;
        }

        public Builder setIndexes(int[] integerrecord) {
            this.indexes = Preconditions.checkNotNull(integerrecord);
            return this;
        }
    }
}
