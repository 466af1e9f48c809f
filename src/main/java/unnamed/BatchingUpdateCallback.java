/*
 * Coalesces runs of same-kind list updates into one pending event and forwards it to target only
 * when an event of another kind or one that doesn't join the run arrives, on any move, or on an
 * explicit dispatchLastEvent call. The fields state, position, count and payload together describe
 * that single pending event, so the order of events reaching target matches the order they were
 * reported in. An event still pending at the end reaches target only through a later event or a
 * dispatchLastEvent call.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.recyclerview.widget.ListUpdateCallback;

public class BatchingUpdateCallback implements ListUpdateCallback {
    /**
     * Kinds of pending event; STATE_NONE means nothing is held and position, count and payload are
     * then ignored.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REMOVE = 1;
    public static final int STATE_INSERT = 2;
    public static final int STATE_CHANGE = 3;

    public final ListUpdateCallback target;

    public int state = STATE_NONE;
    /**
     * Both position and count start at -1 and keep stale values after a flush; they are read only
     * while state is not STATE_NONE.
     */
    public int position = -1;
    public int count = -1;
    public Object payload = null;

    public BatchingUpdateCallback(@NonNull ListUpdateCallback targetCallback) {
        target = targetCallback;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // Joins only a pending change with the very same payload reference (== rather than equals)
        // whose range overlaps or touches the new one.
        if (state == STATE_CHANGE
                && position <= this.position + this.count
                && position + count >= this.position
                && this.payload == payload) {
            // Example: pending 2 count 3 covers 2 to 5; change 4 count 4 gives previousEnd 5,
            // position min(4, 2) = 2, count max(5, 8) - 2 = 6.
            int previousEnd = this.position + this.count;
            this.position = Math.min(position, this.position);
            this.count = Math.max(previousEnd, position + count) - this.position;
            return;
        }
        // Any non-matching pending event goes out first, so target sees it before the new one.
        dispatchLastEvent();
        this.position = position;
        this.count = count;
        this.payload = payload;
        this.state = STATE_CHANGE;
    }

    @Override
    public void onRemoved(int position, int count) {
        // A removal merges only if the pending removal's start lies within or at the end of the
        // new range.
        if (state == STATE_REMOVE
                && this.position >= position && this.position <= position + count) {
            // Example: pending 5 count 2, then remove 3 count 2: 5 lies in 3..5, so count becomes
            // 4 and position 3.
            this.count += count;
            this.position = Math.min(position, this.position);
            return;
        }
        dispatchLastEvent();
        this.position = position;
        this.count = count;
        this.state = STATE_REMOVE;
    }

    @Override
    public void onInserted(int position, int count) {
        // An insert merges when it starts within or at the end of the pending inserted range.
        // Example: pending 4 count 1 plus insert 5 count 2 gives position 4, count 3.
        if (state == STATE_INSERT
                && position >= this.position && position <= this.position + this.count) {
            this.count += count;
            return;
        }
        dispatchLastEvent();
        this.position = position;
        this.count = count;
        this.state = STATE_INSERT;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Moves are never held: the pending event is flushed first, then the move is forwarded
        // straight away.
        dispatchLastEvent();
        target.onMoved(fromPosition, toPosition);
    }

    public void dispatchLastEvent() {
        if (state == STATE_NONE) {
            return;
        }
        switch (state) {
            case STATE_REMOVE:
                target.onRemoved(position, count);
                break;
            case STATE_INSERT:
                target.onInserted(position, count);
                break;
            case STATE_CHANGE:
                target.onChanged(position, count, payload);
                break;
        }
        // Dropping the payload here releases it; state NONE makes a second call do nothing.
        payload = null;
        state = STATE_NONE;
    }
}
