package unnamed;

/** Ends a toString with a boolean field, under the name some callers use; see {@link BooleanAppender}. */
public final class BoolAppends extends BooleanAppender {

    private BoolAppends() {
    }
}
