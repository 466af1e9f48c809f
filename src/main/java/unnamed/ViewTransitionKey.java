/*
 * Abstract MotionLayout key that starts with its key type unset and reports no attribute names;
 * subclasses compute its position, apply it to a view, test whether a point hits it and give its
 * from and to values.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import androidx.constraintlayout.motion.widget.Key;

import java.util.HashSet;

public abstract class ViewTransitionKey extends Key {
    public static final float DEFAULT_DISTANCE = 20.0f;
    public int keyType;

    public ViewTransitionKey() {
        // keyType begins as Key.UNSET until a subclass or caller assigns a real type.
        this.keyType = Key.UNSET;
    }

    /**
     * Leaves attributeList unchanged, so this key adds no attributes.
     */
    @Override
    public void getAttributeNames(HashSet<String> attributeList) {
    }

    public abstract void computePosition(int layoutIndex, int viewId, float startX, float startY, float endX, float endY);

    public abstract void applyToView(View view, RectF startBound, RectF endBound, float progress, float time, String[] attributions, float[] velocities);

    public abstract boolean isInsideRect(int keyX, int keyY, RectF startBound, RectF endBound, float boundEndX, float boundEndY);

    public abstract float getFromValue();

    public abstract float getToValue();
}
