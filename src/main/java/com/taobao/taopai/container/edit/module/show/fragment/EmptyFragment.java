/*
 * Placeholder fragment whose view is a bare View with nothing in it. It inflates no layout, so it
 * shows nothing and holds no state.
 */
package com.taobao.taopai.container.edit.module.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import android.annotation.Nullable;

/**
 * 仅仅占位的空界面
 */
public final class EmptyFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the inflater's context so the view belongs to the host's theme, and ignores
        // container and the saved state.
        return new View(inflater.getContext());
    }
}
