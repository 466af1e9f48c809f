package unnamed;

import android.media.MediaMetadataRetriever;

/** {@link Closeables} under the name some callers use, with release of bridges and metadata retrievers. */
public final class Closeables3 extends Closeables {

    private Closeables3() {
    }

    public static void release(AutoCloseable resource) {
        closeQuietly(resource);
    }

    public static void closeRetriever(MediaMetadataRetriever retriever) {
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (Exception ignored) {
            // the retriever is given up either way
        }
    }
}
