/*
 * Callback that stores each insertion outcome it receives into a shared reference, for the code
 * holding that reference to read afterwards.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import unnamed.ChatComposerDraftInsertionOutcome

private class InsertResourceCallback(
    private val delivered: Ref.ObjectRef<ChatComposerDraftInsertionOutcome?>,
) : Lambda<Unit>(1), Function1<ChatComposerDraftInsertionOutcome, Unit> {
    override fun invoke(p0: ChatComposerDraftInsertionOutcome) {
        // Each call overwrites the previous value, so only the last delivered outcome remains.
        delivered.element = p0
    }
}
