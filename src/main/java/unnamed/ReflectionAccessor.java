package unnamed;

/**
 * An interface of the strategy acquiring the value of the field by reflection.
 *
 **/
public interface ReflectionAccessor {
    /**
     * Return whether this accessor is suitable for the specified {@code fieldClazz}.
     *
     * @param fieldClazz class of the reflective data
     * @return {@code true} if this accessor is available for accessing the value.
     */
    boolean supports(Class<?> fieldClazz);

    /**
     * Get the value of field.
     *
     * @param field the reflective data to read.
     * @return Value of the field.
     * @throws IllegalAccessException if the value cannot be accessed.
     */
    Object getValue(Object field) throws IllegalAccessException;
}
