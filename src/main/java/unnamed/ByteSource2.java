package unnamed;

/**
 * An interface providing a read-only view of a source of bytes.
 */

public interface ByteSource2 {

    /**
     * Read bytes from a source into memory
     * @param out to read the bytes into
     */
    int read(byte[] out);

    /**
     * Check if there are more bytes left to be read
     */
    boolean hasMore();
 

}
