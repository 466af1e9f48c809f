package unnamed;

/**
 * A disposable piece of a session's work, known by id: disposing it ends it and tells the one
 * dispose listener (its owner's list drops it then).
 */
public interface Proxible {
    String getId();

    void dispose();

    void setOnDisposeListener(Runnable listener);
}
