/*
 * Asks the remote home controller to refresh its catalog for the model picker.
 */
package cn.dalrinia.mobile.android.biz.home.remote

/** 为模型选择器刷新目录。 */
class RefreshCatalogAction(
    private val controller: HomeRemoteController,
) : () -> Unit {
    override fun invoke() {
        controller.refreshCatalog()
    }
}
