/*
 * Wraps the context and task model in a no-argument callback that starts the audio export through
 * MinutesViewActionHelper.
 */
package com.obtaren.qwnote.saas.detail

import android.content.Context
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel

internal class ExportAudioAction(
    private val context: Context,
    private val portalTaskModel: PortalTaskModel,
) : () -> Unit {
    override fun invoke() {
        MinutesViewActionHelper.exportAudio(context, portalTaskModel)
    }
}
