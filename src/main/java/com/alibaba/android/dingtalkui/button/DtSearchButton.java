/*
 * A static search field drawn as a single-line button with a leading search glyph. The constructor
 * picks padding, background and text size from the session's search-bar V1 flag, resolves the text
 * and glyph color against the view's context through resolveColor, and builds the glyph as a 16dp
 * IconDrawable placed on the left.
 */
package com.alibaba.android.dingtalkui.button;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.IconDrawable;

/**
 * 通用搜索框
 */
public class DtSearchButton extends AppCompatButton {
    public DtSearchButton(Context context) {
        this(context, null);
    }

    public DtSearchButton(Context context, AttributeSet attrs) {
        // 使用 TextView 的默认 styleAttribute :attr/textViewStyle
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DtSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // V1 uses 10dp side padding and the V1 background; otherwise 14dp and the standard
        // background. Vertical padding is zero so the vertical gravity centers the text.
        if (AppSessionManager.getInstance().isSearchBarV1Enabled()) {
            setPadding(ContextUtils.getDimensionPixelSize(R.dimen.dp10), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp10), 0);
            setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.ui_common_search_bg_v1));
        } else {
            setPadding(ContextUtils.getDimensionPixelSize(R.dimen.dp14), 0, ContextUtils.getDimensionPixelSize(R.dimen.dp14), 0);
            setBackgroundDrawable(ContextUtils.getDrawable(R.drawable.ui_common_search_bg));
        }
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(resolveColor(R.color.ui_common_level3_base_color));
        if (AppSessionManager.getInstance().isSearchBarV1Enabled()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ContextUtils.getDimensionPixelSize(R.dimen.dt_search_bar_text_size_v1));
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ContextUtils.getDimensionPixelSize(R.dimen.dt_search_bar_text_size));
        }

        // Long text is cut with an ellipsis instead of wrapping.
        setSingleLine(true);
        setLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        IconDrawable iconDrawable = new IconDrawable(ContextUtils.getString(R.string.icon_search), resolveColor(R.color.ui_common_level3_base_color));
        // Intrinsic size is set before setCompoundDrawablesWithIntrinsicBounds, which sizes the
        // drawable from these values; both edges are 16dp, giving a square icon.
        iconDrawable.intrinsicHeight = ContextUtils.getDimensionPixelSize(R.dimen.dp16);
        iconDrawable.intrinsicWidth = ContextUtils.getDimensionPixelSize(R.dimen.dp16);
        setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        setCompoundDrawablePadding(ContextUtils.getDimensionPixelSize(R.dimen.dp8));
    }

    /**
     * Passes the view's own context to ContextUtils.getThemedColor, unlike the other lookups here,
     * which take no context.
     */
    private int resolveColor(int level3BaseColor) {
        AppSessionManager.getInstance();
        return ContextUtils.getThemedColor(getContext(), level3BaseColor);
    }
}
