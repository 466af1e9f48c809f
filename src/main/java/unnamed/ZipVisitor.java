/*
 * Bridges a ZipFileProcessor callback to ClassScanner: process passes the stored scanner and
 * options, the set it receives, and a new ZipVisitorCallback bound to this visitor to
 * ClassScanner.scanEntries. The visited set and finished flag are the creator's own objects, so
 * any change made through them is shared with the creator.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

public final class ZipVisitor implements ZipFileProcessor {
    public final AtomicBoolean finished;
    public final ScanOptions listener;
    public final ClassScanner session;
    public final Set visited;

    public ZipVisitor(ClassScanner classScanner, ScanOptions scanOptions, Set set, AtomicBoolean atomicBoolean) {
        this.session = classScanner;
        this.listener = scanOptions;
        this.visited = set;
        this.finished = atomicBoolean;
    }

    @Override
    public final void process(ZipFile zipFile, Set set) throws IOException {
        ClassScanner.scanEntries(this.session, this.listener, set, new ZipVisitorCallback(this));
    }
}
