package owt.conference.api;

/**
 * What a video frame's buffer holds: a GL texture, I420 planes, or another buffer kind.
 */
public enum VideoFrameType {
    TEXTURE,
    I420,
    OTHER
}
