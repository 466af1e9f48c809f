package unnamed;

/**
 * Maps a preload item of type T to its status value.
 */
@Keep3
public interface PreloadStatusSource<T, PreloadStatusT> {
    PreloadStatusT getStatus(T preload);
}
