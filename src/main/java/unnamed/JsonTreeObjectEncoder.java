/*
 * Collects alternating key and value elements into the inherited content map and exposes the
 * result as a JSON object. The expectingKey and pendingKey fields carry state from one putElement
 * call to the next, so calls must come strictly in key-then-value order.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.jvm.internal.Intrinsics;

public final class JsonTreeObjectEncoder extends JsonTreeMapEncoder
{
    /**
     * Starts true so that the first element is read as a key; each completed pair sets it back to
     * true.
     */
    public boolean expectingKey;
    public String pendingKey;
    
    public JsonTreeObjectEncoder(@NonNull final JsonEncodingContext jsonEncodingContext, @NonNull final Function1<? super JsonElement, Unit> function1) {
        super(jsonEncodingContext, function1);
        this.expectingKey = true;
    }
    
    @Override
    @NonNull
    public JsonElement getCurrentObject() {
        // Wraps the pairs gathered so far; a key that was given twice holds only its later value,
        // because Map.put replaces it.
        return new JsonObject(this.content);
    }
    
    // Elements arrive alternately as a key and its value.
    @Override
    public void putElement(@NonNull final String s, @NonNull final JsonElement element) {
        // The tag argument is only checked for null; the key comes from the element itself.
        s.getClass();
        element.getClass();
        if (this.expectingKey) {
            if (element instanceof JsonPrimitive) {
                // A primitive key is kept as its content text. For example, a key "a" followed by
                // a value 1 stores a→1.
                this.pendingKey = ((JsonPrimitive)element).getContent();
                this.expectingKey = false;
                return;
            }
            if (element instanceof JsonObject) {
                ObjectErrors.INSTANCE.getClass();
                // Objects and arrays cannot act as keys, so they raise an invalid-key-kind error
                // that names the matching descriptor.
                throw JsonExceptions.invalidKeyKind(ObjectErrors.descriptor);
            }
            if (element instanceof JsonArray) {
                JsonArraySerializer.INSTANCE.getClass();
                throw JsonExceptions.invalidKeyKind(JsonArraySerializer.descriptor);
            }
            Unreachable.noBranchMatched();
        }
        else {
            final Map<String, JsonElement> builder = this.content;
            final String s2 = this.pendingKey;
            if (s2 != null) {
                builder.put(s2, element);
                this.expectingKey = true;
                return;
            }
            // A value that arrives before any key has been seen leaves pendingKey null and ends
            // here.
            Intrinsics.throwUninitializedProperty("tag");
            throw null;
        }
    }
}
