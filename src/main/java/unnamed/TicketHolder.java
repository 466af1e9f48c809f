/*
 * Tracks at most one current ticket and calls the cancel and release callbacks as tickets are
 * replaced, cancelled or finished. Every method is synchronized on the holder, so the callbacks
 * run while its lock is held.
 */
package unnamed;

import java.util.function.Consumer;

public final class TicketHolder<T> {
    public final Consumer<T> onCancel;
    public final Consumer<T> onRelease;
    public T ticket;

    public TicketHolder(Consumer<T> cancel, Consumer<T> release) {
        this.onCancel = cancel;
        this.onRelease = release;
    }

    public synchronized T replace(T ticket) {
        T previous = this.ticket;
        this.ticket = ticket;
        // The new ticket is stored before the old one is cancelled, and the argument itself is
        // returned.
        if (previous != null) {
            this.onCancel.accept(previous);
        }
        return ticket;
    }

    public synchronized void cancel() {
        T current = this.ticket;
        // The ticket stays stored, so calling this twice fires onCancel twice for the same ticket.
        if (current != null) {
            this.onCancel.accept(current);
        }
    }

    public synchronized void release(T ticket, boolean completed) {
        // The field is cleared only if this ticket is still current, so releasing a ticket that
        // was already replaced keeps the newer one.
        if (this.ticket == ticket) {
            this.ticket = null;
        }
        // An unfinished ticket gets onCancel and then onRelease, in that order; onRelease runs in
        // every case, even for a stale ticket.
        if (!completed) {
            this.onCancel.accept(ticket);
        }
        this.onRelease.accept(ticket);
    }
}
