/*
 * Base class for home headers that builds its views in the constructor and then follows the app's
 * custom theme. An inner CustomThemeWidget forwards each theme it applies to the subclass's
 * onThemeChanged. Its listener is registered while the view is attached to a window and
 * unregistered when it is detached.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeWidget;

import android.annotation.Nullable;

public abstract class AbsBaseHomeHeader extends LinearLayout {
    public HeaderThemeWidget themeWidget;

    public abstract void initViews(Context context);

    public abstract boolean onThemeChanged(CustomThemeObject customThemeObject);

    public AbsBaseHomeHeader(Context context) {
        this(context, null);
    }

    public AbsBaseHomeHeader(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AbsBaseHomeHeader(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Runs from the super constructor, so a subclass's own field initializers have not run yet
        // and themeWidget is still null here.
        initViews(context);
        this.themeWidget = new HeaderThemeWidget();
        this.themeWidget.updateThemeObject();
    }

    public class HeaderThemeWidget extends CustomThemeWidget {
        public HeaderThemeWidget() {
        }

        /**
         * Returns false no matter what the subclass's onThemeChanged reports.
         */
        @Override
        public boolean applyTheme(CustomThemeObject customThemeObject) {
            AbsBaseHomeHeader.this.onThemeChanged(customThemeObject);
            return false;
        }
    }

    /**
     * Returns null while themeWidget is unset, which includes any call made during initViews.
     */
    public CustomThemeObject getLastCustomTheme() {
        HeaderThemeWidget headerThemeWidget = this.themeWidget;
        if (headerThemeWidget == null) {
            return null;
        }
        return headerThemeWidget.getThemeObject();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HeaderThemeWidget headerThemeWidget = this.themeWidget;
        if (headerThemeWidget != null) {
            headerThemeWidget.registerThemeListener();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HeaderThemeWidget headerThemeWidget = this.themeWidget;
        if (headerThemeWidget != null) {
            headerThemeWidget.unregisterThemeListener();
        }
    }
}
