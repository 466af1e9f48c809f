/*
 * Reads one JSON number through JsonPointParser.readFloat and multiplies it by the scale; with 2.5
 * and scale 2 the result is 5.0. The shared INSTANCE holds no state.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatParser implements ValueParser<Float> {
   public static final FloatParser INSTANCE = new FloatParser();

   public FloatParser() {
   }

   @Override
   public Float parse(JsonReader reader, float scale) throws IOException {
      return JsonPointParser.readFloat(reader) * scale;
   }
}
