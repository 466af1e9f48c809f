/*
 * Lazily builds one ViewModelProvider on the application's ViewModelStore and reuses it, so view
 * models obtained through it are shared across screens for the life of the app.
 */
package com.alibaba.laiwang.photokit.picker.media;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.dingtalkbase.multidexsupport.DDApplication;

public class SharedViewModelProvider {

    public static ViewModelProvider provider = null;

    public static ViewModelProvider getProvider(DDApplication application) {
        // Only the first call's application is used; later calls ignore their argument and return
        // the same provider.
        if (provider == null) {
            // The application's store (DDApplication holds one), so the models are shared app-wide.
            provider = new ViewModelProvider(application.getViewModelStore(),
                    ViewModelProvider.AndroidViewModelFactory.getInstance(application));
        }
        return provider;
    }

}
