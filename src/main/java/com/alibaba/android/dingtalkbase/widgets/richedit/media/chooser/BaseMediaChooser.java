/*
 * Shared base for media choosers. It takes its context from the MediaChooserManager host and, when
 * that context is a FragmentActivity, registers itself as an observer of the activity's lifecycle.
 * It launches pickers under the action's request code and runs work on a named background thread.
 * Subclasses implement startChoosing and handleResult and override the empty onActivityResult and
 * media hooks. Errors from loaders or from path resolution go to the optional listener.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.dingtalkbase.performance.preload.BaseLifecycleObserverWrapper;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMedia;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaAction;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaInfo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaUtils;

import java.util.List;

import unnamed.MediaChooserManager;
import unnamed.MediaLoader;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseMediaChooser extends BaseLifecycleObserverWrapper implements MediaLoader.ErrorListener {

    @NonNull
    public static final ChooserCompanion companion = new ChooserCompanion(0);
    public static final @NonNull
    String TAG = "BaseMediaChooser";

    /**
     * Taken from the host at construction; startForResult and resolveMediaPath depend on it, and
     * setContext replaces it without re-registering the lifecycle observer.
     */
    @NonNull
    public transient Context context;
    @NonNull
    public MediaChooserManager host;
    @NonNull
    public transient MediaAction action;
    /**
     * Optional; when null, errors reported through onError are dropped.
     */
    @Nullable
    public final transient ChooserListener listener;

    public BaseMediaChooser(@NonNull MediaChooserManager host, @NonNull MediaAction action, @Nullable ChooserListener listener) {
        super();
        this.host = host;
        this.context = host.context;
        // Tie this chooser to the host activity's lifecycle when it has one
        FragmentActivity fragmentActivity = this.context instanceof FragmentActivity ? (FragmentActivity) this.context : null;
        if (fragmentActivity != null) {
            Lifecycle lifecycle = fragmentActivity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
        this.action = action;
        this.listener = listener;
    }

    public abstract boolean startChoosing() throws IllegalArgumentException;

    public abstract void handleResult(@Nullable MediaAction action, @Nullable Intent intent);

    /**
     * Default reports the result as not handled; ImageChooser returns true when the request code
     * matches its own action.
     */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        return false;
    }

    @Override
    public void onError(@Nullable String error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onMediaListChosen(@Nullable List<MediaInfo> list) {
    }

    public void onMediaChosen(@Nullable MediaInfo media) {
    }

    public void onRTMediasChosen(@Nullable List<? extends RTMedia> rtList) {
    }

    /**
     * Returns null when the intent or its data string is null, or when MediaUtils.getPath throws
     * IllegalArgumentException; in that case the message also goes to onError and on to the
     * listener. The lookup uses the application context.
     */
    public final @Nullable
    String resolveMediaPath(@Nullable Intent data) {
        if (data != null && data.getDataString() != null) {
            String result = null;
            try {
                result = MediaUtils.getPath(context.getApplicationContext(), data.getData());
            }
            catch (IllegalArgumentException e) {
                onError(e.getMessage());
            }
            return result;
        }
        return null;
    }

    public final @NonNull Context getContext() {
        return this.context;
    }

    public final void setContext(@NonNull Context context) {
        this.context = context;
    }

    public final @NonNull MediaChooserManager getHost() {
        return this.host;
    }

    public final void setHost(@NonNull MediaChooserManager host) {
        this.host = host;
    }

    public final @NonNull MediaAction getAction() {
        return this.action;
    }

    public final void setAction(@NonNull MediaAction action) {
        this.action = action;
    }

    /**
     * Does nothing when no Activity can be obtained from the context; otherwise the result comes
     * back under action.requestCode, e.g. 10100 for PICK_PICTURE.
     */
    @SuppressLint({"NewApi"})
    public final void startForResult(@Nullable Intent intent) {
        Activity activity = AndTools.getActivity(this.context);
        if (activity != null) {
            activity.startActivityForResult(intent, this.action.requestCode);
        }
    }

    /**
     * Names the thread from the tag, an underscore and the action's enum name, e.g.
     * "BaseMediaChooser_PICK_PICTURE", and sets its group concurrency to 4.
     */
    public final void runInBackground(@Nullable Runnable runnable) {
        com.alibaba.doraemon.threadpool.Thread thread = AndTools.newThread(BaseMediaChooser.TAG + '_' + this.action);
        thread.setGroupConcurrents(4);
        thread.start(runnable);
    }

    /**
     * Root of all chooser listener interfaces; error reporting is the only part they share.
     */
    public interface ChooserListener {

        void onError(@Nullable String error);

    }

    public static final class ChooserCompanion {
        public ChooserCompanion() {
        }

        public ChooserCompanion(DefaultConstructorMarker marker) {
        }

        public ChooserCompanion(int ignored) {
        }

    }

}
