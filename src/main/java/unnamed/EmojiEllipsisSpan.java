/*
 * Draws an emoji span, first painting a filled rectangle behind the glyph when the EmojiCompat
 * instance's o() returns true. The background paint is a static built lazily and shared by all
 * instances. Its color is read from EmojiCompat only on first use, so later changes never reach
 * it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.IntRange;
import androidx.annotation.RequiresApi;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

/**
 * Emoji Span：当 {@link EmojiCompat#o()} 为真时，先用 {@link EmojiCompat#e()} 的颜色绘制背景矩形，再绘制 emoji。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@RequiresApi(19)
public final class EmojiEllipsisSpan extends EmojiSpan {
    /**
     * Null until the first getEllipsisPaint call; shared by all spans afterward.
     */
    @Nullable
    public static Paint ellipsisPaint;

    public EmojiEllipsisSpan(@NonNull EmojiSpanOptions options) {
        super(options);
    }

    /**
     * 获取用于绘制背景的 Paint
     *
     * @return 返回绘制的 Paint
     */
    @NonNull
    public static Paint getEllipsisPaint() {
        // Built only once, so the color stays as it was on the first call.
        if (ellipsisPaint == null) {
            ellipsisPaint = new TextPaint();
            ellipsisPaint.setColor(EmojiCompat.get().e());
            ellipsisPaint.setStyle(Paint.Style.FILL);
        }
        return ellipsisPaint;
    }

    @Override
    public void draw(
            @NonNull Canvas canvas,
            @SuppressLint("UnknownNullness") CharSequence text,
            @IntRange(from = 0) int start,
            @IntRange(from = 0) int end,
            float x,
            int top,
            int y,
            int bottom,
            @NonNull Paint paint
    ) {
        EmojiCompat instance = EmojiCompat.get();
        if (instance.o()) {
            // width comes from EmojiSpan. The rectangle covers that width and the full line height
            // from top to bottom.
            float right = x + width;
            canvas.drawRect(x, top, right, bottom, getEllipsisPaint());
        }

        // Drawn after the rectangle so the emoji sits on top. It uses the caller's paint, not the
        // background paint.
        metadata.draw(canvas, x, y, paint);
    }

    /**
     * Same as the other constructor; the int is ignored.
     */
    public EmojiEllipsisSpan(EmojiSpanOptions options, int unused) {
        super(options);
    }
}
