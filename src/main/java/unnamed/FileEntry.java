package unnamed;

/** One file a FileScanTask found: its path and size in bytes. */
public class FileEntry {
    public final String path;
    public final long size;

    public FileEntry(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
