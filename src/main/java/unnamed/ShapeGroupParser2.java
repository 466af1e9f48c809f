/*
 * Reads one shape group JSON object into a ShapeGroupModel, taking its name, hidden flag and item
 * array, with each item built by ContentFactory.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

public class ShapeGroupParser2 {

  /**
   * Switch cases 0, 1 and 2 follow the order of these keys, so reordering them changes which field
   * each key fills.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.a("nm", "hd", "it");

  public static ShapeGroupModel parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    boolean hidden = false;
    ArrayList<LottieLayerFactory> items = new ArrayList<>();
    while (reader.t()) {
      int index = reader.m0(NAMES);
      switch (index) {
        case 0:
          name = reader.E();
          break;
        case 1:
          hidden = reader.u();
          break;
        case 2:
          reader.f();
          while (reader.t()) {
            LottieLayerFactory item = ContentFactory.parse(reader, composition);
            // Items for which ContentFactory returns null are dropped rather than stored.
            if (item != null) {
              items.add(item);
            }
          }
          reader.l();
          break;
        default:
          reader.s0();
      }
    }
    return new ShapeGroupModel(name, items, hidden);
  }
}
