package com.alibaba.android.dingtalkbase.consts;

import android.content.res.Resources;
import android.util.TypedValue;

import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools;

public class DimenConsts {
    /**
     * Each value is computed once, when this class is first loaded, and is not recomputed
     * afterwards. The fields are static and not final, so assigning one changes it for every
     * caller in the process. Each holds the int pixel result of dip2px for the dp count in its
     * name, so dp0_5 is the converted value for half a dp.
     */
    public static int dp0_5 = BaseCoreAndTools.dip2px(null, 0.5f);
    public static int dp1 = BaseCoreAndTools.dip2px(null, 1);
    public static int dp2 = BaseCoreAndTools.dip2px(null, 2);
    public static int dp3 = BaseCoreAndTools.dip2px(null, 3);
    public static int dp4 = BaseCoreAndTools.dip2px(null, 4);
    public static int dp5 = BaseCoreAndTools.dip2px(null, 5);
    public static int dp6 = BaseCoreAndTools.dip2px(null, 6);
    public static int dp7 = BaseCoreAndTools.dip2px(null, 7);
    public static int dp8 = BaseCoreAndTools.dip2px(null, 8);
    public static int dp9 = BaseCoreAndTools.dip2px(null, 9);
    public static int dp10 = BaseCoreAndTools.dip2px(null, 10);
    public static int dp11 = BaseCoreAndTools.dip2px(null, 11);
    public static int dp12 = BaseCoreAndTools.dip2px(null, 12);
    public static int dp13 = BaseCoreAndTools.dip2px(null, 13);
    public static int dp14 = BaseCoreAndTools.dip2px(null, 14);
    public static int dp15 = BaseCoreAndTools.dip2px(null, 15);
    public static int dp16 = BaseCoreAndTools.dip2px(null, 16);
    public static int dp17 = BaseCoreAndTools.dip2px(null, 17);
    public static int dp18 = BaseCoreAndTools.dip2px(null, 18);
    public static int dp19 = BaseCoreAndTools.dip2px(null, 19);
    public static int dp20 = BaseCoreAndTools.dip2px(null, 20);
    public static int dp21 = BaseCoreAndTools.dip2px(null, 21);
    public static int dp24 = BaseCoreAndTools.dip2px(null, 24);
    public static int dp25 = BaseCoreAndTools.dip2px(null, 25);
    public static int dp28 = BaseCoreAndTools.dip2px(null, 28);
    public static int dp30 = BaseCoreAndTools.dip2px(null, 30);
    public static int dp32 = BaseCoreAndTools.dip2px(null, 32);
    public static int dp35 = BaseCoreAndTools.dip2px(null, 35);
    public static int dp36 = BaseCoreAndTools.dip2px(null, 36);
    public static int dp40 = BaseCoreAndTools.dip2px(null, 40);
    public static int dp42 = BaseCoreAndTools.dip2px(null, 42);
    public static int dp47 = BaseCoreAndTools.dip2px(null, 47);
    public static int dp50 = BaseCoreAndTools.dip2px(null, 50);
    public static int dp57 = BaseCoreAndTools.dip2px(null, 57);

    /**
     * The emotion footer's tab bar (EmotionFooterView): a tab's width, the thin divider between tab
     * groups and the spacings around the tabs, in the same converted pixels.
     */
    public static int EMOTION_TAB_WIDTH = dp50;
    public static int DIVIDER_WIDTH = dp0_5;
    public static int DIVIDER_HEIGHT = dp20;
    public static int MEDIUM_SPACING = dp10;
    public static int SMALL_SPACING = dp5;

    /**
     * The voice-mix waveforms' bars (WaveformView.setBarStyle): bar width in pixels and the gap
     * between bars in pixels, WaveformView's own default sizes (1 dp and 1.5 dp).
     */
    public static int BAR_WIDTH = dp1;
    public static float BAR_GAP = BaseCoreAndTools.dip2px(null, 1.5f);

    /**
     * A guide's highlight (CommonGuideView, the picker's smart album guide): the hole's corner
     * radius and its padding around the target, in pixels. GUESS: 8 dp and 4 dp.
     */
    public static float GUIDE_CORNER_RADIUS = dp8;
    public static int GUIDE_PADDING = dp4;

    /**
     * A small text size (12 sp) in pixels, for setTextSize(COMPLEX_UNIT_PX, ...): the photo
     * browser's save button shows its shorter label with it.
     */
    public static float smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            Resources.getSystem().getDisplayMetrics());
}
