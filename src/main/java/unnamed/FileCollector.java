/*
 * Every method that touches the two lists holds the object's lock. reset, addFile and addDirectory
 * change the lists; the getters return snapshot copies, so a reader can walk what it got while a
 * scan keeps adding. The root is final and is read without the lock.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The root a FileScanTask walks and what the walk found beneath it; reset before each scan. */
public class FileCollector {
    private final File root;
    private final List<FileEntry> files = new ArrayList<>();
    private final List<DirectoryInfo> directories = new ArrayList<>();

    public FileCollector(File root) {
        this.root = root;
    }

    public File getRoot() {
        return root;
    }

    /**
     * Both lists are cleared under one lock, so no getter can run between the two clears and see
     * one list emptied and the other not.
     */
    public synchronized void reset() {
        files.clear();
        directories.clear();
    }

    public synchronized void addFile(FileEntry entry) {
        files.add(entry);
    }

    public synchronized void addDirectory(DirectoryInfo directory) {
        directories.add(directory);
    }

    /**
     * Returns a copy, so later adds or a reset do not change a list that was already handed out.
     */
    public synchronized List<FileEntry> getFiles() {
        return new ArrayList<>(files);
    }

    public synchronized List<DirectoryInfo> getDirectories() {
        return new ArrayList<>(directories);
    }
}
