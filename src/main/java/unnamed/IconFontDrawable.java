/*
 * Deprecated drawable that renders one glyph from an icon font. The icon name is resolved to glyph
 * text and a typeface through IconFontUtils. The colour is taken from a ColorStateList for the
 * current state. The glyph is drawn centred in the bounds, at a fixed text size or sized to the
 * bounds. The Paint is built lazily on the first draw.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

import com.alibaba.android.dingtalkbase.iconfont.IconFontUtils;

@Deprecated
public class IconFontDrawable extends Drawable {

    public String iconName;
    public String iconText;
    public Paint paint;
    public ColorStateList colorStateList;
    public float textSize;
    /**
     * Caches the last colour applied to the paint, so the paint is only updated when the state
     * colour changes. It starts at 0.
     */
    public int lastColor;

    public IconFontDrawable(String iconName, int color) {
        this.iconName = iconName;
        CharSequence charSequence = IconFontUtils.getIconName(iconName);
        iconText = charSequence == null ? null : charSequence.toString();
        colorStateList =  ColorStateList.valueOf(color);
    }

    public IconFontDrawable(String iconName, ColorStateList colorStateList) {
        this.iconName = iconName;
        CharSequence charSequence = IconFontUtils.getIconName(iconName);
        iconText = charSequence == null ? null : charSequence.toString();
        this.colorStateList = colorStateList;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // The typeface is looked up from iconName only here, so changing iconName after the first
        // draw does not change the font.
        if (paint == null) {
            paint = new Paint();

            paint.setTypeface(IconFontUtils.getTypeface(iconName));
            paint.setColor(lastColor);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        if (colorStateList != null) {

            // States that the list does not cover fall back to Color.TRANSPARENT.
            int color = colorStateList.getColorForState(getState(), Color.TRANSPARENT);
            if (color !=  lastColor) {
                lastColor = color;
                paint.setColor(color);
            }
        }

        Rect bounds = getBounds();

        // a non-positive text size falls back to the smaller side of the bounds
        float lbs = textSize > 0 ? textSize : Math.min(bounds.width(), bounds.height());
        // Storing the chosen size makes it sticky. Bounds of 48x32 give 32 on the first draw, and
        // later draws keep 32 even if the bounds change, unless the first result was 0.
        textSize = lbs;
        paint.setTextSize(lbs);

        Paint.FontMetrics fm = paint.getFontMetrics();

        float textHeight = fm.bottom - fm.top;

        String out = iconText;
        // The baseline centres the glyph's top-to-bottom box vertically. For bounds 0..40 with
        // fm.top -30 and fm.bottom 10, textHeight is 40 and the baseline is 40 - 0 - 10 = 30. The
        // x position uses integer halving of the width, and the paint is centre-aligned.
        canvas.drawText(out, bounds.left + bounds.width()/2, bounds.bottom - (bounds.height() - textHeight)/2.0f - fm.bottom, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setColorStateList(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    @Override
    public boolean isStateful() {
        // Returning true lets the view pass its state changes on, which onStateChange needs in
        // order to request a redraw.
        return true;
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Only reports whether the colour for the new state differs from lastColor. It does not
        // touch the paint; draw applies the new colour.
        int color = colorStateList.getColorForState(state, Color.TRANSPARENT);
        if (lastColor != color) {
            return true;
        }
        return false;
    }

    public void setColor(int color) {
        // Replaces the state list with a single colour. It takes effect on the next draw, and no
        // invalidation is requested here.
        colorStateList = ColorStateList.valueOf(color);
    }
}
