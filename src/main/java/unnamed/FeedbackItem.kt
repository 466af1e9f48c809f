package unnamed

/**
 * The feedback form as the settings screen holds it: the description, the contact and the
 * attached screenshots. The feedback session (FeedbackSession) takes it to add, remove and submit.
 */
data class FeedbackItem(
    @JvmField val description: String,
    @JvmField val contact: String,
    @JvmField val images: List<UserFeedbackImage>,
)
