package com.obtaren.qwnote.saas.home

/**
 * What must happen before the app can connect to an A1 device.
 */
enum class A1ConnectionPrerequisite {
    REQUEST_RUNTIME_PERMISSIONS,
    ENABLE_BLUETOOTH,
    ENABLE_LOCATION,
    READY,
}
