/*
 * A shutdown action that does nothing and returns Unit.
 */
package cn.dalrinia.mobile.android.base.download

internal object FileDownloaderShutdown : () -> Unit {
    override fun invoke() = Unit
}
