/*
 * Wraps a given EmptyStatePageView as a zero-argument function reference; invoking it calls the
 * view's resolveSidebarEntry and returns the resulting SidebarEntrySelection.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.SidebarEntrySelection
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [EmptyStatePageView.resolveSidebarEntry] on the given view.
 */
private class RenderWorkbarResolveSidebarEntry(
    receiver: Any
) : FunctionReferenceImpl(
    0,
    receiver,
    EmptyStatePageView::class.java,
    "resolveSidebarEntry",
    "resolveSidebarEntry()Lcn/dalrinia/mobile/android/biz/conversationdirectory/model/SidebarEntrySelection;",
    0
), Function0<SidebarEntrySelection> {
    /**
     * The receiver is cast with as, so a receiver that is not an EmptyStatePageView throws
     * ClassCastException here.
     */
    override fun invoke(): SidebarEntrySelection = (receiver as EmptyStatePageView).resolveSidebarEntry()
}
