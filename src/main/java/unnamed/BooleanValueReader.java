package unnamed;

/** The boolean field reader of the binding records, under the name some readers use; see {@link BooleanReader}. */
public final class BooleanValueReader extends BooleanReader {

    private BooleanValueReader() {
    }
}
