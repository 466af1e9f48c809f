/*
 * Guava Function that casts its argument to Bundle, passes it to b on MediaItem.g and returns the
 * result.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.MediaItem;
import com.google.common.base.Function;

public final class MediaItemFromBundle implements Function {
    public MediaItemFromBundle() {}

    @Override
    public final Object apply(Object obj) {
        return ((MediaItem.g) null).b((Bundle) obj);
    }

    public MediaItemFromBundle(int i) {}
}
