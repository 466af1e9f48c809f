/*
 * Collects encoded JSON elements in a list and returns them as a kotlinx JsonArray from J. N names
 * each element by its index as a string, and putElement parses that name back to choose its slot
 * in the list.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder;

public final class JsonArrayEncoder extends AbstractJsonTreeEncoder {

    @NonNull
    public final ArrayList<JsonElement> elements;


    public JsonArrayEncoder(@NonNull JsonEncodingContext json, @NonNull Function1<? super JsonElement,Unit> nodeConsumer) {
        super(json, nodeConsumer);
        this.elements = new ArrayList();
    }

    @Override
    @NonNull
    public JsonElement J() {
        return new JsonArray(this.elements);
    }

    @Override
    public void putElement(@NonNull String key, @NonNull JsonElement element) {
        // The key must parse as an int from 0 to the current size, or parseInt or add throws. Keys
        // arriving in order 0, 1, 2 simply append.
        int idx = Integer.parseInt(key);
        this.elements.add(idx, element);
    }

    @NonNull
    public String N(@NonNull SerialDescriptor desc, int index) {
        return String.valueOf(index);
    }
}
