/*
 * Builds the objects the merge-video screen needs and fills a TPMergeVideoActivity with them. The
 * Builder collects the one required BaseActivity, get() constructs the component, and the
 * constructor wires the providers in initialize. injectMergeVideo then gives the activity an
 * ExtensionModule and a DataService. DoubleCheck caches the params and the DataService once per
 * component, so repeated injections share them.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.taobao.taopai.api.extension.ExtensionModule;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.DataService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import unnamed.DataServiceFactory;
import unnamed.MergeVideoActivityInjector;
import unnamed.TaopaiParamsFactory;

public final class MergeVideoComponent implements MergeVideoComponent2 {

    public final BaseActivity activity;

    public Provider<TaopaiParams> paramsProvider;

    public Provider<DataService> dataServiceProvider;

    public Provider<BaseActivity> activityProvider;

    public MergeVideoComponent(BaseActivity activity) {
        this.activity = activity;
        initialize(activity);
    }

    public static MergeVideoBuilder newBuilder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    public final void initialize(BaseActivity activity) {
        // The activity provider must exist first because params and the DataService both read from
        // it. The raw cast reuses it where a Context provider is asked for, which holds because
        // BaseActivity is a Context.
        this.activityProvider = InstanceFactory.create(activity);
        this.paramsProvider = DoubleCheck.provider(TaopaiParamsFactory.create(activityProvider));
        this.dataServiceProvider = DoubleCheck.provider(DataServiceFactory.create((Provider<Context>) (Provider) activityProvider, paramsProvider));
    }

    public final ExtensionModule createExtensionModule() {
        // Asks BusinessActivityModule for a module on every call, with no caching here; only the
        // params come from the cached provider.
        return BusinessActivityModule.provideExtensionModule(activity, paramsProvider.get());
    }

    @Override
    public void injectMergeVideo(TPMergeVideoActivity instance) {
        injectMergeVideoActivity(instance);
    }


    public final TPMergeVideoActivity injectMergeVideoActivity(TPMergeVideoActivity instance) {
        MergeVideoActivityInjector.injectExtensionModule(instance, createExtensionModule());
        instance.dataService = dataServiceProvider.get();
        return instance;
    }

    public static final class Builder implements MergeVideoBuilder {

        public BaseActivity activity;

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

        @Override
        public MergeVideoComponent2 get() {
            // Throws IllegalStateException if withActivity was never called; setActivity already
            // rejects null with a NullPointerException.
            Preconditions.checkBuilderRequirement(activity, BaseActivity.class);
            return new MergeVideoComponent(activity);
        }
    }
}
