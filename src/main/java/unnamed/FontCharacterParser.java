/*
 * Parses one font character object from a Lottie JSON stream into a TextCharacter. It walks the
 * object's keys against CHAR_KEYS, reading the character, size, width, style and font family. It
 * descends into the data object, where each element of its shapes array is parsed by
 * ContentFactory and cast to r9b. Unknown keys at either level are skipped. Fields that never
 * appear keep their starting values: character 0, size and width 0, style and family null, and no
 * shapes.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

public class FontCharacterParser {

    public static final JsonReader.Options CHAR_KEYS = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
    public static final JsonReader.Options SHAPE_KEYS = JsonReader.Options.of("shapes");

    public static TextCharacter parse(JsonReader reader, LottieComposition composition) throws IOException {
        char character = 0;
        double width = 0f;
        String style = null;
        String fontFamily = null;
        double size = 0;
        ArrayList<r9b> shapes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in CHAR_KEYS (for example "w" gives
            // 2) or -1 for an unlisted name, which falls to default and skips both name and value.
            switch (reader.selectName(CHAR_KEYS)) {
                case 0:
                    // Only the first char of "ch" is kept; an empty string throws
                    // StringIndexOutOfBoundsException at charAt(0).
                    character = reader.nextString().charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    width = reader.nextDouble();
                    break;
                case 3:
                    style = reader.nextString();
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(SHAPE_KEYS)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // Each parsed shape is cast to r9b, so content of any other
                                    // type fails here with ClassCastException.
                                    shapes.add((r9b) ContentFactory.parse(reader, composition));
                                }
                                reader.endArray();
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new TextCharacter(shapes, character, size, width, style, fontFamily);
    }
}
