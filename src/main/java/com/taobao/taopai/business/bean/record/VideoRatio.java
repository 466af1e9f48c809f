package com.taobao.taopai.business.bean.record;

/**
 * The recorder's aspect ratios, each a bit of TaopaiParams' ratio mask: 1 is 9:16, 2 is 1:1, 4 is
 * 16:9 and 8 is 3:4.
 */
public class VideoRatio {

    public static final int RATIO_9_16 = 1;
    public static final int RATIO_1_1 = 2;
    public static final int RATIO_16_9 = 4;
    public static final int RATIO_3_4 = 8;

    private static final int[] RATIOS = {RATIO_9_16, RATIO_1_1, RATIO_16_9, RATIO_3_4};

    /**
     * The ratio bits, in mask order.
     */
    public static int[] getVideoRatioArray() {
        return RATIOS.clone();
    }

    /**
     * Width and height of a ratio bit ({9, 16} for 1), or null for anything else.
     */
    public static int[] getRatioNum(int ratio) {
        switch (ratio) {
            case RATIO_9_16:
                return new int[]{9, 16};
            case RATIO_1_1:
                return new int[]{1, 1};
            case RATIO_16_9:
                return new int[]{16, 9};
            case RATIO_3_4:
                return new int[]{3, 4};
            default:
                return null;
        }
    }

    /**
     * The ratio a requested value stands for: one of the four ratio bits as it is, anything else
     * 0 (no ratio), so the caller falls back to its default.
     */
    public static int getRealScope(int ratio) {
        return getRatioNum(ratio) != null ? ratio : 0;
    }
}
