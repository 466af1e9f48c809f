package cn.dalrinia.mobile.android.biz.home

class RenameEnabledCheck(
    private val initialTitle: String,
) : Function1<String, Boolean> {
    override fun invoke(text: String): Boolean {
        val trimmed = text.trim()
        // Enabled only when the trimmed text and initial title differ and the text is not blank.
        return trimmed != initialTitle.trim() && trimmed.isNotEmpty()
    }
}
