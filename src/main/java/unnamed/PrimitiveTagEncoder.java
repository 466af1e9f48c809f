package unnamed;

import android.annotation.NonNull;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonPrimitive;

public final class PrimitiveTagEncoder extends AbstractTreeDecoder {
    private static final String PRIMITIVE_TAG = "primitive";

    @NonNull
    public final JsonPrimitive primitive;

    public PrimitiveTagEncoder(@NonNull JsonEncodingContext json, @NonNull JsonPrimitive primitive) {
        super(json, primitive);
        this.primitive = primitive;
        // This is the only tag this decoder accepts, so every read of the wrapped primitive
        // resolves through it.
        pushTag(PRIMITIVE_TAG);
    }

    @Override
    public JsonElement currentObject() {
        return primitive;
    }

    /**
     * Always index 0, since the single primitive is the only element.
     */
    public int decodeElementIndex(@NonNull SerialDescriptor descriptor) {
        return 0;
    }

    @NonNull
    public JsonPrimitive getPrimitive() {
        return primitive;
    }

    @Override
    @NonNull
    public JsonElement elementByTag(@NonNull String tag) {
        // The tag pushed in the constructor is this same constant instance
        if (tag == PRIMITIVE_TAG) return primitive;
        // Any other tag fails. The null return is reached only if fail returns.
        Preconditions2.fail("This input can only handle primitives with '" + "primitive" + "' tag");
        return null;
    }
}
