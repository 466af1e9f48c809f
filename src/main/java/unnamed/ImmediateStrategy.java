/*
 * Turns RPC payloads to and from UTF-8 JSON bytes with one shared Gson. serialize writes a single
 * value as itself and spreads a parameter array into a JSON array of element trees.
 * deserializeArray reads such an array back, one value per declared type. Null or empty input
 * gives null, or an array of nulls.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * The long link's JSON body format (StrategyRegistry's "j"; "p" is MessagePackSerializer): a single
 * value is one JSON value, a parameter array is a JSON array of its elements, both as UTF-8.
 */
public class ImmediateStrategy implements Serializer2 {

    private final Gson gson = new Gson();

    public ImmediateStrategy() {
    }

    public ImmediateStrategy(int unused) {
    }

    @Override
    public byte[] serialize(Object obj, boolean asSingleValue) throws Exception {
        String json;
        // An array is written whole when asSingleValue is set; null and non-array objects also go
        // straight to toJson.
        if (asSingleValue || obj == null || !obj.getClass().isArray()) {
            json = gson.toJson(obj);
        } else {
            JsonArray array = new JsonArray();
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                // Array.get also reads primitive arrays, boxing each element, so int[]{1,2}
                // becomes [1,2].
                array.add(gson.toJsonTree(Array.get(obj, i)));
            }
            json = gson.toJson(array);
        }
        return json.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Object deserialize(byte[] bytes, Type type) throws Exception {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }

    @Override
    public Object[] deserializeArray(byte[] bytes, Type[] types) throws Exception {
        // Slots left unfilled stay null, so a body with fewer elements than types leaves the
        // trailing parameters null.
        Object[] values = new Object[types.length];
        if (bytes == null || bytes.length == 0) {
            return values;
        }
        JsonArray array = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonArray();
        // More elements than types would run past the end of values, so [1,2,3] read with two
        // types throws here.
        if (array.size() > types.length) {
            throw new Exception("origin parameters size " + array.size() + " but type size " + types.length);
        }
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            values[i] = gson.fromJson(element, types[i]);
        }
        return values;
    }
}
