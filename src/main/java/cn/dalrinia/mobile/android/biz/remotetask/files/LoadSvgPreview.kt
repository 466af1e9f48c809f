/*
 * Renders a full SVG preview, turning any render failure into a null image, and delivers it only
 * if the view still shows this version and accepts delivery.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import java.util.concurrent.CancellationException

private suspend fun loadSvgPreview(
    session: RemoteLocalFileSession,
    version: Long,
    view: RemoteFilePreviewView,
    callback: (ImageSource?) -> Unit,
) {
    val image = try {
        session.renderSvg(SvgPreviewPurpose.FULL)
    } catch (cancelled: CancellationException) {
        // Rethrown so a cancelled coroutine stops instead of reporting a failed render.
        throw cancelled
    } catch (e: Exception) {
        null
    }
    if (version == view.currentVersion() && view.shouldDeliver()) callback(image)
}
