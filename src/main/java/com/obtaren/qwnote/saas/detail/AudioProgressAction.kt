/*
 * Forwards export progress percentages to the audio export dialog, dropping updates once it is
 * closed.
 */
package com.obtaren.qwnote.saas.detail

// ─── 更新音频导出进度 ───
internal class AudioProgressAction(
    private val dialog: MinutesExportAudioDialog
) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        if (dialog.isShowing) {
            dialog.updateProgress(percent)
        }
    }
}
