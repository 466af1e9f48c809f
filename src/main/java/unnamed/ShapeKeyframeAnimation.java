/*
 * Produces the Path for a frame of a shape animation. It interpolates the keyframe's start and end
 * ShapeData, passes the result through any shape modifiers from last to first, and converts it
 * into a reused Path. When a value callback is set, the callback instead receives separate start
 * and end Paths with the progress values, and its result is returned.
 */
package unnamed;

import android.annotation.Nullable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {

    /**
     * Reused on every call, so each result is overwritten by the next frame.
     */
    public final ShapeData tempShapeData = new ShapeData();
    /**
     * The same Path object is returned on each call without a callback; callers must not keep it
     * across frames.
     */
    public final Path resultPath = new Path();
    public Path startPath;
    public Path endPath;
    /**
     * Optional; null means the interpolated shape is used unchanged.
     */
    public List<ShapeDataModifier> shapeModifiers;

    public ShapeKeyframeAnimation(List<Keyframe2<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe2<ShapeData> keyframe, float keyframeProgress) {
        ShapeData startShapeData = keyframe.startValue;
        ShapeData endShapeData = keyframe.endValue;
        // A missing end value interpolates the start shape to itself, so the shape holds still
        // over the keyframe.
        tempShapeData.interpolateBetween(startShapeData, endShapeData == null ? startShapeData : endShapeData, keyframeProgress);
        ShapeData valueShapeData = tempShapeData;
        if (shapeModifiers != null) {
            // Modifiers are applied in reverse order
            for (int i = shapeModifiers.size() - 1; i >= 0; i--) {
                valueShapeData = shapeModifiers.get(i).modifyShapeData(valueShapeData);
            }
        }
        MiscUtils.getPathFromData(valueShapeData, resultPath);
        if (valueCallback != null) {
            // Both paths are allocated only once a value callback is present.
            if (startPath == null) {
                startPath = new Path();
                endPath = new Path();
            }
            MiscUtils.getPathFromData(startShapeData, startPath);
            if (endShapeData != null) {
                MiscUtils.getPathFromData(endShapeData, endPath);
            }
            // Without an end shape, the start path is passed as both ends.
            return valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    startPath, endShapeData == null ? startPath : endPath,
                    keyframeProgress, getLinearKeyframeProgress(), getProgress());
        }
        return resultPath;
    }

    public void setShapeModifiers(@Nullable List<ShapeDataModifier> shapeModifiers) {
        this.shapeModifiers = shapeModifiers;
    }
}
