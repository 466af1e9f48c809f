package unnamed;

/**
 * One group of files that the storage scan measures and may clean: its id, name and log tag,
 * which file names belong to it, how it is scanned, and the size above which it is reported.
 */
public interface FileScanConfig {

    int getId();

    String getName();

    String getTag();

    boolean matchesFileName(String fileName);

    int getScanType();

    long getSizeLimit();

    FileMatcher getSubMatcher();
}
