package unnamed;

import java.io.File;

/**
 * Class for holding a single {@link java.io.File}.
 */
public class FileHolder extends DataHolder2<File> {

    /**
     * Constructor.
     * @param data The data to hold
     */
    public FileHolder(final File data) {
        super(data);
    }

    /**
     * Constructor.
     * @param data The data to hold
     */
    public FileHolder(final Object data) {
        // Accepts any object and passes it to DataHolder2 unchanged.
        super(data);
    }


}
