package unnamed;

import kotlinx.serialization.json.internal.DescriptorSchemaCache;

public final class DescriptorSchemaUtilsKt {
    @NonNull3
    public static final DescriptorSchemaCache getSchemaCache(@NonNull3 JsonEncodingContext jsonEncodingContext) {
        jsonEncodingContext.getClass();
        return jsonEncodingContext.schemaCache;
    }

    // Holder for annotations of the schemaCache property.
    public static void getSchemaCache$annotations(JsonEncodingContext jsonEncodingContext) {
    }
}
