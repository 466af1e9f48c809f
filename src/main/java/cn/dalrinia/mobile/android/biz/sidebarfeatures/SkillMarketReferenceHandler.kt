/*
 * Turns a SkillUseReference into a delivery through SidebarFeatureActivity.dispatchDelivery,
 * pairing it with a SkillMarketAcceptedCheck built from the same scope and reference, and shows a
 * toast when the delivery is not accepted.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.extensions.skill.SkillMarketStateHolder
import cn.dalrinia.mobile.android.biz.home.HomeNavigationScope
import com.alibaba.dalrinia.core.Session
import kotlin.jvm.internal.Ref

/**
 * Delivers a use request from this Skill Market screen after re-checking that
 * the screen, tab, home scope and session still match the source.
 */
internal class SkillMarketReferenceHandler(
    private val sourceScope: HomeNavigationScope?,
    private val activity: SidebarFeatureActivity,
    private val expectedHolder: Ref.ObjectRef<SkillMarketStateHolder>,
    private val sessions: SessionScope,
    private val sourceSession: Session,
) : (SkillUseReference) -> Boolean {

    override fun invoke(reference: SkillUseReference): Boolean {
        // Without a source scope, no delivery is attempted and false is returned.
        val sourceScope = sourceScope ?: return false
        // The holder and session are compared by identity, so an equal but different instance
        // still refuses; the holder is read from the Ref at call time, and only STARTED is
        // required.
        if (
            activity.isFinishing ||
            activity.isDestroyed ||
            !activity.lifecycle.currentState.isAtLeast(
                Lifecycle.State.STARTED,
            ) ||
            activity.skillMarketState !== expectedHolder.element ||
            activity.extensionRoot?.currentTab !=
            ExtensionTab.SKILLS ||
            activity.currentHomeScope() != sourceScope ||
            sessions.currentSession !== sourceSession
        ) {
            return false
        }

        val accepted = activity.dispatchDelivery(
            workspaceGeneration = sourceScope.workspaceGeneration,
            requestId = reference.requestId,
            content = reference.content,
            acceptedCheck = SkillMarketAcceptedCheck(sourceScope, reference),
        )
        // A refused delivery shows chat_permission_send_failed, while a refusal by the earlier
        // gates returns false without any toast.
        if (!accepted) {
            Toast.makeText(activity, R.string.chat_permission_send_failed, Toast.LENGTH_SHORT).show()
        }
        return accepted
    }
}
