package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Holds one process-wide factory for the popup windows that BasePopup creates.
 */
public class PopupWindowBuilder {

    /**
     * BasePopup reads this only when it creates its window, so a change affects later windows
     * only. Null restores plain new PopupWindow().
     */
    public static PopupFactory factory;

    public interface PopupFactory {

        /**
         * Creates the popup window for this factory.
         */
        PopupWindow build();

        /**
         * Creates the popup window for this factory with style.
         */
        PopupWindow createWithStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes);

        /**
         * Creates the PopupWindow for this factory with default style attr.
         */
        PopupWindow createWithDefaultStyle(Context context, AttributeSet attrs, int defStyleAttr);

        /**
         * Creates the PopupWindow for this factory with attrs.
         */
        PopupWindow createWithAttributes(Context context, AttributeSet attrs);

        /**
         * Creates the popup window for this factory with context.
         */
        PopupWindow createWithContext(Context context);

        /**
         * Creates the popup window for this factory with width and height.
         */
        PopupWindow createWithSize(int width, int height);

        /**
         * Creates the popup window for this factory with contentView.
         */
        PopupWindow createForView(View anchor, int width, int height);

        /**
         * Creates the popup window for this factory with contentView.
         */
        PopupWindow createForViewFocusable(View anchor, int width, int height, boolean focusable);

        /**
         * Creates the popup window for this factory with contentView.
         */
        PopupWindow createForAnchor(View anchor);

    }

    /**
     * Returns null when no factory is installed.
     */
    public static PopupFactory getFactory() {
        return factory;
    }

    public static void setFactory(PopupFactory factory) {
        PopupWindowBuilder.factory = factory;
    }
}
