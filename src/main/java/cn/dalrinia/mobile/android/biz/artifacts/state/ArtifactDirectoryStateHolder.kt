/*
 * Holds the navigation state of one artifact directory and pushes each change to its subscribed
 * listeners. Navigation calls (start, retry, enterDirectory, navigateUp) first publish a LOADING
 * state for the new path and then call load. load fetches a page on the coroutine scope and
 * applies it only if no newer load or path change happened meanwhile. File, preview and image
 * requests are passed on to the watcher or the SVG preview access. close runs only once: it
 * publishes a final UNAVAILABLE state, cancels the scope and releases every collaborator, and the
 * registry callback, shutdown and onCleared all go through it.
 */
package cn.dalrinia.mobile.android.biz.artifacts.state

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.biz.artifacts.adapter.AndroidArtifactDirectoryFactory
import cn.dalrinia.mobile.android.biz.filepreview.SharedSvgPreviewAccess
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ArtifactDirectoryUiState
import unnamed.Closeables3
import unnamed.DownloadEntry
import unnamed.NativeFilePreviewDescriptor
import unnamed.PageEntry
import unnamed.ArtifactPathSegment
import unnamed.Preconditions
import unnamed.ShutdownHandle2
import unnamed.SuspendDataSource
import unnamed.SuspendFetcher
import unnamed.Watcher

/**
 * Nothing loads until start is called, and a null fileAccess keeps the holder in UNAVAILABLE for
 * good.
 */
class ArtifactDirectoryStateHolder(
    val directoryPath: String,
    private var fileAccess: SuspendDataSource?,
    private var previewService: Watcher? = null,
    parentScope: CoroutineScope? = null,
    private val shutdownRegistry: SignedInResourceShutdownRegistry? = null,
    private val resourceId: Long = 0L,
    private val svgPreviewAccess: SharedSvgPreviewAccess? = null,
) : ViewModel(), AutoCloseable {

    /**
     * The added SupervisorJob replaces any Job from the parent context, so this scope is not a
     * child of the parent: cancelling it in close leaves the parent running, and one failing load
     * does not cancel the others.
     */
    private val scope: CoroutineScope =
        CoroutineScope((parentScope?.coroutineContext ?: Dispatchers.Main.immediate) + SupervisorJob())
    /**
     * Insertion order decides notification order, and the per-subscription id lets each handle
     * remove only its own entry, even when the same lambda is subscribed twice.
     */
    private val listeners = linkedMapOf<Long, (ArtifactDirectoryUiState) -> Unit>()
    private var nextListenerId = 0L
    /**
     * Bumped by every load and by close; a running load compares its captured value against this
     * one and drops its result when they differ.
     */
    private var generation: Long = 0L
    private var started = false
    private var closed = false
    private var shutdownHandle: ShutdownHandle2? = null

    /**
     * Fields in copy order are phase, path, entries, isTruncated, selectedFile and
     * saveFailureSequence.
     */
    var state: ArtifactDirectoryUiState = ArtifactDirectoryUiState(
        if (fileAccess == null) ArtifactDirectoryPhase.UNAVAILABLE else ArtifactDirectoryPhase.LOADING,
        emptyList(), emptyList(), false, null, 0L,
    )
        private set

    /**
     * Snapshot taken by handleUnsupported so that navigateUp can return from the file view to the
     * directory as it was.
     */
    private var savedState: ArtifactDirectoryUiState? = null

    init {
        val registry = shutdownRegistry
        // The holder registers for shutdown only while resourceId is the registry's current
        // generation; otherwise no handle is kept and start closes the holder instead.
        if (registry != null && registry.isCurrentGeneration(resourceId)) {
            shutdownHandle = registry.register(resourceId, SignedInResourceShutdownPhase.DIRECTORY_AND_TITLE, object : SuspendFetcher {
                override suspend fun fetch() {
                    close()
                }
            })
        }
    }

    /**
     * Initialized after the init block. Each watcher event republishes the state with
     * saveFailureSequence raised by one (3 becomes 4), so observers see a change even when nothing
     * else differs.
     */
    private val subscription: AutoCloseable? = previewService?.observeAll {
        if (!closed) setState(state.copy(state.phase, state.path, state.entries, state.isTruncated, state.selectedFile, state.saveFailureSequence + 1L))
    }

    fun start() {
        if (started || closed || fileAccess == null) return
        val registry = shutdownRegistry
        // If the registry has moved past resourceId, the holder closes instead of loading. A first
        // start has an empty path, so load gets a null token and looks up the root.
        if (registry != null && !registry.isCurrentGeneration(resourceId)) {
            close()
            return
        }
        started = true
        load(state.path.lastOrNull()?.name)
    }

    fun retry() {
        // Only a FAILED directory can be retried; the entries are cleared while it reloads.
        if (closed || state.phase != ArtifactDirectoryPhase.FAILED) return
        setState(state.copy(ArtifactDirectoryPhase.LOADING, state.path, emptyList(), false, null, state.saveFailureSequence))
        load(state.path.lastOrNull()?.name)
    }

    fun enterDirectory(entry: DownloadEntry) {
        if (closed || !entry.isDirectory) return
        // The segment's label falls back to the entry name, but loading always uses the raw name.
        setState(state.copy(ArtifactDirectoryPhase.LOADING, state.path + ArtifactPathSegment(entry.name, entry.displayName ?: entry.name), emptyList(), false, null, state.saveFailureSequence))
        load(entry.name)
    }

    fun navigateUp(): Boolean {
        if (closed) return false
        // In UNSUPPORTED, back leaves the file view without reloading. If no snapshot exists, the
        // current entries are kept under EMPTY.
        if (state.phase == ArtifactDirectoryPhase.UNSUPPORTED) {
            val restored = savedState ?: state.copy(ArtifactDirectoryPhase.EMPTY, state.path, state.entries, state.isTruncated, null, state.saveFailureSequence)
            savedState = null
            setState(restored)
            return true
        }
        // At the root, false lets the caller handle back itself. For example, path [a, b] becomes
        // [a] and loads token "a", while path [a] becomes [] and loads the root.
        if (state.path.isEmpty()) return false
        val next = state.path.dropLast(1)
        setState(state.copy(ArtifactDirectoryPhase.LOADING, next, emptyList(), false, null, state.saveFailureSequence))
        load(next.lastOrNull()?.name)
        return true
    }

    fun handleUnsupported(entry: DownloadEntry) {
        if (closed || entry.isDirectory) return
        // Only files shown from a settled CONTENT or EMPTY listing can switch to UNSUPPORTED; the
        // snapshot has selectedFile cleared.
        if (state.phase != ArtifactDirectoryPhase.CONTENT && state.phase != ArtifactDirectoryPhase.EMPTY) return
        savedState = state.copy(state.phase, state.path, state.entries, state.isTruncated, null, state.saveFailureSequence)
        setState(state.copy(ArtifactDirectoryPhase.UNSUPPORTED, state.path, state.entries, state.isTruncated, entry, state.saveFailureSequence))
    }

    /**
     * The new listener is called at once with the current state. After close, it is never called
     * and gets a no-op handle.
     */
    fun subscribeState(function: (ArtifactDirectoryUiState) -> Unit): AutoCloseable {
        if (closed) return ClosedListenerHandle
        val listenerId = nextListenerId++
        listeners[listenerId] = function
        function(state)
        return AutoCloseable { listeners.remove(listenerId) }
    }

    fun requestFileDownload(
        path: String,
        function: (String?) -> Unit,
    ): AutoCloseable {
        // A closed holder, a blank path or a missing watcher each answer null at once. Results
        // arriving after close are dropped.
        if (closed || path.isBlank()) {
            function(null)
            return ClosedDownloadHandle
        }
        return previewService?.requestDownload(path) { url ->
            if (!closed) function(url)
        } ?: run {
            function(null)
            UnsupportedDownloadHandle
        }
    }

    fun requestFilePreviewUrl(
        path: String,
        function: (String?) -> Unit,
    ): AutoCloseable {
        if (closed || path.isBlank()) {
            function(null)
            return ClosedPreviewHandle
        }
        return previewService?.requestPreviewUrl(path) { url ->
            if (!closed) function(url)
        } ?: run {
            function(null)
            UnsupportedPreviewHandle
        }
    }

    /**
     * The handle returned by the watcher is not kept, so this returns null whenever the holder is
     * open. When closed, the callback is not called at all, unlike the other requests.
     */
    fun requestOriginalFile(
        path: String,
        function: (File?) -> Unit,
    ): AutoCloseable? {
        if (closed) {
            return ClosedOriginalFileHandle
        }
        previewService?.observeFile(path) { file ->
            if (!closed) function(file)
        }
        return null
    }

    /**
     * Without svgPreviewAccess, this returns null and the callback is never called.
     */
    fun requestImage(entry: PageEntry, function: (ImageSource?) -> Unit): AutoCloseable? {
        if (closed) {
            function(null)
            return ClosedImageHandle
        }
        return svgPreviewAccess?.requestOriginal(
            NativeFilePreviewDescriptor(entry.displayName ?: entry.name, entry.mimeType, entry.barnPath ?: "", null),
            function,
        )
    }

    fun requestFullImage(entry: PageEntry, function: (ImageSource?) -> Unit): AutoCloseable? {
        if (closed) {
            function(null)
            return ClosedFullImageHandle
        }
        // Same descriptor as requestImage, but it asks for a preview with the FULL purpose instead
        // of the original.
        return svgPreviewAccess?.requestPreview(
            NativeFilePreviewDescriptor(entry.displayName ?: entry.name, entry.mimeType, entry.barnPath ?: "", null),
            SvgPreviewPurpose.FULL,
            function,
        )
    }

    suspend fun shutdown() {
        close()
    }

    override fun onCleared() {
        // close runs before super.onCleared, so the holder is already torn down when the ViewModel
        // clear finishes.
        close()
        super.onCleared()
    }

    override fun close() {
        if (closed) return
        closed = true
        svgPreviewAccess?.close()
        shutdownHandle?.close()
        shutdownHandle = null
        // Bumping the generation here makes any load still in flight discard its result.
        generation++
        state = ArtifactDirectoryUiState(ArtifactDirectoryPhase.UNAVAILABLE, emptyList(), emptyList(), false, null, 0L)
        // The state is assigned directly because setState ignores updates once closed is true.
        // Iterating a copy keeps the loop stable if a listener removes its own handle during the
        // call.
        listeners.values.toList().forEach { it(state) }
        listeners.clear()
        scope.cancel()
        fileAccess?.close()
        fileAccess = null
        subscription?.let(Closeables3::closeQuietly)
        previewService?.shutdown()
        previewService = null
    }

    private fun load(token: String?) {
        val access = fileAccess ?: return
        // The pre-increment means this load owns the newest generation; any earlier load in flight
        // becomes stale.
        val gen = ++generation
        val expectedPath = state.path.map { it.name }
        scope.launch {
            val page = if (token == null) access.lookup(directoryPath) else access.lookupByKey(directoryPath, token)
            // Ignore results of superseded loads or when the path changed meanwhile.
            if (closed || gen != generation || expectedPath != state.path.map { it.name }) return@launch
            // A null page marks the current path FAILED with no entries, which is the only phase
            // retry accepts.
            if (page == null) {
                setState(state.copy(ArtifactDirectoryPhase.FAILED, state.path, emptyList(), false, state.selectedFile, state.saveFailureSequence))
            } else {
                // An empty page becomes EMPTY and a non-empty one CONTENT; the isTruncated flag is
                // taken from the page.
                setState(
                    state.copy(
                        if (page.entries.isEmpty()) ArtifactDirectoryPhase.EMPTY else ArtifactDirectoryPhase.CONTENT,
                        state.path,
                        page.entries,
                        page.isTruncated,
                        state.selectedFile,
                        state.saveFailureSequence,
                    ),
                )
            }
        }
    }

    private fun setState(newState: ArtifactDirectoryUiState) {
        if (closed) return
        state = newState
        // Listeners run synchronously on the caller's thread, over a copy of the map.
        listeners.values.toList().forEach { it(newState) }
    }

    /**
     * Each no-op handle below marks why a request got no real handle: the holder was closed, or no
     * service was available.
     */
    private object ClosedListenerHandle : AutoCloseable {
        override fun close() = Unit
    }

    private object ClosedDownloadHandle : AutoCloseable {
        override fun close() = Unit
    }

    private object UnsupportedDownloadHandle : AutoCloseable {
        override fun close() = Unit
    }

    private object ClosedPreviewHandle : AutoCloseable {
        override fun close() = Unit
    }

    private object UnsupportedPreviewHandle : AutoCloseable {
        override fun close() = Unit
    }

    private object ClosedOriginalFileHandle : AutoCloseable {
        override fun close() = Unit
    }

    private object ClosedImageHandle : AutoCloseable {
        override fun close() = Unit
    }

    private object ClosedFullImageHandle : AutoCloseable {
        override fun close() = Unit
    }

    class StateHolderFactory(
        private val appContext: Context,
        private val directoryPath: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == ArtifactDirectoryStateHolder::class.java) {
                // If create returns null, every collaborator is null and resourceId is 0, so the
                // holder stays UNAVAILABLE and start does nothing.
                val created = AndroidArtifactDirectoryFactory.create(appContext.applicationContext)
                return ArtifactDirectoryStateHolder(
                    directoryPath = directoryPath,
                    fileAccess = created?.dataSource,
                    previewService = created?.fileDownloadSource,
                    shutdownRegistry = created?.shutdownRegistry,
                    resourceId = created?.shutdownRegistryGeneration ?: 0L,
                    svgPreviewAccess = created?.svgPreviewAccess,
                ) as T
            }
            // Any other class reaches Preconditions.fail; the cast below only satisfies the return
            // type.
            Preconditions.fail("ArtifactDirectoryStateHolder factory cannot create ${modelClass.name}")
            return null as T
        }
    }
}
