/*
 * Measures two-finger rotation from raw MotionEvents. It keeps the previous positions of two
 * pointers, and on each move it takes the angle change of the line joining them, then reports it
 * to the listener through getRotation. State persists across events: a pointer going down resets
 * the delta to 0 and marks the next move as a seed that only records positions.
 */
package com.taobao.taopai.business.image.edit.crop.util;

import android.view.MotionEvent;

import android.annotation.NonNull;

/**
 * Rotation
 *
 */
public class RotationGestureDetector {
    /**
     * Marks a pointer slot as unset; move handling needs both slots set.
     */
    public static final int INVALID_POINTER_ID = -1;
    public float rotationDelta;
    public float prevX0, prevY0;
    public float prevX1, prevY1;
    public boolean firstMove;
    public int pointer0Index, pointer1Index;

    public OnRotationGestureListener listener;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        this.listener = listener;

        pointer0Index = pointer1Index = INVALID_POINTER_ID;
    }

    /**
     * Takes the direction of the line from the second point to the first, before and after, via
     * atan2, converts both to degrees and returns their wrapped difference, also stored in
     * rotationDelta.
     */
    public final float angleBetween(float fx, float fy, float sx, float sy, float tx, float ty, float ux, float uy) {
        float firstSlope = fy - sy;
        float secondSlope = ty - uy;
        float prev = (float) Math.atan2(firstSlope, fx - sx);
        float cur = (float) Math.atan2(secondSlope, tx - ux);
        return computeDelta((float) Math.toDegrees(prev), (float) Math.toDegrees(cur) );
    }

    /**
     * Keeps the result within -180 to 180. Example: prev 170 and current -170 give -340, and
     * adding 360 yields 20.
     */
    public final float computeDelta(float prev, float current) {
        rotationDelta = current % 360 - prev % 360;
        if (rotationDelta < -180f) {
            rotationDelta += 360f;
        } else if (rotationDelta > 180f) {
            rotationDelta -= 360f;
        }
        return rotationDelta;
    }

    public float getRotation() {
        return rotationDelta;
    }



    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevX0 = event.getX();
                prevY0 = event.getY();
                // Stores a pointer index, not an id, and reads it directly on later moves.
                pointer0Index = event.findPointerIndex(event.getPointerId(0));
                this.rotationDelta = 0;
                firstMove = true;
                return true;

            case MotionEvent.ACTION_MOVE:
                // Measures only while both slots are set and the event still has enough pointers
                // for the second index.
                if (pointer0Index != INVALID_POINTER_ID
                    && pointer1Index != INVALID_POINTER_ID
                    && event.getPointerCount() > pointer1Index) {
                    float x0 = event.getX(pointer0Index);
                    float y0 = event.getY(pointer0Index);
                    float x1 = event.getX(pointer1Index);
                    float y1 = event.getY(pointer1Index);
                    // The first move after a down reports a zero delta and only seeds the previous
                    // positions.
                    if (firstMove) {
                        this.rotationDelta = 0;
                        firstMove = false;
                    }
                    else {
                        // The return value is unused; the call updates rotationDelta itself.
                        angleBetween(prevX1, prevY1, prevX0, prevY0, x1, y1, x0, y0);
                    }
                    if (listener != null) {
                        // Called on every qualifying move, including the zero-delta seed; the
                        // listener's return value is ignored.
                        listener.onRotation(this);
                    }
                    prevX1 = x1;
                    prevY1 = y1;
                    prevX0 = x0;
                    prevY0 = y0;
                }
                return true;

            case MotionEvent.ACTION_UP:
                // Only the first slot is cleared here, and the second is cleared on any secondary
                // pointer going up.
                pointer0Index = INVALID_POINTER_ID;
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                prevX1 = event.getX();
                prevY1 = event.getY();
                pointer1Index = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                this.rotationDelta = 0;
                firstMove = true;
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                pointer1Index = INVALID_POINTER_ID;
                return true;

        }
        // Every event, handled or not, is reported as consumed.
        return true;
    }

    public interface OnRotationGestureListener {
        boolean onRotation(RotationGestureDetector rotationDetector);
    }

    /**
     * A no-op base that returns false, so callers override only what they need.
     */
    public static class SimpleOnRotationGestureListener implements OnRotationGestureListener {
        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            return false;
        }
    }
}
