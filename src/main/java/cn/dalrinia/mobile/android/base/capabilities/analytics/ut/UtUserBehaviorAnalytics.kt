/*
 * Submits each user-behavior delivery through a UT submitter inside the block handed to the
 * injected dispatcher, and records failed or unsupported submissions to the error sink. When the
 * dispatcher returns false or throws, the delivery is flushed instead and a warning is logged.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut

import android.util.Log
import com.alibaba.dalrinia.core.AnalyticsSubmissionResult
import com.alibaba.dalrinia.core.UserBehaviorDeliveryBridge
import unnamed.ErrorSink
import unnamed.EventFilter
import unnamed.LoginEvent
import unnamed.UserBehaviorFailureHandler
import unnamed.UtAnalyticsSubmitter
import unnamed.UtHitSender

/** Android UT implementation of the shared user-behavior callback. */
internal class UtUserBehaviorAnalytics(
  hitSender: UtHitSender = RealUtHitSender(),
  private val tracker: ErrorSink = UserBehaviorFailureHandler.INSTANCE,
  private val dispatcher: EventFilter = MainThreadUtSdkSerialExecutor.instance,
) : LoginEvent {

  private val sender = UtAnalyticsSubmitter(hitSender)

  override fun report(delivery: UserBehaviorDeliveryBridge) {
    // A throw from matches is turned into false, so it takes the same flush path as a rejected
    // block.
    val enqueued = runCatching {
      dispatcher.matches {
        when (delivery.submit(sender)) {
          // Recording is wrapped on its own so that a failing sink cannot throw out of the
          // dispatched block.
          AnalyticsSubmissionResult.FAILED -> runCatching {
            tracker.record("send_failure")
          }
          AnalyticsSubmissionResult.UNSUPPORTED -> runCatching {
            tracker.record("exposure_unsupported")
          }
          else -> Unit
        }
      }
    }.getOrDefault(false)

    if (!enqueued) {
      delivery.flush()
      Log.w(TAG, "user behavior delivery enqueue failed")
    }
  }

  private companion object {
    private const val TAG = "DalriNiaUtHit"
  }
}
