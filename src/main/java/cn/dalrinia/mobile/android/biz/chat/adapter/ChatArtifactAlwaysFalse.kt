/*
 * A MIME type predicate that returns false for every input string.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

private object ChatArtifactAlwaysFalse : (String) -> Boolean {
    override fun invoke(mimeType: String): Boolean = false
}
