package unnamed;

import android.graphics.drawable.Drawable;

public interface RoundedClipTarget {
    float getRadius();

    /**
     * setForeground accepts null.
     */
    void setForeground(@NullableParam Drawable drawable);

    void setBounds(int i, int i2, int i3, int i4);

    boolean isClipEnabled();
}
