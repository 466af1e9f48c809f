package unnamed

/** The feedback draft under the name the feedback bridge validates and submits it by (its converter is FeedbackEntryConverter). */
typealias FeedbackTarget = FeedbackDraft
