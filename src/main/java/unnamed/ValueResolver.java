package unnamed;

public interface ValueResolver<T, V> {

    V resolve(T object, @NonNull3 PropertyAccessor<?> propertyAccessor);

}
