package unnamed;

import android.content.res.ColorStateList;

/**
 * One named attribute of a skin; views read the colours it gives for their states.
 */
public abstract class SkinAttribute {

    public abstract ColorStateList getColorStateList();
}
