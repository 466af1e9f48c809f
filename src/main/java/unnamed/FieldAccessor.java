/*
 * Binds a reflected field to one target object and a value type, reading and writing the field
 * through reflection and wrapping any failure in a zzbl exception whose message carries the field
 * and class names.
 */
package unnamed;

import com.google.android.play.core.splitinstall.internal.zzbl;

import java.lang.reflect.Field;

public class FieldAccessor {
    public final Object target;

    public final Field field;

    public final Class type;

    public FieldAccessor(Object target, Field field, Class type) {
        this.target = target;
        this.field = field;
        this.type = type;
    }

    public final Field getField() {
        return this.field;
    }

    public final Object getValue() {
        try {
            // The field must already be accessible; an access error or a failed cast to type both
            // end up wrapped below.
            return this.type.cast(this.field.get(this.target));
        } catch (Exception e) {
            throw new zzbl(String.format("Failed to get value of field %s of type %s on object of type %s", this.field.getName(), this.target.getClass().getName(), this.type.getName()), e);
        }
    }

    public final void setValue(Object value) {
        try {
            this.field.set(this.target, value);
        } catch (Exception e) {
            throw new zzbl(String.format("Failed to set value of field %s of type %s on object of type %s", this.field.getName(), this.target.getClass().getName(), this.type.getName()), e);
        }
    }
}
