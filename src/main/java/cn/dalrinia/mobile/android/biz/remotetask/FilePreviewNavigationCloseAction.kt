/*
 * Closes the held file preview navigation each time this no-argument action is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation

internal class FilePreviewNavigationCloseAction(navigation: FilePreviewNavigation) : () -> Unit {
    private val navigation = navigation

    override fun invoke() {
        navigation.close()
    }
}
