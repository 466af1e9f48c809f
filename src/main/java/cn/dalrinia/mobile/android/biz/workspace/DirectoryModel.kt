package cn.dalrinia.mobile.android.biz.workspace

/**
 * The workspace directory of the signed-in session: its workspaces, the current one, a switch and
 * the account profile. Every request answers once through its listener (possibly before it
 * returns) and hands back a subscription that stops delivery.
 */
interface DirectoryModel {

    fun interface WorkspaceListener<T> {
        fun onEvent(event: WorkspaceEvent<T>)
    }

    /** One answer: a value, or the kind of failure. */
    class WorkspaceEvent<T> private constructor(
        val value: T?,
        val failure: WorkspaceFailureKind?,
    ) {
        fun succeeded(): Boolean = failure == null

        companion object {
            @JvmStatic
            fun <T> success(value: T): WorkspaceEvent<T> = WorkspaceEvent(value, null)

            @JvmStatic
            fun <T> failure(kind: WorkspaceFailureKind): WorkspaceEvent<T> = WorkspaceEvent(null, kind)
        }
    }

    fun interface WorkspaceSubscription {
        fun cancel()
    }

    fun interface ResultListener {
        fun onLoad(result: LoadResult)
    }

    /** One account-profile snapshot: the entry (if known) with its refresh and save state. */
    data class LoadResult(
        val entry: DirectoryEntry?,
        val refreshing: Boolean,
        val refreshFailure: WorkspaceFailureKind?,
        val localOnly: Boolean,
        val saveFailed: Boolean,
    )

    data class DirectoryEntry(
        val account: String,
        val displayName: String?,
        val avatarUrl: String?,
    )

    fun select(choice: WorkspaceChoice, callback: WorkspaceListener<WorkspaceChoice>): WorkspaceSubscription

    fun list(callback: WorkspaceListener<List<WorkspaceChoice>>): WorkspaceSubscription

    fun current(callback: WorkspaceListener<WorkspaceChoice>): WorkspaceSubscription

    fun accountProfile(callback: WorkspaceListener<DirectoryEntry>): WorkspaceSubscription

    fun observeAccountProfile(observer: ResultListener): WorkspaceSubscription

    /** The current workspace now and again after every workspace switch, until cancelled. */
    fun subscribe(listener: WorkspaceListener<WorkspaceChoice>): WorkspaceSubscription
}
