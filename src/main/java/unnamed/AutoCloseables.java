package unnamed;

/** Closing of handles, under the name some callers use; see {@link Closeables}. */
public final class AutoCloseables extends Closeables {

    private AutoCloseables() {
    }
}
