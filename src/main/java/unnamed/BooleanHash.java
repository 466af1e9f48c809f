package unnamed;

/** The hash step of a boolean field, under the name some value classes use; see {@link BooleanHashCombiner}. */
public final class BooleanHash extends BooleanHashCombiner {

    private BooleanHash() {
    }
}
