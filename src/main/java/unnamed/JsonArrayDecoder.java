/*
 * Decodes a JSON array element by element, using each position's decimal index as that element's
 * tag. decodeElementIndex moves a cursor that starts at -1, elementName turns an index into its
 * tag, and currentElement parses the tag back to fetch the element.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;

public final class JsonArrayDecoder extends AbstractJsonDecoder {
    @NonNull
    public final JsonArray array;
    public final int size;
    public int currentIndex;

    public JsonArrayDecoder(@NonNull JsonEncodingContext json, @NonNull JsonArray array) {
        super(json, array);
        this.array = array;
        size = array.b.size();
        currentIndex = -1;
    }

    @Override
    public JsonElement currentObject() {
        return array;
    }

    /**
     * For a three-element array the cursor goes from -1 to 0, 1 and 2. On the next call 2 is not
     * below size-1, so it returns -1 and leaves the cursor unchanged.
     */
    public int decodeElementIndex(@NonNull SerialDescriptor descriptor) {
        int index = currentIndex;
        if (index < size - 1) {
            index++;
            currentIndex = index;
            return index;
        }
        // no more elements
        return -1;
    }

    @NonNull
    public String elementName(@NonNull SerialDescriptor desc, int index) {
        return String.valueOf(index);
    }

    @NonNull
    public JsonArray getArray() {
        return array;
    }

    @Override
    @NonNull
    public JsonElement currentElement(@NonNull String tag) {
        // The tag must be a numeric string such as elementName produces; any other tag makes
        // parseInt throw NumberFormatException.
        return array.get(Integer.parseInt(tag));
    }
}
