/*
 * Shows a directory browser in a centered sheet dialog, connecting a view's callbacks to a state
 * holder and a file-actions helper. show() builds the view, page and dialog, subscribes render to
 * the state holder, starts it, and then shows the dialog. Each state update redraws the view and
 * the sheet's title and leading icon, and an UNAVAILABLE phase dismisses the sheet. Back, Escape
 * and the back icon first ask the state holder to go up a level and dismiss only when it cannot.
 * Teardown ends in release(), which the closed flag lets run once, after which the instance cannot
 * be shown again.
 */
package cn.dalrinia.mobile.android.biz.artifacts.ui

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryPhase
import cn.dalrinia.mobile.android.biz.artifacts.state.ArtifactDirectoryStateHolder
import unnamed.ArtifactDirectoryUiState
import unnamed.Closeables3
import unnamed.CompactSheetDialog
import unnamed.SheetDialogHelper

internal class ArtifactDirectorySheet(
  private val context: Context,
  private val stateHolder: ArtifactDirectoryStateHolder,
  private val onCountChanged: (UInt) -> Unit = {},
  private val onClosed: () -> Unit = {},
) : AutoCloseable {
  private var dialog: CompactSheetDialog? = null
  private var sheetPage: QWLargeSheetPage? = null
  private var view: ArtifactDirectoryView? = null
  private var stateSubscription: AutoCloseable? = null
  private var fileActions: ArtifactDirectoryFileActions? = null
  private var permissionLauncher: ActivityResultLauncher<String>? = null
  private var uiState: ArtifactDirectoryUiState? = null
  private var leading: ArtifactDirectorySheetLeading? = null
  // Set only by release and never reset, so a released sheet ignores show() and drops late
  // permission results.
  private var closed = false

  val isShowing: Boolean
    get() = dialog?.isShowing == true

  fun show() {
    // Calling show() a second time while a dialog exists does nothing.
    if (closed || dialog != null) {
      return
    }

    val localView = ArtifactDirectoryView(
      context = context,
      onBack = { handleBack() },
      onRetry = stateHolder::retry,
      onPrimaryClick = stateHolder::enterDirectory,
      onSecondaryClick = { entry -> fileActions?.preview(entry) },
      onDownload = { entry -> fileActions?.download(entry) },
      onOpenExternally = { entry -> fileActions?.openFile(entry) },
      embedded = false,
    )
    val localSheetPage = QWLargeSheetPage(context).apply {
      setContent(localView)
    }

    val localDialog = CompactSheetDialog(
      context,
      localSheetPage,
      R.style.Theme_DalriNia_CompactSheetEdgeToEdge,
    )

    dialog = localDialog
    sheetPage = localSheetPage
    view = localView
    // Entries are read through uiState on each call, so the helper sees the latest rendered list,
    // or an empty list before the first render and after release.
    fileActions = ArtifactDirectoryFileActions(
      view = localView,
      stateHolder = stateHolder,
      itemsSupplier = { uiState?.entries.orEmpty() },
      storagePermissionRequester = ::requestStoragePermission,
    )

    localDialog.setContentView(localSheetPage)
    localDialog.setCanceledOnTouchOutside(true)
    localDialog.setOnShowListener {
      SheetDialogHelper.setupCenteredSheet(
        localDialog,
        localSheetPage,
        SHEET_WIDTH_DP,
        SHEET_HEIGHT_DP,
      )
    }
    // Back and Escape are consumed on both key down and key up, so the dialog's default cancel
    // never runs; handleBack fires only on an uncanceled ACTION_UP, so one press moves up one
    // level.
    localDialog.setOnKeyListener { _, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
        if (event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
          handleBack()
        }
        return@setOnKeyListener true
      }
      false
    }
    // Every dismissal of the dialog, including a tap outside, ends in release.
    localDialog.setOnDismissListener { release() }

    val subscription = stateHolder.subscribeState(::render)
    // If render already released the sheet while subscribing, stateSubscription was not yet
    // assigned, so the new handle is closed here.
    if (closed) {
      subscription?.let { Closeables3.closeQuietly(it) }
      return
    }
    stateSubscription = subscription
    stateHolder.start()

    // start() can likewise lead to release, so the dialog is shown only while still open.
    if (!closed) {
      localDialog.show()
    }
  }

  override fun close() {
    dismiss()
  }

  private fun render(state: ArtifactDirectoryUiState) {
    if (state.phase == ArtifactDirectoryPhase.UNAVAILABLE) {
      dismiss()
      return
    }

    uiState = state
    // After release, sheetPage is null, so a late state updates only uiState.
    val currentSheetPage = sheetPage ?: return
    view?.render(state)
    val chrome = ArtifactDirectorySheetChrome.fromState(
      state,
      context.getString(R.string.preview_all_files),
    )
    currentSheetPage.setTitle(chrome.title)
    // The icon action is replaced only when it switches between CLOSE and BACK; the first render
    // always sets it because leading starts as null.
    if (leading != chrome.leading) {
      leading = chrome.leading
      when (chrome.leading) {
        ArtifactDirectorySheetLeading.CLOSE -> currentSheetPage.setLeadingIconAction(
          QWIconButton.Icon.CLOSE,
          context.getString(R.string.toolbar_close_accessibility_label),
          { dismiss() },
          true,
        )
        ArtifactDirectorySheetLeading.BACK -> currentSheetPage.setLeadingIconAction(
          QWIconButton.Icon.BACK,
          context.getString(R.string.toolbar_back_accessibility_label),
          { handleBack() },
          true,
        )
      }
    }
    // The count is reported only at the root in CONTENT or EMPTY, e.g. 3 root entries gives 3u;
    // nested folders or other phases keep the last count.
    if (state.path.isEmpty() &&
      (state.phase == ArtifactDirectoryPhase.CONTENT || state.phase == ArtifactDirectoryPhase.EMPTY)
    ) {
      onCountChanged(state.entries.size.toUInt())
    }
  }

  // navigateUp returns false at the top level, so back there closes the sheet.
  private fun handleBack(): Boolean {
    if (!stateHolder.navigateUp()) {
      dismiss()
    }
    return true
  }

  internal fun dismiss() {
    // A dialog that is not showing gets no dismiss callback, so release is called directly.
    if (dialog?.isShowing == true) {
      dialog?.dismiss()
    } else {
      release()
    }
  }

  private fun release() {
    if (closed) {
      return
    }
    closed = true
    stateSubscription?.let { Closeables3.closeQuietly(it) }
    stateSubscription = null
    fileActions?.close()
    fileActions = null
    stateHolder.close()
    permissionLauncher?.unregister()
    permissionLauncher = null
    uiState = null
    // When release comes from the dismiss listener, isShowing is already false and no second
    // dismiss happens.
    dialog?.takeIf { it.isShowing }?.dismiss()
    dialog = null
    sheetPage = null
    view = null
    onClosed()
  }

  private fun requestStoragePermission(onResult: (Boolean) -> Unit) {
    val host = context.findComponentActivity()
    // Without a ComponentActivity in the context chain, the request is reported as denied at once.
    if (host == null) {
      onResult(false)
      return
    }
    // The registry key is fixed, so any earlier launcher is unregistered before registering again.
    permissionLauncher?.unregister()
    val launcher = host.activityResultRegistry.register(
      STORAGE_PERMISSION_KEY,
      ActivityResultContracts.RequestPermission(),
    ) { granted ->
      permissionLauncher?.unregister()
      permissionLauncher = null
      if (!closed) {
        onResult(granted)
      }
    }
    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    permissionLauncher = launcher
  }

  private fun Context.findComponentActivity(): ComponentActivity? {
    var current = this
    // Unwraps ContextWrapper layers through baseContext until an activity is found or the chain
    // ends.
    while (current is ContextWrapper) {
      if (current is ComponentActivity) {
        return current
      }
      current = current.baseContext
    }
    return null
  }

  private companion object {
    /**
     * Sizes in dp, passed to setupCenteredSheet when the dialog is shown.
     */
    private const val SHEET_WIDTH_DP = 540
    private const val SHEET_HEIGHT_DP = 620
    private const val STORAGE_PERMISSION_KEY = "artifact-sheet-storage"
  }
}
