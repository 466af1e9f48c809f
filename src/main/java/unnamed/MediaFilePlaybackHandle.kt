package unnamed

/** The media playback a media file preview drives (prepare, prepareLocal, ...): what core MediaFilePlaybackHandleConverter hands to the native side as a handle. */
typealias MediaFilePlaybackHandle = AsyncStore
