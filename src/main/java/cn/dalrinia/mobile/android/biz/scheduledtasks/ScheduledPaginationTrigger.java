/*
 * Decides when to ask for the next page: evaluateTrigger returns the displayed tail anchor when it
 * is close enough and new, and null otherwise. lastAnchor stops the same anchor from being
 * returned twice in a row. initialPending allows one initial underfill check, and underfillActive
 * keeps later underfill checks going only while the content stays shorter than the viewport.
 * rearmInitial starts a fresh cycle, and currentReason picks which underfill reason to pass next.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import kotlin.ULong;

import unnamed.Unreachable;

public final class ScheduledPaginationTrigger {

    public ULong lastAnchor;
    public boolean initialPending;
    public boolean underfillActive;

    public final void rearmInitial() {
        reset();
        this.initialPending = true;
    }

    public final ULong evaluateTrigger(double remainingDistance, double viewportHeight, double contentHeight, ULong displayedTail, boolean hasMore, boolean enabled, boolean suspended, ScheduledPaginationTriggerReason reason) {
        boolean underfill = false;
        // A disabled or suspended call clears the pending and underfill flags but keeps
        // lastAnchor; a call with no more pages returns null and changes nothing.
        if (enabled && !suspended) {
            if (!hasMore) {
                return null;
            }
            // A non-finite distance, or a NaN, infinite or non-positive viewport or content
            // height, gives null without touching any state.
            if (!Double.isInfinite(remainingDistance) && !Double.isNaN(remainingDistance) && !Double.isInfinite(viewportHeight) && !Double.isNaN(viewportHeight) && !Double.isInfinite(contentHeight) && !Double.isNaN(contentHeight) && !(viewportHeight <= 0.0d) && !(contentHeight <= 0.0d)) {
                switch (reason) {
                    case GEOMETRY_ONLY:
                        return null;
                    case FORWARD_SCROLL:
                        break;
                    case INITIAL_UNDERFILL:
                        // Only the first valid call after rearmInitial gets past here, and it
                        // starts underfill only if the content is shorter than the viewport.
                        if (!this.initialPending) {
                            return null;
                        }
                        this.initialPending = false;
                        if (contentHeight < viewportHeight) {
                            underfill = true;
                        }
                        this.underfillActive = underfill;
                        if (!underfill) {
                            return null;
                        }
                        break;
                    case CONTINUED_UNDERFILL:
                        if (this.underfillActive && contentHeight < viewportHeight) {
                            underfill = true;
                        }
                        this.underfillActive = underfill;
                        if (!underfill) {
                            return null;
                        }
                        break;
                    default:
                        Unreachable.reportUnreachable();
                        return null;
                }
                // The same tail is never reported twice in a row
                if (!(remainingDistance > viewportHeight * 0.5d) && displayedTail != null && !displayedTail.equals(this.lastAnchor)) {
                    this.lastAnchor = displayedTail;
                    return displayedTail;
                }
            }
            return null;
        }
        this.initialPending = false;
        this.underfillActive = false;
        return null;
    }

    /**
     * Pass INITIAL_UNDERFILL until the first check has used up initialPending, then
     * CONTINUED_UNDERFILL.
     */
    public final ScheduledPaginationTriggerReason currentReason() {
        return this.initialPending ? ScheduledPaginationTriggerReason.INITIAL_UNDERFILL : ScheduledPaginationTriggerReason.CONTINUED_UNDERFILL;
    }

    public final void reset() {
        this.lastAnchor = null;
        this.initialPending = false;
        this.underfillActive = false;
    }
}
