/*
 * Draws its own text-selection highlight from a stored start and end that are set through the
 * SelectionCallback methods. setSelection clamps the range to the text and invalidates only when
 * the range actually changes. onDraw clamps again against the layout's current text, fills the
 * layout's selection path, then lets TextView draw the text over it.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import kotlin.ranges.RangesKt;

import android.annotation.NonNull;
import unnamed.SelectionCallback;

public final class ChatMarkdownSelectableTextView extends TextView implements SelectionCallback {
    /**
     * An empty selection has start equal to end; clearSelection sets both to 0.
     */
    public int selectionStart;
    public int selectionEnd;

    @NonNull
    public final Paint selectionPaint;

    /**
     * Reset and refilled on each draw that has a non-empty selection.
     */
    @NonNull
    public final Path scratchPath1 = new Path();

    public ChatMarkdownSelectableTextView(@NonNull Context context) {
        super(context);
        setLinkTextColor(context.getColor(R.color.qw_markdown_link));
        Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setColor(context.getColor(R.color.qw_chat_text_selection_fill));
        selectionPaint.setStyle(Paint.Style.FILL);
        this.selectionPaint = selectionPaint;
    }

    @Override
    public void clearSelection() {
        setSelection(0, 0);
    }

    @Override
    public void setSelection(int start, int end) {
        // With text length 10, setSelection(12, 3) becomes 10..10 (empty) and setSelection(-5, 4)
        // becomes 0..4.
        int newStart = RangesKt.coerceIn(start, 0, getText().length());
        int newEnd = RangesKt.coerceIn(end, newStart, getText().length());
        if (this.selectionStart == newStart && this.selectionEnd == newEnd) {
            return;
        }
        this.selectionStart = newStart;
        this.selectionEnd = newEnd;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        Layout layout = getLayout();
        CharSequence text;
        int textLength;
        if (layout != null && (text = layout.getText()) != null) {
            textLength = text.length();
        } else {
            textLength = 0;
        }
        // Clamped again because the text may have shrunk since setSelection; with no layout the
        // length is 0 and nothing is highlighted.
        int safeStart = RangesKt.coerceIn(this.selectionStart, 0, textLength);
        int safeEnd = RangesKt.coerceIn(this.selectionEnd, safeStart, textLength);
        if (layout != null && safeStart < safeEnd) {
            this.scratchPath1.reset();
            layout.getSelectionPath(safeStart, safeEnd, this.scratchPath1);
            int count = canvas.save();
            // Moves into layout coordinates, accounting for padding (the canvas is already scrolled).
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            canvas.drawPath(this.scratchPath1, this.selectionPaint);
            canvas.restoreToCount(count);
        }
        // Called after the fill so the glyphs paint over the highlight.
        super.onDraw(canvas);
    }
}
