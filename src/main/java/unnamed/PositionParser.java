/*
 * Reads a Lottie position property from JSON into an animatable value. parsePosition walks the
 * object's keys. "k" is read as keyframes by parseKeyframes, while "x" and "y" are read as
 * separate float animations. When "k" was present its result is returned; otherwise the x and y
 * animations are combined into an AnimatableSplitPathValue. A string under x or y is not parsed
 * into an animation but flags an expression, which is reported through the composition once the
 * object is done.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PositionParser {
    public static final JsonReader.a_2 PROPERTY_NAMES = JsonReader.a_2.a("k", "x", "y");

    public static AnimatablePointValue parseKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        List<Keyframe2> keyframes = new ArrayList();
        // When K() reports BEGIN_ARRAY, the value is a list of keyframes, each parsed by
        // ShapeDataParser2 and then linked by KeyframeParser. Any other token is read as one
        // static point, scaled by ScaleUtils.dpScale() and wrapped in a single keyframe.
        if (reader.K() == JsonReader.Token.BEGIN_ARRAY) {
            reader.f();

            while(reader.t()) {
                keyframes.add(ShapeDataParser2.parseShape(reader, composition));
            }

            reader.l();
            KeyframeParser.linkKeyframes(keyframes);
        } else {
            keyframes.add(new Keyframe2(JsonPointParser.readPoint(reader, ScaleUtils.dpScale())));
        }

        return new AnimatablePointValue(keyframes);
    }

    public static AnimatablePointValue2<PointF, PointF> parsePosition(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatableFloatValue yAnimation = null;
        AnimatableFloatValue xAnimation = null;
        AnimatablePointValue pointAnimation = null;
        boolean hasExpression = false;
        reader.h();

        while(true) {
            while(reader.K() != JsonReader.Token.END_OBJECT) {
                // Indexes follow PROPERTY_NAMES, so 0 is k, 1 is x and 2 is y. Keys outside these
                // take the default branch.
                switch (reader.m0(PROPERTY_NAMES)) {
                    case 0:
                        pointAnimation = parseKeyframes(reader, composition);
                        break;
                    case 1:
                        if (reader.K() == JsonReader.Token.STRING) {
                            hasExpression = true;
                            reader.s0();
                        } else {
                            xAnimation = AnimatableValueParser.parseFloat(reader, composition, true);
                        }
                        break;
                    case 2:
                        if (reader.K() == JsonReader.Token.STRING) {
                            hasExpression = true;
                            reader.s0();
                        } else {
                            yAnimation = AnimatableValueParser.parseFloat(reader, composition, true);
                        }
                        break;
                    default:
                        reader.r0();
                        reader.s0();
                }
            }

            reader.o();
            if (hasExpression) {
                composition.a("Lottie doesn't support expressions.");
            }

            if (pointAnimation != null) {
                return pointAnimation;
            }

            return new AnimatableSplitPathValue(xAnimation, yAnimation);
        }
    }
}
