/*
 * Keeps a visibility flag behind a request, suspend and resume lifecycle: a request can be
 * suspended and later resumed with a visibility value, and the callback fires only when visibility
 * actually changes.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

internal class HtmlPreviewPresentation(private val callback: (Boolean) -> Unit = {}) {
  private var disposed = false
  private var requested = false
  private var suspended = false
  private var visible = false

  var isVisible: Boolean
    get() = visible
    @JvmName("assignVisible")
    set(value) = setVisible(value)

  fun dispose() {
    disposed = true
    requested = false
    suspended = false
    setVisible(false)
  }

  fun request() {
    if (!disposed && !suspended) requested = true
  }

  fun suspend() {
    if (!disposed && requested) suspended = true
  }

  // Pending while requested or still visible, unless disposed.
  fun isPending(): Boolean = !disposed && (requested || visible)

  fun cancelRequest() {
    requested = false
    // Without an active suspension, cancelling disposes the presentation, clearing flags and
    // hiding it.
    if (!suspended) dispose()
  }

  fun resume(value: Boolean) {
    if (disposed || !suspended) return
    requested = false
    setVisible(value)
  }

  fun markAttached() {
    // The launch request is fulfilled: the suspension ends, visibility stays as it is.
    if (disposed) return
    requested = false
    suspended = false
  }

  fun setVisible(value: Boolean) {
    if (visible == value) return
    visible = value
    callback(value)
  }
}
