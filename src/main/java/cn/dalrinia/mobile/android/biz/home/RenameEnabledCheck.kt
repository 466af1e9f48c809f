package cn.dalrinia.mobile.android.biz.home

class RenameEnabledCheck(
    private val initialTitle: String,
) : Function1<String, Boolean> {
    override fun invoke(text: String): Boolean {
        val trimmed = text.trim()
        // Enabled only when the raw text differs from the initial title and is not blank.
        return text != initialTitle && trimmed.isNotEmpty()
    }
}
