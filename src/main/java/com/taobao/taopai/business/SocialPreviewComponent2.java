/*
 * Declares the Dagger component for the social preview screens. It injects
 * SocialVideoPreviewActivity and SocialVideoPreviewActivityRefactor and exposes the filter manager
 * and session client. Its builder binds a SessionClient, an Activity and TaopaiParams as given
 * instances before get().
 */
package com.taobao.taopai.business;

import android.app.Activity;

import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionClient;

import dagger.BindsInstance;
import dagger.Component;

import unnamed.ExtensionModule;
import unnamed.ParamSet;

@Component(modules = {ParamSet.class, ExtensionModule.class, BusinessModule.class, BusinessActivityModule.class})
public interface SocialPreviewComponent2 {
    FilterManager getBeautyFilterManager();

    SessionClient getSessionClient();

    void injectSocialPreviewRefactor(SocialVideoPreviewActivityRefactor activity);

    void injectSocialPreview(SocialVideoPreviewActivity activity);

    @Component.Builder
    interface SocialPreviewBuilder {
        @BindsInstance
        SocialPreviewBuilder withSessionClient(SessionClient client);

        /**
         * Binds android.app.Activity rather than BaseActivity, so a dependency in this graph that
         * asks for BaseActivity is not met by this binding.
         */
        @BindsInstance
        SocialPreviewBuilder withActivity(Activity activity);

        @BindsInstance
        SocialPreviewBuilder withParams(TaopaiParams params);

        SocialPreviewComponent2 get();
    }
}
