package unnamed;

import android.graphics.Typeface;

/**
 * Describes a font by style, typeface and weight.
 */
public interface FontSpec {

    @StyleDef
    int getStyle();

    Typeface getTypeface();


    @zj1
    int getWeight();
}
