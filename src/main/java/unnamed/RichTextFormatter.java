/*
 * Formatting controls for rich text: on/off switches for character styles, bullets and numbering,
 * setters for colors, size and alignment, plus apply and reset.
 */
package unnamed;

import android.annotation.Nullable;
import android.text.Layout;

public interface RichTextFormatter {
    void setBold(boolean enabled);

    void setItalic(boolean enabled);

    void setUnderline(boolean enabled);

    void setStrikethrough(boolean enabled);

    void setSuperscript(boolean enabled);

    void setSubscript(boolean enabled);

    void setFontColor(int color);

    void setBGColor(int color);

    void setFontSize(int size);

    /**
     * A null alignment is accepted here.
     */
    void setAlignment(@Nullable Layout.Alignment alignment);

    void setBullet(boolean enabled);

    void setNumber(boolean enabled);

    void apply();

    void reset();
}
