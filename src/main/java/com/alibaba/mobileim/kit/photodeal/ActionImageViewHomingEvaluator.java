/*
 * Interpolation for the homing animator: each frame passes translateX, translateY, scale and
 * rotation of two TransformState values through MathUtils.lerp and writes the results into one
 * reused result object.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.animation.TypeEvaluator;

import unnamed.MathUtils;
import unnamed.TransformState;

public class ActionImageViewHomingEvaluator implements TypeEvaluator<TransformState> {
    public TransformState cachedResult;

    public ActionImageViewHomingEvaluator(TransformState transformState) {
        this.cachedResult = transformState;
    }

    @Override
    public TransformState evaluate(float fraction, TransformState transformState, TransformState transformState2) {
        float translateXTo = transformState.translateX;
        float translateX = MathUtils.lerp(transformState2.translateX, translateXTo, fraction, translateXTo);

        float translateYTo = transformState.translateY;
        float translateY = MathUtils.lerp(transformState2.translateY, translateYTo, fraction, translateYTo);

        float scaleTo = transformState.scale;
        float scale = MathUtils.lerp(transformState2.scale, scaleTo, fraction, scaleTo);

        float rotationTo = transformState.rotation;
        float rotation = MathUtils.lerp(transformState2.rotation, rotationTo, fraction, rotationTo);

        if (cachedResult == null) {
            this.cachedResult = new TransformState(translateX, translateY, scale, rotation);
        } else {
            cachedResult.set(translateX, translateY, scale, rotation);
        }
        return cachedResult;
    }

    public ActionImageViewHomingEvaluator() {
        this(null);
    }
}
