package cn.dalrinia.mobile.android.biz.home.remote

/** 校验远程协作重命名标题。 */
class DetailTitleValidator(
    private val initialTitle: String,
) : (String) -> Boolean {
    override fun invoke(input: String): Boolean {
        // The comparison is trimmed, so "a " fails against "a", and blank input always fails.
        return input.trim() != initialTitle.trim() && input.trim().isNotEmpty()
    }
}
