package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A panel fragment of the image flow: it inflates the layout its subclass names, and tells a
 * listener when it is shown or hidden (BottomMultipleBarFragment and the editor follow their
 * panels this way).
 */
public abstract class BaseFragment extends Fragment {

    /** Told when a panel is hidden (hidden true) or shown again. */
    public interface VisibilityListener {
        void onPanelVisibilityChanged(Fragment child, boolean hidden);
    }

    public VisibilityListener visibilityListener;

    public abstract int getLayoutId();

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** A panel added and shown gets no onHiddenChanged, so its first showing is told here. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != visibilityListener && !isHidden()) {
            visibilityListener.onPanelVisibilityChanged(this, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != visibilityListener) {
            visibilityListener.onPanelVisibilityChanged(this, hidden);
        }
    }
}
