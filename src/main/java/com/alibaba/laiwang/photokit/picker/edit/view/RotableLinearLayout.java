/*
 * A LinearLayout that turns itself as a whole to follow an angle given through setChangDegree,
 * which stores the angle and asks for a new layout. onLayout maps the stored angle to a view
 * rotation plus a translation worked out from its own and its parent's measured sizes, then lays
 * out the children as usual. Angles 0, ±90, ±180 and ±270 are handled; any other value leaves the
 * current rotation alone and resets translation to zero. The two negative quarter turns pick one
 * of two offset formulas by a runtime switch.
 */
package com.alibaba.laiwang.photokit.picker.edit.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.laiwang.photokit.picker.edit.util.DisplayUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;

public class RotableLinearLayout extends LinearLayout {
    public Context context;
    public Point screenSize;
    public int degree = 0;

    public RotableLinearLayout(Context context) {
        super(context);
        this.context = context;
        screenSize = DisplayUtil.getScreenSize(context);
    }

    public RotableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenSize = DisplayUtil.getScreenSize(context);
    }

    public RotableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenSize = DisplayUtil.getScreenSize(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        // The parent's measured size feeds every offset below, so the parent must already be
        // measured when this runs.
        ViewGroup parent = (ViewGroup) getParent();
        int newl = 0, newt = 0;
        if (degree == 0) {
            setRotation(0);
        } else if (degree == 270) {
            setRotation(90);
            newl = (parent.getMeasuredWidth() - getMeasuredHeight()) - getMeasuredHeight();
            newt = (getMeasuredWidth() - getMeasuredHeight()) / 2;
        } else if (degree == 180) {
            setRotation(180);
            newl = parent.getMeasuredWidth() - getMeasuredWidth();
            newt = parent.getMeasuredHeight() - getMeasuredHeight();


        } else if (degree == 90) {
            setRotation(270);
            newl = -(getMeasuredWidth() - getMeasuredHeight()) / 2;
            newt = parent.getMeasuredHeight() - (getMeasuredHeight() * 2);


        } else if (degree == -270) {
            setRotation(90);
            // With the switch on, the same 1080 parent and 600×100 view give diff = 1080-300 = 780
            // and newl = -(780-50) = -730; with it off, newl = -(1080-200) = -880.
            if (GaeaSwitchUtils.isRotateLayoutFixEnabled()) {
                int diff = (parent.getMeasuredWidth() - getMeasuredWidth() / 2);
                newl = -(diff - getMeasuredHeight() / 2);
            } else {
                newl = -(parent.getMeasuredWidth() - getMeasuredHeight() * 2);
            }
            newt = -(getMeasuredWidth() - getMeasuredHeight()) / 2 - 0;


        } else if (degree == -180) {
            setRotation(-180);
            newl = -(parent.getMeasuredWidth() - getMeasuredWidth());
            newt = -(parent.getMeasuredHeight() - getMeasuredHeight());

        } else if (degree == -90) {
            setRotation(270);
            newl = (getMeasuredWidth() - getMeasuredHeight()) / 2;
            if (GaeaSwitchUtils.isRotateLayoutFixEnabled()) {
                int diff = (parent.getMeasuredHeight() - getMeasuredHeight() / 2);
                newt = -diff + 0 + getMeasuredWidth() / 2;
            } else {
                newt = -(parent.getMeasuredHeight() - (getMeasuredHeight() * 2));
            }
        }
        // Rotation and translation are draw-time transforms, so the bounds l, t, r, b passed to
        // the children stay those of the unrotated layout.
        setTranslationX(newl);
        setTranslationY(newt);
        super.onLayout(changed, l, t, r, b);
    }

    public void setChangDegree(int degree) {
        // An unchanged angle skips requestLayout, so repeated calls with the same value cost no
        // relayout.
        if (this.degree != degree) {
            this.degree = degree;
            requestLayout();
        }
    }
}
