/*
 * Detects taps on the ClickableSpan links of a TextView and fires them itself. attach takes the
 * Spanned text only if it has at least one ClickableSpan, then installs a touch listener that
 * routes each event to handleTouchEvent. ACTION_DOWN over a span arms a press. ACTION_UP fires the
 * span only if the pointer stayed within touch slop, lifted before the long-press timeout and is
 * still over the same span. findClickedSpan maps touches into layout coordinates and tests them
 * against each span's selection path on the touched line, leaving out ellipsized text. Press state
 * lives in mutable fields, which resetPress clears.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Path;
import android.graphics.Region;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.Objects;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nChatUserMessageLinkInteraction.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatUserMessageLinkInteraction.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatUserMessageLinkInteraction\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,134:1\n1282#2,2:135\n*S KotlinDebug\n*F\n+ 1 ChatUserMessageLinkInteraction.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatUserMessageLinkInteraction\n*L\n116#1:135,2\n*E\n")
public final class TextLinkTouchHandler {

    @NonNull
    public final TextView textView;
    /**
     * This is the touch slop in pixels, already scaled for the display.
     */
    public final int touchSlop;
    /**
     * A value of -1 means no press is armed.
     */
    public int activePointerId;
    /**
     * The path and both regions are reused on every hit test. clipRegion must be set to the
     * current line's band before isTouchInRange runs.
     */
    @NonNull
    public final Path selectionPath;
    @NonNull
    public final Region hitRegion;
    @NonNull
    public final Region clipRegion;

    @Nullable
    public ClickableSpan pressedSpan;
    public long pressTimeMs;
    public float pressX, pressY;
    /**
     * The handler compares this by identity with the view's current text, so after setText events
     * are ignored until attach runs again.
     */
    @Nullable
    public Spanned linkedText;

    public TextLinkTouchHandler(@NonNull TextView textView) {
        Objects.requireNonNull(textView);
        this.textView = textView;

        touchSlop = ViewConfiguration.get(textView.getContext()).getScaledTouchSlop();
        activePointerId = -1;
        selectionPath = new Path();
        hitRegion = new Region();
        clipRegion = new Region();

        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Objects.requireNonNull(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Objects.requireNonNull(v);
                // A view leaving the window drops any armed press, so a later lift cannot fire a
                // stale span.
                resetPress();
            }
        });
    }

    // Create the TouchListener for Android
    public void attach() {
        // Detaching first means that text without links ends up with no touch listener at all.
        detach();
        CharSequence raw = textView.getText();
        Spanned s = (raw instanceof Spanned) ? (Spanned) raw : null;
        if (s == null) {
            return;
        }
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        Objects.requireNonNull(spans);
        if (spans.length == 0) {
            return;
        }
        linkedText = s;
        textView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View v, MotionEvent event) {
                        TextLinkTouchHandler handler = TextLinkTouchHandler.this;
                        Objects.requireNonNull(event);
                        return handler.handleTouchEvent(event);
                    }
                }
        );
    }

    public final void resetPress() {
        pressedSpan = null;
        activePointerId = -1;
    }

    public final void detach() {
        resetPress();
        linkedText = null;
        textView.setOnTouchListener(null);
    }

    /**
     * An empty or inverted range returns false. The span's selection path is intersected with the
     * line band in clipRegion, so only the part on the touched line counts, and the touch point is
     * truncated to ints.
     */
    public final boolean isTouchInRange(Layout layout, int start, int end, float touchX, float touchY) {
        if (start >= end) return false;
        selectionPath.reset();
        layout.getSelectionPath(start, end, selectionPath);
        hitRegion.setPath(selectionPath, clipRegion);
        return hitRegion.contains((int) touchX, (int) touchY);
    }

    public final ClickableSpan findClickedSpan(float touchX, float touchY) {
        Spanned txt = linkedText;
        if (txt == null) {
            return null;
        }
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        // Touches on the padding are rejected; this check still uses view coordinates.
        if (touchX < textView.getTotalPaddingLeft()
                || touchX >= textView.getWidth() - textView.getTotalPaddingRight()
                || touchY < textView.getTotalPaddingTop()
                || touchY >= textView.getHeight() - textView.getTotalPaddingBottom()) {
            return null;
        }

        // This converts to layout coordinates. For example, touchX 50 with left padding 10 and
        // scrollX 0 gives 40.
        float workingX = touchX - textView.getTotalPaddingLeft() + textView.getScrollX();
        float workingY = touchY - textView.getTotalPaddingTop() + textView.getScrollY();
        if (workingY < 0 || workingY >= layout.getHeight()) {
            return null;
        }

        int lineIndex = layout.getLineForVertical((int) workingY);
        // Lines at or past maxLines are not shown, and x outside the line's drawn extent hits
        // nothing.
        if (lineIndex >= textView.getMaxLines()
                || workingX < layout.getLineLeft(lineIndex)
                || workingX >= layout.getLineRight(lineIndex)) {
            return null;
        }

        int lineStart = layout.getLineStart(lineIndex);
        int lineEnd = layout.getLineVisibleEnd(lineIndex);
        // getEllipsisStart is relative to the line start. For example, lineStart 20, ellipsis
        // start 15 and count 5 hide characters 35 to 39.
        int firstEllipsis = lineStart + layout.getEllipsisStart(lineIndex);
        int lastEllipsis = firstEllipsis + layout.getEllipsisCount(lineIndex);

        clipRegion.set(0, layout.getLineTop(lineIndex), layout.getWidth(), layout.getLineBottom(lineIndex));

        for (Object spanObj : txt.getSpans(lineStart, lineEnd, ClickableSpan.class)) {
            ClickableSpan span = (ClickableSpan) spanObj;
            // The span is clipped to the touched line, so a multi-line link is tested only on this
            // line.
            int spanStart = Math.max(lineStart, txt.getSpanStart(span));
            int spanEnd = Math.min(lineEnd, txt.getSpanEnd(span));

            boolean hit;
            // On an ellipsized line, only the text before and after the hidden range is tested, so
            // tapping the ellipsis does not hit the hidden characters.
            if (lastEllipsis > firstEllipsis) {
                hit = isTouchInRange(layout, spanStart, Math.min(spanEnd, firstEllipsis), workingX, workingY)
                        || isTouchInRange(layout, Math.max(spanStart, lastEllipsis), spanEnd, workingX, workingY);
            } else {
                hit = isTouchInRange(layout, spanStart, spanEnd, workingX, workingY);
            }
            if (hit) {
                return span;
            }
        }
        return null;
    }

    public final boolean handleTouchEvent(MotionEvent event) {
        // A changed text instance or a disabled view drops the press and lets the view handle the
        // event.
        if (textView.getText() != linkedText || !textView.isEnabled()) {
            resetPress();
            return false;
        }

        switch (event.getActionMasked()) {
            // The down event is never consumed, so the view's own onTouchEvent still receives it
            // and manages pressed state and long press.
            case MotionEvent.ACTION_DOWN: {
                resetPress();
                ClickableSpan span = findClickedSpan(event.getX(), event.getY());
                if (span != null) {
                    pressedSpan = span;
                    // The pointer ID is stored so isWithinTouchSlop follows the same finger.
                    activePointerId = event.getPointerId(0);
                    pressTimeMs = event.getEventTime();
                    pressX = event.getX();
                    pressY = event.getY();
                }
                return false;
            }

            case MotionEvent.ACTION_UP: {
                ClickableSpan target = pressedSpan;
                boolean activated = false;
                if (target != null && isWithinTouchSlop(event)) {
                    long longPressTime = ViewConfiguration.getLongPressTimeout();
                    long elapsed = event.getEventTime() - pressTimeMs;
                    // For example, with a 500 ms timeout, a press at 1000 and a lift at 1300 give
                    // 300 and pass; a negative elapsed value fails.
                    if (0 <= elapsed && elapsed < longPressTime) {
                        // The hit test is repeated at the lift point, so sliding onto another span
                        // or off the link does not fire.
                        ClickableSpan clicked = findClickedSpan(event.getX(), event.getY());
                        activated = (clicked == target);
                    }
                }
                // The press is cleared before the callbacks, so state is already reset whatever
                // onClick does.
                resetPress();
                if (activated) {
                    // The view's pending long press and pressed state from the down event are
                    // cancelled before performClick. Returning true keeps the view's own
                    // onTouchEvent from also handling the up event.
                    textView.cancelLongPress();
                    textView.setPressed(false);
                    textView.performClick();
                    if (target != null) target.onClick(textView);
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moving beyond the slop disarms the press for good, even if the pointer comes
                // back.
                if (!isWithinTouchSlop(event)) {
                    resetPress();
                }
                return false;
            }

            // A cancel or any second pointer going down or up disarms the press.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN: {
                resetPress();
                return false;
            }
        }
        return false;
    }

    public final boolean isWithinTouchSlop(MotionEvent event) {
        // findPointerIndex is negative when the stored ID is absent, which includes the -1 "no
        // press" value. More than one pointer also fails the check.
        int idx = event.findPointerIndex(activePointerId);
        if (idx < 0 || event.getPointerCount() != 1) {
            return false;
        }
        float dx = event.getX(idx) - pressX;
        float dy = event.getY(idx) - pressY;
        // Squared distances avoid a square root. For example, with slop 8 the limit is 64, and dx
        // 5, dy 6 gives 61, which is within it.
        return dx * dx + dy * dy <= (float) touchSlop * touchSlop;
    }
}
