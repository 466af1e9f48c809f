package unnamed;

import android.annotation.NonNull;
import com.google.android.material.internal.ThemeEnforcement;
import androidx.annotation.RequiresApi;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.R;

/**
 * 视图层级帮助类
 */
@RequiresApi(21)
public class ViewElevationHelper {
    /**
     * StateListAnimator 属性
     */
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

    /**
     * 设置外边框
     * @param view 视图
     */
    public static void setBoundsOutline(@NonNull View view) {
        // The outline comes from the view's bounds, so the elevation shadow follows the rectangle
        // and not the background shape.
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    /**
     * 设置层级
     * @param view 视图
     * @param elevation 层级值
     */
    public static void setElevation(@NonNull View view, float elevation) {
        int duration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

        // The first matching state wins. The liftable-and-not-lifted entry must come before the
        // plain enabled one, and the empty catch-all must stay last, or the earlier entries are
        // never reached.
        StateListAnimator stateListAnim = new StateListAnimator();

        // Animate the elevation to zero when we're liftable and not lifted
        stateListAnim.addState(
                new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted},
                ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(duration));

        // Animate the elevation to the given value when enabled
        stateListAnim.addState(
                new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration));

        // Otherwise set to zero by default (0 duration so that it's immediate)
        stateListAnim.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0f)
                .setDuration(0));

        // Replaces any state list animator already on the view.
        view.setStateListAnimator(stateListAnim);
    }

    /**
     * 加载 StateListAnimator 状态列表动画
     * @param view 视图
     * @param attrs xml属性
     * @param defStyleAttr 默认样式属性
     * @param defStyleRes 默认样式资源
     */
    public static void loadStateListAnimator(
            @NonNull View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context, attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            // Index 0 is the only entry of STATE_LIST_ANIMATOR_ATTRS. If the attribute is absent,
            // the view's animator is left as it is.
            if (a.hasValue(0)) {
                StateListAnimator stateListAnim =
                        AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
                view.setStateListAnimator(stateListAnim);
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if inflation throws.
            a.recycle();
        }
    }
}
