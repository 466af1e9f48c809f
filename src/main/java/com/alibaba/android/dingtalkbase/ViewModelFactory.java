/*
 * Caches two ViewModelProvider factories in static fields, creating each on its first request and
 * returning that same instance afterwards.
 */
package com.alibaba.android.dingtalkbase;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory {
    public static ViewModelProvider.Factory sNewInstanceFactory;
    public static ViewModelProvider.Factory sAndroidFactory;

    /**
     * The app argument is used only on the first call; later calls return the factory built with
     * that first application.
     */
    public static ViewModelProvider.Factory getAndroidFactory(Application app) {
        ViewModelProvider.Factory factory = sAndroidFactory;
        if (factory == null) {
            factory = new ViewModelProvider.AndroidViewModelFactory(app);
            sAndroidFactory = factory;
        }
        return factory;
    }

    public static ViewModelProvider.Factory getNewInstanceFactory() {
        ViewModelProvider.Factory factory = sNewInstanceFactory;
        if (factory == null) {
            factory = new ViewModelProvider.NewInstanceFactory();
            sNewInstanceFactory = factory;
        }

        return factory;
    }
}
