/*
 * Dialog that grows its target view from zero to full scale when shown and shrinks it back before
 * it really closes. show makes the window background transparent and starts the grow animation
 * before super.show. dismiss only starts the shrink animation, and the real Dialog.dismiss runs
 * from the animation end listener. A touch-down event delivered to onTouchEvent also dismisses the
 * dialog.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * 缩放效果的{@link android.app.Dialog}。
 **/
@Deprecated
public class ScaleDialog extends Dialog {

    public static final long SHOW_DURATION_MS = 250L;
    public static final long HIDE_DURATION_MS = 150L;
    public final View target;

    public ScaleDialog(Context context, View target) {
        super(context);
        this.target = target;
    }

    @Override
    public void show() {
        getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        animateScale(true);
        super.show();
    }

    @Override
    public void dismiss() {
        animateScale(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * The scale is set to the start value first, so each animation starts from 0 or 1 and not from
     * the current scale; show runs 250 ms and hide 150 ms.
     */
    public final void animateScale(final boolean show) {
        final float beginScale = show ? 0 : 1.0f;
        final float endScale = show ? 1.0f : 0;
        final long duration = show ? SHOW_DURATION_MS : HIDE_DURATION_MS;

        target.setScaleX(beginScale);
        target.setScaleY(beginScale);

        target
                .animate()
                .scaleX(endScale)
                .scaleY(endScale)
                .setDuration(duration)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!show) {
                                    ScaleDialog.super.dismiss();
                                }
                            }
                        })
                .start();
    }
}
