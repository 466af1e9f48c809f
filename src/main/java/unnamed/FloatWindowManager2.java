/*
 * Keeps one overlay view at a time in the system WindowManager, sliding it in from above and back
 * up with translationY animators. A single shared instance holds the showing item, the layout
 * parameters and both animators. show hides whatever is showing first, and once that hide
 * finishes, ShowCallback posts realShow for the new item. A hide runs the hide animation, then
 * realHide removes the view through MainThreadHandler, clears showingView and calls the callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.AlarmUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;

@Deprecated
public class FloatWindowManager2 {

    public interface DismissCallback {
        void onHidden();
    }

    public static final int animationDuration = 300;
    /**
     * Offset in dp above the resting position, converted to pixels once for hiddenTranslationY.
     */
    public static final int hiddenOffset = -350;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed manager.
     */
    public static volatile FloatWindowManager2 instance;
    public static final String logTag = "kk4";
    public WindowManager windowManager;
    public Context context;
    public FloatWindowItem showingView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * This initializer also assigns context, and field initializers run before the constructor
     * body. That is why context is already set when the constructor asks it for the window
     * service; moving this field or that use would leave context null.
     */
    public final float hiddenTranslationY = AndTools.dp2px(
            context = ServiceLocator3.getInstance().getApplication(), hiddenOffset);
    public final float shownTranslationY = 0f;
    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;

    /**
     * ShowCallback and the anonymous classes call into the manager through these static helpers:
     * doShow runs realShow and doRealHide runs realHide.
     */
    public static void doShow(FloatWindowManager2 manager, FloatWindowItem item) {
        manager.realShow(item);
    }

    public static void doRealHide(FloatWindowManager2 manager, DismissCallback callback) {
        manager.realHide(callback);
    }

    public static FloatWindowItem getShowingView(FloatWindowManager2 manager) {
        return manager.showingView;
    }

    public static FloatWindowItem setShowingView(FloatWindowManager2 manager, FloatWindowItem item) {
        manager.showingView = item;
        return item;
    }

    public static String getTag() {
        return logTag;
    }

    public static WindowManager getWindowManager(FloatWindowManager2 manager) {
        return manager.windowManager;
    }

    public static FloatWindowManager2 getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager2.class) {
                if (instance == null) {
                    instance = new FloatWindowManager2();
                }
            }
        }
        return instance;
    }

    public void hide() {
        animateHide(null);
    }

    /**
     * With nothing showing, the callback runs at once on the calling thread, so show goes straight
     * to posting realShow.
     */
    public final void animateHide(final DismissCallback callback) {
        if (showingView == null || showingView.getView() == null) {
            if (callback != null) {
                callback.onHidden();
            }
            return;
        }
        TraceUtils.trace("dingtalkbase", logTag, "hideFloatWindowShowing");
        // Stops a running show or hide first; cancelAnimations drops the earlier hide listeners
        // before cancelling, so their callback is not run.
        cancelAnimations();
        hideAnimator.setTarget(showingView.getView());
        // Starting from the view's current translationY lets a half-shown view slide up from where
        // it is rather than jumping to 0.
        hideAnimator.setFloatValues(showingView.getView().getTranslationY(), hiddenTranslationY);
        // Cancel and end both lead to realHide, so a hide cut short while this listener is
        // attached still removes the view.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                doRealHide(FloatWindowManager2.this, callback);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                doRealHide(FloatWindowManager2.this, callback);
            }
        });
        hideAnimator.start();
    }

    public FloatWindowManager2() {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        initAnimators();
    }

    public final void initAnimators() {
        showAnimator = ObjectAnimator.ofFloat(null, "translationY", hiddenTranslationY, shownTranslationY).setDuration(animationDuration);
        hideAnimator = ObjectAnimator.ofFloat(null, "translationY", shownTranslationY, hiddenTranslationY).setDuration(animationDuration);
    }

    public final void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not focusable, so key input keeps going to the windows beneath; no layout limits lets
        // the window extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    }

    public final void realHide(final DismissCallback callback) {
        TraceUtils.trace("dingtalkbase", logTag, "hideFloatWindowShowing realHide");
        MainThreadHandler.getInstance().post(new Runnable() {
            public void run() {
                if (getShowingView(FloatWindowManager2.this) != null) {
                    try {
                        TraceUtils.trace("dingtalkbase", FloatWindowManager2.getTag(),
                                "hideFloatWindowShowing removeView");
                        windowManager.removeView(showingView.getView());
                        if (showingView.getListener() != null) {
                            showingView.getListener().onDismiss();
                        }
                    } catch (Exception e) {
                        TraceUtils.trace("dingtalkbase", FloatWindowManager2.getTag(),
                                StringUtils.concat2("[FloatWindowShowManager] removeView failed:", e.getMessage()));
                        AlarmUtil.reportBaseMessageWithParams(null, "[FloatWindow] hide error");
                        PreferenceUtils.setBoolean(ServiceLocator3.getInstance().getApplication(), "pref_key_has_float_window_failed", true);
                        throw e;
                    }
                }
                // Reached when the view was removed or nothing was recorded; the callback then
                // runs.
                showingView = null;
                if (callback != null) {
                    callback.onHidden();
                }
            }
        });

    }

    public void show(FloatWindowItem item) {
        if (item == null || item.getView() == null) {
            return;
        }
        // The new item is added only after the current one is hidden, through ShowCallback posting
        // realShow.
        DismissCallback dismissCallback = new ShowCallback(this, item);
        animateHide(dismissCallback);
    }

    public final void realShow(FloatWindowItem item) {
        if (item == null || item.getView() == null) {
            return;
        }
        showingView = item;
        cancelAnimations();
        layoutParams.type = FloatWindowUtil.getWindowType();
        boolean added = false;
        try {
            TraceUtils.trace("dingtalkbase", logTag, StringUtils.concat2("[FloatWindowShowManager] addView:", String.valueOf(showingView), String.valueOf(showingView.getView())));
            windowManager.addView(showingView.getView(), layoutParams);
            added = true;
            if (item.getListener() != null) {
                item.getListener().onShow();
            }
            if (item.getAnchor() == null) {
                item.getRegistry().register(showingView.getKey());
            }
            // Placing the view at the hidden offset before the start keeps the first frame
            // off-screen. showAnimator then moves it from hiddenTranslationY to 0 over 300 ms.
            showingView.getView().setTranslationY(hiddenTranslationY);
            showAnimator.setTarget(item.getView());
            showAnimator.start();
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", logTag, StringUtils.concat2("[FloatWindowShowManager] addView failed:", e.getMessage()));
            AlarmUtil.reportBaseMessageWithParams(null, "[FloatWindow] show error");
            PreferenceUtils.setBoolean(ServiceLocator3.getInstance().getApplication(), "pref_key_has_float_window_failed", true);
            // If addView succeeded and a later step threw, the view is on screen, so it stays
            // recorded for a later hide to remove.
            if (!added) {
                showingView = null;
            }
            // Rethrows only when the running mode is 1; otherwise the failure is recorded and
            // swallowed.
            if (Doraemon.getRunningMode() == 1) {
                throw e;
            }
        }
    }

    /**
     * removeAllListeners runs before cancel because cancel notifies listeners, which would
     * otherwise start realHide with an outdated callback.
     */
    public final void cancelAnimations() {
        hideAnimator.removeAllListeners();
        showAnimator.cancel();
        hideAnimator.cancel();
    }

}
