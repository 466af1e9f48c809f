package unnamed;

import android.content.res.ColorStateList;

/**
 * A colour attribute of a skin: the group and resource name it was read from, and the colours
 * it gives (replaced when the skin's colour is updated).
 */
public class ColorSkinAttribute extends SkinAttribute {

    public final String skinGroup;
    public final String name;
    public final String resName;
    private ColorStateList color;

    public ColorSkinAttribute(String skinGroup, String name, String resName, ColorStateList color) {
        this.skinGroup = skinGroup;
        this.name = name;
        this.resName = resName;
        this.color = color;
    }

    public void setColor(ColorStateList color) {
        this.color = color;
    }

    @Override
    public ColorStateList getColorStateList() {
        return color;
    }
}
