package unnamed;

/**
 * One step of an account generation counter: the value before the step and the value it moved
 * to, so the step can be checked as current or rolled back exactly.
 */
public final class GenerationToken {
    public final long previous;
    public final long next;

    public GenerationToken(long previous, long next) {
        this.previous = previous;
        this.next = next;
    }

    public final long getPrevious() {
        return this.previous;
    }

    public final long getNext() {
        return this.next;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenerationToken)) {
            return false;
        }
        GenerationToken other = (GenerationToken) obj;
        return this.previous == other.previous && this.next == other.next;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.previous) * 31 + Long.hashCode(this.next);
    }

    @Override
    public String toString() {
        return "GenerationToken(previous=" + this.previous + ", next=" + this.next + ")";
    }
}
