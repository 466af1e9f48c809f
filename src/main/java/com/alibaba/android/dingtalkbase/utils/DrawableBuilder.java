/*
 * Collects drawable settings through chained setters and turns them into a Drawable in build().
 * The result is an explicit drawable, or else an IconDrawable made from a string resource and text
 * color. That drawable can be sized and then wrapped in a BadgeDrawable2 with corner radius, color
 * and margins. Setters only store values, so they can be called in any order before build.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import unnamed.BadgeDrawable2;
import unnamed.IconDrawable;

@Deprecated
public class DrawableBuilder {
    /**
     * Once set, by setDrawable or by the first build that creates an IconDrawable, it takes
     * precedence over the text settings, and later text changes are ignored by following builds.
     */
    public Drawable drawable;
    public boolean wrapped = false;
    public int strokeWidth;
    public float cornerRadius;
    public int strokeColor;
    public int textResId;
    public ColorStateList textColor;
    public float size;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public int paddingRight = 0;
    public int paddingBottom = 0;
    public Context context;

    /**
     * The context is used by build() for getString and for the BadgeDrawable2 wrapper.
     */
    public DrawableBuilder(Context context) {
        this.context = context;
    }

    public DrawableBuilder setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public Drawable build() {
        // A text icon is made only when no drawable is set and textResId is positive; with
        // neither, build returns null.
        if (drawable == null && textResId > 0) {
            drawable = new IconDrawable(context.getString(textResId), textColor);
        }

        if (drawable == null) {
            return null;
        }

        // Size applies only to an IconDrawable and is cast to int, e.g. 24.7f sets both intrinsic
        // sides to 24.
        if (size > 0 && drawable instanceof IconDrawable) {
            ((IconDrawable) drawable).setIntrinsicHeight((int) size);
            ((IconDrawable) drawable).setIntrinsicWidth((int) size);
        }

        if (!wrapped) {
            return drawable;
        } else {
            BadgeDrawable2 badgeDrawable = new BadgeDrawable2(context, drawable);
            // Non-positive sizes and a zero color keep BadgeDrawable2's own defaults.
            if (strokeWidth > 0) {
                badgeDrawable.gravity = strokeWidth;
            }

            if (cornerRadius > 0) {
                badgeDrawable.radius = cornerRadius;
            }

            if (strokeColor != 0) {
                badgeDrawable.color = strokeColor;
            }

            // Paddings are passed as margins on every wrapped build and default to 0.
            badgeDrawable.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
            return badgeDrawable;
        }
    }

    public DrawableBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public DrawableBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public DrawableBuilder setTextWithColor(int textResId, int uniformColor) {
        this.textResId = textResId;
        // valueOf gives the same color for every state.
        this.textColor = ColorStateList.valueOf(uniformColor);
        return this;
    }

    public DrawableBuilder setTextWithColorStateList(int textResId, ColorStateList textColor) {
        this.textResId = textResId;
        this.textColor = textColor;
        return this;
    }

    public DrawableBuilder setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public DrawableBuilder setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public DrawableBuilder setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public DrawableBuilder setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public DrawableBuilder setSize(float size) {
        this.size = size;
        return this;
    }

    public DrawableBuilder setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public DrawableBuilder setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
        return this;
    }
}
