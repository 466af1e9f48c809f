/*
 * Builds a PathKeyframe for the composition from the value at the reader's position, parsed by
 * KeyframeParser2 with PathValueParser and the scale from ScaleUtils.dpScale.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeDataParser2 {

  public static PathKeyframe parseShape(
          JsonReader reader, LottieComposition composition) throws IOException {
    boolean isAnimated = reader.K() == JsonReader.Token.BEGIN_OBJECT;
    Keyframe2 animation =
        KeyframeParser2.parse(
            reader,
            composition,
            ScaleUtils.dpScale(),
            PathValueParser.INSTANCE,
            isAnimated,
                false);
    return new PathKeyframe(composition, animation);
  }
}
