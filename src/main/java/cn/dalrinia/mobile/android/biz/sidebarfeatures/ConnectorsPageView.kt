/*
 * Hosts a ConnectorPageView and drives it from a ConnectorsPageState, which loads through the
 * supplied suspend loader and reports each new screen to renderContent. Attaching to a window
 * registers a locale observer and activates the state in the resolved language. Detaching destroys
 * the view permanently, and the destroyed flag turns later callbacks and calls into no-ops.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale
import cn.dalrinia.mobile.android.biz.connector.contract.localizeScreen
import cn.dalrinia.mobile.android.biz.connector.home.ConnectorPageView
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.ConnectorsPageState
import com.alibaba.dalrinia.core.ConnectorsLanguage
import unnamed.ConnectorService
import kotlinx.coroutines.CoroutineScope as CoroutineContextProvider
import unnamed.ConnectorSnapshotDisplay as ConnectorPageDisplay
import unnamed.ConnectorSnapshotTranslator

internal class ConnectorsPageView(
  context: Context,
  scope: CoroutineContextProvider,
  activateConnector: suspend (ConnectorsLanguage) -> ConnectorService?,
  private val defaultLanguage: ConnectorsLanguage,
  onLoading: () -> Unit,
  showHeader: Boolean = true,
  private val onLoadingChanged: (Boolean) -> Unit = {},
  autoRefresh: Boolean = false,
  private val container: ViewGroup? = null
) : FrameLayout(context) {
  // Each screen is localized with this view's context before renderContent receives it.
  private val state = ConnectorsPageState(
    scope = scope,
    loader = activateConnector,
    onStateChanged = ::renderContent,
    onRetry = onLoading,
    keyed = autoRefresh,
    stateMapper = { screen -> localizeScreen(context, screen) }
  )
  // Re-renders the page when the app locale changes, unless already destroyed.
  private val localeListener = Runnable {
    if (destroyed) return@Runnable
    state.rerender()
  }
  private val pageView = ConnectorPageView(context, state, showHeader, container)
  private var destroyed = false

  init {
    addView(pageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
  }

  // Idempotent, and final: once destroyed, onAttachedToWindow returns early, so a detached view
  // cannot be reused.
  fun destroy() {
    if (destroyed) return
    destroyed = true
    AndroidAppLocale.removeObserver(localeListener)
    state.detach()
  }

  // False after destroy; otherwise the result is whatever pageView.handleBackPress returns.
  fun isContentReady(): Boolean = !destroyed && pageView.handleBackPress()

  fun refresh() {
    if (!destroyed) {
      state.showLoading()
    }
  }

  private fun renderContent(screen: ConnectorPageDisplay) {
    if (destroyed) return
    pageView.renderState(screen)
    // With search null, detail set and container null this reports true; the same screen with a
    // container reports false.
    val itemPageActive = screen.configure != null || screen.detail != null
    // An item page only counts when there is no external container to host it.
    onLoadingChanged(screen.search != null || (container == null && itemPageActive))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (destroyed) return
    AndroidAppLocale.addObserver(localeListener)
    val storedTag = AndroidAppLocale.resolveTag(context)
    // Falls back to defaultLanguage when no tag is stored or the translator resolves it to null.
    val language = storedTag?.let(ConnectorSnapshotTranslator.INSTANCE::resolveLanguage) ?: defaultLanguage
    state.activate(language)
  }

  override fun onDetachedFromWindow() {
    // Destroying before super removes the locale observer and detaches the state as the view
    // leaves the window.
    destroy()
    super.onDetachedFromWindow()
  }
}
