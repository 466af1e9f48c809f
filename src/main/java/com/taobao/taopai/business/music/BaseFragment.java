/*
 * Base for the music list fragments: it inflates a shared frame layout holding a RecyclerView,
 * stores one serializable data object, and asks the subclass to loadData when the fragment becomes
 * visible to the user while dataLoaded is still false.
 */
package com.taobao.taopai.business.music;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;

import java.io.Serializable;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class BaseFragment<T extends Serializable> extends Fragment {
    public RecyclerView recyclerView;
    public FrameLayout frameLayout;
    public T data;
    public boolean dataLoaded = false;

    public void setData(@NonNull T data) {
        this.data = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frameLayout = (FrameLayout) inflater.inflate(R.layout.tp_parent_fragment, container, false);
        recyclerView = frameLayout.findViewById(R.id.rv_music);
        return frameLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posting defers loadData to a later turn of the current thread's looper instead of
        // running it inside the visibility callback; loading is requested again on each visible
        // hint until dataLoaded is true.
        if (isVisibleToUser && !dataLoaded) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    public abstract void loadData();
}
