/*
 * A MIME type predicate that returns true for every input string.
 */
package cn.dalrinia.mobile.android.biz.chat.adapter

private object ChatArtifactAlwaysTrue : (String) -> Boolean {
    override fun invoke(mimeType: String): Boolean = true
}
