package unnamed;

/**
 * Paces the frame dispatcher: each offered frame asks for a tick, and on a tick the dispatcher's
 * callback hands the queued frames to the sinks. The frame dispatcher's names (VsyncDispatcher
 * paces by the display's vsync, IntervalFrameTicker by a fixed interval).
 */
public interface FrameTicker {
    void requestVsync(RefCountedVideoFrame videoFrame);

    /** A request that waits behind a queued tick is handed on at once. */
    void requestVsyncNow();

    void enable();

    void disable();

    void release();
}
