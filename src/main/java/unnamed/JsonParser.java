/*
 * Turns a string into a value of type T. JSONException propagates to the caller on bad input.
 */
package unnamed;

import org.json.JSONException;

public interface JsonParser<T> {
    T parse(String str) throws JSONException;
}
