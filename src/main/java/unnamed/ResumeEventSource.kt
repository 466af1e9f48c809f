package unnamed

/** Activity resume events, under the name the DingTalk authorization adapter takes them by. */
typealias ResumeEventSource = ActivityResumeEvents
