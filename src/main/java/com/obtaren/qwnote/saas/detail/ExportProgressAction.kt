/*
 * Forwards each progress value to the export dialog without checking whether it is showing.
 */
package com.obtaren.qwnote.saas.detail

// ─── 更新导出进度 ───
internal class ExportProgressAction(
    private val dialog: MinutesExportDialog
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        dialog.updateProgress(value)
    }
}
