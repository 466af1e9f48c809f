package unnamed;

public interface ChunkReader extends AutoCloseable {
    boolean isEndOfStream();

    boolean isReady();

    @bn8
    AboutInfo nextChunk();
}
