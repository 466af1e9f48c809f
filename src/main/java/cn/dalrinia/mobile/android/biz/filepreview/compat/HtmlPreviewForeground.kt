package cn.dalrinia.mobile.android.biz.filepreview.compat

/**
 * Tracks whether an HTML preview is visible, either through a registered visible presentation or
 * through the forced override.
 */
internal class HtmlPreviewForeground private constructor() {
  private var forced = false
  private var active = false
  private val presentations = linkedSetOf<HtmlPreviewPresentation>()
  private val observers = mutableListOf<(Boolean) -> Unit>()

  /** Current preview foreground state. */
  val isActive: Boolean
    get() = active

  /** Adds [observer] and immediately reports the current state. */
  fun observe(observer: (Boolean) -> Unit): AutoCloseable {
    observers += observer
    observer(active)
    // Removal is by identity, so every registration of this same lambda is dropped.
    return AutoCloseable { observers.removeAll { registered -> registered === observer } }
  }

  /** Updates the forced override and publishes any resulting state change. */
  fun setForced(value: Boolean) {
    forced = value
    refresh()
  }

  /** Registers or removes one preview presentation and publishes any resulting state change. */
  fun updatePresentation(presentation: HtmlPreviewPresentation) {
    // Linked set: re-adding a visible presentation is a no-op, and removing an absent one does
    // nothing.
    if (presentation.isVisible) presentations.add(presentation) else presentations.remove(presentation)
    refresh()
  }

  fun refresh() {
    val value = forced || presentations.isNotEmpty()
    // Observers hear only real changes, not every refresh.
    if (value == active) return
    active = value
    // A copy lets an observer unsubscribe during its own callback.
    observers.toList().forEach { observer -> observer(active) }
  }

  companion object {
    /** Shared preview foreground state for the current process. */
    val instance = HtmlPreviewForeground()
  }
}
