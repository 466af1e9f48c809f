/*
 * Turns a composer destination into either a feature route or a picker opening. It acts only while
 * the fragment is added and resumed and while the page, chat holder and origin scope captured at
 * creation are still the current ones.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination
import cn.dalrinia.mobile.android.biz.sidebarfeatures.ExtensionPageOpening
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

internal class ComposerDestinationAction(
    private val sourcePage: Ref.ObjectRef<EmptyStatePageView?>,
    private val fragment: HomeFragment,
    private val chat: ConversationStateHolder,
    private val originScope: HomeNavigationScope?,
    private val openFeature: (ExtensionPageOpening) -> Boolean,
) : Function1<ChatComposerFeatureDestination, Unit> {
    override fun invoke(destination: ChatComposerFeatureDestination) {
        // The page is read from the shared reference at call time, so a page set after creation is
        // seen here; while it is still null nothing happens.
        val source = sourcePage.element ?: return
        if (!fragment.isAdded || !fragment.isResumed) return
        // Act only while this page, chat and scope are still the current ones.
        if (fragment.emptyStatePage !== source ||
            fragment.conversationStateHolder !== chat ||
            originScope == null ||
            fragment.resolveOriginScope() != originScope
        ) return
        // The route depends on both the destination and the smallest screen width in dp. A null
        // result falls through to the composer picker, with the destination mapped to a picker
        // type.
        val route = ExtensionPageOpening.fromComposerDestination(
            destination,
            source.resources.configuration.smallestScreenWidthDp,
        )
        if (route != null) {
            // The Boolean returned by openFeature is ignored, and the picker is never opened once
            // a route exists.
            openFeature(route)
            return
        }
        fragment.composerPicker?.open(fragment.mapComposerPickerType(destination))
    }
}
