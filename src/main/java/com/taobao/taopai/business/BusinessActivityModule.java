/*
 * Dagger module that supplies an optional ExtensionModule for an activity, built from the uri in
 * TaopaiParams by the factory that ExtensionModuleBootstrap returns.
 */
package com.taobao.taopai.business;

import android.app.Activity;
import android.net.Uri;

import com.taobao.taopai.api.extension.ExtensionModule;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.embed.ExtensionModuleBootstrap;
import com.taobao.tixel.api.function.BiFunction;

import dagger.Provides;

import android.annotation.Nullable;

@dagger.Module
public class BusinessActivityModule {

    /**
     * Returns null when there is no uri, when there is no factory, or when getting the factory
     * throws anything; the activity is cast to ObjectLocator, so it must implement that interface.
     */
    @Provides
    @Nullable
    public static ExtensionModule provideExtensionModule(
            Activity activity,
            TaopaiParams params) {
        final String uri = params.uri;
        if (null == uri) {
            return null;
        }

        final Uri extensionUri = Uri.parse(uri);
        if (null == extensionUri) {
            return null;
        }

        BiFunction<ObjectLocator, Uri, ExtensionModule> factory;

        try {
            factory = ExtensionModuleBootstrap.getExtensionModuleFactory();
        } catch (Throwable ignored) {
            return null;
        }

        return (null != factory) ? factory.apply((ObjectLocator) activity, extensionUri) : null;
    }

}
