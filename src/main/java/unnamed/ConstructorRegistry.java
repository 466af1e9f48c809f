package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Registry for constructors mapped by type
 */
public final class ConstructorRegistry {
    /**
     * Type -> TypeCreator map
     */
    public final Map<Type, TypeCreator<?>> creators;

    /**
     * The map is kept by reference, not copied, so entries added to it later are seen by create.
     */
    public ConstructorRegistry(Map<Type, TypeCreator<?>> creators) {
        this.creators = creators;
    }

    /**
     * Gets an appropriate ObjectConstructor for the given TypeKey.
     *
     * @param typeKey The TypeKey to get a constructor for.
     * @param <T> The type.
     *
     * @return An ObjectConstructor object.
     */
    public <T> ObjectConstructor<T> create(TypeKey<T> typeKey) {
        // Lookup order is exact type, then raw class, then a declared no-args constructor, then
        // collection or map defaults, then allocation without a constructor. A creator registered
        // for a generic type wins over one for its raw class, and the result is never null.
        final Type type = typeKey.type;
        Class<? super T> rawType = typeKey.rawType;

        // by Type
        final TypeCreator<T> typeCreator = (TypeCreator<T>) creators.get(type);
        if (typeCreator != null) {
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    // The creator runs on every construct call, not once, so each call can yield a
                    // fresh object.
                    return typeCreator.create(type);
                }
            };
        }

        // by raw class
        final TypeCreator<T> rawTypeCreator = (TypeCreator<T>) creators.get(rawType);
        if (rawTypeCreator != null) {
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    // A creator found by raw class still receives the full generic type, so it can
                    // read the type arguments.
                    return rawTypeCreator.create(type);
                }
            };
        }

        // No-args constructor
        ObjectConstructor<T> defaultConstructor = newDefaultInstance(rawType);
        if (defaultConstructor != null) {
            return defaultConstructor;
        }

        // Reached only when the raw class has no usable no-args constructor. Concrete classes
        // such as ArrayList use their own constructor, so interfaces and abstract types end up
        // here.
        ObjectConstructor<T> defaultImplementation = createCollectionOrMap(type, rawType);
        if (defaultImplementation != null) {
            return defaultImplementation;
        }

        // Unsafe instance creation
        return new UnsafeInstanceCreator<>(this, rawType, type);
    }

    /**
     * Creates a new default instance for a class with a no-args constructor.
     *
     * @param rawType The type to create an instance of.
     * @param <T> The type of the object to create.
     *
     * @return An ObjectConstructor for the class.
     */
    public final <T> ObjectConstructor<T> newDefaultInstance(Class<? super T> rawType) {
        if (Modifier.isAbstract(rawType.getModifiers())) {
            return null;
        }
        try {
            // getDeclaredConstructor also finds private constructors, which setAccessible then
            // opens. Without a no-args constructor, NoSuchMethodException leads to a null return.
            final Constructor<? super T> constructor = rawType.getDeclaredConstructor();
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return new ObjectConstructor<T>() {
                @Override
                @SuppressWarnings("unchecked")
                public T construct() {
                    try {
                        // A null argument array means the constructor is called with zero
                        // arguments.
                        return (T) constructor.newInstance(null);
                    } catch (InstantiationException e) {
                        throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
                    } catch (InvocationTargetException e) {
                        // The exception thrown inside the constructor is passed on, not the
                        // reflective wrapper around it.
                        ExceptionUtils2.throwAsRuntime(
                                "Failed to invoke " + constructor + " with no args", e.getTargetException());
                        return null;
                    } catch (IllegalAccessException e) {
                        ReflectionUtil.rethrowUnchecked(e);
                        return null;
                    }
                }
            };
        } catch (NoSuchMethodException e) {
            // Falls through below
        }
        // A null return tells create to try the next strategy.
        return null;
    }

    /**
     * Creates a new default instance for known collections and map classes.
     *
     * @param type    The type of the list and map.
     * @param rawType The raw class of the list and map.
     * @param <T>     The type of the object to create.
     *
     * @return An ObjectConstructor for the class.
     */
    public final <T> ObjectConstructor<T> createCollectionOrMap(final Type type, Class<? super T> rawType) {
        // Order matters. SortedSet is checked before Set, so sorted requests get a TreeSet, and
        // EnumSet is checked before Set. Any other Collection, such as List, gets an ArrayList.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    @Override
                    public T construct() {
                        return (T) new TreeSet<Object>();
                    }
                };
            }

            if (EnumSet.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @SuppressWarnings("rawtypes")
                    @Override
                    public T construct() {
                        // An EnumSet needs a concrete element class. A raw EnumSet or a type
                        // variable element throws JsonIOException on construct, not when the
                        // constructor is built.
                        if (type instanceof ParameterizedType) {
                            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                            if (elementType instanceof Class) {
                                return (T) EnumSet.noneOf((Class) elementType);
                            } else {
                                throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                            }
                        } else {
                            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                        }
                    }
                };
            }

            if (Set.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new LinkedHashSet<Object>();
                    }
                };
            }

            if (Queue.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new LinkedList<Object>();
                    }
                };
            }

            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    return (T) new ArrayList<Object>();
                }
            };
        }

        // SortedMap gets a TreeMap. A map with a non-String key type gets a LinkedHashMap. String
        // keys or a raw Map get a LinkedTreeMap. For example, Map<Integer, X> gives LinkedHashMap
        // and Map<String, X> gives LinkedTreeMap.
        if (Map.class.isAssignableFrom(rawType)) {
            if (SortedMap.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new TreeMap<Object, Object>();
                    }
                };
            } else if (type instanceof ParameterizedType && !(String.class.isAssignableFrom(
                    new TypeKey<>(((ParameterizedType) type).getActualTypeArguments()[0]).rawType))) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new LinkedHashMap<Object, Object>();
                    }
                };
            } else {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new LinkedTreeMap<Object, Object>();
                    }
                };
            }
        }

        // Neither a Collection nor a Map, so create falls back to allocating without a
        // constructor.
        return null;
    }

    /**
     * Skips the registry and constructor lookups and goes straight to constructor-less allocation.
     */
    public final <T> ObjectConstructor<T> createUnsafeCreator(Type type, Class<? super T> rawType) {
        return new UnsafeInstanceCreator<>(this, rawType, type);
    }

    @Override
    public String toString() {
        return creators.toString();
    }
}
