/*
 * Holds the share access; changes are allowed only after loading and while no save is running.
 */
package com.obtaren.qwnote.saas.detail.share

import com.obtaren.qwnote.paas.detail.data.MinutesShareAccess

data class MinutesShareScopeUiState(
    val access: MinutesShareAccess = MinutesShareAccess.PRIVATE,
    val loaded: Boolean = false,
    val saving: Boolean = false,
) {
    val canChange: Boolean
        get() = loaded && !saving
}
