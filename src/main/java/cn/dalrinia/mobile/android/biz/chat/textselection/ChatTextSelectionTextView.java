/*
 * Shows one line of a chat message as real text in a TextView that copies the source view's
 * styling, takes no touch, focus or accessibility, and paints a filled selection behind the text.
 * setSelectionRange writes selectionStart and selectionEnd, and both onDraw and getSelectionRect
 * rebuild selectionPath from them. The hit-test and geometry methods convert between the parent's
 * coordinate space (the space of getX and getY) and layout coordinates. They do this by removing
 * or adding the view position, the total padding and the scroll. Before a Layout exists, each
 * method falls back to a clamped offset, 0 or false.
 */
package cn.dalrinia.mobile.android.biz.chat.textselection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.TypedValue;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import android.annotation.NonNull;
import unnamed.TextSelectionController;

/**
 * 单个消息行的真文本绘制层，同时提供选择控制器所需的命中检测与选区矩形。
 */
public final class ChatTextSelectionTextView extends TextView implements TextSelectionController {
    /**
     * Scratch path shared by getSelectionRect and onDraw; each resets it before asking the Layout
     * for the selection path.
     */
    public final @NonNull Path selectionPath = new Path();
    public final @NonNull RectF selectionBounds = new RectF();
    public final @NonNull RectF visibleRect = new RectF();
    public final @NonNull Paint selectionPaint;
    /**
     * setSelectionRange keeps 0 <= selectionStart <= selectionEnd <= text length; equal values
     * mean no selection, so nothing is painted.
     */
    public int selectionStart;
    public int selectionEnd;

    /**
     * Layout-relevant attributes are copied from source so text here is measured with the same
     * size, typeface, spacing, padding and break rules.
     */
    public ChatTextSelectionTextView(
            @NonNull Context context,
            @NonNull TextView source,
            @NonNull CharSequence lineText
    ) {
        super(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getColor(R.color.qw_chat_text_selection_fill));
        paint.setStyle(Paint.Style.FILL);
        selectionPaint = paint;
        setText(lineText);
        setTextColor(source.getTextColors());
        setTextSize(TypedValue.COMPLEX_UNIT_PX, source.getTextSize());
        setTypeface(source.getTypeface());
        setPaintFlags(source.getPaintFlags());
        setGravity(source.getGravity());
        setIncludeFontPadding(source.getIncludeFontPadding());
        setPadding(
                source.getPaddingLeft(),
                source.getPaddingTop(),
                source.getPaddingRight(),
                source.getPaddingBottom()
        );
        setLineSpacing(source.getLineSpacingExtra(), source.getLineSpacingMultiplier());
        setLetterSpacing(source.getLetterSpacing());
        setMaxLines(source.getMaxLines());
        setEllipsize(source.getEllipsize());
        setTextAlignment(source.getTextAlignment());
        setTextDirection(source.getTextDirection());
        setLayoutDirection(source.getLayoutDirection());
        // A fresh drawable from the source's constant state, mutated so state set here is not
        // shared with the source; null when the source has no background or no constant state.
        Drawable sourceBackground = source.getBackground();
        Drawable background = sourceBackground == null ? null
                : sourceBackground.getConstantState() == null ? null
                        : sourceBackground.getConstantState().newDrawable(getResources());
        setBackground(background == null ? null : background.mutate());
        Drawable currentBackground = getBackground();
        if (currentBackground != null) {
            currentBackground.setState(source.getDrawableState());
        }
        setClickable(false);
        setLongClickable(false);
        setFocusable(false);
        setTextIsSelectable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setBreakStrategy(source.getBreakStrategy());
        setHyphenationFrequency(source.getHyphenationFrequency());
    }

    @Override
    public int getOffsetAt(float rawX, float rawY, int fallbackOffset) {
        Layout layout = getLayout();
        if (layout == null) {
            return RangesKt.coerceIn(fallbackOffset, 0, getText().length());
        }
        // Example: view at x=40 with 12 px left padding and no scroll maps rawX=100 to layout
        // x=48.
        float x = rawX - getX() - getTotalPaddingLeft() + getScrollX();
        float y = rawY - getY() - getTotalPaddingTop() + getScrollY();
        int line = findLineForY(layout, y, fallbackOffset);
        int offset = adjustOffsetForX(layout, line, x);
        return RangesKt.coerceIn(offset, 0, getText().length());
    }

    @Override
    public int getOffsetNearPoint(float rawX, float rawY) {
        Layout layout = getLayout();
        if (layout == null) {
            return 0;
        }
        float x = rawX - getX() - getTotalPaddingLeft() + getScrollX();
        float y = rawY - getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(RangesKt.coerceIn(MathKt.roundToInt(y), 0, layout.getHeight()));
        int offset = adjustOffsetForX(layout, line, x);
        return RangesKt.coerceIn(offset, 0, getText().length());
    }

    @Override
    public void setSelectionRange(int start, int end) {
        int safeStart = RangesKt.coerceIn(start, 0, getText().length());
        int safeEnd = RangesKt.coerceIn(end, safeStart, getText().length());
        if (selectionStart == safeStart && selectionEnd == safeEnd) {
            return;
        }
        selectionStart = safeStart;
        selectionEnd = safeEnd;
        invalidate();
    }

    @Override
    public void clearSelection() {
        setSelectionRange(0, 0);
    }

    @Override
    public boolean getCaretPosition(int selectionOffset, boolean near, @NonNull PointF out) {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int offset = RangesKt.coerceIn(selectionOffset, 0, getText().length());
        int line = resolveLineIndex(layout, offset, near);
        float localX = !near && isLineStartAfterBreak(layout, offset)
                ? layout.getLineRight(line)
                : layout.getPrimaryHorizontal(offset);
        float globalX = getX() + getTotalPaddingLeft() - getScrollX() + localX;
        float globalY = getY() + getTotalPaddingTop() - getScrollY() + layout.getLineBottom(line);
        out.set(globalX, globalY);
        if (!getVisibleBounds(visibleRect)) {
            return false;
        }
        return out.x >= visibleRect.left && out.x <= visibleRect.right
                && out.y >= visibleRect.top && out.y <= visibleRect.bottom;
    }

    @Override
    public boolean getSelectionRect(@NonNull RectF out) {
        Layout layout = getLayout();
        if (layout == null || selectionStart >= selectionEnd) {
            return false;
        }
        selectionPath.reset();
        layout.getSelectionPath(selectionStart, selectionEnd, selectionPath);
        selectionPath.computeBounds(selectionBounds, true);
        out.set(selectionBounds);
        out.offset(getX() + getTotalPaddingLeft() - getScrollX(), getY() + getTotalPaddingTop() - getScrollY());
        if (!getVisibleBounds(visibleRect)) {
            return false;
        }
        return out.intersect(visibleRect) && !out.isEmpty();
    }

    @Override
    public boolean hasVisibleText() {
        Layout layout = getLayout();
        return layout != null && getText().length() > 0;
    }

    @Override
    public boolean getVisibleBounds(@NonNull RectF out) {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        Rect clip = getClipBounds();
        if (clip == null) {
            out.set(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        } else {
            out.set(
                    getX() + clip.left,
                    getY() + clip.top,
                    getX() + clip.right,
                    getY() + clip.bottom
            );
        }
        return !out.isEmpty();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null && selectionStart < selectionEnd) {
            selectionPath.reset();
            layout.getSelectionPath(selectionStart, selectionEnd, selectionPath);
            int save = canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            canvas.drawPath(selectionPath, selectionPaint);
            canvas.restoreToCount(save);
        }
        super.onDraw(canvas);
    }

    private int resolveLineIndex(@NonNull Layout layout, int offset, boolean near) {
        int line = layout.getLineForOffset(offset);
        if (!near && offset > 0 && offset == layout.getLineStart(line)) {
            line -= 1;
        }
        return Math.max(0, line);
    }

    private boolean isLineStartAfterBreak(@NonNull Layout layout, int offset) {
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }

    private int findLineForY(@NonNull Layout layout, float y, int fallbackOffset) {
        int measured = layout.getLineForVertical(RangesKt.coerceIn(MathKt.roundToInt(y), 0, layout.getHeight()));
        int offset = RangesKt.coerceIn(fallbackOffset, 0, getText().length());
        int previous = layout.getLineForOffset(isLineStartAfterBreak(layout, offset) ? offset - 1 : offset);
        int top = layout.getLineTop(previous);
        int bottom = layout.getLineBottom(previous);
        // 越过相邻行边界不足半行高时仍停留在原行，避免在行界处来回跳动
        int deadband = (bottom - top) / 2;
        if (measured == previous + 1 && y - bottom < deadband) {
            return previous;
        }
        if (measured == previous - 1 && top - y < deadband) {
            return previous;
        }
        return measured;
    }

    /**
     * When offset is the last character before a wrap, x past the midpoint to the line's right
     * edge yields offset+1. For example, start 100 and right 120 give threshold 110, so x=115
     * moves on. This is checked only while offset+1 is below the text length.
     */
    private int adjustOffsetForX(@NonNull Layout layout, int line, float x) {
        int offset = layout.getOffsetForHorizontal(line, x);
        // 下一偏移处换行时，x 越过本字符到行尾的中点则取下一偏移
        if (offset < getText().length() - 1 && isLineStartAfterBreak(layout, offset + 1)) {
            float start = layout.getPrimaryHorizontal(offset);
            float lineEnd = layout.getLineRight(line);
            if (x > lineEnd - (lineEnd - start) / 2F) {
                return offset + 1;
            }
        }
        return offset;
    }
}
