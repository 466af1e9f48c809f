/*
 * Decodes a JsonObject as a flat run of 2n elements for n keys. R hands out indexes 0 through 2n-1
 * in order and then -1. S maps an index to keys.get(index / 2), so indexes 2k and 2k+1 share one
 * key. f returns the key itself, wrapped by JsonPrimitives.ofString, when currentIndex is even;
 * when it is odd, f passes the object and key to i.K.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.List;

import kotlin.collections.d;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.b;
import kotlinx.serialization.json.internal.JsonTreeDecoder;

/**
 * 把 JsonObject 的键和值交替解码：偶数索引为键，奇数索引为值。
 */
public final class JsonObjectKeyDecoder extends JsonTreeDecoder {

    @NonNull
    public final JsonObject jsonObject;
    @NonNull
    public final List<String> keys;
    public final int maxIndex;
    public int currentIndex;

    public JsonObjectKeyDecoder(@NonNull JsonEncodingContext jsonEncodingContext, @NonNull JsonObject jsonObject) {
        jsonEncodingContext.getClass();
        jsonObject.getClass();
        super(jsonEncodingContext, jsonObject, null, null, 12, null);
        this.jsonObject = jsonObject;
        this.keys = d.Q5((Iterable) jsonObject.b.keySet());
        this.maxIndex = this.keys.size() * 2;
        // Starting at -1 makes the first call to R return 0.
        this.currentIndex = -1;
    }

    @Override
    public int R(@NonNull SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        int i = this.currentIndex;
        // With two keys, maxIndex is 4, so R returns 0, 1, 2 and 3, then returns -1 once
        // currentIndex is 3. An empty object has maxIndex 0, so -1 >= -1 ends at once.
        if (i >= this.maxIndex - 1) {
            return -1;
        }
        int i2 = i + 1;
        this.currentIndex = i2;
        return i2;
    }

    @Override
    @NonNull
    public String S(@NonNull SerialDescriptor serialDescriptor, int i) {
        serialDescriptor.getClass();
        return this.keys.get(i / 2);
    }

    @Override
    @NonNull
    public b f(@NonNull String str) {
        str.getClass();
        // The choice depends on currentIndex and not on str, so f must run after R has returned
        // the matching index.
        return this.currentIndex % 2 == 0 ? JsonPrimitives.ofString(str) : kotlin.collections.i.K(this.jsonObject, str);
    }

    @Override
    public b M() {
        return this.jsonObject;
    }

    @Override
    @NonNull
    public JsonObject T() {
        return this.jsonObject;
    }

    @Override
    public void J(@NonNull SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
    }
}
