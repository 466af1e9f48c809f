/*
 * Base fragment for editor pages that hands its transition animations to a presenter of type T and
 * can look up the social preview component through its host activity. setPresenter must be called
 * before the fragment is shown or hidden with a transition, because onCreateAnimation uses
 * presenter without checking for null. onEnter and onExit are empty hooks for subclasses.
 */
package com.taobao.taopai.container.edit.module.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.SocialPreviewComponent2;
import com.taobao.taopai.business.common.ObjectLocator;

import unnamed.AnimatedEditorPage;
import android.annotation.Nullable;

public class EditorFragment<T extends AnimatedEditorPage> extends Fragment {

    public T presenter;

    public final void setPresenter(T presenter) {
        this.presenter = presenter;
    }


    /**
     * Declared final so that subclasses cannot change this step. The enter flag picks which
     * presenter animation is used, and transit and nextAnim are ignored.
     */
    @Override
    final public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return presenter.createEnterAnimation();
        } else {
            return presenter.createExitAnimation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * The host activity must implement ObjectLocator, or the cast throws ClassCastException. It
     * must also be attached, since getActivity returns null once the fragment is detached.
     */
    public final SocialPreviewComponent2 locateService() {
        final ObjectLocator objectLocator = (ObjectLocator) getActivity();
        // The first argument is passed as null, and the located object is cast to
        // SocialPreviewComponent2.
        return (SocialPreviewComponent2) objectLocator.locate(null, SocialPreviewComponent2.class);
    }


    /**
     * Empty hook that subclasses override. It is called only by code outside this file.
     */
    public void onEnter() {

    }

    public void onExit() {

    }
}
