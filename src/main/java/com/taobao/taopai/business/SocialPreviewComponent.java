/*
 * Builds a small set of dependencies for the social video preview screens and injects a
 * DataService into either of two preview activities. Unlike in the merge and record components,
 * the params arrive ready made from the builder rather than being derived from the activity. The
 * session client is kept as a plain field and returned as is. DoubleCheck caches the DataService
 * and the filter manager per component, so both injection paths and getBeautyFilterManager share
 * one instance of each.
 */
package com.taobao.taopai.business;

import android.app.Activity;
import android.content.Context;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.dlc.DownloadableContentCache;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import unnamed.DataServiceFactory;
import unnamed.DataServiceInjector2;
import unnamed.DownloadableContentCacheFactory;
import unnamed.PreviewFilterManagerFactory;
import unnamed.PreviewRefactorInjector;

public final class SocialPreviewComponent implements SocialPreviewComponent2 {

    public final SessionClient session;

    public Provider<TaopaiParams> paramsProvider;

    public Provider<Activity> activityProvider;

    public Provider<DataService> dataServiceProvider;

    public Provider<DownloadableContentCache> downloadCacheProvider;

    public Provider<FilterManager> beautyFilterProvider;

    /**
     * Only the session is stored directly; the activity and params live solely inside providers.
     */
    public SocialPreviewComponent(Activity activity, TaopaiParams params, SessionClient session) {
        this.session = session;
        initialize(activity, params, session);
    }

    public static SocialPreviewBuilder newBuilder() {
        return new Builder();
    }

    @Override
    public SessionClient getSessionClient() {
        return session;
    }

    @Override
    public FilterManager getBeautyFilterManager() {
        return beautyFilterProvider.get();
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final Activity activity, TaopaiParams params, final SessionClient session) {
        this.activityProvider = InstanceFactory.create(activity);
        // A fixed instance, so every consumer sees exactly the params handed to the builder.
        this.paramsProvider = InstanceFactory.create(params);
        // Uses the activity as a Context through an unchecked cast; the params provider must
        // already exist because the factory takes it as an argument.
        this.dataServiceProvider = DoubleCheck.provider(DataServiceFactory.create((Provider<Context>) (Provider) activityProvider, paramsProvider));
        // Not cached here; in this graph the filter manager is the only consumer.
        this.downloadCacheProvider = DownloadableContentCacheFactory.create((Provider<Context>) (Provider) activityProvider);
        // One filter manager per component, built on first use from the context, DataService,
        // download cache and params.
        this.beautyFilterProvider = DoubleCheck.provider(PreviewFilterManagerFactory.create((Provider<Context>) (Provider) activityProvider, dataServiceProvider, downloadCacheProvider, paramsProvider));
    }

    @Override
    public void injectSocialPreview(SocialVideoPreviewActivity activity) {
        injectSocialVideoPreviewActivity(activity);
    }

    @Override
    public void injectSocialPreviewRefactor(SocialVideoPreviewActivityRefactor activity) {
        injectSocialVideoPreviewActivityRefactor(activity);
    }

    /**
     * Both inject methods hand the same cached DataService to their activity, so the two preview
     * activities share one instance when injected from one component.
     */
    public final SocialVideoPreviewActivity injectSocialVideoPreviewActivity(SocialVideoPreviewActivity instance) {
        DataServiceInjector2.injectDataService(instance, dataServiceProvider.get());
        return instance;
    }

    public final SocialVideoPreviewActivityRefactor injectSocialVideoPreviewActivityRefactor(SocialVideoPreviewActivityRefactor instance) {
        PreviewRefactorInjector.injectDataService(instance, dataServiceProvider.get());
        return instance;
    }

    /**
     * Setters reject null at once and return the builder; the with methods are the interface names
     * that forward to them.
     */
    public static final class Builder implements SocialPreviewBuilder {

        public TaopaiParams params;

        public SessionClient sessionClient;

        public Activity activity;

        public Builder() {
        }

        public Builder setActivity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder withActivity(Activity activity) {
            return setActivity(activity);
        }

        public Builder setParams(TaopaiParams params) {
            this.params = Preconditions.checkNotNull(params);
            return this;
        }

        @Override
        public Builder withParams(TaopaiParams params) {
            return setParams(params);
        }

        public Builder setSessionClient(SessionClient sessionClient) {
            this.sessionClient = Preconditions.checkNotNull(sessionClient);
            return this;
        }

        @Override
        public Builder withSessionClient(SessionClient sessionClient) {
            return setSessionClient(sessionClient);
        }

        @Override
        public SocialPreviewComponent2 get() {
            // A missing value raises IllegalStateException, checked in the order activity, params,
            // session client.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(params, TaopaiParams.class);
            Preconditions.checkBuilderRequirement(sessionClient, SessionClient.class);
            return new SocialPreviewComponent(activity, params, sessionClient);
        }
    }
}
