/*
 * Click handler that, if the view still shows the captured version, puts the button into loading
 * and launches an ExportAndOpen run, keeping the launched task in the view's image container.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.view.View
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import unnamed.Snapshot2 as RemoteTaskFileSnapshot

internal class ExternalClickListener(
    private val version: Long,
    private val view: RemoteFilePreviewView,
    private val button: QWPrimaryButton,
    private val session: RemoteLocalFileSession,
    private val opener: RemoteOfficeFileOpener,
    private val snapshot: RemoteTaskFileSnapshot,
    private val mimeType: String?,
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        // Clicks from a stale version are ignored without touching the button.
        if (version != view.currentVersion || !view.isCurrent()) return
        button.setLoading(true)
        view.imageContainer.add(
            view.launchTask(
                ExportAndOpen(session, button, version, view, opener, snapshot, mimeType)::run,
            ),
        )
    }
}
