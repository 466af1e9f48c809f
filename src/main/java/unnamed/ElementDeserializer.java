/*
 * Converts a Gson JsonElement into a T for the requested Type, with the deserialization context
 * available, throwing JsonParseException on failure.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface ElementDeserializer<T> {

    T deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) throws JsonParseException;
}
