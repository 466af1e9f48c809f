package unnamed;

/** A callback without arguments returning R (ChatToolGroupView's header click: Invokable<Unit>); Kotlin lambdas convert to it. */
public interface Invokable<R> {
    R invoke();
}
