/*
 * Background highlight span for chat links, built on StyledSpan, where only the background color
 * varies between instances.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.StyledSpan;

public class ChatLinkHighlightSpan extends StyledSpan {

    public ChatLinkHighlightSpan() {
        // The default background is the common blue color passed through ColorUtils.withAlpha with
        // 51.
        this(ColorUtils.withAlpha(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), 51));
    }

    public ChatLinkHighlightSpan(int backgroundColor) {
        super(backgroundColor, DimenConsts.dp3, 0, DimenConsts.dp1);
        // Both constructors end here, so every instance gets mode 1 and the same dp3, 0 and dp1
        // arguments.
        setMode(1);
    }
}
