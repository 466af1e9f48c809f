package unnamed;

/**
 * A node's input port (what MediaNode.getOutputBuffer hands out and setInputBuffer takes): the
 * upstream node tells it, passing its own port, that a sample or frame is ready to be read.
 * Implemented by FfVideoEncoder, FilterGraphRunner.SinkPad, AudioTrackNode and
 * DefaultMediaMuxer.MuxerTrack; SurfaceToImageNode and DecoderTextureQueue call it.
 */
public interface MediaPort extends BaseListener {
    void onSampleAvailable(BaseListener source);
}
