/*
 * Reads a Lottie transform from JSON into an AnimatableTransform. parseAnimatableTransform matches
 * each key against NAMES with selectName. It sends each recognised key to PositionParser or
 * AnimatableParser and passes unknown keys to r0() and s0(). After the loop, anchor, position,
 * rotation, scale, skew and skew angle each go through an isDefault helper, and each is set to
 * null when it is absent or is a static value matching that helper's default. The constructor
 * therefore gets non-null values only for properties that were read and differ from their default,
 * plus the three opacity values as parsed.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;

/**
 * Every member is static; the class keeps no state between calls.
 */
public class AnimatableTransformParser {

    /**
     * The switch below depends on this order: 0 "a" anchor, 1 "p" position, 2 "s" scale, 3 "rz"
     * and 4 "r" rotation, 5 "o" opacity, 6 "so" start opacity, 7 "eo" end opacity, 8 "sk" skew, 9
     * "sa" skew angle. Inserting or reordering a key means renumbering the cases.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of(
            "a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");

    /**
     * Only key parsed inside the anchor object; any other key there goes to r0() and s0().
     */
    public static final JsonReader.Options K_NAMES = JsonReader.Options.of("k");

    /**
     * Null counts as default; otherwise the value is default only when static and its first
     * keyframe starts at (0, 0). For example, a static anchor at (0, 0) gives true, and one at
     * (10, 0) or any animated anchor gives false.
     */
    public static boolean isDefaultPointValue(AnimatablePointValue pointValue) {
        if (pointValue == null) {
            return true;
        }

        return pointValue.isStatic() &&
                pointValue.getKeyframes().get(0).startValue.equals(0f, 0f);
    }

    /**
     * Same test as isDefaultPointValue, except that an AnimatableSplitPathValue is never default,
     * even when static at (0, 0).
     */
    public static boolean isDefaultPathValue(AnimatablePointValue2<PointF, PointF> pointValues) {
        if (pointValues == null) {
            return true;
        }

        return !(pointValues instanceof AnimatableSplitPathValue) &&
                pointValues.isStatic() &&
                pointValues.getKeyframes().get(0).startValue.equals(0f, 0f);
    }

    /**
     * Null is default; otherwise the value must be static with a first start value of exactly 0f.
     * The parser uses this test for rotation.
     */
    public static boolean isDefaultFloatValue(AnimatableFloatValue floatValue) {
        if (floatValue == null) {
            return true;
        }

        return floatValue.isStatic() &&
                floatValue.getKeyframes().get(0).startValue == 0f;
    }

    /**
     * Null is default; otherwise the value must be static and the first keyframe's ScaleXY must
     * satisfy a(1f, 1f).
     */
    public static boolean isDefaultScaleValue(ScaleXYKeyframeAnimation scaleXYValue) {
        if (scaleXYValue == null) {
            return true;
        }

        return scaleXYValue.isStatic() &&
                ((ScaleXY) scaleXYValue.getKeyframes().get(0).startValue).a(1f, 1f);
    }

    /**
     * Same zero test as isDefaultFloatValue; the parser applies it to the skew angle.
     */
    public static boolean isDefaultOpacityValue(AnimatableFloatValue floatValue) {
        if (floatValue == null) {
            return true;
        }

        return floatValue.isStatic() &&
                floatValue.getKeyframes().get(0).startValue == 0f;
    }

    /**
     * Same zero test, applied to skew.
     */
    public static boolean isDefaultSkewValue(AnimatableFloatValue floatValue) {
        if (floatValue == null) {
            return true;
        }

        return floatValue.isStatic() &&
                floatValue.getKeyframes().get(0).startValue == 0f;
    }

    public static AnimatableTransform parseAnimatableTransform(
            JsonReader reader,
            LottieComposition composition
    ) throws IOException {
        AnimatableIntegerValue opacity = null;
        AnimatableTransform transform = null;
        // When the value begins with BEGIN_OBJECT, h() runs before the key loop and o() after it.
        // The flag keeps those two calls paired.
        boolean inOpacityObject = reader.K() == JsonReader.Token.BEGIN_OBJECT;
        if (inOpacityObject) {
            reader.h();
        }

        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        AnimatablePointValue anchor = null;
        AnimatablePointValue2<PointF, PointF> position = null;
        ScaleXYKeyframeAnimation scale = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue skewAngle = null;

        while (reader.t()) {
            // A key matched by no case reaches default and is handed to r0() then s0(), so unknown
            // keys do not stop the loop.
            switch (reader.selectName(NAMES)) {
                // The anchor sits in its own nested object, bracketed by h() and o(). Only its "k"
                // entry is parsed into anchor.
                case 0:
                    reader.h();
                    while (reader.t()) {
                        switch (reader.selectName(K_NAMES)) {
                            case 0:
                                anchor = PositionParser.parseKeyframes(reader, composition);
                                break;
                            default:
                                reader.r0();
                                reader.s0();
                                break;
                        }
                    }
                    reader.o();
                    break;
                case 1:
                    // parsePosition returns an AnimatablePointValue2, which isDefaultPathValue
                    // later checks for the split form.
                    position = PositionParser.parsePosition(reader, composition);
                    break;
                case 2:
                    scale = AnimatableParser.parseScale(reader, composition);
                    break;
                // No break here: "rz" passes a warning message to composition.a and then falls
                // into case 4, so it is parsed as rotation. Whichever of "r" and "rz" comes later
                // wins.
                case 3:
                    composition.a("Lottie doesn't support 3D layers.");
                case 4:
                    rotation = AnimatableParser.parseFloat(reader, composition, false);
                    // A rotation with no keyframes gets a single zero keyframe, and a first
                    // keyframe whose start value is null is replaced by one. After this,
                    // isDefaultFloatValue can read keyframe 0 without meeting a null start value.
                    if (rotation.keyframes.isEmpty()) {
                        rotation.keyframes.add(new Keyframe2<>(composition, 0f, 0f, null, 0f, composition.g()));
                    } else if (rotation.keyframes.get(0).startValue == null) {
                        rotation.keyframes.set(0, new Keyframe2<>(composition, 0f, 0f, null, 0f, composition.g()));
                    }
                    break;
                case 5:
                    // Opacity is parsed as integers, and unlike most properties no isDefault
                    // helper resets it to null.
                    opacity = AnimatableParser.parseInteger(reader, composition);
                    break;
                case 6:
                    startOpacity = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    endOpacity = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 8:
                    skew = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    skewAngle = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                default:
                    reader.r0();
                    reader.s0();
            }
        }

        if (inOpacityObject) {
            reader.o();
        }

        // Properties left at their default become null before construction; opacity, startOpacity
        // and endOpacity are passed through as parsed.
        if (isDefaultPointValue(anchor)) {
            anchor = null;
        }
        if (isDefaultPathValue(position)) {
            position = null;
        }
        if (isDefaultFloatValue(rotation)) {
            rotation = null;
        }
        if (isDefaultScaleValue(scale)) {
            scale = null;
        }
        if (isDefaultSkewValue(skew)) {
            skew = null;
        }
        if (isDefaultOpacityValue(skewAngle)) {
            skewAngle = null;
        }

        transform = new AnimatableTransform(anchor, position, scale, rotation,
                opacity, startOpacity, endOpacity, skew, skewAngle);
        return transform;
    }
}
