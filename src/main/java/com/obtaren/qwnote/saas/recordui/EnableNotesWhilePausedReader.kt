/*
 * Reads the enableNotesWhilePaused switch from the given QNSwitchConfigs each time it is invoked.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.saas.QNSwitchConfigs

internal class EnableNotesWhilePausedReader(
    private val receiver: QNSwitchConfigs,
) : () -> Boolean {
    override fun invoke(): Boolean = receiver.enableNotesWhilePaused()
}
