package com.taobao.taopai.beautysdk;

import java.io.Serializable;

/**
 * Skin beautifying strengths, each 0 to 100 as the recorder's seek bars show them.
 */
public class BeautyData implements Serializable, Cloneable {

    /** setValueByIndex codes, as the beauty panel sends them. */
    public static final int INDEX_SKIN_BEAUTY = 0;
    public static final int INDEX_SKIN_TYPE = 15;
    public static final int INDEX_WHITEN_TEETH = 16;

    public float skinBeauty;

    public float skinType;

    public float whitenTeeth;

    public boolean isEnabled = true;

    /** The starting strengths. GUESS: 50 smoothing, 35 skin tone (what the quick setting forces), no teeth whitening. */
    public void init() {
        skinBeauty = 50;
        skinType = 35;
        whitenTeeth = 0;
    }

    public void setValueByIndex(float value, int index) {
        switch (index) {
            case INDEX_SKIN_BEAUTY:
                skinBeauty = value;
                break;
            case INDEX_SKIN_TYPE:
                skinType = value;
                break;
            case INDEX_WHITEN_TEETH:
                whitenTeeth = value;
                break;
            default:
                break;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
