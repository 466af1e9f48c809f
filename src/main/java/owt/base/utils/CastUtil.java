package owt.base.utils;

/**
 * Checked casts: the object as the type when it is one, else null.
 */
public final class CastUtil {

    private CastUtil() {
    }

    public static <T> T cast(Object object, Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }
}
