package unnamed;

/** One directory a FileScanTask walked: its path, its direct entries and the bytes beneath it. */
public class DirectoryInfo {
    public final String path;
    public final int fileCount;
    public final long size;

    public DirectoryInfo(String path, int fileCount, long size) {
        this.path = path;
        this.fileCount = fileCount;
        this.size = size;
    }
}
