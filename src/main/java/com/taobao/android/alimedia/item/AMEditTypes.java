/*
 * Declares the integer codes that pick one face-shape adjustment. The values have gaps, such as 5,
 * 7 and 11. Because retention is SOURCE, the annotation exists only for compile-time checks.
 */
package com.taobao.android.alimedia.item;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public class AMEditTypes {
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShapeIndex {
        int NONE = -1;

        int UNSET = 0;
        int SHAVED_FACE = 1;
        int THIN_FACE = 2;
        int LITTLE_FACE = 3;
        int CHIN = 4;
        int FOREHEAD = 6;
        int BIG_EYE = 8;
        int CANTHUS = 9;
        int EYE_SPAN = 10;
        int MOUTH_HEIGHT = 12; // 嘴巴上下
        int SHRINK_NOSE = 14;
        int NOSE_WING = 15;
        int NOSE_HEIGHT = 16;
        int MOUTH = 18;
        int SMILE = 20;
        int CHEEK_BONES = 21;
    }
}
