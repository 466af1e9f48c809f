/*
 * Builds preview access for a markdown file path, or a thumbnail loader, from the signed-in
 * session found through the application's dependencies. Each method goes from application to
 * current session to a preview lookup, and falls back to null or NoOpImageLoader at the first step
 * that is missing. The thumbnail loader's enabled check is tied to the shutdown registry
 * generation read when the loader is built.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context

import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.biz.chat.session.adapter.RustChatThumbnailAdapter
import com.alibaba.dalrinia.core.filePreview
import com.alibaba.dalrinia.core.getMarkdownPreview

import unnamed.AsyncCloseableSource
import kotlinx.coroutines.CoroutineScope as CoroutineContextProvider
import unnamed.ImageRequestLoader
import unnamed.NoOpImageLoader
import unnamed.MarkdownPreviewAccess

object AndroidMarkdownPreviewAccessFactory {

    /**
     * Returns null, never throws, when the application is not DalriNiaApplication, no session
     * exists, or fetching the preview fails.
     */
    fun createMarkdownPreview(
        context: Context,
        path: String,
    ): AsyncCloseableSource? {
        val app = context.applicationContext as? DalriNiaApplication ?: return null
        val session = app.dependencies.sessionScope.currentSession() ?: return null
        val preview = runCatching {
            session.getMarkdownPreview(path, AndroidMarkdownFileTransport())
        }.getOrNull() ?: return null
        return MarkdownPreviewAccess(preview)
    }

    fun createThumbnails(context: Context, scope: CoroutineContextProvider): ImageRequestLoader {
        val app = context.applicationContext as? DalriNiaApplication ?: return NoOpImageLoader
        val dependencies = app.dependencies
        val session = dependencies.sessionScope.currentSession() ?: return NoOpImageLoader
        val registry = dependencies.shutdownRegistry
        // The enabled lambda tests the registry against this captured value, not against the
        // generation current when a request runs.
        val generation = registry.generation
        // runCatching turns a throwing filePreview lookup into the NoOpImageLoader fallback
        // instead of propagating the exception.
        val preview = runCatching { session.filePreview }.getOrNull() ?: return NoOpImageLoader
        return RustChatThumbnailAdapter(
            bridge = preview,
            scope = scope,
            // Checked against the generation captured when the adapter was created.
            enabled = { registry.isCurrentGeneration(generation) },
        )
    }
}
