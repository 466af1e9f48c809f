/*
 * Extends the recording component with injection of SocialRecordVideoActivityRefactor. Its builder
 * adds withConfig, binding an ActivityLaunchListener as an eighth instance alongside the seven
 * from RecordComponent's builder.
 */
package com.taobao.taopai.business;

import dagger.BindsInstance;
import dagger.Component;

import unnamed.ActivityLaunchListener;
import unnamed.ExtensionModule;
import unnamed.TaopaiModule2;

@Component(modules = {RecorderModule.class, TaopaiModule2.class, ExtensionModule.class, BusinessModule.class, BusinessActivityModule.class})
public interface RefactorComponent extends RecordComponent {
    void injectSocialRecordRefactor(SocialRecordVideoActivityRefactor activity);

    @Component.Builder
    interface RefactorComponentBuilder extends RecordComponent.RecordBuilder {
        @BindsInstance
        RefactorComponentBuilder withConfig(ActivityLaunchListener config);
    }
}
