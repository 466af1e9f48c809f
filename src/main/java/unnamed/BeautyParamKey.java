package unnamed;

/**
 * A setting of the beauty filter (a feature switch or a parameter): its name, the type of its
 * value and its default value.
 */
public interface BeautyParamKey {

    String name();

    Class<?> valueType();

    Object defValue();
}
