package unnamed;

/**
 * A function from one value to another (e.g. the subscribe option a member render picks for each
 * stream).
 */
public interface ValueFunction2<ArgType, ResType> {
    ResType apply(ArgType arg);
}
