package owt.base.utils;

/**
 * A mutable slot for one value, so a method can hand a reused buffer back to its caller.
 */
public class ObjectHolder<T> {
    public T value;

    public ObjectHolder() {
    }

    public ObjectHolder(T value) {
        this.value = value;
    }
}
