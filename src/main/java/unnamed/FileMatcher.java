package unnamed;

/**
 * Decides whether a file, by its name, belongs to a scanned group.
 */
public interface FileMatcher {

    boolean matches(String fileName);
}
