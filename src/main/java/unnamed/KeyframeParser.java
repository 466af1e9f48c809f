/*
 * Parses a Lottie animated property into keyframes, then links neighbouring keyframes.
 * parseKeyframes walks the object holding the "k" value and hands each keyframe to
 * KeyframeItemParser. It finishes with linkKeyframes, which fills in each keyframe's end frame and
 * missing end value from its successor.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {

    /**
     * Index 0 is the only option and matches "k"; every other name goes to the default branch.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of("k");

    public static <T> List<Keyframe2<T>> parseKeyframes(JsonReader reader, LottieComposition composition, float scale, ValueParser<T> valueParser, boolean multiDimensional) throws IOException {
        List<Keyframe2<T>> keyframes = new ArrayList();
        // A string where the property is expected is an expression; a warning is recorded on the
        // composition and an empty list is returned.
        if (reader.K() == JsonReader.Token.STRING) {
            composition.a("Lottie doesn't support expressions.");
            return keyframes;
        }
        reader.h();
        while (reader.t()) {
            switch (reader.m0(NAMES)) {
                case 0:
                    if (reader.K() == JsonReader.Token.BEGIN_ARRAY) {
                        reader.f();
                        // If the array starts with a number, the whole array is one value and is
                        // parsed as a single keyframe with the flag false. Otherwise each array
                        // item is parsed as its own keyframe with the flag true.
                        if (reader.K() == JsonReader.Token.NUMBER) {
                            keyframes.add(KeyframeItemParser.parseKeyframe(reader, composition, scale, valueParser, false, multiDimensional));
                        } else {
                            while (reader.t()) {
                                keyframes.add(KeyframeItemParser.parseKeyframe(reader, composition, scale, valueParser, true, multiDimensional));
                            }
                        }
                        reader.l();
                        break;
                    }
                    keyframes.add(KeyframeItemParser.parseKeyframe(reader, composition, scale, valueParser, false, multiDimensional));
                    break;
                default:
                    reader.s0();
                    break;
            }
        }
        reader.o();
        linkKeyframes(keyframes);
        return keyframes;
    }

    public static <T> void linkKeyframes(List<? extends Keyframe2<T>> keyframes) {
        int i = 0;
        int size = keyframes.size();
        while (i < size - 1) {
            Keyframe2<T> keyframe = (Keyframe2) keyframes.get(i);
            i++;
            Keyframe2<T> nextKeyframe = (Keyframe2) keyframes.get(i);
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).updatePath();
                }
            }
        }
        Keyframe2<?> lastKeyframe = (Keyframe2) keyframes.get(size - 1);
        // Example: start frames 0, 10 and 20 give end frames 10 and 20 to the first two keyframes;
        // the third has no end value, so it is dropped and two remain. A lone keyframe is always
        // kept.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
