/*
 * Reads one Lottie trim-path JSON object into a ShapeTrimPath, matching each key by its index in
 * NAMES. Keys the object lacks leave name, type, start, end and offset null and hidden false.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeTrimPathParser {

  /**
   * List order fixes the switch cases: s start, e end, o offset, nm name, m type, hd hidden;
   * reordering breaks that mapping.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of("s", "e", "o", "nm", "m", "hd");

  public static ShapeTrimPath parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    ShapeTrimPath.Type type = null;
    dg start = null;
    dg end = null;
    dg offset = null;
    boolean hidden = false;

    while (reader.t()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          start = AnimatableParser.parseFloat(reader, composition, false);
          break;
        case 1:
          end = AnimatableParser.parseFloat(reader, composition, false);
          break;
        case 2:
          offset = AnimatableParser.parseFloat(reader, composition, false);
          break;
        case 3:
          name = reader.E();
          break;
        case 4:
          type = ShapeTrimPath.Type.forId(reader.w());
          break;
        case 5:
          hidden = reader.u();
          break;
        default:
          // Keys outside NAMES go to s0.
          reader.s0();
      }
    }

    return new ShapeTrimPath(name, type, start, end, offset, hidden);
  }
}
