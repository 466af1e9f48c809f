/*
 * Root of the list row hierarchy: a RelativeLayout that fixes the avatar type codes, requires
 * title and divider setters, and offers helpers that enable or show child views while tolerating
 * views a layout does not have.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ListItemView extends RelativeLayout {

    /**
     * Kept only in source, so the compiler drops it; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetainedMarker {

    }

    /**
     * Avatar type codes, compared with the integer that the avatar views read from
     * list_avatar_type; 0 means no avatar.
     */
    public static final int AVATAR_TYPE_NONE = 0;
    public static final int AVATAR_TYPE_ICONFONT = 1;
    public static final int AVATAR_TYPE_IMAGE = 2;

    public ListItemView(Context context) {
        super(context);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setBottomDividerVisible(boolean visible);

    public abstract void setTitle(int resId);

    public abstract void setTitle(String title);

    /**
     * Both helpers ignore a null view, so callers can pass children that initViews did not assign.
     */
    public final void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
