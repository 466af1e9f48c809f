/*
 * Reads points, point lists, floats and colours from a streaming JsonReader. readPoint dispatches
 * on the current token: NUMBER, BEGIN_ARRAY or BEGIN_OBJECT each have their own reader, and every
 * point is multiplied by the given scale. readPoints collects points while entries start with
 * BEGIN_ARRAY. readFloat accepts a NUMBER token or a BEGIN_ARRAY and uses the first value of the
 * array. Colours always come out fully opaque.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import androidx.annotation.ColorInt;

public class JsonPointParser {
    /**
     * Name order matters: readPointObject treats index 0 from m0 as x and index 1 as y, and sends
     * any other result to the default branch.
     */
    public static final JsonReader.a_2 XY_NAMES = JsonReader.a_2.a("x", "y");

    public static PointF readPointArray(JsonReader reader, float scale) throws IOException {
        reader.f();
        float x = (float) reader.v();
        float y = (float) reader.v();
        while (reader.K() != JsonReader.Token.END_ARRAY) {
            reader.s0();
        }
        reader.l();
        // Scale applies to both coordinates; for example, (2, 3) with scale 1.5 becomes (3.0,
        // 4.5).
        return new PointF(x * scale, y * scale);
    }

    public static PointF readPointValues(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.v();
        float y = (float) reader.v();
        while (reader.t()) {
            reader.s0();
        }
        return new PointF(x * scale, y * scale);
    }

    public static PointF readPointObject(JsonReader reader, float scale) throws IOException {
        reader.h();
        // A missing x or y field leaves that coordinate at 0, so an object with only y=4 yields
        // (0, 4*scale).
        float x = 0.0f;
        float y = 0.0f;
        while (reader.t()) {
            switch (reader.m0(XY_NAMES)) {
                case 0:
                    x = readFloat(reader);
                    break;
                case 1:
                    y = readFloat(reader);
                    break;
                default:
                    reader.r0();
                    reader.s0();
                    break;
            }
        }
        reader.o();
        return new PointF(x * scale, y * scale);
    }

    @ColorInt
    public static int readColor(JsonReader reader) throws IOException {
        reader.f();
        // Channels are multiplied by 255 and truncated, not rounded, so 0.5 becomes 127 and 1.0
        // becomes 255.
        int r = (int) (reader.v() * 255.0d);
        int g = (int) (reader.v() * 255.0d);
        int b = (int) (reader.v() * 255.0d);
        while (reader.t()) {
            reader.s0();
        }
        reader.l();
        return Color.argb(255, r, g, b);
    }

    public static PointF readPoint(JsonReader reader, float scale) throws IOException {
        switch (reader.K()) {
            case NUMBER:
                return readPointValues(reader, scale);
            case BEGIN_ARRAY:
                return readPointArray(reader, scale);
            case BEGIN_OBJECT:
                return readPointObject(reader, scale);
            default:
                // Any other starting token is passed to ExceptionHelper2.throwWithMessage; the
                // return null after it is reached only if that call returns normally.
                ExceptionHelper2.throwWithMessage("Unknown point starts with ", reader.K());
                return null;
        }
    }

    public static List<PointF> readPoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.f();
        // The loop runs only while K reports BEGIN_ARRAY, so each list entry must start with that
        // token; readPoint then dispatches on the token that follows inside the entry.
        while (reader.K() == JsonReader.Token.BEGIN_ARRAY) {
            reader.f();
            points.add(readPoint(reader, scale));
            reader.l();
        }
        reader.l();
        return points;
    }

    public static float readFloat(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.K();
        switch (token) {
            case NUMBER:
                float number = (float) reader.v();
                return number;
            case BEGIN_ARRAY:
                reader.f();
                float value = (float) reader.v();
                while (reader.t()) {
                    reader.s0();
                }
                reader.l();
                return value;
            default:
                // Tokens other than NUMBER and BEGIN_ARRAY go to ErrorThrower2.failWith; 0.0f is
                // returned only if that call returns normally.
                ErrorThrower2.failWith("Unknown value for token of type ", token);
                return 0.0f;
        }
    }
}
