/*
 * Holds one set of face-shape adjustment strengths as public floats and exposes them through the
 * FaceBeautyParams getters. getAMValueByIndex and setAMValueByIndex read or write a single field
 * by an AMEditTypes.ShapeIndex code, and both switch over the same eleven codes. init loads a
 * fixed default into every field. Instances are Serializable, so the public fields make up the
 * serialized state.
 */
package com.taobao.android.alimedia.item;

import java.io.Serializable;
import java.math.BigDecimal;

import unnamed.FaceBeautyParams;

/**
 * 美型数据
 */
@Deprecated
public class AMShapeData implements FaceBeautyParams, Serializable {
    public float bigEye;
    public float cheekBones;
    public float forehead;
    public float shrinkNose;
    public float mouth;
    public float smile;
    public float chin;
    public float shavedFace;
    public float thinFace;
    public float littleFace;
    public float canthus;
    public float eysSpan;
    public float mouthHeight;
    public float noseWing;
    public float noseHeight;
    public boolean isOvalEye;

    /**
     * Static so it can take a null shape. A null shape, or a code outside the eleven mapped ones
     * (including MOUTH_HEIGHT, SMILE, CHEEK_BONES and NOSE_HEIGHT), yields 0.0.
     */
    public static float getAMValueByIndex(AMShapeData shape, int shapeIndex) {
        float value = 0f;
        if (shape != null) {
            if (shapeIndex == AMEditTypes.ShapeIndex.SHAVED_FACE) {
                value = shape.shavedFace;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.THIN_FACE) {
                value = shape.thinFace;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.LITTLE_FACE) {
                value = shape.littleFace;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.CHIN) {
                value = shape.chin;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.FOREHEAD) {
                value = shape.forehead;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.BIG_EYE) {
                value = shape.bigEye;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.CANTHUS) {
                value = shape.canthus;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.EYE_SPAN) {
                value = shape.eysSpan;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.MOUTH) {
                value = shape.mouth;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.SHRINK_NOSE) {
                value = shape.shrinkNose;
            } else if (shapeIndex == AMEditTypes.ShapeIndex.NOSE_WING) {
                value = shape.noseWing;
            }
        }

        // new BigDecimal(float) takes the exact binary value, then setScale rounds it to one
        // decimal with ties going away from zero: 12.25f is exact and becomes 12.3, 27.04f becomes
        // 27.0, and -12.25f becomes -12.3.
        BigDecimal bd = new BigDecimal(value);
        float result = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return result;
    }

    @Override
    public float getBigEye() {
        return bigEye;
    }

    @Override
    public float getCanthus() {
        return canthus;
    }

    @Override
    public float getCheekBones() {
        return cheekBones;
    }

    @Override
    public float getChin() {
        return chin;
    }

    @Override
    public float getEysSpan() {
        return eysSpan;
    }

    @Override
    public float getForehead() {
        return forehead;
    }

    @Override
    public float getLittleFace() {
        return littleFace;
    }

    @Override
    public float getMouth() {
        return mouth;
    }

    @Override
    public float getMouthHeight() {
        return mouthHeight;
    }

    @Override
    public float getNoseHeight() {
        return noseHeight;
    }

    @Override
    public float getNoseWing() {
        return noseWing;
    }

    @Override
    public float getShaveFace() {
        return shavedFace;
    }

    @Override
    public float getShrinkNose() {
        return shrinkNose;
    }

    @Override
    public float getSmile() {
        return smile;
    }

    @Override
    public float getThinFace() {
        return thinFace;
    }

    /**
     * Overwrites every field, including isOvalEye, so it discards any values stored earlier
     * through setAMValueByIndex.
     */
    public void init() {
        isOvalEye = true;
        bigEye = 12f;
        cheekBones = 17f;
        forehead = 50;
        shrinkNose = 13f;
        mouth = 61f;
        smile = 0f;
        chin = 50;
        shavedFace = 27f;
        thinFace = 23f;
        littleFace = 11f;
        canthus = 50;
        eysSpan = 50;
        mouthHeight = 50;
        noseWing = 50;
        noseHeight = 50;
    }

    @Override
    public boolean isOvalEye() {
        return isOvalEye;
    }

    /**
     * Constant false with no backing field, so neither init nor deserialization can change it.
     */
    @Override
    public boolean isShrinkNoseTwoWay() {
        return false;
    }

    /**
     * Uses the same eleven codes as getAMValueByIndex, and any other code leaves every field
     * unchanged. The value is stored unrounded, while the getter rounds to one decimal, so storing
     * 12.25f reads back as 12.3.
     */
    public void setAMValueByIndex(float value, int shapeIndex) {
        if (shapeIndex == AMEditTypes.ShapeIndex.SHAVED_FACE) {
            shavedFace = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.THIN_FACE) {
            thinFace = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.LITTLE_FACE) {
            littleFace = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.CHIN) {
            chin = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.FOREHEAD) {
            forehead = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.BIG_EYE) {
            bigEye = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.CANTHUS) {
            canthus = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.EYE_SPAN) {
            eysSpan = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.MOUTH) {
            mouth = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.SHRINK_NOSE) {
            shrinkNose = value;
        } else if (shapeIndex == AMEditTypes.ShapeIndex.NOSE_WING) {
            noseWing = value;
        }
    }
}
