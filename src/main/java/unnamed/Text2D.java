/*
 * Exposes what drawing a text needs on top of its shape style: font families, size, style, weight,
 * alignment and the text itself.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Paint;

import com.taobao.tixel.dom.text.FontStyle;

/**
 * A text shape of a tixel drawing (DefaultText2D).
 */
public interface Text2D extends ShapeStyle {

    String[] getFontFamily();

    float getFontSize();

    FontStyle getFontStyle();

    @FontWeight
    int getFontWeight();

    Paint.Align getTextAlign();

    /**
     * Callers must check for null before measuring or drawing, since the annotation allows a shape
     * without text.
     */
    @Nullable
    String getTextContent();
}
