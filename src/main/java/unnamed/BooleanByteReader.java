package unnamed;

/** The boolean field reader of the binding records, under the name some readers use; see {@link BooleanReader}. */
public final class BooleanByteReader extends BooleanReader {

    private BooleanByteReader() {
    }
}
