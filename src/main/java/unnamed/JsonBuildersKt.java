/*
 * Builder helpers for kotlinx.serialization JSON values. buildJsonArray and buildJsonObject create
 * a builder, run the caller's lambda on it and return the finished value. The add helpers hand one
 * value to a JsonArrayBuilder, and the put helpers hand a key and value to a JsonObjectBuilder.
 * Nested arrays and objects go through the same create, run and finish steps in a fresh builder,
 * then reach the parent as a single value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.ExperimentalSerializationApi;
import kotlinx.serialization.json.JsonArrayBuilder;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.a_2;
import kotlinx.serialization.json.b;

public final class JsonBuildersKt {

    /**
     * Creates a fresh JsonArrayBuilder, lets builderAction fill it, and then returns the builder's
     * b() result, so everything the lambda adds before returning is included.
     */
    @NonNull
    public static final a_2 buildJsonArray(@NonNull Function1<? super JsonArrayBuilder, Unit> builderAction) {
        JsonArrayBuilder jsonArrayBuilder = new JsonArrayBuilder();
        builderAction.invoke(jsonArrayBuilder);
        return jsonArrayBuilder.b();
    }

    /**
     * Same pattern for objects, with the result taken from the builder's a() once builderAction
     * returns.
     */
    @NonNull
    public static final JsonObject buildJsonObject(@NonNull Function1<? super JsonObjectBuilder, Unit> builderAction) {
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        builderAction.invoke(jsonObjectBuilder);
        return jsonObjectBuilder.a();
    }

    /**
     * The add helpers return true whatever the builder does. Primitive values, null included, go
     * through JsonPrimitiveFactory, and its result is passed to the builder's a method.
     */
    public static final boolean addBooleanElement(@NonNull JsonArrayBuilder jsonArrayBuilder, @Nullable Boolean value) {
        jsonArrayBuilder.a(JsonPrimitiveFactory.fromBoolean(value));
        return true;
    }

    /**
     * value is never read; the element passed on is always JsonNull.c.
     */
    @ExperimentalSerializationApi
    public static final boolean addNullElement(@NonNull JsonArrayBuilder jsonArrayBuilder, @Nullable Void value) {
        jsonArrayBuilder.a(JsonNull.c);
        return true;
    }

    public static final boolean addNumberElement(@NonNull JsonArrayBuilder jsonArrayBuilder, @Nullable Number value) {
        jsonArrayBuilder.a(JsonPrimitiveFactory.fromNumber(value));
        return true;
    }

    public static final boolean addStringElement(@NonNull JsonArrayBuilder jsonArrayBuilder, @Nullable String value) {
        jsonArrayBuilder.a(JsonPrimitiveFactory.fromString(value));
        return true;
    }

    /**
     * The nested array is built in its own builder and handed to the parent as one element only
     * after builderAction returns.
     */
    public static final boolean addArrayElement(@NonNull JsonArrayBuilder jsonArrayBuilder, @NonNull Function1<? super JsonArrayBuilder, Unit> builderAction) {
        JsonArrayBuilder jsonArrayBuilder2 = new JsonArrayBuilder();
        builderAction.invoke(jsonArrayBuilder2);
        jsonArrayBuilder.a(jsonArrayBuilder2.b());
        return true;
    }

    public static final boolean addObjectElement(@NonNull JsonArrayBuilder jsonArrayBuilder, @NonNull Function1<? super JsonObjectBuilder, Unit> builderAction) {
        JsonObjectBuilder jsonObjectBuilder = new JsonObjectBuilder();
        builderAction.invoke(jsonObjectBuilder);
        jsonArrayBuilder.a(jsonObjectBuilder.a());
        return true;
    }

    /**
     * The put helpers pass the key and value to the builder's b method and return its result
     * unchanged, which may be null. Here value is not read and JsonNull.c is always passed.
     */
    @ExperimentalSerializationApi
    @Nullable
    public static final b putNullProperty(@NonNull JsonObjectBuilder jsonObjectBuilder, @NonNull String key, @Nullable Void value) {
        return jsonObjectBuilder.b(key, JsonNull.c);
    }

    @Nullable
    public static final b putBooleanProperty(@NonNull JsonObjectBuilder jsonObjectBuilder, @NonNull String key, @Nullable Boolean value) {
        return jsonObjectBuilder.b(key, JsonPrimitiveFactory.fromBoolean(value));
    }

    @Nullable
    public static final b putNumberProperty(@NonNull JsonObjectBuilder jsonObjectBuilder, @NonNull String key, @Nullable Number value) {
        return jsonObjectBuilder.b(key, JsonPrimitiveFactory.fromNumber(value));
    }

    @Nullable
    public static final b putStringProperty(@NonNull JsonObjectBuilder jsonObjectBuilder, @NonNull String key, @Nullable String value) {
        return jsonObjectBuilder.b(key, JsonPrimitiveFactory.fromString(value));
    }

    /**
     * Builds the nested array completely in a separate builder before putting it under key.
     */
    @Nullable
    public static final b putArrayProperty(@NonNull JsonObjectBuilder jsonObjectBuilder, @NonNull String key, @NonNull Function1<? super JsonArrayBuilder, Unit> builderAction) {
        JsonArrayBuilder jsonArrayBuilder = new JsonArrayBuilder();
        builderAction.invoke(jsonArrayBuilder);
        return jsonObjectBuilder.b(key, jsonArrayBuilder.b());
    }

    @Nullable
    public static final b putObjectProperty(@NonNull JsonObjectBuilder jsonObjectBuilder, @NonNull String key, @NonNull Function1<? super JsonObjectBuilder, Unit> builderAction) {
        JsonObjectBuilder jsonObjectBuilder2 = new JsonObjectBuilder();
        builderAction.invoke(jsonObjectBuilder2);
        return jsonObjectBuilder.b(key, jsonObjectBuilder2.a());
    }
}
