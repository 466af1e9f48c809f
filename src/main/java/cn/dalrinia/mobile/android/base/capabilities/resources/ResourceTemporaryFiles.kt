/*
 * Manages temporary files in the app cache. It sweeps leftover cache directories once per process,
 * and tracks shared file copies by signed-in generation so each copy is revoked and deleted when
 * that generation shuts down. prepareForProcess holds the mutex and runs its deletions on the IO
 * dispatcher under NonCancellable, so a cancelled caller does not stop the sweep partway.
 * retainSharedCopy keeps file and URI pairs in one list per generation and registers a single
 * shutdown callback when that list is first created.
 */
package cn.dalrinia.mobile.android.base.capabilities.resources

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.ExperimentalApi2
import unnamed.SuspendFetcher
import unnamed.TempResourceCleanerKt.deleteTempFile
import unnamed.TempResourceCleanerKt.deleteTempFileRecursively
import unnamed.TempResourceCleanerKt.logCleanupFailure

internal class ResourceTemporaryFiles(appContext: Context) {
    private val context = appContext.applicationContext
    private val cacheDir = context.cacheDir
    /**
     * Keyed by registry generation; each list is created together with exactly one shutdown
     * callback that empties it.
     */
    private val sharedCopies = mutableMapOf<Long, MutableList<Pair<File, Uri>>>()
    private val mutex = Mutex()
    private var prepared = false

    // Clears temporary files left behind by earlier processes, once per process.
    suspend fun prepareForProcess() = mutex.withLock {
        if (prepared) return@withLock
        // Set before the sweep starts, so a second caller waiting on the mutex returns without
        // sweeping again.
        prepared = true
        withContext(NonCancellable + Dispatchers.IO) {
            listOf("resource-transfer", "resource-display").forEach { name ->
                deleteMatching(File(cacheDir, name)) { true }
            }
            deleteTempFileRecursively(File(cacheDir, "artifact-public-download"))
            // Only files such as preview-7.bin are removed here; preview-7.png or any other name
            // stays.
            listOf("chat-file-preview", "artifact-file-preview").forEach { name ->
                deleteMatching(File(cacheDir, name)) { file ->
                    file.name.startsWith("preview-") && file.extension == "bin"
                }
            }
        }
    }

    /**
     * Deletes only the direct children of the directory that match. Each failure is logged and
     * never thrown, so one bad entry does not stop the rest.
     */
    private fun deleteMatching(directory: File, predicate: (File) -> Boolean) {
        try {
            if (!directory.exists()) return
            val files = directory.listFiles()
            // listFiles gives null when the entries cannot be read, which is logged as a failure.
            if (files == null) {
                logCleanupFailure()
                return
            }
            files.filter(predicate).forEach { file ->
                if (!file.delete()) logCleanupFailure()
            }
        } catch (_: SecurityException) {
            logCleanupFailure()
        }
    }

    @ExperimentalApi2
    fun retainSharedCopy(file: File, uri: Uri, registry: SignedInResourceShutdownRegistry): Boolean {
        val generation = registry.generation
        // A retired generation gets nothing tracked, and the false result tells the caller the
        // copy was not retained.
        if (!registry.isCurrentGeneration(generation)) return false
        val entries = sharedCopies[generation] ?: mutableListOf<Pair<File, Uri>>().also { copies ->
            sharedCopies[generation] = copies
            // Revokes and deletes this generation's shared copies when it shuts down.
            registry.register(
                generation,
                SignedInResourceShutdownPhase.PLATFORM_SHARED_FILES,
                object : SuspendFetcher {
                    override suspend fun fetch() {
                        // Taking the list out of the map means this callback cleans each tracked
                        // copy only once.
                        val retiring = sharedCopies.remove(generation).orEmpty()
                        withContext(NonCancellable) {
                            retiring.forEach { (copy, sharedUri) ->
                                try {
                                    context.revokeUriPermission(
                                        sharedUri,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION,
                                    )
                                } catch (_: SecurityException) {
                                    logCleanupFailure()
                                }
                                // The copy is deleted even when revoking its URI permission
                                // failed.
                                deleteTempFile(copy)
                            }
                        }
                    }
                },
            )
        }
        // Pairs are not checked for duplicates, so adding the same pair twice revokes and deletes
        // it twice.
        entries.add(file to uri)
        return true
    }
}
