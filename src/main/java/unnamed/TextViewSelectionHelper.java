/*
 * Maps between points in a host view and character offsets in a TextView so selection handles can
 * be placed and dragged, and keeps the selected range. updateLocations records both views' screen
 * positions. A host point is moved into layout space by adding the host offset, subtracting the
 * text view offset and padding, and adding scroll; the reverse shift turns layout positions back
 * into host coordinates. Visible bounds clip results to the part of the text view that is on
 * screen and inside the provider's rectangle.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class TextViewSelectionHelper implements TextSelectionController {
    @NonNull
    public final SelectionCallback callback;
    /**
     * A scratch path and rectangles are reused across calls instead of being allocated each time.
     */
    @NonNull
    public final Path path;
    public int selectionEnd;
    public int selectionStart;
    @NonNull
    public final RectF selectionBounds;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View view;
    @NonNull
    public final RectF visibleBounds;
    @NonNull
    public final Rect visibleRect;
    @NonNull
    public final ValueSupplier<Rect> visibleRectProvider;
    /**
     * Screen positions filled by updateLocations, which each conversion calls before reading them.
     */
    @NonNull
    public final int[] textLocation;
    @NonNull
    public final int[] viewLocation;

    public TextViewSelectionHelper(@NonNull TextView textView, @NonNull SelectionCallback selectionCallback, @NonNull View view, @NonNull ValueSupplier<Rect> rectProvider) {
        this.textView = textView;
        this.callback = selectionCallback;
        this.view = view;
        this.visibleRectProvider = rectProvider;
        this.path = new Path();
        this.selectionBounds = new RectF();
        this.visibleBounds = new RectF();
        this.textLocation = new int[2];
        this.viewLocation = new int[2];
        this.visibleRect = new Rect();
    }

    @Override
    public int getOffsetAt(float x, float y, int offset) {
        Layout layout = this.textView.getLayout();
        if (layout == null) {
            // Without a layout, the caller's current offset is returned, clamped to the text
            // length.
            return RangesKt.coerceIn(offset, 0, this.textView.getText().length());
        }
        updateLocations();
        // Example: with the host at screen x 0, the text view at x 100, left padding 16 and no
        // scroll, x 150 becomes layout x 34.
        float localX = ((x + ((float) this.viewLocation[0])) - ((float) this.textLocation[0])) - ((float) this.textView.getTotalPaddingLeft());
        TextView textView2 = this.textView;
        float scrollX = localX + ((float) textView2.getScrollX());
        // The vertical coordinate is converted the same way and then resolved against the line of
        // the current offset.
        int lineForPoint = getLineForPoint(layout, (((y + ((float) this.viewLocation[1])) - ((float) this.textLocation[1])) - ((float) this.textView.getTotalPaddingTop())) + ((float) textView2.getScrollY()), offset);
        TextView textView3 = this.textView;
        return RangesKt.coerceIn(getOffsetForPoint(layout, lineForPoint, scrollX), 0, textView3.getText().length());
    }

    @Override
    public boolean getPointForOffset(int offset, boolean downstream, @NonNull PointF point) {
        Layout layout = this.textView.getLayout();
        if (layout == null) {
            return false;
        }
        updateLocations();
        int coerceIn = RangesKt.coerceIn(offset, 0, this.textView.getText().length());
        int lineIndexForOffset = getLineIndexForOffset(layout, coerceIn, downstream);
        // Going upstream from the first offset of a line, the point sits at the right end of the
        // previous line rather than the left edge of the next one.
        float primaryHorizontal = (downstream || !isWrappedLineStart(layout, coerceIn)) ? layout.getPrimaryHorizontal(coerceIn) : layout.getLineRight(lineIndexForOffset);
        float totalPaddingLeft = ((((float) (this.textLocation[0] - this.viewLocation[0])) + ((float) this.textView.getTotalPaddingLeft())) - ((float) this.textView.getScrollX())) + primaryHorizontal;
        TextView textView2 = this.textView;
        // The point is placed at the line's bottom edge, and it is written even when false is
        // returned.
        point.set(totalPaddingLeft, ((((float) (this.textLocation[1] - this.viewLocation[1])) + ((float) textView2.getTotalPaddingTop())) - ((float) textView2.getScrollY())) + ((float) layout.getLineBottom(lineIndexForOffset)));
        // Returns true only when the point lies within the visible bounds, edges included.
        if (getVisibleBounds(this.visibleBounds)) {
            float pointX = point.x;
            RectF rectF = this.visibleBounds;
            if (pointX >= rectF.left && pointX <= rectF.right) {
                float pointY = point.y;
                if (pointY >= rectF.top && pointY <= rectF.bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasText() {
        // Without a layout, text is reported as absent even if the view holds characters.
        if (this.textView.getLayout() == null) {
            return false;
        }
        CharSequence text = this.textView.getText();
        return text.length() > 0;
    }

    @Override
    public boolean getSelectionBounds(@NonNull RectF bounds) {
        Pair<Integer, Integer> selectionRange;
        Layout layout = this.textView.getLayout();
        if (layout == null || (selectionRange = getSelectionRange()) == null) {
            return false;
        }
        this.path.reset();
        layout.getSelectionPath(selectionRange.getFirst().intValue(), selectionRange.getSecond().intValue(), this.path);
        this.path.computeBounds(this.selectionBounds, true);
        updateLocations();
        bounds.set(this.selectionBounds);
        TextView textView2 = this.textView;
        // Shifts the layout-space bounds into host view coordinates, the reverse of the conversion
        // in getOffsetAt.
        bounds.offset(((float) (this.textLocation[0] - this.viewLocation[0])) + ((float) textView2.getTotalPaddingLeft()) - ((float) textView2.getScrollX()), ((float) (this.textLocation[1] - this.viewLocation[1])) + ((float) this.textView.getTotalPaddingTop()) - ((float) this.textView.getScrollY()));
        if (!getVisibleBounds(this.visibleBounds)) {
            return false;
        }
        // intersect clips bounds in place, so the result is false when the selection lies wholly
        // outside the visible area.
        return bounds.intersect(this.visibleBounds) && !bounds.isEmpty();
    }

    @Override
    public boolean getVisibleBounds(@NonNull RectF bounds) {
        // The result is the text view's on-screen rectangle cut to
        // the provider's rectangle, relative to the host view.
        if (this.textView.getVisibility() != View.VISIBLE || !this.textView.getGlobalVisibleRect(this.visibleRect)) {
            return false;
        }
        Rect invoke = this.visibleRectProvider.invoke();
        if (invoke == null) {
            return false;
        }
        if (!this.visibleRect.intersect(invoke)) {
            return false;
        }
        // Refreshing viewLocation here lets this method be called on its own, without
        // updateLocations.
        this.view.getLocationOnScreen(this.viewLocation);
        Rect rect = this.visibleRect;
        bounds.set((float) (rect.left - this.viewLocation[0]), (float) (rect.top - this.viewLocation[1]), (float) (rect.right - this.viewLocation[0]), (float) (rect.bottom - this.viewLocation[1]));
        return !bounds.isEmpty();
    }

    @Override
    public void clearSelection() {
        setSelectionRange(0, 0);
        this.callback.clearSelection();
    }

    @Override
    public int getLineOffsetAt(float x, float y) {
        Layout layout = this.textView.getLayout();
        if (layout == null) {
            return 0;
        }
        updateLocations();
        float localX = ((x + ((float) this.viewLocation[0])) - ((float) this.textLocation[0])) - ((float) this.textView.getTotalPaddingLeft());
        TextView textView2 = this.textView;
        float scrollX = localX + ((float) textView2.getScrollX());
        float scrollY = (((y + ((float) this.viewLocation[1])) - ((float) this.textLocation[1])) - ((float) this.textView.getTotalPaddingTop())) + ((float) textView2.getScrollY());
        // Unlike getOffsetAt, the line comes straight from the vertical position with no bias
        // toward a current line, and y is first clamped to the layout height.
        int coerceIn = RangesKt.coerceIn(MathKt.roundToInt(scrollY), 0, layout.getHeight());
        return RangesKt.coerceIn(getOffsetForPoint(layout, layout.getLineForVertical(coerceIn), scrollX), 0, this.textView.getText().length());
    }

    @Override
    public void setSelection(int start, int end) {
        // The stored range is clamped, but the callback receives the raw arguments.
        setSelectionRange(start, end);
        this.callback.setSelection(start, end);
    }

    public final int getLineIndexForOffset(Layout layout, int offset, boolean downstream) {
        int lineForOffset = layout.getLineForOffset(offset);
        // Going upstream from a line start, the offset belongs to the end of the previous line.
        // The offset > 0 check keeps line zero from stepping to minus one.
        if (!downstream && offset > 0 && offset == layout.getLineStart(lineForOffset)) {
            lineForOffset--;
        }
        if (lineForOffset < 0) {
            return 0;
        }
        return lineForOffset;
    }

    public final boolean isWrappedLineStart(Layout layout, int offset) {
        // True when offset is the first offset of the line after the one holding offset - 1, both
        // for wrapped lines and for lines after a line break.
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }

    public final int getLineForPoint(Layout layout, float y, int offset) {
        int roundToInt = MathKt.roundToInt(y);
        int lineForVertical = layout.getLineForVertical(RangesKt.coerceIn(roundToInt, 0, layout.getHeight()));
        TextView textView3 = this.textView;
        int coerceIn = RangesKt.coerceIn(offset, 0, textView3.getText().length());
        // An offset at a line start is treated as the end of the line before it, matching the
        // upstream rule in getLineIndexForOffset.
        if (isWrappedLineStart(layout, coerceIn)) {
            coerceIn--;
        }
        int lineForOffset = layout.getLineForOffset(coerceIn);
        int lineTop = layout.getLineTop(lineForOffset);
        int lineBottom = layout.getLineBottom(lineForOffset);
        // Example: if the current line runs from 100 to 140, the half height is 20. A y of 155
        // falls on the next line by position, but 155 - 140 is under 20, so the current line is
        // kept.
        int halfHeight = (lineBottom - lineTop) / 2;
        // Stay on the current line when the point is only just past its top or bottom edge
        return (lineForVertical == lineForOffset + 1 && y - ((float) lineBottom) < ((float) halfHeight)) || (lineForVertical == lineForOffset - 1 && ((float) lineTop) - y < ((float) halfHeight)) ? lineForOffset : lineForVertical;
    }

    public final int getOffsetForPoint(Layout layout, int line, float x) {
        int offsetForHorizontal = layout.getOffsetForHorizontal(line, x);
        // Example: say the hit is the last character before a line start, with its left edge at 80
        // and the line's right edge at 100. An x beyond 90 returns nextOffset, so a tap on the
        // right half of that character lands after it.
        if (offsetForHorizontal < this.textView.getText().length() - 1) {
            int nextOffset = offsetForHorizontal + 1;
            if (isWrappedLineStart(layout, nextOffset)) {
                float primaryHorizontal = layout.getPrimaryHorizontal(offsetForHorizontal);
                float lineRight = layout.getLineRight(line);
                if (x > lineRight - ((lineRight - primaryHorizontal) / 2.0f)) {
                    return nextOffset;
                }
            }
        }
        return offsetForHorizontal;
    }

    public final void setSelectionRange(int start, int end) {
        this.selectionStart = RangesKt.coerceIn(start, 0, this.textView.getText().length());
        // end is clamped to at least start, so setSelectionRange(5, 2) on ten characters stores 5
        // to 5, an empty range.
        this.selectionEnd = RangesKt.coerceIn(end, this.selectionStart, this.textView.getText().length());
    }

    public final Pair<Integer, Integer> getSelectionRange() {
        int start = this.selectionStart;
        // An empty range gives null, which getSelectionBounds treats as nothing to draw.
        if (start < this.selectionEnd) {
            return new Pair<>(Integer.valueOf(start), Integer.valueOf(this.selectionEnd));
        }
        return null;
    }

    public final void updateLocations() {
        this.textView.getLocationOnScreen(this.textLocation);
        this.view.getLocationOnScreen(this.viewLocation);
    }
}
