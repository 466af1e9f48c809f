package unnamed;

/**
 * The media-cast options of a p2p call (CreateConfRequest.getMediaCastOptions; P2pSession publishes at
 * their bitrate and casts their source). stand-in: no evidence of the engine's behaviour: nothing fills them.
 */
public class MediaCastOptions {
    public int bitrate;
    public String source;
    public String format;
    public Object sink;
}
