/*
 * Holds a JSON primitive as text plus a flag saying whether it is a string literal; e() returns
 * the raw text and f() the flag. Two literals are equal only when their runtime classes, flags and
 * texts all match, so the string "1" and the number 1 differ.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.c;

public final class JsonLiteral extends c {
    public final boolean isString;
    @NonNull
    public final String content;

    public JsonLiteral(@NonNull Object value, boolean isString) {
        super(0);
        this.isString = isString;
        // Only the text is kept; for example, Integer 42 becomes "42", and the original type is
        // not retained.
        this.content = value.toString();
    }

    @Override
    @NonNull
    public String e() {
        return this.content;
    }

    @Override
    public boolean f() {
        return this.isString;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact runtime classes through Reflection, so an instance of a subclass never
        // equals this class.
        if (obj != null && Reflection.d(JsonLiteral.class).equals(Reflection.a.d(obj.getClass()))) {
            JsonLiteral jsonLiteral = (JsonLiteral) obj;
            if (this.isString != jsonLiteral.isString || !Equality.areEqual(this.content, jsonLiteral.content)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    @HashCodeMarker
    public int hashCode() {
        return this.content.hashCode() + (Boolean.hashCode(this.isString) * 31);
    }

    @Override
    @NonNull
    public String toString() {
        // Non-string content prints bare, e.g. 42; string content goes through
        // JsonStrings.printQuoted.
        if (!this.isString) {
            return this.content;
        }
        StringBuilder sb = new StringBuilder();
        JsonStrings.printQuoted(sb, this.content);
        return sb.toString();
    }
}
