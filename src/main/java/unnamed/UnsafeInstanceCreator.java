/*
 * The last-resort ObjectConstructor. It allocates an instance of the raw class through Gson's
 * UnsafeAllocator, which runs no constructor. Every field therefore starts at its default value,
 * and field initializers and constructor logic are skipped.
 */
package unnamed;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Type;

/**
 * Unsafe instance creator
 */
public class UnsafeInstanceCreator<T> implements ObjectConstructor<T> {
    public final ConstructorRegistry constructorRegistry;
    public final Class rawType;
    public final Type type;
    public final UnsafeAllocator allocator;

    public UnsafeInstanceCreator(ConstructorRegistry constructorRegistry, Class rawType, Type type) {
        this.constructorRegistry = constructorRegistry;
        this.rawType = rawType;
        this.type = type;
        // Uses the shared UnsafeAllocator.INSTANCE, not an allocator per creator.
        this.allocator = UnsafeAllocator.INSTANCE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T construct() {
        try {
            return (T) allocator.newInstance(rawType);
        } catch (Exception e) {
            // Wraps any allocation failure in a RuntimeException that names the full generic type,
            // not just the raw class.
            throw new RuntimeException("Unable to invoke no-args constructor for " + type + ". "
                    + "Register an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }
}
