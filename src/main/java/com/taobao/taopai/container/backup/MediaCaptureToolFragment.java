/*
 * Base fragment for a capture tool bound to a CaptureModule. Subclasses handle sequences and
 * events, while the base shows and hides a lazily created loading view, forwards events to the
 * module's callback and removes itself from its activity. setModule must be called before
 * forwardEvent, which reads module.callback.
 */
package com.taobao.taopai.container.backup;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.view.share.LoadingView;
import com.taobao.taopai.media.task.SequenceBuilder;

import unnamed.CaptureModule;
import androidx.annotation.StringRes;

public abstract class MediaCaptureToolFragment<T extends CaptureModule> extends Fragment {
    public T module;
    /**
     * 加载视图
     */
    public LoadingView loadingView;

    public abstract void performSequence(SequenceBuilder sequence);

    public abstract void onEvent(String key, Object data);

    public final void handleSequence(SequenceBuilder sequence) {
        performSequence(sequence);
    }

    public void setModule(T module) {
        this.module = module;
    }

    public final void showLoading() {
        showLoadingMessage(R.string.taopai_recorder_loading);
    }

    public final void showLoadingMessage(@StringRes int textResorce) {
        if (loadingView == null) {
            // Created once from the current context and reused by later calls.
            loadingView = new LoadingView(getContext());
        }
        loadingView.show();
        String message = getString(textResorce);
        // The view is shown before the text is set, and an empty string leaves the message
        // unchanged.
        if (!TextUtils.isEmpty(message)) {
            loadingView.setProgressMessage(message);
        }
    }

    public final void dismissLoading() {
        if (loadingView != null) {
            // Any Throwable from dismiss is swallowed, so a failure there never reaches the
            // caller.
            try {
                loadingView.dismiss();
            } catch (Throwable e) {

            }
        }
    }

    public final boolean forwardEvent(String key, Object data) {
        // Returns false when the module has no callback; a null module throws
        // NullPointerException.
        return module.callback != null && module.callback.test(key, data);
    }

    /**
     * 移除自己
     */
    public final void removeSelf() {
        // Needs the fragment to be attached, since getActivity() must be non-null; commit()
        // schedules the removal rather than running it at once.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

}
