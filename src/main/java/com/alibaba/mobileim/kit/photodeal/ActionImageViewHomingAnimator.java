/*
 * ValueAnimator that moves between two TransformState values with an accelerating curve.
 * animateBetween hands both states to setObjectValues, which creates one
 * ActionImageViewHomingEvaluator on first use and reinstalls it on every call. It then records
 * whether TransformState judges the pair already settled, and isSettled reports that result.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import unnamed.TransformState;

public class ActionImageViewHomingAnimator extends ValueAnimator {
    public ActionImageViewHomingEvaluator evaluator;
    public boolean settled = false;

    @Override
    public void setObjectValues(Object... values) {
        super.setObjectValues(values);
        if (evaluator == null) {
            evaluator = new ActionImageViewHomingEvaluator();
        }
        setEvaluator(this.evaluator);
    }

    public boolean isSettled() {
        return this.settled;
    }

    public void animateBetween(TransformState transformState, TransformState transformState2) {
        setObjectValues(new Object[]{transformState, transformState2});
        this.settled = TransformState.isSettledBetween(transformState, transformState2);
    }

    public ActionImageViewHomingAnimator() {
        setInterpolator(new AccelerateInterpolator());
    }
}
