/*
 * Wraps one Field and forwards reads of its value, type, name, annotations and modifiers to it.
 * This gives callers one small interface over reflection.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;

/**
 * An internal library abstraction for {@link Field}.
 */
public final class ReflectedField {
    public final Field field;

    /**
     * A null field is rejected here, so every later call can use field without checking.
     */
    public ReflectedField(Field field) {
        if (field == null)
            throw new NullPointerException("field");
        this.field = field;
    }

    public Object get(Object target) throws IllegalAccessException {
        return field.get(target);
    }

    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        return field.getAnnotation(annotationType);
    }

    public Collection<Annotation> getAnnotations() {
        // The result is a fixed-size list over the annotation array, so add or remove throws
        // UnsupportedOperationException.
        return Arrays.<Annotation>asList(field.getAnnotations());
    }

    public Class<?> getType() {
        return field.getType();
    }

    public Type getGenericType() {
        return field.getGenericType();
    }

    public Class<?> getDeclaringClass() {
        return field.getDeclaringClass();
    }

    public String getName() {
        return field.getName();
    }

    /**
     * True if any bit of the mask is set. For example, passing STATIC|FINAL returns true for a
     * field that is only static.
     */
    public boolean hasModifier(int modifier) {
        return (field.getModifiers() & modifier) != 0;
    }

    public boolean isSynthetic() {
        return field.isSynthetic();
    }
}
