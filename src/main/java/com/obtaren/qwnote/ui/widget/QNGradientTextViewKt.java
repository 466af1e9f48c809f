/*
 * Checks gradient stop positions: after the empty and end-bound checks, it compares each position
 * with the one before and stops at the first decrease.
 */
package com.obtaren.qwnote.ui.widget;

import java.util.Collection;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class QNGradientTextViewKt {

    /**
     * Positions are valid when non-empty, within [0, 1] and non-decreasing.
     */
    static final boolean isValidGradientPositions(float[] positions) {
        if (positions.length == 0) {
            return false;
        }
        // Because the loop enforces non-decreasing order, bounding only the first and last
        // positions bounds every position.
        if (ArraysKt.first(positions) < 0.0F || ArraysKt.last(positions) > 1.0F) {
            return false;
        }

        // Pairs start at index 1. A single position has no pairs and passes, and equal neighbours
        // are allowed: [0, 0.5, 0.5, 1] passes, while [0, 0.7, 0.3, 1] fails at index 2.
        Iterable indices = (Iterable) CollectionsKt.drop(ArraysKt.getIndices(positions), 1);

        if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
            return true;
        }
        for (Number number : (Iterable<Number>) indices) {
            int index = number.intValue();
            float currentPosition = positions[index];
            if (positions[index - 1] <= currentPosition) {
                continue;
            }
            return false;
        }
        return true;
    }
}
