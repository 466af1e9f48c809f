package unnamed

/** The remote task page's name for one message's group of viewer pages. */
typealias PageGroup = ImageGroup
