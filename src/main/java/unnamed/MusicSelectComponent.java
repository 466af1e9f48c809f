/*
 * Dependency container for the music selection and image edit screens. It is built from a Context
 * and TaopaiParams, wires providers for a data service, a content cache and a content catalog, and
 * injects them into activities and fragments. All providers are created once in initialize, which
 * the constructor calls, and each inject method reads from them. The data service and catalog
 * providers are wrapped in DoubleCheck, so every target injected by one component gets the same
 * instances. The nested Builder collects the two inputs, rejects nulls and refuses to build until
 * both are set.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.music2.TPSelectMusicFragment;
import com.taobao.taopai.business.music2.TPSelectOtherMusicActivity;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MusicSelectComponent implements BusinessComponent {
    /**
     * Set in initialize, which the constructor calls, so these are ready before any inject method
     * runs.
     */
    public Provider<Context> contextProvider;
    public Provider<DownloadableContentCache> cacheProvider;
    public Provider<TaopaiParams> paramsProvider;
    public Provider<DataService> dataServiceProvider;
    public Provider<DownloadableContentCatalog> catalogProvider;

    /**
     * Entry point for callers; the returned builder needs both setContext and setParams before
     * get().
     */
    public static BusinessComponent.Builder builder() {
        return new MusicSelectComponent.Builder();
    }

    @Override
    public void injectMusicActivity(TPSelectMusicActivity activity) {
        this.injectSelectMusicActivity(activity);
    }

    @Override
    public void injectMusicFragment(TPSelectMusicFragment fragment) {
        this.injectSelectMusicFragment(fragment);
    }

    @Override
    public void injectOtherMusicActivity(TPSelectOtherMusicActivity activity) {
        this.injectOtherMusicActivity2(activity);
    }

    @Override
    public void injectImageEditFragment(ImageMultipleEditFragment fragment) {
        this.injectEditFragment(fragment);
    }

    /**
     * Order matters here. The data service needs the context and params providers, and the catalog
     * needs all of those plus the cache, so each provider is created after the ones it depends on.
     */
    public final void initialize(Context context, TaopaiParams params) {
        this.contextProvider = InstanceFactory.create(context);
        Factory<TaopaiParams> paramsFactory = InstanceFactory.create(params);
        this.paramsProvider = paramsFactory;
        // DoubleCheck memoizes the factory, so one DataService is created on the first get() and
        // reused by every injection from this component.
        this.dataServiceProvider = DoubleCheck.provider(DataServiceFactory.create(this.contextProvider, paramsFactory));
        DownloadableContentCacheFactory cacheFactory = DownloadableContentCacheFactory.create(this.contextProvider);
        // The cache factory is stored without DoubleCheck, so no single cache instance is kept by
        // this component.
        this.cacheProvider = cacheFactory;
        this.catalogProvider = DoubleCheck.provider(DownloadableContentCatalogFactory.create(this.contextProvider, this.dataServiceProvider, cacheFactory, this.paramsProvider));
    }

    /**
     * Only the data service is injected here; the same fragment is returned for chaining.
     */
    public final ImageMultipleEditFragment injectEditFragment(ImageMultipleEditFragment fragment) {
        ImageMultipleEditFragment_MembersInjector.injectDataService(fragment, this.dataServiceProvider.get());
        return fragment;
    }

    public final TPSelectMusicActivity injectSelectMusicActivity(TPSelectMusicActivity activity) {
        MusicActivityInjector.injectDataService(activity, this.dataServiceProvider.get());
        return activity;
    }

    /**
     * The catalog goes through the generated injector, while dataService is written directly to
     * the public field; both come from the memoized providers.
     */
    public final TPSelectMusicFragment injectSelectMusicFragment(TPSelectMusicFragment fragment) {
        MusicFragmentMembersInjector.injectCatalog(fragment, this.catalogProvider.get());
        fragment.dataService = this.dataServiceProvider.get();
        return fragment;
    }

    /**
     * Injects the shared data service through its injector and assigns the shared catalog to
     * contentCatalog.
     */
    public final TPSelectOtherMusicActivity injectOtherMusicActivity2(TPSelectOtherMusicActivity activity) {
        SelectMusicActivityInjector.injectDataService(activity, this.dataServiceProvider.get());
        activity.contentCatalog = this.catalogProvider.get();
        return activity;
    }

    public MusicSelectComponent(Context context, TaopaiParams params) {
        this.initialize(context, params);
    }

    /**
     * Collects the two required inputs. setContext and setParams delegate to context() and
     * params(), which keep the value or throw on null.
     */
    public static final class Builder implements BusinessComponent.Builder{

        public Context context;
        public TaopaiParams params;

        public Builder() {
        }

        @Override
        public BusinessComponent.Builder setContext(Context context) {
            context(context);
            return (BusinessComponent.Builder)this;
        }

        public Builder context(Context context) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null context
            // fails when it is set rather than at build time.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public BusinessComponent.Builder setParams(TaopaiParams params) {
            params(params);
            return (BusinessComponent.Builder)this;
        }

        public Builder params(TaopaiParams params) {
            this.params = Preconditions.checkNotNull(params);
            return this;
        }

        @Override
        public BusinessComponent get() {
            // checkBuilderRequirement throws IllegalStateException if a setter was never called;
            // for example, calling get() after only setContext fails on TaopaiParams.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.params, TaopaiParams.class);
            return (BusinessComponent)(new MusicSelectComponent(this.context, this.params));
        }
    }
}
