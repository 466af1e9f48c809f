/*
 * Drawable that paints one glyph of an icon font as text, centered in its bounds minus padding and
 * sized to the smaller side. The icon name is split at underscores: the part before the first
 * underscore picks the font file and the second part is the text drawn. Typefaces loaded from
 * assets are kept in static fields shared by all instances, and the Paint is created on first use.
 * Color comes from a ColorStateList resolved against the drawable state at draw time and scaled by
 * the alpha from setAlpha.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.IntRange;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来给icon提供的的Drawable
 */
public class IconDrawable extends Drawable {
    /**
     * Loaded from iconfont.ttf when the name has no family part; if loading fails it stays null
     * and is tried again on the next lookup.
     */
    public static Typeface defaultTypeface;
    /**
     * Keyed by family part; a family whose font failed to load is not stored, so it is tried again
     * next time.
     */
    public static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public String iconText;

    public String iconName;

    public ColorStateList colorStateList;

    public int currentColor;

    private int iconAlpha = 255;

    public Paint paint;

    public int padding;

    /**
     * -1 means no intrinsic size until setIntrinsicWidth or setIntrinsicHeight is called.
     */
    public int intrinsicWidth = -1;

    public int intrinsicHeight = -1;

    public Rect bounds = new Rect();

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public IconDrawable(String name, ColorStateList colorStateList) {
        this.iconName = name;
        CharSequence temp = getIconName(iconName);
        iconText = (null == temp) ? null : temp.toString();
        this.colorStateList = colorStateList;
    }

    public IconDrawable(String name, int color) {
        this.iconName = name;
        CharSequence temp = getIconName(iconName);
        iconText = (null == temp) ? null : temp.toString();
        colorStateList = ColorStateList.valueOf(color);
    }

    /**
     * Returns the second underscore-separated part, e.g. "ali_home" gives "home"; null, empty
     * names and names without an underscore come back unchanged.
     */
    public static CharSequence getIconName(CharSequence iconName) {
        CharSequence tempIconName = iconName;
        if (iconName != null) {
            String name = iconName.toString();
            if (TextUtils.isEmpty(name)) {
                return iconName;
            }
            if (name.contains("_")) {
                String[] vs = name.split("_");
                if (vs.length >= 2) {
                    tempIconName = vs[1];
                }
            }

        }
        return tempIconName;
    }

    /**
     * Returns the part before the first underscore, e.g. "ali_home" gives "ali"; null, empty or
     * underscore-free names give null, and "_home" gives an empty family, both of which select the
     * default typeface.
     */
    public static String getFontFamily(CharSequence iconName) {
        if (iconName != null) {
            String name = iconName.toString();
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            if (name.contains("_")) {
                String[] vs = name.split("_");
                if (vs.length >= 1) {
                    return vs[0];
                }
            }

        }
        return null;
    }

    public static Typeface getTypeface(CharSequence iconName) {

        String fontFamily = getFontFamily(iconName);
        if (TextUtils.isEmpty(fontFamily)) {
            if (defaultTypeface == null) {
                try {
                    defaultTypeface = Typeface.createFromAsset(ContextUtils.getAssets(), "iconfont" + ".ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return defaultTypeface;
        }

        // A family such as "ali" is loaded from iconfont_ali.ttf; on failure null is returned and
        // nothing is cached.
        if (typefaceCache.containsKey(fontFamily)) {
            return typefaceCache.get(fontFamily);
        } else {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(ContextUtils.getAssets(), "iconfont_"+fontFamily+".ttf");
                typefaceCache.put(fontFamily, typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return typeface;
        }
    }

    /**
     * Built lazily, so the typeface lookup happens on the first setAlpha or draw rather than in
     * the constructor.
     */
    public final Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setTypeface(getTypeface(iconName));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        return paint;
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {
        // Kept separately because draw recomputes the paint alpha from the state color's alpha and
        // this value.
        iconAlpha = i;
        getPaint().setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Paint drawPaint = getPaint();
        if (colorStateList != null) {
            // 0 is the fallback when the state list has no color for the current state.
            int color = colorStateList.getColorForState(getState(), 0);
            if (color != this.currentColor) {
                this.currentColor = color;
                drawPaint.setColor(color);
            }
            // Scales the color's own alpha by iconAlpha: color alpha 200 with setAlpha(128) gives
            // 200 * 128 / 255 = 100.
            drawPaint.setAlpha(Color.alpha(this.currentColor) * iconAlpha / 255);
        }

        // Copied into the reused Rect so the padding can be subtracted without changing the
        // drawable's real bounds.
        bounds.set(getBounds());
        bounds.left += padding;
        bounds.top += padding;
        bounds.right -= padding;
        bounds.bottom -= padding;

        // Stops when padding leaves no area, e.g. 20px bounds with padding 10 give width 0.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }

        // The smaller side sets the text size, so a 100x60 area draws 60px text.
        int size = Math.min(bounds.width(), bounds.height());

        // 根据长和宽算出font
        drawPaint.setTextSize(size);
        // 算出绘制点
        Paint.FontMetrics fontMetrics = drawPaint.getFontMetrics();
        float fontMetricsHeight = fontMetrics.bottom - fontMetrics.top;
        // 在左侧的时候 X不应该从0开始计算，应该再加上getBounds().left

        float drawX = bounds.width() / 2 + bounds.left;
        // Centers the font's top-to-bottom box vertically, then lifts by its bottom to reach the
        // baseline: with height 60, top -50 and bottom 10, drawY is bounds.bottom - 0 - 10.
        float drawY = bounds.bottom - (bounds.height() - fontMetricsHeight) / 2 - fontMetrics.bottom;
        // 绘制的Y轴需要按(高度 - 字体高度) / 2算一下偏移
        canvas.drawText(iconText, drawX, drawY, drawPaint);
    }

    @Override
    public boolean isStateful() {
        // Being stateful makes the framework call onStateChange, letting the color follow the
        // state list.
        return true;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    /**
     * 主动设置drawable的宽
     *
     * @param width 宽
     */
    public void setIntrinsicWidth(int width) {
        this.intrinsicWidth = width;
    }

    public void setIntrinsicHeight(int height) {
        this.intrinsicHeight = height;
    }

    public void setIconColor(int color) {
        colorStateList = ColorStateList.valueOf(color);
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Returning true asks for a redraw when the state's color differs from the last drawn one;
        // draw then applies the new color.
        int newColor = colorStateList.getColorForState(state, 0);
        if (currentColor != newColor) {
            return true;
        }
        return false;
    }

    /**
     * Neither this nor setIconColor invalidates; the new color appears on the next draw.
     */
    public void setColorStateList(ColorStateList colors) {
        colorStateList = colors;
    }

    /**
     * 设置icon绘制的padding
     * @param padding 绘制区域四边的内边距
     */
    public void setIconPadding(int padding) {
        this.padding = padding;
    }

    /**
     * 获取icon的padding值
     * @return padding值
     */
    public int getIconPadding() {
        return this.padding;
    }
}
