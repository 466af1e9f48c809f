package unnamed

/**
 * The screen the composer pickers run on (HomeFragment's ComposerPickerHost): the same thing a connector
 * authorization runs on, which AndroidConnectorAuthorization takes as an [AuthorizationHost].
 */
typealias ComposerHost = AuthorizationHost

/** What the picker coordinator's host hands out as the current picker screen (ComposerPickerHostContract.currentHost). */
typealias ComposerPickerHostPort = AuthorizationHost
