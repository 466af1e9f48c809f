package unnamed;

/**
 * This is a single-method interface, so a lambda can supply the loading behavior.
 */
public interface LibraryLoader {
    /**
     * Loads the native library with the given name.
     */
    void loadLibrary(String libraryName);
}
