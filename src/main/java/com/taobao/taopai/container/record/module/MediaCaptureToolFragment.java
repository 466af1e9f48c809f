/*
 * Base dialog fragment for a capture tool, bound to one module of type T through setModule. It
 * calls setShowsDialog(false) at creation, so it is added as an ordinary fragment rather than
 * opened as a dialog, and it removes itself with dismissFragment. A LoadingView is made lazily on
 * the first showLoadingText call and reused after that; dismissLoading closes it. Subclasses
 * supply the deprecated sequence and event callbacks.
 */
package com.taobao.taopai.container.record.module;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoActivity_Module;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.media.task.SequenceBuilder;

import android.annotation.Nullable;
import androidx.annotation.StringRes;

public abstract class MediaCaptureToolFragment<T extends IMediaCaptureModule> extends DialogFragment {
    public T module;
    public LoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With showsDialog false, DialogFragment puts the fragment's view into its container
        // instead of opening its own dialog window.
        setShowsDialog(false);
    }

    public final void showLoading() {
        this.showLoadingText(R.string.taopai_recorder_loading);
    }

    public final void showLoadingText(@StringRes int res) {
        // Created once and kept, so later calls show the same view again.
        if (null == this.loadingView) {
            this.loadingView = new LoadingView(getContext());
        }
        this.loadingView.show();
        String str = this.getString(res);
        // An empty resolved string leaves the view's current message in place.
        if (!TextUtils.isEmpty(str)) {
            this.loadingView.setProgressMessage(str);
        }
    }

    public final void dismissLoading() {
        final Dialog dialog = this.loadingView;
        // The view is null until showLoadingText has run, and any exception thrown by dismiss is
        // ignored.
        if (null != dialog) try {
            dialog.dismiss();
        } catch (Throwable ex) {
        }
    }


    public final void dismissFragment() {
        FragmentTransaction fragmentTransaction;
        // Inside that activity the fragment's own manager does the removal; in any other activity
        // the activity's support manager does.
        if (getActivity() instanceof SocialRecordVideoActivity_Module) {
            fragmentTransaction = getFragmentManager().beginTransaction();
        } else {
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        }
        fragmentTransaction.remove(MediaCaptureToolFragment.this);
        fragmentTransaction.commit();
    }

    /**
     * can override this method to get scene
     */
    public String getSceneName() {
        return null;
    }


    /**
     * set module, not need override
     */
    public void setModule(T module) {
        this.module = module;
    }

    public boolean allowsBackPress() {
        return false;
    }

    public final void attachSequence(SequenceBuilder sequence) {

    }

    @Deprecated
    public abstract void applySequence(SequenceBuilder sequence);

    @Deprecated
    public abstract void onEvent(String action, Object object);

}
