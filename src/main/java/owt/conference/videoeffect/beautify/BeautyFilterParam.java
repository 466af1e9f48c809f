/*
 * Beauty parameters, each with a numeric paramType and a default strength; the paramType values do
 * not follow declaration order, e.g. SkinWhitening is 3.
 */
package owt.conference.videoeffect.beautify;

import unnamed.BeautyParamKey;

public enum BeautyFilterParam implements BeautyParamKey {
    SkinBuffing(1, 0.5f),
    SkinSharpen(2, 0.3f),

    SkinNasolabialFolds(5, 0.6f),
    SkinPouch(4, 0.6f),

    SkinWhitening(3, 0.5f),
    SkinResolution(8, 0.4f),

    SkinBrightEyes(7, 0.8f),
    SkinWhitenTeeth(9, 1.0f),

    FilterLut(6, 0.0f);

    private final int paramType;
    private final float defValue;

    BeautyFilterParam(int paramType, float defValue) {
        this.paramType = paramType;
        this.defValue = defValue;
    }

    @Override
    public Float defValue() {
        return defValue;
    }

    public int paramType() {
        return paramType;
    }

    @Override
    public Class<?> valueType() {
        // FilterLut is typed as String even though its default is the float 0.0.
        return this == FilterLut ? String.class : float.class;
    }
}
