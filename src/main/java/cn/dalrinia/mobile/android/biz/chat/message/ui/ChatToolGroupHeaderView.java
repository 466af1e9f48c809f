/*
 * Header row for a group of tool entries: a label, a chevron that points down when expanded and is
 * turned to -90 degrees when collapsed, and a weighted spacer. The rotation field holds the target
 * angle. setExpanded updates it and either sets the icon angle at once or animates from the icon's
 * current angle. The animator is tracked so that reset, detaching, becoming hidden and
 * cancelRotationAnimation can stop it and snap the icon to rotation. onMeasure caps the label
 * width so the chevron keeps room.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWIcon;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nChatToolGroupHeaderView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatToolGroupHeaderView.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatToolGroupHeaderView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,87:1\n1#2:88\n*E\n")
public final class ChatToolGroupHeaderView extends LinearLayout {
    /**
     * The running chevron animation, or null; setExpanded cancels any earlier one before starting
     * another, so at most one runs.
     */
    @Nullable
    public ObjectAnimator rotationAnimator;
    /**
     * Target chevron angle in degrees, 0 when expanded and -90 when collapsed; it is 0 until reset
     * or setExpanded sets it.
     */
    public float rotation;
    @NonNull
    public final ChatToolLabelView label;
    @NonNull
    public final QWIcon chevronIcon;

    public ChatToolGroupHeaderView(@NonNull Context context) {
        super(context);
        label = new ChatToolLabelView(context);
        chevronIcon = new QWIcon(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dpToPx(36));
        setPadding(0, dpToPx(6), 0, dpToPx(6));
        setBackground(null);
        addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chevronIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        chevronIcon.setDesignAsset(QWDesignAsset.QW_ICON_CHEVRON_DOWN);
        chevronIcon.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.qw_text_secondary)));
        // The 16 dp icon plus its 6 dp start margin make up the 22 dp that onMeasure reserves.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16));
        params.setMarginStart(dpToPx(6));
        addView(chevronIcon, params);
        // The zero-width spacer with weight 1 takes the leftover width, keeping the label and
        // chevron at the start.
        addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0F));
    }

    public final void bindLabel(@NonNull String rawLabel, @Nullable String label, int color, int secondaryColor) {
        this.label.bind(rawLabel, label, color, secondaryColor, false);
    }

    /**
     * Readies the header for reuse as collapsed and not clickable. The animation is cancelled
     * first so it stops driving the icon before the angle is forced to -90.
     */
    public final void reset() {
        cancelRotationAnimation();
        setOnClickListener(null);
        setClickable(false);
        setContentDescription(null);
        label.reset();
        rotation = -90.0F;
        chevronIcon.setRotation(-90.0F);
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void cancelRotationAnimation() {
        Animator animator = this.rotationAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.rotationAnimator = null;
        // Snaps to the target angle so a cancelled animation does not leave the chevron partway.
        chevronIcon.setRotation(rotation);
    }

    public final void setExpanded(boolean expanded, boolean animated) {
        float targetAngle;
        if (expanded) {
            targetAngle = 0.0F;
        } else {
            targetAngle = -90.0F;
        }
        // Returns early only without animation. With animated true and the same target, it still
        // restarts an animation from the icon's current angle.
        if (rotation == targetAngle && !animated) {
            return;
        }
        Animator previous = this.rotationAnimator;
        if (previous != null) {
            previous.cancel();
        }
        this.rotationAnimator = null;
        // Set before the animation runs, so it always holds the end angle and a later cancel snaps
        // there.
        rotation = targetAngle;
        View icon = this.chevronIcon;
        if (!animated) {
            icon.setRotation(targetAngle);
            return;
        }
        // Starting from the on-screen angle lets a reversal midway continue smoothly, e.g. from
        // -45 back to -90.
        float[] values = {icon.getRotation(), targetAngle};
        ObjectAnimator animator = ObjectAnimator.ofFloat(icon, View.ROTATION, values);
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        this.rotationAnimator = animator;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the animation so it does not keep driving the icon after the view leaves the
        // window.
        cancelRotationAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextView labelView = this.label;
        int maxWidth;
        // With UNSPECIFIED the label is not capped.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            // Leave room for the chevron and its margin.
            maxWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - dpToPx(22);
            // Clamped to zero when padding plus the reserved 22 dp are wider than the spec.
            if (maxWidth < 0) {
                maxWidth = 0;
            }
        }
        // E.g. a 300 px AT_MOST spec at density 2 with no padding gives 300 - 44 = 256 px for the
        // label.
        labelView.setMaxWidth(maxWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Hidden headers stop animating and snap the chevron to its target angle.
        if (!isVisible) {
            cancelRotationAnimation();
        }
    }
}
