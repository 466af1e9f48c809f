package cn.dalrinia.mobile.android.biz.chat.message.ui;

/**
 * Generation counter. Each advance makes all earlier generations stale.
 */
public final class ChatResultProcessTransitionState {
    public long generation;
    public boolean invalidated;

    // A generation is current only while not invalidated and no newer one was issued.
    public final boolean isCurrent(long j) {
        return !this.invalidated && j == this.generation;
    }

    /**
     * Nothing resets invalidated, so from here on isCurrent returns false for every generation.
     */
    public final void invalidate() {
        this.invalidated = true;
        advance();
    }

    public final void advance() {
        this.generation += 1;
    }

    /**
     * Increments and then returns, so the returned value is the only current one: 4 becomes 5 and
     * 5 is returned.
     */
    public final long nextGeneration() {
        long j = this.generation + 1;
        this.generation = j;
        return j;
    }
}
