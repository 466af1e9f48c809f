/*
 * Guards a single presentation slot: a caller acquires a ticket, then attaches a close action or
 * releases the ticket, and reset runs whichever close action is attached. attachExternal ties an
 * external operation's completion to ticket release.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import unnamed.CloseableSupport

internal class PreviewPresentationSession {
  class Ticket

  private var ticket: Ticket? = null
  private var closeAction: (() -> Unit)? = null

  val isAttached: Boolean get() = ticket != null

  /**
   * Returns null while a ticket is outstanding, so there is one holder until release or reset.
   */
  fun acquireTicket(): Ticket? = if (ticket != null) null else Ticket().also { ticket = it }

  fun attach(ticket: Ticket, onClosed: () -> Unit): Boolean {
    // A stale ticket has its close callback run at once instead of stored.
    if (this.ticket != ticket) {
      onClosed()
      return false
    }
    closeAction = onClosed
    return true
  }

  fun attachExternal(ticket: Ticket, start: (() -> Unit) -> AutoCloseable?) {
    var finished = false
    try {
      val operation = start {
        finished = true
        releaseTicket(ticket)
      }
      // The operation may already have finished before it was returned.
      if (!finished && operation != null) {
        attach(ticket) { CloseableSupport.close(operation) }
      }
    } catch (error: RuntimeException) {
      releaseTicket(ticket)
      throw error
    }
  }

  fun releaseTicket(ticket: Ticket) {
    if (this.ticket !== ticket) return
    this.ticket = null
    closeAction = null
  }

  fun reset() {
    // State is cleared before the action runs, so a callback re-entering the session finds it
    // empty.
    val action = closeAction
    ticket = null
    closeAction = null
    action?.invoke()
  }

  fun resetThen(action: () -> Unit) {
    reset()
    action()
  }
}
