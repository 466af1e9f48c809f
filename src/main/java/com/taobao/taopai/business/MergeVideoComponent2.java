/*
 * Declares a Dagger component that injects TPMergeVideoActivity from four modules. Its builder
 * binds a BaseActivity instance into the graph before get() creates the component.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.common.BaseActivity;

import dagger.BindsInstance;
import dagger.Component;

import unnamed.ExtensionModule;
import unnamed.TaopaiModule2;

@Component(modules = {ExtensionModule.class, TaopaiModule2.class, BusinessModule.class, BusinessActivityModule.class})
public interface MergeVideoComponent2 {
    void injectMergeVideo(TPMergeVideoActivity activity);

    @Component.Builder
    interface MergeVideoBuilder {
        @BindsInstance
        MergeVideoBuilder withActivity(BaseActivity activity);

        MergeVideoComponent2 get();
    }
}
