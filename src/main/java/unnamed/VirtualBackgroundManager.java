/*
 * Manages a video virtual-background effect for a MoziClient2 session. It builds a
 * VirtualBgEffect.Configuration from session gray keys, creates the effect lazily and registers it
 * with the video controller, and loads background bitmaps off the main thread. Initialization
 * results from the ChatListener callback are posted on the main thread to registered
 * EventListener7 listeners and kept in initState, so a listener added later gets the last result
 * at once. Registering and removing listeners asserts the main thread, the same thread that
 * delivers results. After destroy, selecting a background is refused and the loader callback skips
 * loading.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import owt.base.OwtSessionConfig;
import owt.base.utils.GrayUtil;
import owt.conference.api.VideoEffect;
import owt.conference.api.VirtualBgEffect;

/**
 * 分割背景管理
 */
public class VirtualBackgroundManager {

    public static final String TAG = "VirtualBackground";
    public MoziClient2 host;
    /**
     * Null until ensureEffect creates it on preInit or selectVb.
     */
    public VirtualBgEffect effect;
    /**
     * Passed to host.virtualBg2 when the effect is created.
     */
    public VirtualBgEffect.Configuration config;
    public List<EventListener7> listeners;

    public final Context mContext;
    public final ChatListener loader;
    public final BitmapProvider bitmapProvider;

    /**
     * Set by setSelectedVirtualBg before loading; the loader callback reads it to load the bitmap
     * again.
     */
    public String selectedVb;
    /**
     * Null until the first result is posted; afterwards the most recent success or failure.
     */
    public VirtualBackgroundManager.VbInitState initState;

    /**
     * Only ever set to true, never cleared.
     */
    public boolean destroyed = false;

    public VirtualBackgroundManager(@NonNull MoziClient2 host, ChatListener loader, BitmapProvider bitmapProvider) {
        this.host = host;
        this.mContext = host.getContext();
        this.loader = loader;
        this.bitmapProvider = bitmapProvider;
        this.setupLoaderAndConfig();
    }

    /**
     * Runs from the constructor and must come before anything else, since it creates the listener
     * list the other methods use.
     */
    public final void setupLoaderAndConfig() {
        this.listeners = new LinkedList<>();
        this.loader.setCallback(new ChatListener.Callback3() {
            @Override
            public void onMessage(String error) {
                VirtualBackgroundManager.this.postInitFailed(error);
            }

            @Override
            public void onError(String vb) {
                // Once destroyed, the callback ignores this event.
                if (!VirtualBackgroundManager.this.isDestroyed()) {
                    VirtualBackgroundManager.this.effect.loadBackground(vb, new VirtualBgEffect.BackgroundCallback() {
                        @Override
                        public void onBackgroundLoaded(String error) {
                            VirtualBackgroundManager.this.postInitFailed(error);
                        }

                        @Override
                        public void onBackgroundError() {
                            VirtualBackgroundManager.this.postInitSucceeded();
                        }
                    });
                    //获取常用的资源资源 通过context进行获取
                    Bitmap bm = VirtualBackgroundManager.this.bitmapProvider.loadBitmap(VirtualBackgroundManager.this.mContext, VirtualBackgroundManager.this.selectedVb);
                    VirtualBackgroundManager.this.effect.setBackgroundImage(bm);
                }

            }
        });
        this.config = new VirtualBgEffect.Configuration();
        boolean gray = true;
        VirtualBgEffect.Configuration configuration = this.config;
        // Segmentation is on only when VB_USE_NV12 is set and applyCamera2Refactor returns false;
        // for example key true and refactor true gives false.
        if (!this.host.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.VB_USE_NV12) || GrayUtil.applyCamera2Refactor(this.host.getSessionConfig())) {
            gray = false;
        }

        configuration.enableSegmentation = gray;
        // enableBlur mirrors the VB_PRINT_RUN_LOG_ANDROID key.
        this.config.enableBlur = this.host.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.VB_PRINT_RUN_LOG_ANDROID);
    }

    public String getSelectedVb() {
        return this.selectedVb;
    }

    public void preInit() {
        DDLog.info("VirtualBackground", "preInitSegment");
        this.ensureEffect();
        this.loader.onReady();
    }

    public void setLowPower(boolean gpu) {
        this.config.enableGpu = gpu;
    }

    /**
     * Null and duplicate listeners are ignored; a new listener is told the last recorded result
     * right away, so it does not miss one posted before it registered.
     */
    public void addInitListener(EventListener7 listener) {
        RuntimeCheck.assertMainThreadWithMessage("addVBInitListener");
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
            if (this.initState != null) {
                listener.onEvent(this.initState.ready, this.initState.message);
            }

        }
    }

    public void removeInitListener(EventListener7 listener) {
        RuntimeCheck.assertMainThreadWithMessage("removeVBInitListener");
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    /**
     * Only sets the flag; the effect stays registered with the video controller and listeners are
     * kept.
     */
    public void destroy() {
        this.destroyed = true;
    }

    public void setEffectEnabled(boolean enable) {
        VideoEffect effect = this.effect;
        if (effect != null) {
            effect.setEnabled(enable);
        }

    }

    public void selectVb(String selectedVb) {
        // Creates the effect first so the background load in setSelectedVirtualBg finds it
        // non-null.
        this.ensureEffect();
        this.setSelectedVirtualBg(selectedVb);
    }

    public void pushBitmap(Bitmap bitmap) {
        if (this.effect != null) {
            this.effect.setBackgroundImage(bitmap);
        }

    }

    public final void ensureEffect() {
        // Creates and registers the effect only on the first call that finds it null.
        if (this.effect == null) {
            this.effect = this.host.virtualBg2(this.config);
            this.host.getVideoController().addVideoEffect(this.effect);
        }

    }

    /**
     * After destroy it only logs and changes nothing; otherwise it records the choice, calls
     * loader.onReady and loads the bitmap on a background thread.
     */
    public final void setSelectedVirtualBg(final String selectedVb) {
        DDLogUtil.logError("setSelectedVirtualBg : ", selectedVb, "VirtualBackground");
        if (this.destroyed) {
            DDLog.error("VirtualBackground", "setSelectedVirtualBg after destroyed: " + selectedVb);
        } else {
            this.selectedVb = selectedVb;
            this.loader.onReady();
            ThreadExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    VirtualBackgroundManager.this.loadBitmap(selectedVb);
                }
            });
        }
    }

    public final void loadBitmap(String path) {
        if (this.effect != null) {
            Bitmap bm = this.bitmapProvider.loadBitmap(this.mContext, path);
            // When bitmapProvider returns null the effect is disabled, otherwise enabled, before
            // the image is set.
            this.effect.setEnabled(bm != null);
            this.effect.setBackgroundImage(bm);
        }

    }

    public final void postInitSucceeded() {
        // Listeners get a null message on success while initState stores "", so a listener added
        // later sees an empty string instead of null.
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Iterator<EventListener7> iterator = VirtualBackgroundManager.this.listeners.iterator();
                while(iterator.hasNext()) {
                    EventListener7 listener = iterator.next();
                    listener.onEvent(true, (String)null);
                }

                VirtualBackgroundManager.this.initState = new VbInitState(true, "");
            }
        });
    }

    /**
     * Notifies current listeners of the failure and records it for listeners added later.
     */
    public final void postInitFailed(final String message) {
        ThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Iterator<EventListener7> iterator = VirtualBackgroundManager.this.listeners.iterator();
                while(iterator.hasNext()) {
                    EventListener7 listener = iterator.next();
                    listener.onEvent(false, message);
                }

                // Recorded on the main thread after notifying, the same thread addInitListener
                // runs on, so a new listener sees either both the notification and the state or
                // neither.
                VirtualBackgroundManager.this.initState = new VbInitState(false, message);
            }
        });
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Last posted init result; message is "" on success.
     */
    public static class VbInitState {
        public boolean ready;
        public String message;

        public VbInitState(boolean ready, String message) {
            this.ready = ready;
            this.message = message;
        }
    }
}
