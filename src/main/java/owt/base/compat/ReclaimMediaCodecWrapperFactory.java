package owt.base.compat;

import org.webrtc.mozi.MediaCodecWrapperFactory;

/**
 * The hardware decoder's codec wrapper that gives back hardware codecs above a size: built from
 * the RECLAIM_VIDEO_HW_CODEC_SIZE gray value (width x height), it keeps that largest size.
 */
public class ReclaimMediaCodecWrapperFactory implements MediaCodecWrapperFactory {
    private final int maxWidth;
    private final int maxHeight;

    public ReclaimMediaCodecWrapperFactory(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
