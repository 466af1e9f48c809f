/*
 * Sealed install result: Installed holds the package record and Failed holds a QNError, so a
 * `when` over both is exhaustive.
 */
package com.obtaren.qwnote.webview.offline

import com.obtaren.qwnote.base.utils.QNError

sealed class H5OfflineInstallOutcome {
    data class Installed(val record: H5OfflinePackage) : H5OfflineInstallOutcome()

    data class Failed(val error: QNError) : H5OfflineInstallOutcome()
}
