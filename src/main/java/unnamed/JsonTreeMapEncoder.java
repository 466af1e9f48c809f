/*
 * Collects encoded JSON elements into an insertion-ordered map and turns the map into a JsonObject
 * when J() is called. putElement fills the map. encodeOptionalElement decides whether a null value
 * reaches the inherited nullable-element encoding.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder;

public class JsonTreeMapEncoder extends AbstractJsonTreeEncoder {
    @NonNull
    public final Map<String, JsonElement> content;

    public JsonTreeMapEncoder(
        @NonNull
        JsonEncodingContext json,
        @NonNull
        Function1<? super JsonElement, Unit> nodeConsumer
    ) {
        super(json, nodeConsumer);
        // LinkedHashMap keeps keys in encoding order. A repeated key replaces the old value but
        // keeps its original position.
        this.content = new LinkedHashMap<>();
    }

    @Override
    @NonNull
    public JsonElement J() {
        // Wraps the current content map, so the object reflects every putElement made so far.
        return new JsonObject(this.content);
    }

    @Override
    public void putElement(
        @NonNull
        String key,
        @NonNull
        JsonElement element
    ) {
        // getClass() throws NullPointerException for a null key or element before anything is
        // stored.
        key.getClass();
        element.getClass();
        this.content.put(key, element);
    }

    public <T> void encodeOptionalElement(
        @NonNull
        SerialDescriptor descriptor,
        int index,
        @NonNull
        SerializationStrategy<? super T> serializer,
        @Nullable
        T value
    ) {
        descriptor.getClass();
        serializer.getClass();
        // Null values are written only when the configuration asks for explicit nulls.
        if (value != null || super.c.f) {
            super.encodeNullableSerializableElement(descriptor, index, serializer, value);
        }
    }

    /**
     * Returns the live map, not a snapshot.
     */
    @NonNull
    public final Map<String, JsonElement> getContent() {
        return this.content;
    }
}
