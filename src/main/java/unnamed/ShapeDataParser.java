/*
 * Reads one Lottie ellipse-shape JSON object into a PathShapeContent. The name, position, size,
 * hidden flag and direction come from the keys nm, p, s, hd and d. Keys can appear in any order.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeDataParser {
   public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

   public static PathShapeContent parseEllipseShape(JsonReader reader, LottieComposition composition, int direction) throws IOException {
      // reversed starts from the direction argument and is replaced when the object has "d". In
      // both cases only the value 3 sets it.
      boolean reversed = direction == 3;
      boolean hidden = false;
      String name = null;
      PositionValue<PointF, PointF> position = null;
      PointValue size = null;
      while (reader.t()) {
         switch (reader.selectName(NAMES)) {
            case 0:
               name = reader.E();
               continue;
            case 1:
               position = PositionParser.parsePosition(reader, composition);
               continue;
            case 2:
               size = ValueParsers.parsePoint(reader, composition);
               continue;
            case 3:
               hidden = reader.u();
               continue;
            case 4:
               reversed = reader.w() == 3;
               continue;
            // Any key not listed in NAMES takes this branch.
            default:
               reader.r0();
               reader.s0();
         }
      }
      // Keys that never appeared leave name, position and size null and hidden false.
      return new PathShapeContent(name, position, size, reversed, hidden);
   }
}
