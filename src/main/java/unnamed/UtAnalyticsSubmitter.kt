package unnamed

import com.alibaba.dalrinia.core.AnalyticsSdkCallResult
import com.alibaba.dalrinia.core.UserBehaviorHit

/**
 * Hands the core's user behaviour hits to the UT SDK through [hitSender]. UT has no exposure
 * hit, so exposures are unsupported; a hit without the name UT needs, or a sender that throws,
 * fails.
 */
class UtAnalyticsSubmitter(private val hitSender: UtHitSender) : AnalyticsSdkHandler {
    override fun handle(hit: UserBehaviorHit): AnalyticsSdkCallResult {
        if (hit is UserBehaviorHit.ExposureEvent) return AnalyticsSdkCallResult.UNSUPPORTED
        return try {
            val sent = when (hit) {
                is UserBehaviorHit.PageEvent -> hit.page?.let { hitSender.sendPageHit(it, hit.args) }
                is UserBehaviorHit.CustomEvent -> hit.event?.let { hitSender.sendCustomHit(it, hit.args) }
                is UserBehaviorHit.ControlEvent ->
                    hit.control?.let { hitSender.sendControlHit(it, hit.page.orEmpty(), hit.args) }
                is UserBehaviorHit.ExposureEvent -> null
            }
            if (sent != null) AnalyticsSdkCallResult.ACCEPTED else AnalyticsSdkCallResult.FAILED
        } catch (e: Exception) {
            AnalyticsSdkCallResult.FAILED
        }
    }
}
