package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;

import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalkbase.foldable.FoldableConstants;
import com.alibaba.android.dingtalkbase.foldable.LargeScreenUtils;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;

/**
 * Follows an activity's window on large and foldable screens. foldListener hears the fold status
 * (on a foldable device: open once the window is at least 600dp wide, else closed) through
 * onItemSelected, and a change of the screen size through onCancel. The window state is "hidden"
 * for a window that fills its screen, "minimize" for a floating (freeform) window and "fullscreen"
 * for a split one; the callback hears each change of it.
 */
public class TaskController {

    public interface DataCallback {
        void onDataChanged(String state);
    }

    public final Activity activity;
    public final DataCallback callback;
    public SelectionListener foldListener;
    public int screenWidthDp;
    public int screenHeightDp;
    public int foldStatus = FoldableConstants.STATUS_UNKNOWN;
    public String state = FoldableConstants.HIDDEN;
    public boolean destroyed;

    public TaskController(Activity activity, DataCallback callback) {
        this.activity = activity;
        this.callback = callback;
        Configuration config = activity.getResources().getConfiguration();
        this.screenWidthDp = config.screenWidthDp;
        this.screenHeightDp = config.screenHeightDp;
    }

    /** 1 while the window is at least 600dp wide (the large-screen layout), else 0. */
    public int getStyle() {
        return this.screenWidthDp >= LargeScreenUtils.MIN_WIDTH_DP ? 1 : 0;
    }

    /** "fold" or "fullscreen" for a folded or unfolded foldable device, "hidden" elsewhere. */
    public String getMode() {
        if (this.foldStatus == FoldableConstants.STATUS_UNKNOWN) {
            return FoldableConstants.HIDDEN;
        }
        return this.foldStatus == FoldableConstants.STATUS_CLOSED ? FoldableConstants.FOLD : FoldableConstants.FULLSCREEN;
    }

    public String getState() {
        return this.state;
    }

    public boolean isFloating() {
        return FoldableConstants.MINIMIZE.equals(this.state);
    }

    public void onStart() {
        refresh();
    }

    public void onStop() {
    }

    /** A new screen size is told to foldListener before the configuration is applied. */
    public void notifyConfigurationChanged(Configuration newConfig) {
        if (this.destroyed || newConfig == null) {
            return;
        }
        if (newConfig.screenWidthDp != this.screenWidthDp || newConfig.screenHeightDp != this.screenHeightDp) {
            this.screenWidthDp = newConfig.screenWidthDp;
            this.screenHeightDp = newConfig.screenHeightDp;
            if (this.foldListener != null) {
                this.foldListener.onCancel();
            }
        }
    }

    public void applyConfiguration(Configuration newConfig) {
        if (this.destroyed) {
            return;
        }
        refresh();
    }

    public void destroy() {
        this.destroyed = true;
        this.foldListener = null;
    }

    /** Re-reads the fold status and the window state and reports what changed. */
    public final void refresh() {
        if (this.destroyed) {
            return;
        }
        if (DDRomUtils.isFoldableDevice()) {
            int status = this.screenWidthDp >= LargeScreenUtils.MIN_WIDTH_DP
                    ? FoldableConstants.STATUS_OPEN : FoldableConstants.STATUS_CLOSED;
            if (status != this.foldStatus) {
                this.foldStatus = status;
                if (this.foldListener != null) {
                    this.foldListener.onItemSelected(status);
                }
            }
        }
        String newState = computeState();
        if (!newState.equals(this.state)) {
            this.state = newState;
            if (this.callback != null) {
                this.callback.onDataChanged(newState);
            }
        }
    }

    public final String computeState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !this.activity.isInMultiWindowMode()) {
            return FoldableConstants.HIDDEN;
        }
        WindowMetricsCalculator calculator = WindowMetricsCalculator.Companion.getOrCreate();
        Rect current = calculator.computeCurrentWindowMetrics(this.activity).getBounds();
        Rect maximum = calculator.computeMaximumWindowMetrics(this.activity).getBounds();
        // A split window spans its screen in one direction; a floating one in neither.
        boolean floating = current.width() < maximum.width() && current.height() < maximum.height();
        return floating ? FoldableConstants.MINIMIZE : FoldableConstants.FULLSCREEN;
    }
}
