package unnamed;

import android.content.Context;

/**
 * Keeps the beauty filter parameters across sessions (the settings service stores them).
 */
public interface BeautyConfigOwner {
    void saveParam(Context context, BeautyParamKey key, Object value);

    Object loadParam(Context context, BeautyParamKey key);
}
