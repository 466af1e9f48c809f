package cn.dalrinia.mobile.android.biz.chat.ui

/** 通过视图揭示计划。 */
internal class PlanRevealer(
    private val view: ConversationView,
) : (String) -> Unit {
    /**
     * The message text reaches scrollToPlanEntry unchanged.
     */
    override fun invoke(message: String) = view.scrollToPlanEntry(message)
}
