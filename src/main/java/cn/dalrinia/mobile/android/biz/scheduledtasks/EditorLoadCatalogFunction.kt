/*
 * Suspending bound reference that loads the chat model catalog through the scheduled tasks
 * fragment.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.ChatModelCatalog

/**
 * Arity 1 counts the hidden continuation parameter of the suspend call, even though invoke takes
 * no visible arguments.
 */
private class EditorLoadCatalogFunction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    1,
    task,
    ScheduledTasksFragment::class.java,
    "loadChatModelCatalog",
    "loadChatModelCatalog(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
),
    suspend () -> ChatModelCatalog {
    override suspend fun invoke(): ChatModelCatalog = (this.receiver as ScheduledTasksFragment).loadChatModelCatalog()
}
