/*
 * Fragment base for the BackPressHandler contract: the interface setters store the host and the
 * back callback, and onBackPressed forwards presses to that callback. The final reset methods and
 * getters work on the same two fields but, unlike the non-null interface setters, also accept null
 * to clear them.
 */
package com.alibaba.android.dingtalkim.base.fragments;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.BackPressHandler;
import unnamed.FragmentHost;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class DingKitMoreFragment extends DingtalkBaseFragment implements BackPressHandler {

    @Nullable
    public FragmentHost host;
    @Nullable
    public BackPressHandler.Callback backListener;

    @Override
    public void setHost(@NonNull FragmentHost host) {
        this.host = host;
    }

    @Override
    public void setBackListener(@NonNull BackPressHandler.Callback backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onBackPressed() {
        if (backListener != null) {
            // Passes false to the callback and returns its answer; with no callback the press is
            // reported as not handled.
            return backListener.handle(false);
        }
        return false;
    }

    @Nullable
    public final Callback getBackListener() {
        return this.backListener;
    }

    @Nullable
    public final FragmentHost getFragmentHost() {
        return this.host;
    }

    public final void resetBackListener(@Nullable Callback backListener) {
        this.backListener = backListener;
    }

    public final void resetHost(@Nullable FragmentHost host) {
        this.host = host;
    }
}
