/*
 * Lays out a DelegateLayout's children at positions taken from the ShapeStyle in each child's tag,
 * as a stateless layout manager shared through INSTANCE. onMeasure gives the parent the full sizes
 * from its specs and measures each tagged child. onLayout then places each tagged child from its
 * measured size, so measuring must come before layout. Text2D shapes are measured at their own
 * size when one is set and placed by their anchor point and text alignment.
 */
package com.taobao.taopai.business.drawing.binding;

import android.view.View;

import com.taobao.taopai.android.widget.DelegateLayout;

import unnamed.ShapeStyle;
import unnamed.Text2D;

/**
 * Positions children by the ShapeStyle stored as their view tag. Untagged children, and shapes
 * other than Text2D, are neither measured nor laid out here.
 */
public class DrawingLayoutManager extends DelegateLayout.LayoutManager {

    /**
     * Holds no fields, so one instance can serve every layout.
     */
    public static final DrawingLayoutManager INSTANCE = new DrawingLayoutManager();

    /**
     * The shape's x is an anchor whose meaning depends on text alignment, while y is always the
     * top edge; the parent sizes are not used here.
     */
    public final void layoutChild(int parentWidth, int parentHeight, final View child, final ShapeStyle shape) {
        if (shape instanceof Text2D) {
            final Text2D textShape = (Text2D) shape;

            int left, top;
            float x = shape.getX();
            float y = shape.getY();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            // CENTER shifts x left by half the width, then falls through to LEFT; any other
            // alignment is treated as CENTER. With x = 100 and a 40 px child, CENTER gives left
            // 80, LEFT gives 100 and RIGHT gives 60.
            switch(textShape.getTextAlign()) {
                default:
                case CENTER:
                    x -= childWidth / 2.0f;
                case LEFT:
                    // The cast truncates toward zero, so fractional positions lose up to a pixel.
                    left = (int) x;
                    break;
                case RIGHT:
                    left = (int) x - childWidth;
                    break;
            }
            top = (int) y;
            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    /**
     * A positive shape size is imposed exactly; zero or negative lets the child choose up to the
     * parent's size. Sizes are truncated first, so a width of 0.5 counts as unset.
     */
    public final void measureChild(int parentWidth, int parentHeight, final View child, final ShapeStyle shape) {
        if (shape instanceof Text2D) {
            int width = (int) shape.getWidth();
            int height = (int) shape.getHeight();
            int measureWidth, measureHeight;

            if (width > 0) {
                measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            } else {
                measureWidth = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST);
            }

            if (height > 0) {
                measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            } else {
                measureHeight = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST);
            }

            child.measure(measureWidth, measureHeight);
        }
    }

    @Override
    public void onLayout(DelegateLayout parent, boolean changed, int l, int t, int r, int b) {
        final int count = parent.getChildCount();
        // Uses the parent's actual size, whereas onMeasure uses the spec sizes.
        final int parentWidth = parent.getWidth();
        final int parentHeight = parent.getHeight();
        for (int position = 0; position < count; ++position) {
            final View child = parent.getChildAt(position);

            final Object tag = child.getTag();
            if (tag instanceof ShapeStyle) {
                layoutChild(parentWidth, parentHeight, child, (ShapeStyle) tag);
            }
        }
    }

    @Override
    public void onMeasure(DelegateLayout parent, int widthMeasureSpec, int heightMeasureSpec) {
        // The parent takes the spec sizes whatever the spec mode, so an UNSPECIFIED spec yields
        // whatever size it carries.
        final int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        final int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        this.setMeasuredDimension(parent, parentWidth, parentHeight);

        final int count = parent.getChildCount();
        for (int position = 0; position < count; ++position) {
            final View child = parent.getChildAt(position);

            final Object tag = child.getTag();
            if (tag instanceof ShapeStyle) {
                measureChild(parentWidth, parentHeight, child, (ShapeStyle) tag);
            }
        }
    }
}
