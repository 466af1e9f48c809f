/*
 * Acts as a subscription observer that converts each credits snapshot into a settings state and
 * passes it to the callback, checking the adapter's closed flag per event.
 */
package cn.dalrinia.mobile.android.biz.settings

import unnamed.RustMeSettingsState
import unnamed.SubscriptionCreditsSnapshot
import unnamed.SubscriptionObserver

private class SubscriptionEventForwarder(
  private val adapter: RustSettingsAdapter,
  private val callback: (RustMeSettingsState) -> Unit,
) : SubscriptionObserver {
  override fun onChanged(snapshot: SubscriptionCreditsSnapshot) {
    // Events arriving after the adapter was closed are dropped.
    if (!adapter.closed) {
      callback(snapshot.toMeSettingsState())
    }
  }
}
