package unnamed;

import java.lang.reflect.Type;

/**
 * Exposes a reflective Type; type() may return null.
 */
@SinceVersion(version = "1.4")
public interface TypeProvider extends ItemSource2
{

    /**
     * reflect type
     */
    @Nullable2 Type type();

}
