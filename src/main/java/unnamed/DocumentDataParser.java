/*
 * Reads one text-document JSON object into a DocumentData, one member at a time. selectName
 * matches each key against NAMES and returns its index, and the switch maps that index to a field.
 * Unknown keys give -1 and are skipped together with their values. Members that never appear keep
 * the defaults set before the loop: text and font stay null, numbers stay zero, justification
 * stays CENTER and strokeOverFill stays true.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {
    /**
     * Shared instance; the int constructor ignores its argument.
     */
    public static final DocumentDataParser INSTANCE = new DocumentDataParser(0);
    /**
     * The order here fixes the case numbers below: "t" is case 0 and "sz" is case 12, so
     * reordering or inserting a key shifts every later case.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    public DocumentDataParser() {
    }

    @Override
    public DocumentData parse(JsonReader reader, float scale) throws IOException {
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        reader.beginObject();
        String text = null;
        String fontName = null;
        PointF boxPosition = null;
        PointF boxSize = null;
        float size = 0.0F;
        float lineHeight = 0.0F;
        float baselineShift = 0.0F;
        float strokeWidth = 0.0F;
        int tracking = 0;
        int fillColor = 0;
        int strokeColor = 0;
        boolean strokeOverFill = true;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontName = reader.nextString();
                    break;
                case 2:
                    size = (float) reader.nextDouble();
                    break;
                case 3: {
                    // Indices from 0 up to CENTER's own ordinal are kept, so the accepted range
                    // depends on the order in which Justification declares its constants.
                    int justificationIndex = reader.nextInt();
                    justification = DocumentData.Justification.CENTER;
                    // Out-of-range values fall back to CENTER.
                    if (justificationIndex <= justification.ordinal() && justificationIndex >= 0) {
                        justification = DocumentData.Justification.values()[justificationIndex];
                    }
                    break;
                }
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    fillColor = JsonColorUtils.jsonToColor(reader);
                    break;
                case 8:
                    strokeColor = JsonColorUtils.jsonToColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                case 11:
                    // Only the box position and the box size are multiplied by scale; font size,
                    // tracking, line height, baseline shift and stroke width are stored as read.
                    // For example, scale 2 and [10, 20] give the point (20, 40).
                    reader.beginArray();
                    boxPosition = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    boxSize = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                default:
                    // On no match selectName leaves the name unconsumed, so both the name and its
                    // value must be skipped to reach the next member.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return new DocumentData(text, fontName, size, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill, boxPosition, boxSize);
    }

    public DocumentDataParser(int i) {
    }
}
