package cn.dalrinia.mobile.android.biz.home.remote

/** 校验远程协作重命名标题。 */
class DetailTitleValidator(
    private val initialTitle: String,
) : (String) -> Boolean {
    override fun invoke(input: String): Boolean {
        // The comparison is untrimmed, so "a " passes against "a", but blank input always fails.
        return input != initialTitle && input.trim().isNotEmpty()
    }
}
