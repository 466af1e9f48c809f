/*
 * Implements ZipFileProcessor by asking ClassScanner.collectEntries for the entries of each zip
 * file it processes, using the scanner and options given at construction. All results go into one
 * set that it shares with the caller and that grows across process calls. Any duplicates are
 * merged by Set.addAll.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public final class ZipEntryCollector implements ZipFileProcessor {
    public final Set collected;
    public final ScanOptions options;
    public final ClassScanner scanner;

    public ZipEntryCollector(ClassScanner classScanner, Set set, ScanOptions scanOptions) {
        this.scanner = classScanner;
        this.collected = set;
        this.options = scanOptions;
    }

    @Override
    public final void process(ZipFile zipFile, Set set) throws IOException {
        this.collected.addAll(ClassScanner.collectEntries(this.scanner, set, this.options, zipFile));
    }
}
