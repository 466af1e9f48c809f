package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/** Makes the JSON type adapter for a type it supports, or returns null for any other type. */
public interface AdapterFactory {

    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
