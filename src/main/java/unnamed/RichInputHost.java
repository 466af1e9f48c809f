package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputDefaultView;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState;

/**
 * Every method has a default that describes an inactive, absent host: nothing to reset or release,
 * not expanded, not available, no default view or container, state Inactive, and touches not
 * intercepted. Implementers override only what they actually support.
 */
public interface RichInputHost {
    default void reset() {
    }

    default boolean isExpanded() {
        return false;
    }

    @Nullable
    default RichInputDefaultView getDefaultView() {
        return null;
    }

    @NonNull
    default RichInputState getInputState() {
        return RichInputState.Inactive;
    }

    default boolean isAvailable() {
        return false;
    }

    @Nullable
    default FrameLayout getContainer() {
        return null;
    }

    default void release() {
    }

    /**
     * Returning false lets the touch event continue to the view's normal handling.
     */
    default boolean onInterceptTouch(View v, MotionEvent e) {
        return false;
    }
}
