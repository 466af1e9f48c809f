/*
 * Static accessor that returns the schemaCache field of a JsonEncodingContext, throwing
 * NullPointerException when given null; the empty companion method exists only to carry
 * annotations.
 */
package unnamed;

import android.annotation.NonNull;
import kotlinx.serialization.json.internal.DescriptorSchemaCache;

public final class DescriptorSchemaUtilsKt {
    @NonNull
    public static final DescriptorSchemaCache getSchemaCache(@NonNull JsonEncodingContext jsonEncodingContext) {
        jsonEncodingContext.getClass();
        return jsonEncodingContext.schemaCache;
    }

    // Holder for annotations of the schemaCache property.
    public static void getSchemaCache$annotations(JsonEncodingContext jsonEncodingContext) {
    }
}
