/*
 * A DtPopupWindow preset for rich-edit toolbar popups. The constructor sets the gravity, a
 * vertical offset of minus ARROW_OFFSET_DP, and the padding, colour, corner radius and shadow.
 * bindView additionally marks the underlying PopupWindow as outside-touchable once it is bound to
 * an anchor.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.popup.DtPopupWindow;
import com.alibaba.android.dingtalkui.popup.DtPopupWindowWithArrow;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class RichEditPopupWindow extends DtPopupWindow {

    // ~ public constructors

    public RichEditPopupWindow(@NonNull Context context) {
        super(context);

        horizontalGravity(0);
        verticalGravity(1);

        offsetY(-AndTools.dp2px(context, ARROW_OFFSET_DP));

        // The instance field initializers below run right after super(context) returns, so
        // borderWidth and contentPadding already hold pixel values here.
        setLayoutPadding(this.borderWidth);
        setLayoutColor(ContextUtils.getColor5(context, R.color.ui_common_fg_z1_color));
        // contentPadding holds the 8dp CORNER_RADIUS_DP in px and is used for both the layout
        // radius and the shadow radius.
        setLayoutRadius(this.contentPadding);

        setShadowColor(ContextUtils.getColor5(context, R.color.ui_common_line_hard_color));
        setShadowRadius(this.contentPadding);
    }

    // ~ overrides

    @Override
    public void bindView(@Nullable View anchor, @Nullable DtPopupWindowWithArrow arrowView) {
        super.bindView(anchor, arrowView);

        // Set after super.bindView, which is where the popup window is set up for the anchor.
        getPopupWindow().setOutsideTouchable(true);
    }

    // ~ fields

    public final int borderWidth = AndTools.dp2px(context, BORDER_WIDTH_DP);

    public final int contentPadding = AndTools.dp2px(context, CORNER_RADIUS_DP);

    public static final float ARROW_OFFSET_DP = 11;

    public static final float BORDER_WIDTH_DP = 2;

    public static final float CORNER_RADIUS_DP = 8;

    @NonNull
    public static final Companion Companion = new Companion();

    // ~ inner structures

    public static final class Companion {
        public Companion() {}
    }

}
