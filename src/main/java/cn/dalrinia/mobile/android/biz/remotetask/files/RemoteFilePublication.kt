/*
 * Maps a publish attempt on a leased file to an export outcome. True gives EXPORTED, while false
 * or an exception gives FAILED, and cancellation gives CANCELLED without rethrowing.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DesktopRemoteExportOutcome
import java.io.File
import java.util.concurrent.CancellationException

/** Publishes the lease's file and always closes the lease afterwards. */
internal suspend fun publishRemoteFile(
    lease: RemoteFileStore.Lease,
    publish: suspend (File) -> Boolean,
): DesktopRemoteExportOutcome = try {
    if (publish(lease.file)) DesktopRemoteExportOutcome.EXPORTED else DesktopRemoteExportOutcome.FAILED
} catch (cancelled: CancellationException) {
    DesktopRemoteExportOutcome.CANCELLED
} catch (e: Exception) {
    DesktopRemoteExportOutcome.FAILED
} finally {
    // Runs on every path, cancellation included, so the lease is always released.
    lease.close()
}
