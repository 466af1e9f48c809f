package unnamed;

/** Ends a toString with its last field, under the name some callers use; see {@link ClosingAppender}. */
public final class BuilderCloseStep extends ClosingAppender {

    private BuilderCloseStep() {
    }
}
