package unnamed;

/**
 * The video compressor a SendMessageParam carries beside its VideoCompressCallback; the IM layer
 * reads no member of it yet.
 */
public interface VideoCompressor {
}
