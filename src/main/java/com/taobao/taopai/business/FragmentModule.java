package com.taobao.taopai.business;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {

    @Provides
    public static View provideView(Fragment fragment) {
        // Valid only while the fragment is attached; the content frame belongs to the host activity.
        return fragment.requireActivity().findViewById(android.R.id.content);
    }

    @Provides
    public Context provideContext(Fragment fragment) {
        return fragment.getContext();
    }
}
