package unnamed

/** A buffered Holmes record (LogData2 or TraceData) LaunchHolmesCache replays: their common base. */
typealias MergedData = AbstractBase
