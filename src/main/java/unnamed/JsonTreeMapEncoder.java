package unnamed;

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
    @NonNull3
    public final Map<String, JsonElement> content;

    public JsonTreeMapEncoder(
        @NonNull3
        JsonEncodingContext json,
        @NonNull3
        Function1<? super JsonElement, Unit> nodeConsumer
    ) {
        super(json, nodeConsumer);
        // LinkedHashMap keeps insertion order, so the built JsonObject lists keys in encoding
        // order.
        this.content = new LinkedHashMap<>();
    }

    @Override
    @NonNull3
    public JsonElement J() {
        // Wraps the content map, so puts made after this call are not guarded against here.
        return new JsonObject(this.content);
    }

    @Override
    public void putElement(
        @NonNull3
        String key,
        @NonNull3
        JsonElement element
    ) {
        key.getClass();
        element.getClass();
        // A repeated key replaces the earlier element and keeps the key's original position.
        this.content.put(key, element);
    }

    public <T> void encodeOptionalElement(
        @NonNull3
        SerialDescriptor descriptor,
        int index,
        @NonNull3
        SerializationStrategy<? super T> serializer,
        @Nullable2
        T value
    ) {
        descriptor.getClass();
        serializer.getClass();
        // Null values are written only when the configuration asks for explicit nulls.
        if (value != null || super.c.f) {
            super.encodeNullableSerializableElement(descriptor, index, serializer, value);
        }
    }

    @NonNull3
    public final Map<String, JsonElement> getContent() {
        // The live mutable map is returned.
        return this.content;
    }
}
