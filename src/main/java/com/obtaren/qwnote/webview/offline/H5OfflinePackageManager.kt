/*
 * Keeps the offline H5 packages in a process-wide runtime that initialize builds once from the
 * options: storage, repository, installer and one single-thread executor. Install and uninstall
 * first check that runtime, then queue their work on that executor, so every change runs one at a
 * time and after the startup cleanup of unreferenced directories. The index held by the
 * interceptor is the shared in-memory state. Each change derives the next index from it, saves it
 * through the repository, and only then swaps it into the interceptor. Callers get results through
 * QNCallbackUtils, on the given callback executor when there is one.
 */
package com.obtaren.qwnote.webview.offline

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNCallbackUtils
import com.obtaren.qwnote.webview.utils.QNWebViewTrace
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object H5OfflinePackageManager {
    private const val TAG = "H5OfflinePackage"
    /**
     * Error codes passed to QNCallbackUtils.onFail when an operation is rejected or fails.
     */
    const val H5_OFFLINE_NOT_INITIALIZED = "H5_OFFLINE_NOT_INITIALIZED"
    const val H5_OFFLINE_DISABLED = "H5_OFFLINE_DISABLED"
    const val H5_OFFLINE_INVALID_REQUEST = "H5_OFFLINE_INVALID_REQUEST"
    const val H5_OFFLINE_PACKAGE_NOT_FOUND = "H5_OFFLINE_PACKAGE_NOT_FOUND"
    const val H5_OFFLINE_VERSION_NOT_NEWER = "H5_OFFLINE_VERSION_NOT_NEWER"
    const val H5_OFFLINE_ZIP_MISSING = "H5_OFFLINE_ZIP_MISSING"
    const val H5_OFFLINE_EXTRACT_FAILED = "H5_OFFLINE_EXTRACT_FAILED"
    const val H5_OFFLINE_VALIDATION_FAILED = "H5_OFFLINE_VALIDATION_FAILED"
    const val H5_OFFLINE_PUBLISH_FAILED = "H5_OFFLINE_PUBLISH_FAILED"
    const val H5_OFFLINE_INDEX_WRITE_FAILED = "H5_OFFLINE_INDEX_WRITE_FAILED"

    private const val THREAD_NAME = "qn-h5-offline"
    /**
     * The interceptor holds the live index. installedPackages reads it, and it is the base every
     * install and uninstall builds on.
     */
    private val interceptor = H5OfflineResourceInterceptor()

    /**
     * Volatile because availableRuntime reads it without the lock, and it must see the runtime
     * that the synchronized initialize published.
     */
    @Volatile
    private var runtime: OfflineRuntime? = null

    internal fun resourceInterceptor(): H5OfflineResourceInterceptor {
        return interceptor
    }

    @JvmStatic
    @Synchronized
    fun initialize(options: H5OfflinePackageOptions) {
        // A second call changes nothing, even with different options such as another root
        // directory or enabled flag.
        if (runtime != null) {
            QNWebViewTrace.w(TAG, "initialize ignored because manager is already initialized")
            return
        }
        val storage = H5OfflinePackageStorage(options.rootDirectory)
        val newRuntime = OfflineRuntime(
            storage = storage,
            repository = H5OfflinePackageRepository(storage),
            installer = H5OfflinePackageInstaller(storage, options.zipLimits, options.tarLimits),
            executor = Executors.newSingleThreadExecutor(::createThread),
            enabled = options.enabled,
        )
        if (!options.enabled) {
            // Published even when disabled, so a disabled setup reports H5_OFFLINE_DISABLED
            // rather than H5_OFFLINE_NOT_INITIALIZED.
            runtime = newRuntime
            QNWebViewTrace.i(TAG, "initialize done enabled=false")
            return
        }
        // Directories are prepared before the repository loads, so loading and the later cleanup
        // run against an existing layout.
        storage.prepareDirectories()
        val index = H5OfflinePackageIndex.of(storage, newRuntime.repository.loadAll())
        interceptor.updateIndex(index)
        QNWebViewTrace.i(TAG, "initialize done packages=${index.packages().size}")
        // The cleanup is queued on the same single-thread executor that install and uninstall use,
        // so it finishes before any of their work starts.
        newRuntime.executor.execute {
            collectUnreferenced(storage, index)
        }
        // Published only after the index is loaded and the collection is queued, so every install
        // or uninstall starts from the loaded index and runs after the collection.
        runtime = newRuntime
    }

    @JvmStatic
    @JvmOverloads
    fun install(
        packageFile: File,
        expectedSha256: String,
        callbackExecutor: Executor? = null,
        callback: QNCallback<H5OfflinePackage>? = null,
    ) {
        // On a null runtime or a disabled setup, the callback has already been failed, so the call
        // just returns.
        val currentRuntime = availableRuntime(callbackExecutor, callback) ?: return
        currentRuntime.executor.execute {
            runInstall(packageFile, expectedSha256, currentRuntime, callbackExecutor, callback)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun uninstall(
        packageId: String,
        callbackExecutor: Executor? = null,
        callback: QNCallback<H5OfflinePackage>? = null,
    ) {
        val currentRuntime = availableRuntime(callbackExecutor, callback) ?: return
        currentRuntime.executor.execute {
            runUninstall(currentRuntime, packageId, callbackExecutor, callback)
        }
    }

    @JvmStatic
    fun installedPackages(): List<H5OfflinePackage> {
        // Gives an empty list when initialize hasn't run or the setup is disabled, because the
        // interceptor's index is only set on the enabled path.
        return interceptor.currentIndex()?.packages() ?: emptyList()
    }

    /**
     * Checked in this order: a null runtime gives H5_OFFLINE_NOT_INITIALIZED, then enabled=false
     * gives H5_OFFLINE_DISABLED. Only a runtime that passes both is returned.
     */
    private fun availableRuntime(
        callbackExecutor: Executor?,
        callback: QNCallback<H5OfflinePackage>?,
    ): OfflineRuntime? {
        val currentRuntime = runtime
        if (currentRuntime == null) {
            QNCallbackUtils.onFail(
                callbackExecutor,
                callback,
                H5_OFFLINE_NOT_INITIALIZED,
                "H5OfflinePackageManager.initialize has not been called",
            )
            return null
        }
        if (!currentRuntime.enabled) {
            QNCallbackUtils.onFail(
                callbackExecutor,
                callback,
                H5_OFFLINE_DISABLED,
                "offline package is disabled by options",
            )
            return null
        }
        return currentRuntime
    }

    private fun runInstall(
        packageFile: File,
        expectedSha256: String,
        currentRuntime: OfflineRuntime,
        callbackExecutor: Executor?,
        callback: QNCallback<H5OfflinePackage>?,
    ) {
        val request = H5OfflinePackageInstallRequest(packageFile, expectedSha256)
        // Runs on the executor thread and is given the currently published index, so the installer
        // sees the packages already installed.
        when (val result = currentRuntime.installer.install(request, currentIndexOf(currentRuntime))) {
            is H5OfflineInstallOutcome.Installed -> {
                publishInstalled(currentRuntime, result.record, callbackExecutor, callback)
            }
            is H5OfflineInstallOutcome.Failed -> {
                QNCallbackUtils.onFail(callbackExecutor, callback, result.error)
            }
        }
    }

    private fun runUninstall(
        currentRuntime: OfflineRuntime,
        packageId: String,
        callbackExecutor: Executor?,
        callback: QNCallback<H5OfflinePackage>?,
    ) {
        val currentIndex = currentIndexOf(currentRuntime)
        // The lookup uses the published index, so a package whose install is still queued ahead of
        // this uninstall is found once that install has published.
        val removedRecord = currentIndex.find(packageId)
        if (removedRecord == null) {
            QNCallbackUtils.onFail(
                callbackExecutor,
                callback,
                H5_OFFLINE_PACKAGE_NOT_FOUND,
                "packageId=$packageId",
            )
            return
        }
        val nextIndex = currentIndex.removing(packageId)
        // The index is saved before the interceptor is updated, so memory never gets ahead of
        // disk. If saving fails, the interceptor keeps the old index and the package stays served.
        // The package directory is left on disk here.
        if (!currentRuntime.repository.saveAll(nextIndex.packages())) {
            QNCallbackUtils.onFail(
                callbackExecutor,
                callback,
                H5_OFFLINE_INDEX_WRITE_FAILED,
                "packageId=$packageId",
            )
            return
        }
        interceptor.updateIndex(nextIndex)
        QNWebViewTrace.i(
            TAG,
            "uninstalled packageId=$packageId version=${removedRecord.version}",
        )
        QNCallbackUtils.onSuccess(callbackExecutor, callback, removedRecord)
    }

    private fun publishInstalled(
        currentRuntime: OfflineRuntime,
        record: H5OfflinePackage,
        callbackExecutor: Executor?,
        callback: QNCallback<H5OfflinePackage>?,
    ) {
        // The new record is merged into the published index rather than the index the installer
        // saw. This is safe only because the single executor keeps another change from landing in
        // between.
        val nextIndex = currentIndexOf(currentRuntime).replacing(record)
        // The extracted directory is deleted only when the save fails, and the interceptor is not
        // updated in that case, so the old index remains in effect.
        if (!currentRuntime.repository.saveAll(nextIndex.packages())) {
            // Roll back the extracted package directory when the index can't be persisted
            currentRuntime.storage.packageDirectory(record.packageId, record.version).deleteRecursively()
            QNCallbackUtils.onFail(
                callbackExecutor,
                callback,
                H5_OFFLINE_INDEX_WRITE_FAILED,
                "packageId=${record.packageId} version=${record.version}",
            )
            return
        }
        interceptor.updateIndex(nextIndex)
        QNWebViewTrace.i(
            TAG,
            "installed packageId=${record.packageId} version=${record.version} resources=${record.resourceCount} bytes=${record.totalBytes}",
        )
        QNCallbackUtils.onSuccess(callbackExecutor, callback, record)
    }

    private fun currentIndexOf(currentRuntime: OfflineRuntime): H5OfflinePackageIndex {
        // Falls back to an empty index when none has been published yet.
        return interceptor.currentIndex() ?: H5OfflinePackageIndex.empty(currentRuntime.storage)
    }

    private fun collectUnreferenced(
        storage: H5OfflinePackageStorage,
        index: H5OfflinePackageIndex,
    ) {
        // Storage deletes the directories not in the referenced set and returns how many it
        // removed.
        val deletedCount = storage.deleteUnreferenced(index.referencedDirectories())
        QNWebViewTrace.i(TAG, "collected unreferenced directories count=$deletedCount")
    }

    private fun createThread(runnable: Runnable): Thread {
        return Thread(runnable, THREAD_NAME)
    }

    /**
     * The state created by initialize and shared by every queued task. All work goes through one
     * single-thread executor, so no two changes run at once.
     */
    class OfflineRuntime(
        val storage: H5OfflinePackageStorage,
        val repository: H5OfflinePackageRepository,
        val installer: H5OfflinePackageInstaller,
        val executor: ExecutorService,
        val enabled: Boolean,
    )
}
