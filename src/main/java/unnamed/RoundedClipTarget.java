/*
 * Contract exposing a radius, a clip-enabled flag, a nullable foreground drawable and four-int
 * bounds.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.drawable.Drawable;

public interface RoundedClipTarget {
    float getRadius();

    void setForeground(@Nullable Drawable drawable);

    void setBounds(int i, int i2, int i3, int i4);

    boolean isClipEnabled();
}
