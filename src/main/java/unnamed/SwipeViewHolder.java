/*
 * Drives a shared-element style transition for a content view and its backdrop, which open from
 * and close back into a source rectangle carried in the launching Intent. On entry,
 * animateEnterWhenDrawn waits for the first pre-draw pass and then calls animateEnter.
 * animateEnter places the content over the source bounds and animates it to full size while the
 * backdrop fades in. During a drag, applyDragProgress shrinks and moves the content. animateExit
 * then animates the content back to the source bounds, or to zero scale, and finishes the activity
 * when that animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.swipe.SwipeObject;
import com.alibaba.laiwang.photokit.swipe.SwipeUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.ArrayList;

public class SwipeViewHolder {
    /**
     * Duration in milliseconds, shared by the enter, exit and backdrop fade animations so they
     * finish together.
     */
    public static final long ANIMATION_DURATION = 278L;
    public View contentView;
    public View backgroundView;

    public int[] location = new int[2];

    public SwipeViewHolder(View contentView, View backgroundView) {
        this.contentView = contentView;
        this.backgroundView = backgroundView;
    }

    /**
     * The scale factor is one minus the vertical drag as a fraction of view height, capped at 1.
     * For a 1000px tall view, y=200 gives 0.8 and y=-100 gives 1.1, which is capped to 1, so
     * dragging upward never enlarges the view.
     */
    public void applyDragProgress(float x, float y) {
        if (contentView != null) {
            float percent = Math.min(1 - y / contentView.getHeight(), 1);
            // Pivoting on the centre keeps the shrinking view centred under the finger offset.
            contentView.setPivotX(contentView.getWidth() / 2);
            contentView.setPivotY(contentView.getHeight() / 2);
            contentView.setScaleX(percent);
            contentView.setScaleY(percent);
            contentView.setTranslationX(x);
            contentView.setTranslationY(y);

            // The backdrop fades by the same factor, so it dims as the content shrinks.
            if (backgroundView != null)
                backgroundView.setAlpha(percent);
        }
    }

    public void animateExit(final Activity activity, long swipeObjectKey) {

        if (!AndTools.isActivityAlive(activity)) {
            return;
        }

        if (contentView == null) {
            finishActivity(activity);
            return;
        }

        // The view's current bounds are compared with the bounds from the Intent. The transform is
        // applied only when the ids match and the view has a nonzero size, because the size is
        // used as a divisor.
        SwipeObject swipeObject = SwipeUtils.createSwipeObject(swipeObjectKey, contentView);
        SwipeObject inviteSwipeObject = getIntentSwipeObject(activity, swipeObjectKey);
        float targetTransX = 0;
        float targetTransY = 0;
        // These defaults stay zero when no matching source is found, so the content collapses to
        // nothing at its current position.
        float targetScaleX = 0.0f;
        float targetScaleY = 0.0f;
        if (inviteSwipeObject != null
                && swipeObject.width != 0
                && swipeObject.height != 0
                && inviteSwipeObject.id == swipeObject.id) {
            targetTransX = inviteSwipeObject.centerX - swipeObject.centerX;
            targetTransY = inviteSwipeObject.centerY - swipeObject.centerY;
            // For example, a source 200px wide and a view 1000px wide give a scale of 0.2. The
            // translation is the difference between the two centres.
            targetScaleX = inviteSwipeObject.width / (float)swipeObject.width;
            targetScaleY = inviteSwipeObject.height / (float)swipeObject.height;
        }

        ViewPropertyAnimator contentExitAnim = contentView.animate()
                .setDuration(ANIMATION_DURATION)
                .scaleX(targetScaleX)
                .scaleY(targetScaleY)
                .translationX(targetTransX)
                .translationY(targetTransY)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The activity is finished only after the shrink completes, so the window
                        // never closes mid-animation.
                        finishActivity(activity);
                    }
                });

        // withLayer renders the view in a hardware layer for the length of the animation.
        contentExitAnim.withLayer();
        contentExitAnim.start();

        if (backgroundView != null) {
            // A start delay of zero is set explicitly because animateEnter gives this same
            // backdrop a delay of 50.
            ViewPropertyAnimator animator = backgroundView.animate()
                    .alpha(0)
                    .setStartDelay(0)
                    .setDuration(ANIMATION_DURATION);
            animator.withLayer();
            animator.start();
        }
    }

    public final void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.finish();
        // Passing zero for both resources suppresses the system window transition, which would
        // otherwise play over the custom exit animation.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Returns the bounds the content will fill on screen. The width is stretched to the screen
     * width, the height keeps the aspect ratio, and the centre is placed at the screen centre. For
     * example, on a 1080px screen, 500x300 scales by 2.16 to 1080x648. A zero-sized result is
     * returned unchanged.
     */
    public final SwipeObject getScreenSwipeObject(Context context, long swipeObjectKey) {
        SwipeObject swipeObject = SwipeUtils.createSwipeObject(swipeObjectKey, contentView);
        if (swipeObject.height != 0 && swipeObject.width != 0) {
            int width = AndTools.getScreenWidth(context);
            int height = AndTools.getScreenHeight(context);

            // Scale the bounds to the screen width and center them on screen
            float scale = (float) width / swipeObject.width;
            swipeObject.width = (int) (swipeObject.width * scale);
            swipeObject.height = (int) (swipeObject.height * scale);

            swipeObject.centerX = width / 2;
            swipeObject.centerY = height / 2;
        }
        return swipeObject;
    }

    public final SwipeObject getIntentSwipeObject(Activity activity, long key) {
        if (!AndTools.isActivityAlive(activity)) {
            return null;
        }
        Intent intent = activity.getIntent();
        if (intent != null) {
            try {
                // A list of objects is looked up by id. If there is no list, a single object is
                // returned without checking its id, so callers compare ids themselves. A list with
                // no matching id yields null.
                ArrayList<SwipeObject> list = intent.getParcelableArrayListExtra("intent_key_swipe_objects");
                if (list == null) {
                    return intent.getParcelableExtra("intent_key_swipe_object");
                } else {
                    for (SwipeObject o : list) {
                        if (o != null && o.id == key)
                            return o;
                    }
                }
            } catch (BadParcelableException ex) {
                // An unreadable Parcelable is only logged in running mode 4. In any other mode it
                // is passed to Errors.rethrow.
                if (Doraemon.getRunningMode() == 4) {
                    PKLog.info("SwipeViewHolder", StringUtils.concat("getSwipeObject error: ", Log.getStackTraceString(ex)));
                } else {
                    Errors.rethrow(ex);
                }
            }
        }
        return null;
    }

    public void animateEnterWhenDrawn(final Activity activity, final long swipeObjectKey) {

        if (contentView == null || !AndTools.isActivityAlive(activity)) {
            return;
        }

        ViewTreeObserver observer = contentView.getViewTreeObserver();
        // The pre-draw pass is used because by then the view has been laid out, so its bounds are
        // valid for the transform.
        observer.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so the enter animation runs only once.
                        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        animateEnter(activity, swipeObjectKey);
                        // Returning false cancels this frame. This keeps the full-size content
                        // from flashing on screen before the start transform is applied.
                        return false;
                    }
                });
    }

    public final void animateEnter(Activity activity, long swipeObjectKey) {

        if (contentView == null || !AndTools.isActivityAlive(activity)) {
            return;
        }

        SwipeObject inviteSwipeObject = getIntentSwipeObject(activity, swipeObjectKey);
        // The target bounds are computed for a full-screen view rather than read from the view.
        // This way the start transform does not depend on a layout that may not match the final
        // on-screen position.
        SwipeObject swipeObject = getScreenSwipeObject(activity, swipeObjectKey);

        float scaleX = 0.0f;
        float scaleY = 0.0f;
        float transX = 0;
        float transY = 0;

        if (inviteSwipeObject != null
                && swipeObject.id == inviteSwipeObject.id
                && swipeObject.width != 0
                && swipeObject.height != 0) {
            scaleX = inviteSwipeObject.width / (float) swipeObject.width;
            scaleY = inviteSwipeObject.height / (float) swipeObject.height;
            transX = inviteSwipeObject.centerX - swipeObject.centerX;
            transY = inviteSwipeObject.centerY - swipeObject.centerY;
        }

        // The start transform is set directly, and the animation then returns the view to
        // identity. Without a matching source, the content grows from zero scale in place.
        contentView.setScaleX(scaleX);
        contentView.setScaleY(scaleY);
        contentView.setTranslationX(transX);
        contentView.setTranslationY(transY);

        ViewPropertyAnimator contentEnterAnim = contentView.animate()
                .setDuration(ANIMATION_DURATION)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationX(0)
                .translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator());

        contentEnterAnim.withLayer();
        contentEnterAnim.start();

        if (backgroundView != null) {
            // The backdrop starts transparent and becomes visible only when its fade begins, 50ms
            // after the content starts to move.
            backgroundView.setAlpha(0);
            ViewPropertyAnimator animator = backgroundView.animate()
                    .alpha(1)
                    .setStartDelay(50)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            backgroundView.setVisibility(View.VISIBLE);
                        }
                    });
            animator.withLayer();
            animator.start();
        }
    }
}
