/*
 * Exposes a Typeface plus two ints, marked as a dimension and a color resource id.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

public interface FontSpec {

    @DimenRes
    int getStyle();

    Typeface getTypeface();


    @ColorRes
    int getWeight();
}
