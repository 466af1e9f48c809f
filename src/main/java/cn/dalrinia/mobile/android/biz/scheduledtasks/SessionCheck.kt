package cn.dalrinia.mobile.android.biz.scheduledtasks

import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies
import unnamed.SessionLease

/** Checks that the session lease and the generation are still current, without referencing the adapter. */
internal class SessionCheck(
  private val dependencies: ApplicationDependencies,
  private val lease: SessionLease,
  private val generation: Long,
) : () -> Boolean {
  /**
   * True only while the lease is valid and the generation is current. Either one going stale fails
   * the check.
   */
  override fun invoke(): Boolean =
    dependencies.sessionScope.isValid(lease) &&
      dependencies.shutdownRegistry.isCurrent(generation)
}
