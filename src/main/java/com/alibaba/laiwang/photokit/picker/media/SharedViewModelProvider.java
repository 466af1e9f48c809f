package com.alibaba.laiwang.photokit.picker.media;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.dingtalkbase.multidexsupport.DDApplication;

public class SharedViewModelProvider {

    /**
     * A single provider is created on the first call. Later calls return it even when given
     * another application.
     */
    public static ViewModelProvider provider = null;

    public static ViewModelProvider getProvider(DDApplication application) {
        if (provider == null) {
            provider = new ViewModelProvider(application);
        }
        return provider;
    }

}
