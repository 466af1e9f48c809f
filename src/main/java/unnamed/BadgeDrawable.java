package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.IntRange;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * 带未读消息的红点
 */
public class BadgeDrawable extends Drawable {

    public int count;
    public Paint paint;

    public BadgeDrawable(int count) {
        this.count = count;
    }


    public void setCount(int count) {
        this.count = count;
        this.invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Paint is created on the first draw and reused afterwards.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        Rect rect = getBounds();

        paint.setColor(ContextUtils.getColorLegacy(R.color.ui_common_alert_bg_color));
        // The radius uses the smaller side, so the circle fits inside the bounds.
        canvas.drawCircle(rect.left + rect.width() / 2, rect.top + rect.width() / 2, Math.min(rect.width(), rect.height()) / 2, paint);

        paint.setColor(ContextUtils.getColorLegacy(R.color.ui_common_inverse_content_fg_color));
        // Text is 75% of the smaller side. For example, 16x16 bounds give 12 px text.
        paint.setTextSize(Math.min(rect.width(), rect.height()) * 0.75f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;

        // The baseline centres the font's top-to-bottom box vertically: bottom, minus half the
        // spare height, minus the descent below the baseline.
        canvas.drawText(String.valueOf(count), rect.left + rect.width() / 2, rect.bottom - (rect.height() - textHeight) / 2 - metrics.bottom, paint);
    }

    /**
     * Alpha and color filters are ignored.
     */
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


    @Override
    public int getIntrinsicHeight() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp16);
    }

    @Override
    public int getIntrinsicWidth() {
        return ContextUtils.getDimensionPixelSize(R.dimen.dp16);
    }



}
