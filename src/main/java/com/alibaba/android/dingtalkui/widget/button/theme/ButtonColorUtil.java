package com.alibaba.android.dingtalkui.widget.button.theme;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class ButtonColorUtil {
    public static int getMaskColor(int baseColor) {
        return getMaskColorForContext(null, baseColor);
    }

    // Mostly transparent colors use the shared press overlay; others are darkened with a black mask.
    public static int getMaskColorForContext(Context context, int baseColor) {
        // Alpha of exactly 128 takes the blend path. With maskAlpha 51 the base RGB moves 20%
        // toward the mask's RGB, and the mask's own alpha byte is ignored.
        return Color.alpha(baseColor) < 128 ? ContextUtils.getThemedColor(context, R.color.ui_common_overlay_press_color) : blendColors(baseColor, 855638016, 51);
    }

    // Mixes the mask's RGB into the base color by maskAlpha / 255, keeping the base alpha.
    public static int blendColors(int baseColor, int maskColor, int maskAlpha) {
        int baseRed = Color.red(baseColor);
        int baseGreen = Color.green(baseColor);
        int baseBlue = Color.blue(baseColor);
        int baseAlpha = Color.alpha(baseColor);

        int maskRed = Color.red(maskColor);
        int maskGreen = Color.green(maskColor);
        int maskBlue = Color.blue(maskColor);

        // A maskAlpha of 0 gives the base RGB and 255 gives the mask RGB. For example, red 200
        // blended with black at 51 gives about 160.
        float ratio = (maskAlpha / 255.0f);

        // The base alpha is kept unchanged. The casts truncate rather than round, so a channel can
        // land one below the exact product.
        return Color.argb(baseAlpha,
                (int) (maskRed * ratio + baseRed * (1 - ratio)),
                (int) (maskGreen * ratio + baseGreen * (1 - ratio)),
                (int) (maskBlue * ratio + baseBlue * (1 - ratio)));
    }
}
