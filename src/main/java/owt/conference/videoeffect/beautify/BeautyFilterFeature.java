/*
 * Integer switches for beauty features, each defaulting to 0 and typed as int; invValue maps 0 to
 * 1 and any other value to 0, e.g. invValue(3) is 0.
 */
package owt.conference.videoeffect.beautify;

import unnamed.BeautyParamKey;

public enum BeautyFilterFeature implements BeautyParamKey {
    Race(0), Skin(0), SkinFace(0),
    Filter(0), Blur(0);

    private final int defValue;

    BeautyFilterFeature(int defValue) {
        this.defValue = defValue;
    }

    public static int invValue(int value) {
        return value == 0 ? 1 : 0;
    }

    @Override
    public Integer defValue() {
        return defValue;
    }

    @Override
    public Class<?> valueType() {
        return int.class;
    }
}
