/*
 * Extends the recording component with injection of SocialRecordVideoActivityV2. Its builder adds
 * a step binding an ActivityLaunchListener, so the graph gets this launch config on top of
 * RecordComponent's seven instances.
 */
package com.taobao.taopai.business;

import dagger.BindsInstance;
import dagger.Component;

import unnamed.ActivityLaunchListener;
import unnamed.ExtensionModule;
import unnamed.TaopaiModule2;

@Component(modules = {RecorderModule.class, TaopaiModule2.class, ExtensionModule.class, BusinessModule.class, BusinessActivityModule.class})
public interface SocialRecordComponent extends RecordComponent {
    void injectSocialRecordV2(SocialRecordVideoActivityV2 activity);

    @Component.Builder
    interface SocialRecordBuilder extends RecordComponent.RecordBuilder {
        @BindsInstance
        SocialRecordBuilder withConfig(ActivityLaunchListener config);
    }
}
