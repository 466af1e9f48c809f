/*
 * An ImageView that wraps images passed to setImageDrawable or setImageResource in a
 * StateListDrawable. The StateListDrawable shows a translucent copy of the image while the view is
 * pressed and enabled, so the image dims on press. Both setters route through createStateDrawable.
 * pressedAlpha sets the copy's opacity and affects only images set after it changes.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SelectorImageView extends ImageView {

    /**
     * 102 of 255 gives 40% opacity.
     */
    public static final int DEFAULT_PRESSED_ALPHA = 102;

    public int pressedAlpha = DEFAULT_PRESSED_ALPHA;

    // Stays false while the superclass constructor runs, before field initializers have run.
    private boolean fieldsInitialized = true;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Wraps the drawable so that the pressed state shows a translucent copy of it.
    public final StateListDrawable createStateDrawable(Drawable origin) {
        if (origin == null) {
            return null;
        }

        // An existing selector is returned unchanged, so it gets no pressed alpha.
        if (origin instanceof StateListDrawable) {
            return (StateListDrawable) origin;
        }

        Drawable pressedDrawable = null;
        // newDrawable followed by mutate gives an instance whose alpha can change without altering
        // the original, so the default state keeps full opacity.
        Drawable originConstantState = origin.getConstantState() != null
                ? origin.getConstantState().newDrawable() : null;
        if (originConstantState != null) {
            pressedDrawable = originConstantState.mutate();
            if (pressedDrawable != null) {
                pressedDrawable.setAlpha(fieldsInitialized ? pressedAlpha : DEFAULT_PRESSED_ALPHA);
            }
        }

        // Without a constant state, the pressed entry reuses the original, so pressing shows no
        // dimming.
        if (pressedDrawable == null) {
            pressedDrawable = origin;
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        // States are matched in insertion order and the empty set matches any state, so the
        // default entry must be added last.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                pressedDrawable);
        stateListDrawable.addState(new int[]{}, origin);
        return stateListDrawable;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        StateListDrawable selectorDrawable = createStateDrawable(drawable);
        super.setImageDrawable(selectorDrawable);
    }

    @Override
    public void setImageResource(int resId) {
        // A resId of 0 clears the image; an unknown id makes getDrawable throw Resources.NotFoundException.
        StateListDrawable selectorDrawable = createStateDrawable(resId != 0 ? getResources().getDrawable(resId) : null);
        super.setImageDrawable(selectorDrawable);
    }

    /**
     * Values outside 0 to 255 are ignored silently.
     */
    public void setPressedAlpha(int pressedAlpha) {
        if (pressedAlpha >= 0 && pressedAlpha <= 255) {
            this.pressedAlpha = pressedAlpha;
        }
    }
}
