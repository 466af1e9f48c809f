package com.obtaren.qwnote.saas.settings

/** Outcome of unbinding the current device from the developer settings page. */
enum class DeveloperCurrentDeviceUnbindResult {
    SUCCESS,
    FAILURE,
    NO_CURRENT_DEVICE,
}
