package unnamed

/** The user feedback session (UserFeedbackAccess) under the name the home screen's provider returns it by. */
typealias FeedbackAccess = FeedbackSession
